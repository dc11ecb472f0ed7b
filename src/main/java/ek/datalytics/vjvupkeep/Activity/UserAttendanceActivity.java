package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.UserListAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.UserModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's attendance of the company: name, code, in time and out time of each employee who has
 * come in. The menu opens the attendance report.
 */
public class UserAttendanceActivity extends AppCompatActivity {
    ArrayList<UserModel> userList = new ArrayList<>();
    ListView listView;
    AppPreference appPreference;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appPreference = new AppPreference(this);
        progressDialog = new ProgressDialog(this);
        listView = (ListView) findViewById(R.id.listView);
        if (CommonActivity.isNetworkAvailable(this)) {
            progressDialog.setMessage("Wait...");
            progressDialog.show();
            GetAttendance();
        } else {
            CommonActivity.NoInternetDialog(this);
        }
    }

    public void GetAttendance() {
        StringRequest request = new StringRequest(Request.Method.POST, CommonActivity.GET_ATTENDANCE_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getString("result").equals("success")) {
                                JSONArray dataArray = jObj.getJSONArray("data");
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject dataObj = dataArray.getJSONObject(i);
                                    userList.add(new UserModel(dataObj.getString("EmployeeName"), dataObj.getString("EmployeeCode"),
                                            dataObj.getString("InTime"), dataObj.getString("OutTime")));
                                }
                                listView.setAdapter(new UserListAdapter(UserAttendanceActivity.this, userList));
                                if (userList.size() == 0) {
                                    findViewById(R.id.rlNoResult).setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(UserAttendanceActivity.this, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(UserAttendanceActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("LoginID", appPreference.getLoginid());
                params.put("AccessToken", appPreference.getToken());
                params.put("CompanyID", appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(0, 1, 1.0f));
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendance, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.report) {
            startActivity(new Intent(this, ReportActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
