package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screen that lists the "data" rows one call returns for the signed-in employee (login id,
 * token, company and employee ids), with a panel when there are none.
 */
public abstract class SessionListActivity extends AppCompatActivity {
    ListView listView;
    AppPreference appPreference;
    ProgressDialog progressDialog;

    /** The address the rows come from. */
    abstract String url();

    /** The adapter over the returned rows. */
    abstract ListAdapter adapter(JSONArray data) throws JSONException;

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
            GetRows();
        } else {
            CommonActivity.NoInternetDialog(this);
        }
    }

    public void GetRows() {
        StringRequest request = new StringRequest(Request.Method.POST, url(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jObj = new JSONObject(response);
                            if (jObj.getString("result").equals("success")) {
                                ListAdapter adapter = adapter(jObj.getJSONArray("data"));
                                listView.setAdapter(adapter);
                                if (adapter.getCount() == 0) {
                                    findViewById(R.id.rlNoResult).setVisibility(View.VISIBLE);
                                }
                            } else {
                                Toast.makeText(SessionListActivity.this, jObj.getString("error_msg"), Toast.LENGTH_LONG).show();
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
                        Toast.makeText(SessionListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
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
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        RequestQueue queue = Volley.newRequestQueue(this);
        CommonActivity.stopWhenDone(queue);
        queue.add(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
