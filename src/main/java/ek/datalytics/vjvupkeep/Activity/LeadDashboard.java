package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.LeadListAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The employee's leads: customer name (EmployeeName), mobile (Title), address and description.
 */
public class LeadDashboard extends AppCompatActivity {
    ArrayList<ListData> leadList = new ArrayList<>();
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
            GetLeads();
        } else {
            CommonActivity.NoInternetDialog(this);
        }
    }

    public void GetLeads() {
        StringRequest request = new StringRequest(Request.Method.POST, CommonActivity.GET_LEADS_API,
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
                                    ListData listData = new ListData();
                                    listData.setEmployeeName(dataObj.getString("EmployeeName"));
                                    listData.setTitle(dataObj.getString("Title"));
                                    listData.setAddress(dataObj.getString("Address"));
                                    listData.setDescription(dataObj.getString("Description"));
                                    leadList.add(listData);
                                }
                                listView.setAdapter(new LeadListAdapter(LeadDashboard.this, leadList));
                                if (leadList.size() == 0) {
                                    findViewById(R.id.rlNoResult).setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(LeadDashboard.this, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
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
                        Toast.makeText(LeadDashboard.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
