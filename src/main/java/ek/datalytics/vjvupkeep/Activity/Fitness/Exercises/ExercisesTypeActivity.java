package ek.datalytics.vjvupkeep.Activity.Fitness.Exercises;

import android.support.v7.app.AppCompatActivity;

public class ExercisesTypeActivity extends AppCompatActivity {
}
