/*
 * Menu screen with a goal tile and a level tile. Both tiles start GoalsActivity without extras, so
 * each tile opens the same goals list. The up arrow closes the screen.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness.workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import ek.datalytics.vjvupkeep.R;

public class WorkoutsTypesActivity extends AppCompatActivity {
    LinearLayout ll_goal,ll_level;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workouts_types);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Workouts");

        ll_goal = (LinearLayout) findViewById(R.id.ll_goal);
        ll_level = (LinearLayout) findViewById(R.id.ll_level);

        ll_goal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extras are added, so GoalsActivity loads the full goal list from the server.
                Intent intent =new Intent(WorkoutsTypesActivity.this,GoalsActivity.class);
                startActivity(intent);

            }
        });

        ll_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same intent as the goal tile's, with nothing to tell the two tiles
                // apart.
                Intent intent =new Intent(WorkoutsTypesActivity.this,GoalsActivity.class);
                startActivity(intent);

            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Finishing returns the user to the previous activity on the back stack.
        finish();
        return super.onSupportNavigateUp();
    }
}
