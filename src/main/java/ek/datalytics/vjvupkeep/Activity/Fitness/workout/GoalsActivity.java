/*
 * Shows the workout goals fetched from the server and opens a sub-category screen for the goal the
 * user taps. onCreate shows a progress dialog and calls GetGoals, which queues one Volley GET
 * request. On a reply, GetGoals parses the JSON "data" array into ListData items in arrayList and
 * sets a GoalAdapter over that same list on the ListView. The click listener reads the tapped goal
 * back from arrayList by position, so the list order must match the rows. Each response and error
 * branch in GetGoals closes the dialog.
 */
package ek.datalytics.vjvupkeep.Activity.Fitness.workout;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.GoalAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoalsActivity extends AppCompatActivity {
    LinearLayout ll_bm,ll_Fat,ll_Trans,ll_Strength;
    ListView listView;
    ProgressDialog progressDialog;
    /**
     * Goals from the latest reply. The GoalAdapter wraps this same instance, and the click
     * listener reads from it, so row positions and list indices stay aligned.
     */
    ArrayList<ListData> arrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goals);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Goals");

        // Created before the request so it can cover the whole fetch, from queueing to the reply.
        progressDialog  =new ProgressDialog(GoalsActivity.this);
        arrayList = new ArrayList<>();
        ll_Fat = (LinearLayout) findViewById(R.id.ll_Fat_loss);
        ll_bm = (LinearLayout) findViewById(R.id.ll_build_muscle);
        ll_Trans = (LinearLayout)findViewById(R.id.ll_transformar);
        ll_Strength = (LinearLayout) findViewById(R.id.ll_strength);
        listView = (ListView) findViewById(R.id.listView);

        // Shown before GetGoals queues the request; the success, parse-failure, null-body and
        // error branches each dismiss it.
        progressDialog.show();
        GetGoals(GoalsActivity.this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(GoalsActivity.this,GoalSubCategoryActivity.class);
                // The tapped goal's id and title go to the next screen under the keys GoalID and
                // TITLE.
                intent.putExtra("GoalID",arrayList.get(position).getGoal_id());
                intent.putExtra("TITLE",arrayList.get(position).getGoal_title());
                startActivity(intent);
            }
        });
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up finishes this activity, so the user returns to the previous activity on the back
        // stack.
        finish();
        return super.onSupportNavigateUp();
    }


    /**
     * Sends a GET to CommonActivity.GET_GOAL. Volley calls the listeners on the main thread, so
     * they can touch arrayList, the ListView and the dialog directly.
     */
    public void GetGoals(final Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, CommonActivity.GET_GOAL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("OmSai:response    "+response);

                        // Cleared first, so a repeated call replaces the goals instead of
                        // appending. Because any adapter already set holds this same list, the
                        // rows on screen empty too.
                        arrayList.clear();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                try {
                                    // A missing "data" array, or a missing key in any entry,
                                    // throws here into the inner catch. Entries parsed before the
                                    // failure stay in arrayList, but no new adapter is set.
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        // For example, an entry {"goal_id":"3","goal_title":"Fat
                                        // loss","goal_image":"a.png"} becomes one ListData with id
                                        // "3", that title and image name "a.png".
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        String id        =   object.getString("id");
                                        String goal_id     = object.getString("goal_id");
                                        String goal_title     = object.getString("goal_title");
                                        String goal_image     = object.getString("goal_image");

                                        ListData listData =new ListData();
                                        listData.setGoal_id(goal_id);
                                        listData.setGoal_title(goal_title);
                                        listData.setGoal_image(goal_image);
                                        arrayList.add(listData);

                                    }

                                    // A new adapter is built after each full parse, and it wraps
                                    // arrayList itself.
                                    GoalAdapter goalAdapter =new GoalAdapter(GoalsActivity.this,arrayList);
                                    listView.setAdapter(goalAdapter);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // This runs after the inner catch, so the dialog closes whether or
                                // not the entries parsed.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                            } catch (JSONException e) {
                                // Reached when the body is not a JSON object at all.
                                e.printStackTrace();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }
                        else{
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, including a timeout after the retry, only close the
                        // dialog; arrayList keeps its earlier contents.
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Returns an empty map; Volley sends getParams as a request body only for POST and
                // PUT, so this GET carries no parameters.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // Each call builds its own request queue from the given context, stopped once the request
        // is done.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Initial timeout 30 s, at most one retry, default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }
}
