package ek.datalytics.vjvupkeep.Activity;

import android.support.v7.app.AppCompatActivity;

public class CreateTaskSubActivity extends AppCompatActivity {
}
