/*
 * Builds a fixed menu of five fitness categories, shows it in a list through
 * FitnessCategoryAdapter, and routes each tap by the tapped row's tag text. Workouts and Exercises
 * open their own screens, while Diets, Blog and Quotes only show a "Not available" toast. Routing
 * works only if each row view carries a tag whose text matches one of these titles, compared
 * ignoring case.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import ek.datalytics.vjvupkeep.Activity.Fitness.Exercises.ExercisesTypeActivity;
import ek.datalytics.vjvupkeep.Activity.Fitness.workout.WorkoutsTypesActivity;
import ek.datalytics.vjvupkeep.Adapter.FitnessCategoryAdapter;
import ek.datalytics.vjvupkeep.Model.FitnessCategoryModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

public class FitnessHome extends AppCompatActivity {
    ListView listview;
    /**
     * Backing list for the adapter; its order is the order of the rows on screen.
     */
    private ArrayList<FitnessCategoryModel> catmodel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitness_home);

        this.getSupportActionBar().setTitle("UPKEEP");
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listview =  findViewById(R.id.listview);
        catmodel = new ArrayList<>();

        // Each entry pairs a drawable with a title and a subtitle; the click handler compares row
        // tags against these same title strings.
        catmodel.add(new FitnessCategoryModel(R.drawable.img_workout,"Workouts",
                "Routines & Training Programs."));
        catmodel.add(new FitnessCategoryModel(R.drawable.img_fitness256dp,
                "Exercises", "Exercise Video Guides"));

        catmodel.add(new FitnessCategoryModel(R.drawable.img_diets,
                "Diets", "Personalized Diet Plans"));
        catmodel.add(new FitnessCategoryModel(R.drawable.img_blog,
                "Blog", "Personalized Diet Plans"));
        catmodel.add(new FitnessCategoryModel(R.drawable.img_quotes,
                "Quotes", "Best motivational gym quotes."));

        FitnessCategoryAdapter adapter = new FitnessCategoryAdapter(this,catmodel);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Routing uses the row view's tag, not the position i, so each row view must have
                // a tag set or toString() throws a NullPointerException.
                String str = view.getTag().toString();
                // The checks are separate ifs, not else-if; because a tag can equal at most one
                // title, at most one branch runs, and an unmatched tag does nothing.
                if (str.equalsIgnoreCase("Workouts")){
                    Intent intent = new Intent(FitnessHome.this, WorkoutsTypesActivity.class);
                    startActivity(intent);
                }
                if (str.equalsIgnoreCase("Exercises")){
                    Intent intent = new Intent(FitnessHome.this, ExercisesTypeActivity.class);
                    startActivity(intent);
                }
                // These three categories open no screen and share the same toast.
                if (str.equalsIgnoreCase("Diets")){
                    Toast.makeText(FitnessHome.this, "Not available", Toast.LENGTH_SHORT).show();
                }
                if (str.equalsIgnoreCase("Blog")){
                    Toast.makeText(FitnessHome.this, "Not available", Toast.LENGTH_SHORT).show();
                }
                if (str.equalsIgnoreCase("Quotes")){
                    Toast.makeText(FitnessHome.this, "Not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    @Override
    public boolean onSupportNavigateUp() {
        // Closes this screen and returns to whatever launched it.
        finish();
        return super.onSupportNavigateUp();
    }
}
