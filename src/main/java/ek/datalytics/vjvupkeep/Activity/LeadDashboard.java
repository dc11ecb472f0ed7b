package ek.datalytics.vjvupkeep.Activity;

import android.support.v7.app.AppCompatActivity;

public class LeadDashboard extends AppCompatActivity {
}
