/*
 * Shows a workout's summary and a fixed list of seven day entries. onCreate copies the workout
 * fields that GoalSubCategoryActivity passes in the intent. It fills the title, duration, goal and
 * level text views where a value is present, and binds seven "Day N" rows to an
 * ExersiceDaysAdapter. Tapping a row maps its view tag to a day number. It then opens
 * DaysExerciseCatActivity with that day as the title, the workout id, and the per-day server
 * script name "data_dayN.php".
 */
package ek.datalytics.vjvupkeep.Activity.Fitness.workout;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Adapter.ExersiceDaysAdapter;
import ek.datalytics.vjvupkeep.Model.FitnessCategoryModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class DetailsActivity extends AppCompatActivity {

    ListView listview;
    private ArrayList<FitnessCategoryModel> catmodel;
    /**
     * Filled from the intent extras whose keys GoalSubCategoryActivity writes; mWorkout_id is the
     * only one passed on to the day screen.
     */
    String mWorkout_id, mWorkout_goal, mWorkout_level, mWorkout_duration, mWorkout_image;
    String mGoal_title, mLevel_title, mwWorkout_title;
    TextView tv_title, tv_duration, tv_goal, tv_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        getSupportActionBar().setTitle("Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent() != null) {
            mWorkout_id = getIntent().getStringExtra("Workout_id");
            mWorkout_goal = getIntent().getStringExtra("Workout_goal");
            mWorkout_level = getIntent().getStringExtra("Workout_level");
            mWorkout_duration = getIntent().getStringExtra("Workout_duration");
            mWorkout_image = getIntent().getStringExtra("Workout_image");
            mGoal_title = getIntent().getStringExtra("Goal_title");
            mLevel_title = getIntent().getStringExtra("Level_title");
            mwWorkout_title = getIntent().getStringExtra("workout_title");
        }

        listview = findViewById(R.id.listview);
        tv_title = findViewById(R.id.tv_title);
        tv_duration = findViewById(R.id.tv_duration);
        tv_goal = findViewById(R.id.tv_goal);
        tv_level = findViewById(R.id.tv_level);

        // Each text view is set only when its extra is present and non-empty; otherwise the
        // layout's own text stays. For example, a duration of "4" is shown as "4 Days/Week".
        if (mwWorkout_title != null && !mwWorkout_title.equals("")) {
            tv_title.setText(mwWorkout_title);
        }

        if (mWorkout_duration != null && !mWorkout_duration.equals("")) {
            tv_duration.setText(mWorkout_duration +" Days/Week");
        }

        if (mGoal_title != null && !mGoal_title.equals("")) {
            tv_goal.setText(mGoal_title);
        }

        if (mLevel_title != null && !mLevel_title.equals("")) {
            tv_level.setText(mLevel_title);
        }

        // The seven day rows are fixed and do not depend on the workout's duration; each has a
        // star icon, a "Day N" label and an empty third value.
        catmodel = new ArrayList<FitnessCategoryModel>();
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 1", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 2", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 3", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 4", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 5", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 6", ""));
        catmodel.add(new FitnessCategoryModel(R.drawable.ic_star_black_24dp, "Day 7", ""));

        ExersiceDaysAdapter exersiceDaysAdapter = new ExersiceDaysAdapter(DetailsActivity.this, catmodel);
        listview.setAdapter(exersiceDaysAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The day is chosen from the clicked row view's tag rather than from its position,
                // so the tag text must equal one of the labels below, ignoring case. A tag that
                // matches none of them opens nothing. For example, a tag "day 3" matches the third
                // branch and opens the day screen with "data_day3.php".
                String tag = view.getTag().toString();
                if (tag.equalsIgnoreCase("Day 1")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    // The branches differ only in the day number used for the title and the script
                    // name; DaysExerciseCatActivity reads these three keys.
                    intent.putExtra("Title", "Day 1");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day1.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 2")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 2");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day2.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 3")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 3");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day3.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 4")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 4");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day4.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 5")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 5");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day5.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 6")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 6");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day6.php");
                    startActivity(intent);
                } else if (tag.equalsIgnoreCase("Day 7")) {
                    Intent intent = new Intent(DetailsActivity.this, DaysExerciseCatActivity.class);
                    intent.putExtra("Title", "Day 7");
                    intent.putExtra("Workout_id", mWorkout_id);
                    intent.putExtra("API_Name", "data_day7.php");
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

}
