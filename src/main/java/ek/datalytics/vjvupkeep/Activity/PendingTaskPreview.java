/*
 * Shows one pending task passed in through the launching Intent, loads its conversation history
 * into a list, and lets the user post a description that also updates the task's status. onCreate
 * reads the task extras and wires the checkbox that picks the status code. When the network is up,
 * it takes a location fix and calls ConversationList. The done menu item checks the description,
 * refreshes the location, shows the progress dialog and calls SendTaskEmp. Both requests are
 * Volley form POSTs whose getParams read shared fields (EkTaskID, mStatus, Description, latitude,
 * longitude) at send time, so those fields must be set before the request is queued.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.ConversationAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Common.GPSTracker;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingTaskPreview extends AppCompatActivity {
    FloatingActionButton fab;
    TextInputEditText etTitle;
    AppCompatEditText etDescription;
    /**
     * Status code sent as TaskStatusId. It stays empty until the checkbox is ticked, so an update
     * sent without ticking it carries an empty status.
     */
    String mStatus = "";
    ProgressDialog progressDialog;
    AppPreference appPreference;
    CheckBox checkBox;
    ListView listView;
    ArrayList<ListData> userlist;
    Button btnSubmit;
    /**
     * Filled from Intent extras in onCreate, except Description, which onOptionsItemSelected
     * copies from etDescription just before getParams in SendTaskEmp reads it. TaskType reads the
     * extra keyed TaskClose.
     */
    String ScheduleFor, TaskType, CreatedBy, AssignedTo, EkTaskStatus, Title, EkTaskID, CreatedByID, Description;
    GPSTracker gpsTracker;
    LocationManager locationManager;
    Location gpsLocation;
    /**
     * Both start at 0 and change only when GPSLocation gets a fix. A failed fix keeps the previous
     * values, so a request can carry 0,0.
     */
    private double latitude = 0, longitude = 0;
    private String str_networkloc;
    private Float accuracy;
    /**
     * Records whether the GPS provider was enabled when onCreate ran; GPSLocation checks the
     * provider again on its own each time it is called.
     */
    boolean checkGPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        appPreference = new AppPreference(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Task Preview");
        setContentView(R.layout.activity_pending_task_preview);

        locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        checkGPS = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Created empty here; ConversationList appends to it, so each call adds rows after any
        // already present.
        userlist = new ArrayList<>();
        if (getIntent() != null) {
            EkTaskID = getIntent().getStringExtra("EkTaskID");
            Title = getIntent().getStringExtra("Title");
            CreatedBy = getIntent().getStringExtra("CreatedBy");
            AssignedTo = getIntent().getStringExtra("AssignedTo");
            ScheduleFor = getIntent().getStringExtra("ScheduleFor");
            EkTaskStatus = getIntent().getStringExtra("EkTaskStatus");
            TaskType = getIntent().getStringExtra("TaskClose");
            CreatedByID = getIntent().getStringExtra("CreatedByID");

            // The title view is looked up inside the Intent check, so etTitle stays null if
            // getIntent() returned null.
            etTitle = (TextInputEditText) findViewById(R.id.etTitle);
            etTitle.setText(Title);
            etTitle.setEnabled(false);

        }
        etDescription = (AppCompatEditText) findViewById(R.id.etDescription);


        listView = (ListView) findViewById(R.id.listView);
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The status depends on who created the task: the code is 4 if the stored employee
                // ID equals CreatedByID, otherwise 3, and unticking clears it. For example,
                // CreatedByID "17" with EmpID "17" gives 4, with EmpID "22" gives 3, and a null
                // CreatedByID always gives 3.
                if (checkBox.isChecked()) {
                    Log.d("!!CreatedBy", CreatedByID + appPreference.getEmpID());

                    if (CreatedByID != null && CreatedByID.equals(appPreference.getEmpID())) {
                        mStatus = "4";

                    } else {
                        mStatus = "3";

                    }
                } else {
                    mStatus = "";

                }
            }
        });


        // Tapping any row opens the conversation for the whole task by EkTaskID. The tapped
        // position is not used.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(PendingTaskPreview.this, ConversationListActivity.class);
                intent.putExtra("TaskID", EkTaskID);
                startActivity(intent);
            }
        });


        // Without a connection nothing is loaded and the list stays empty. The location fix is
        // taken first so the conversation request carries it.
        if (CommonActivity.isNetworkAvailable(getApplicationContext())) {
            GPSLocation();
            ConversationList(this);

        }


    }

    /**
     * Posts the description, status and location for this task. The caller must first set
     * Description and mStatus and show progressDialog, as onOptionsItemSelected does.
     */
    public void SendTaskEmp(Context context) {
        Log.e("OmSai:PendingTaskURL", CommonActivity.UPDATE_TASK_DATA_API);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.UPDATE_TASK_DATA_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response@!!%    " + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("result");
                                // Only a result of success moves on: the conversation screen opens
                                // for this task and this activity finishes, so Back does not
                                // return to the form. Any other result just dismisses the dialog
                                // and leaves the form as it was.
                                if (status != null && status.equals("success")) {
                                    Intent intent = new Intent(PendingTaskPreview.this, ConversationListActivity.class);
                                    intent.putExtra("TaskID", EkTaskID);
                                    startActivity(intent);
                                    finish();
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            } catch (JSONException e) {
                                // A body that is not JSON or has no result key ends up here. The
                                // dialog is still dismissed, because it was made non-cancelable
                                // and would otherwise block the screen.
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
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }) {
            // Volley calls this when it builds the POST body, so the fields are read at send time
            // rather than when the request object is created.
            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("TaskID", EkTaskID);
                params.put("Loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("accesstoken", appPreference.getToken());
                params.put("TaskStatusId", mStatus);
                params.put("Description", Description);
                params.put("CompanyID", appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng", String.valueOf(longitude));
                // the access token is left out of the log
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("accesstoken");
                Log.d("OmSai:UpdateTaskData", logParams.toString());
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The initial timeout is 30 s and at most one retry is made. A backoff multiplier of 1
        // keeps the timeout at 30 s on the retry. The queue stops once the request is done.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }


    /**
     * Fetches the posts for EkTaskID and shows them in listView through ConversationAdapter. When
     * called from onCreate no progress dialog has been shown, which is why every path checks
     * isShowing before dismissing.
     */
    public void ConversationList(Context context) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.TASK_CONVERSATION_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response    " + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("result");
                                Log.d("!!status!!", status);
                                if (status != null && status.equals("success")) {
                                    JSONArray array;
                                    try {
                                        // A missing or malformed data array, or a post lacking any
                                        // of the four fields, is caught by the inner catch. Posts
                                        // parsed before that stay in userlist, but the adapter is
                                        // not set, so nothing new appears.
                                        array = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject jsnObj = array.getJSONObject(i);

                                            String PostedOn = jsnObj.getString("PostedOn");
                                            String Description = jsnObj.getString("Description");
                                            String PostBy = jsnObj.getString("PostBy");
                                            String PostByID = jsnObj.getString("PostByID");

                                            ListData lvdata = new ListData();
                                            lvdata.setPostedOn(PostedOn);
                                            lvdata.setDescription(Description);
                                            lvdata.setPostBy(PostBy);
                                            lvdata.setPostByID(PostByID);

                                            userlist.add(lvdata);
                                        }
                                        // The adapter is built over the whole userlist after the
                                        // loop, so every parsed post appears at once.
                                        ConversationAdapter adapter = new ConversationAdapter(PendingTaskPreview.this, userlist);
                                        listView.setAdapter(adapter);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // An error result shows the server's error_msg in a toast. If that
                                // key is missing, the outer catch handles it and no toast appears.
                                if (status != null && status.equals("error")) {
                                    String error_msg = jsonObject.getString("error_msg");
                                    Toast.makeText(getApplicationContext(), error_msg, Toast.LENGTH_LONG).show();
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
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //Dismissing the progress dialog
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                params.put("LoginID", appPreference.getLoginid());
                params.put("AccessToken", appPreference.getToken());
                params.put("EkTaskID", EkTaskID);
                params.put("EmpID", appPreference.getEmpID());
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng", String.valueOf(longitude));
                // the access token is left out of the log
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("AccessToken");
                Log.e("params   ", logParams.toString());
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Uses the same timeout, retry and queue settings as the update request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.poupup_menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.done:
                // The checks run in order: empty text is rejected first, then short text. For
                // example, "a" has length 1 < 2 and gets the too-short error, while "ok" passes.
                Description = etDescription.getText().toString();
                if (Description != null && Description.equals("")) {
                    etDescription.setError("Enter Description");

                } else if (etDescription != null && etDescription.length() < 2) {
                    etDescription.setError("Your Description is too short ");

                } else {
                    if (CommonActivity.isNetworkAvailable(this)) {
                        // The location is refreshed before sending so the update carries the
                        // latest fix. The dialog is made non-cancelable, so the user waits until a
                        // response handler dismisses it.
                        GPSLocation();
                        progressDialog.show();
                        progressDialog.setMessage("Please Wait...");
                        progressDialog.setCancelable(false);
                        SendTaskEmp(this);
                    } else {
                        Toast.makeText(this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                }


                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets str_networkloc to 1 when the GPS provider is on and 2 otherwise, then asks GPSTracker
     * for a location. Any exception, including one from calling methods on a null location, is
     * caught, which leaves latitude, longitude and accuracy unchanged.
     */
    public void GPSLocation() {
        if (locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            str_networkloc = "1";
        } else {
            str_networkloc = "2";
        }

        try {
            gpsTracker = new GPSTracker(this);
            gpsLocation = gpsTracker.getLocation();
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            accuracy = gpsLocation.getAccuracy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
