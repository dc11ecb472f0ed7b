/*
 * Lists the workouts that belong to one goal. onCreate reads the goal id and screen title from the
 * intent and calls GetWrokouts, which posts to the workout URL with the goal id as a query
 * parameter. The response listener turns each entry of the JSON "data" array into a ListData row
 * in arrayList and binds that list to a GoalSubCategoryAdapter. A tap on a row reads the same list
 * by position. It then opens DetailsActivity with that workout's id, goal, level, duration, image,
 * goal and level titles and workout title.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness.workout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import ek.datalytics.vjvupkeep.Adapter.GoalSubCategoryAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalSubCategoryActivity extends AppCompatActivity {

    ListView listView;
    /**
     * mGOalID comes from the "GoalID" extra and is used only to build the request URL.
     */
    String mGOalID, mGoal, mLevel, mDuration;
    ProgressDialog progressDialog;
    /**
     * Rows behind both the adapter and the click listener; because the adapter is given this same
     * list, a tapped position indexes the matching workout here.
     */
    private ArrayList<ListData> arrayList;
    private ArrayList<ListData> arrayListWorkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_sub_category);
        progressDialog=new ProgressDialog(GoalSubCategoryActivity.this);

        if (getIntent() != null) {
            // The action bar title comes straight from the "TITLE" extra; a missing "GoalID"
            // leaves mGOalID null, which concatenation turns into the text "null" in the URL.
            mGOalID = getIntent().getStringExtra("GoalID");
            getSupportActionBar().setTitle(getIntent().getStringExtra("TITLE"));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listView);
        arrayList = new ArrayList<ListData>();
        arrayListWorkout = new ArrayList<ListData>();
        // The request runs asynchronously, so the list stays empty until the response listener
        // attaches an adapter.
        GetWrokouts(GoalSubCategoryActivity.this);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoalSubCategoryActivity.this, DetailsActivity.class);
                // These keys, including the lowercase "workout_title", must match the names
                // DetailsActivity reads, or the detail screen receives null for that field.
                intent.putExtra("Workout_id", arrayList.get(position).getWorkout_id());
                intent.putExtra("Workout_goal", arrayList.get(position).getWorkout_goal());
                intent.putExtra("Workout_level", arrayList.get(position).getWorkout_level());
                intent.putExtra("Workout_duration", arrayList.get(position).getWorkout_duration());
                intent.putExtra("Workout_image", arrayList.get(position).getWorkout_image());
                intent.putExtra("Goal_title", arrayList.get(position).getGoal_title());
                intent.putExtra("Level_title", arrayList.get(position).getLevel_title());
                intent.putExtra("workout_title", arrayList.get(position).getWorkout_title());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Sends one POST and returns at once; Volley later runs the listeners on the main thread. For
     * example, goal id "5" gives GET_WORKOUT + "?goal=5".
     */
    public void GetWrokouts(final Context context) {
        Log.d("OmSai:goalURL", CommonActivity.GET_WORKOUT +"?goal="+ mGOalID);
        StringRequest request = new StringRequest(Request.Method.POST, CommonActivity.GET_WORKOUT +"?goal="+ mGOalID,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("OmSai:response    " + response);

                        // Cleared before parsing so a new response replaces the earlier rows
                        // instead of appending to them.
                        arrayList.clear();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                try {
                                    // getJSONArray and each getString throw JSONException on a
                                    // missing key. One bad row stops the loop, so no adapter is
                                    // set and the list stays blank, since this screen has no
                                    // empty-state view.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                        String Workout_id = jsonObject1.getString("workout_id");
                                        String Workout_title = jsonObject1.getString("workout_title");
                                        String Workout_goal = jsonObject1.getString("workout_goal");
                                        String Workout_level = jsonObject1.getString("workout_level");
                                        String Workout_duration = jsonObject1.getString("workout_duration");
                                        String Workout_image = jsonObject1.getString("workout_image");
                                        String Goal_title = jsonObject1.getString("goal_title");
                                        String Level_title = jsonObject1.getString("level_title");

                                        ListData data = new ListData();
                                        data.setWorkout_id(Workout_id);
                                        data.setWorkout_title(Workout_title);
                                        data.setWorkout_goal(Workout_goal);
                                        data.setWorkout_level(Workout_level);
                                        data.setWorkout_duration(Workout_duration);
                                        data.setWorkout_image(Workout_image);
                                        data.setGoal_title(Goal_title);
                                        data.setLevel_title(Level_title);

                                        arrayList.add(data);

                                    }

                                    // Reached only when all rows parsed; an empty "data" array
                                    // yields an adapter with no rows.
                                    GoalSubCategoryAdapter adapter = new GoalSubCategoryAdapter(GoalSubCategoryActivity.this, arrayList);
                                    listView.setAdapter(adapter);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Each path, whether success, parse failure, null body or network
                                // error, dismisses the dialog, and only when it is still showing.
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
                return params;
            }
        };
        // A new request queue is created for every call and stopped once its request is done.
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
