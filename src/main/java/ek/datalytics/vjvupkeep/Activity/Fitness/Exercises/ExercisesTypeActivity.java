package ek.datalytics.vjvupkeep.Activity.Fitness.Exercises;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

import ek.datalytics.vjvupkeep.Activity.Fitness.workout.DaysExerciseCatActivity;
import ek.datalytics.vjvupkeep.Adapter.EquipmentAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the exercise types (equipment). A tap lists that type's exercises, as a workout day does.
 */
public class ExercisesTypeActivity extends AppCompatActivity {
    ListView listView;
    ProgressDialog progressDialog;
    ArrayList<ListData> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goal_sub_category);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Exercises");
        listView = (ListView) findViewById(R.id.listView);
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        GetEquipment();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ExercisesTypeActivity.this, DaysExerciseCatActivity.class);
                intent.putExtra("Title", arrayList.get(position).getGoal_title());
                intent.putExtra("Workout_id", arrayList.get(position).getGoal_id());
                intent.putExtra("API_Name", "data_equipment_exercises.php");
                startActivity(intent);
            }
        });
    }

    public void GetEquipment() {
        StringRequest request = new StringRequest(Request.Method.GET, CommonActivity.GET_EQUIPMENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        arrayList.clear();
                        try {
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // EquipmentAdapter shows goal_title and goal_image, and tags the row with title.
                                ListData listData = new ListData();
                                listData.setGoal_id(object.getString("equipment_id"));
                                listData.setTitle(object.getString("equipment_title"));
                                listData.setGoal_title(object.getString("equipment_title"));
                                listData.setGoal_image(object.getString("equipment_image"));
                                arrayList.add(listData);
                            }
                            listView.setAdapter(new EquipmentAdapter(ExercisesTypeActivity.this, arrayList));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue queue = Volley.newRequestQueue(this);
        CommonActivity.stopWhenDone(queue);
        queue.add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
