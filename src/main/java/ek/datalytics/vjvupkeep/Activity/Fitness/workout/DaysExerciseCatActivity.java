/*
 * Shows the exercises of one workout day. onCreate takes the title, workout id and server script
 * name from the launching intent, shows a progress dialog and calls GetExerciseCategory. That
 * method posts to the fitness base URL plus that script, with the workout id as a query parameter.
 * The response listener turns each entry of the JSON "data" array into a ListData row in
 * arrayList, binds that list to a DetailesDaysAdapter and toggles the empty-state layout. A tap on
 * a row reads the same arrayList by position and opens the exercise detail screen with that row's
 * video, reps, sets, rest and equipment.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness.workout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Activity.Fitness.ExerciseDetailsActivity;
import ek.datalytics.vjvupkeep.Adapter.DetailesDaysAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaysExerciseCatActivity extends AppCompatActivity {

    /**
     * Both come from the launching intent and are read only when the request URL is built, so they
     * must be set before GetExerciseCategory runs.
     */
    String mWorkout_id, mAPI_Name;
    ListView listView;
    /**
     * Holds the last parsed "data" array; its length also decides whether the empty-state layout
     * is shown.
     */
    JSONArray jsonArray;
    /**
     * Rows behind both the adapter and the click listener; because the adapter is given this same
     * list, a tapped position indexes the matching row here.
     */
    private ArrayList<ListData> arrayList;
    ProgressDialog progressDialog;
    /**
     * Empty-state layout, made visible when the server returns no rows or a row fails to parse.
     */
    ConstraintLayout constrant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_days_exercise_cat);

        // DetailsActivity supplies "Title", "Workout_id" and "API_Name"; a missing extra leaves
        // its field null, and string concatenation then puts the text "null" into the URL.
        if (getIntent() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("Title"));
            mWorkout_id = getIntent().getStringExtra("Workout_id");
            mAPI_Name = getIntent().getStringExtra("API_Name");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.listview_exercise);
        constrant = findViewById(R.id.constrant);
        arrayList = new ArrayList<ListData>();
        // Shown before the request is queued; the success, parse-failure, null-body and error
        // paths below each dismiss it.
        progressDialog = new ProgressDialog(DaysExerciseCatActivity.this);
        progressDialog.show();

        GetExerciseCategory(DaysExerciseCatActivity.this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DaysExerciseCatActivity.this, ExerciseDetailsActivity.class);
                // The key names here must match what ExerciseDetailsActivity reads.
                intent.putExtra("video", arrayList.get(position).getExercise_video());
                intent.putExtra("reps", arrayList.get(position).getExercise_reps());
                intent.putExtra("sets", arrayList.get(position).getExercise_sets());
                intent.putExtra("rest", arrayList.get(position).getExercise_rest());
                intent.putExtra("equipmt", arrayList.get(position).getEquipment_title());
                startActivity(intent);
            }
        });

    }

    /**
     * finish() closes this screen; the superclass result is then returned unchanged.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * Fetches the day's exercises asynchronously: the method returns at once and Volley later runs
     * the listeners on the main thread. For example, API_Name "data_day3.php" and workout id "12"
     * give commonAPIFitness + "data_day3.php?workout=12".
     */
    public void GetExerciseCategory(final Context context) {
        Log.d("OmSai:videoURL", CommonActivity.commonAPIFitness + mAPI_Name + "?workout=" + mWorkout_id);
        StringRequest request = new StringRequest(Request.Method.POST, CommonActivity.commonAPIFitness + mAPI_Name + "?workout=" + mWorkout_id,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("OmSai:response    " + response);

                        // Cleared first so a response replaces the earlier rows instead of
                        // appending to them.
                        arrayList.clear();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                try {
                                    // getJSONArray and every getString below throw JSONException
                                    // when a key is missing. One bad row aborts the whole loop, so
                                    // the adapter is skipped and the catch shows the empty state.
                                    jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        String Workout_id = jsonObject1.getString("workout_id");
                                        String Day = jsonObject1.getString("day");
                                        String Exercise_title = jsonObject1.getString("exercise_title");
                                        String Exercise_reps = jsonObject1.getString("exercise_reps");
                                        String Exercise_level = jsonObject1.getString("exercise_level");
                                        String Exercise_sets = jsonObject1.getString("exercise_sets");
                                        String Exercise_rest = jsonObject1.getString("exercise_rest");
                                        String Exercise_image = jsonObject1.getString("exercise_image");
                                        String Exercise_video = jsonObject1.getString("exercise_video");
                                        String Exercise_id = jsonObject1.getString("exercise_id");
                                        String Equipment_title = jsonObject1.getString("equipment_title");
                                        String Level_title = jsonObject1.getString("level_title");

                                        ListData data = new ListData();
                                        data.setWorkout_id(Workout_id);
                                        data.setDay(Day);
                                        data.setExercise_title(Exercise_title);
                                        data.setExercise_reps(Exercise_reps);
                                        data.setExercise_level(Exercise_level);
                                        data.setExercise_sets(Exercise_sets);
                                        data.setExercise_rest(Exercise_rest);
                                        data.setExercise_image(Exercise_image);
                                        data.setExercise_video(Exercise_video);
                                        data.setExercise_id(Exercise_id);
                                        data.setEquipment_title(Equipment_title);
                                        data.setLevel_title(Level_title);

                                        arrayList.add(data);
                                    }

                                    // Reached only when every row parsed, so the adapter is never
                                    // built from a partly filled list.
                                    DetailesDaysAdapter detailesDaysAdapter = new DetailesDaysAdapter(DaysExerciseCatActivity.this, arrayList);
                                    listView.setAdapter(detailesDaysAdapter);

                                    // Zero rows still get an empty adapter, and then the
                                    // empty-state layout covers the list; one or more rows hide
                                    // it.
                                    if (jsonArray.length() == 0) {
                                        constrant.setVisibility(View.VISIBLE);

                                    } else constrant.setVisibility(View.GONE);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    constrant.setVisibility(View.VISIBLE);
                                }

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener()

                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                })

        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("OmSai:Params", "");
                return params;
            }
        };
        // A new queue is created on every call rather than shared, and stopped once its request is
        // done.
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(context);
        CommonActivity.stopWhenDone(requestQueue);
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier
        // for any later attempts.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }
}
