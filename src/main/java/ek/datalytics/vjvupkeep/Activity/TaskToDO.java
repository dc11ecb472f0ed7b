/*
 * Lists tasks to do, optionally narrowed by an employee name picked from an autocomplete field,
 * and opens a task preview when a row is tapped. Every load, whether from onCreate, picking a name
 * or the refresh menu, first calls GPSLocation to update latitude, longitude, accuracy and
 * str_networkloc, shows progressDialog, and then calls GetTask, which sends those values with
 * EmpName as kw. A GetTask reply with "success" and well-formed data rebuilds arrayList and its
 * adapter, then chains GetTaskEmp to reload the employee names behind the autocomplete. Both
 * requests dismiss the shared progressDialog when it is showing.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.TaskPendingListAdapter;
import ek.datalytics.vjvupkeep.Adapter.Task_To_Do_EmpListAutoCompleteAdapter;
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

public class TaskToDO extends AppCompatActivity {
    /**
     * Task rows behind listView. The same list instance is reused by every adapter built in
     * GetTask, so clearing it and notifying the adapter empties the screen.
     */
    ArrayList<ListData> arrayList = new ArrayList<>();
    /**
     * Employee suggestions. The autocomplete click reads the picked name from this list by
     * position.
     */
    ArrayList<ListData> arrayListEmpList = new ArrayList<>();
    ProgressDialog progressDialog;
    TaskPendingListAdapter taskPendingListAdapter;
    Task_To_Do_EmpListAutoCompleteAdapter EmpListAdapter;
    ListView listView;
    AppPreference appPreference;
    LocationManager locationManager;
    /**
     * These stay 0.0 until a GPSLocation call succeeds, and are then sent as "0.0".
     */
    private double  latitude = 0.0;
    private  double longitude = 0.0;
    /**
     * Null until a location is read. String.valueOf then sends the text "null" as Accuracy.
     */
    private Float accuracy ;
    /**
     * Holds "1" or "2" from GPSLocation, which runs before every GetTask call in this class.
     */
    private String str_networkloc;
    GPSTracker gpsTracker;
    Location gpsLocation;
    boolean checkGPS = false;
    AutoCompleteTextView autoCompleteTextView;
    RelativeLayout rlNoResult;
    /**
     * An empty value means no employee has been picked. It is kept after a pick, so later
     * refreshes send the same kw.
     */
    String EmpName="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressDialog=new ProgressDialog(this);
        appPreference=new AppPreference(getApplicationContext());
        setContentView(R.layout.activity_task_peding);
        locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        checkGPS = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        listView=(ListView)findViewById(R.id.listView);
        autoCompleteTextView=(AutoCompleteTextView)findViewById(R.id.AC_EmpName) ;
        rlNoResult = (RelativeLayout)findViewById(R.id.rlNoResult);
        // Offline, only a toast appears. No location is read, and the list and the empty-result
        // view stay as the layout defines them.
        if (CommonActivity.isNetworkAvailable(TaskToDO.this)) {

        GPSLocation();
            // The dialog cannot be cancelled by the user, so it closes only through the request
            // callbacks.
            progressDialog.show();
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Wait...");
        GetTask(TaskToDO.this);
        } else {

            Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(TaskToDO.this,PendingTaskPreview.class);
                // Copies the tapped row into extras. Note that the "CreatedBy" extra carries
                // CreatedByCode, not the CreatedBy name.
                intent.putExtra("EkTaskID",arrayList.get(position).getEkTaskID());
                intent.putExtra("Title",arrayList.get(position).getTitle());
                intent.putExtra("CreatedBy",arrayList.get(position).getCreatedByCode());
                intent.putExtra("ScheduleFor",arrayList.get(position).getScheduleFor());
                intent.putExtra("EkTaskStatus",arrayList.get(position).getEkTaskStatus());
                startActivity(intent);


            }
        });
        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The chosen name becomes kw when GetTask builds its parameters, and the task list
                // reloads filtered by it.
                EmpName = arrayListEmpList.get(i).getEmployeeName();
                if (CommonActivity.isNetworkAvailable(TaskToDO.this)) {

                    GPSLocation();
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Wait...");
                    GetTask(TaskToDO.this);
                } else {

                    // Offline, EmpName is already updated, so the next refresh uses the new name.
                    CommonActivity.NoInternetDialog(TaskToDO.this);
                }
            }
        });
    }
    public void GetTask(final Context context) {
        // POSTs credentials, the last location and kw to the task API. On "success" it replaces
        // the rows and then loads the employee names.
        StringRequest postRequest = new StringRequest(Request.Method.POST, CommonActivity.GET_TASKS_API,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response%$%    " + response);
                     // Cleared before the body is checked, so every reply, including a failed one,
                     // empties the backing list, and the shown adapter is told at once.
                     arrayList.clear();
                     if (taskPendingListAdapter != null) taskPendingListAdapter.notifyDataSetChanged();
                        if (response != null) {
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(response);
                                    String result = jObj.getString("result");

                                    // Only "success" fills the list. Unlike the schedule screen,
                                    // an "error" result shows no message here and leaves the list
                                    // empty.
                                    if (result != null && result.equals("success")) {



                                        try {
                                            JSONArray dataArray  = jObj.getJSONArray("data");

                                            // A missing field in any item jumps to the inner
                                            // catch, which skips the new adapter, the GetTaskEmp
                                            // call and the update of the empty-result view.
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject dataObj = dataArray.getJSONObject(i);

                                                String EkTaskID= dataObj.getString("EkTaskID");
                                                String Title= dataObj.getString("Title");
                                                String CreatedBy= dataObj.getString("CreatedBy");
                                                String CreatedByCode= dataObj.getString("CreatedByCode");
                                                String CreatedOn= dataObj.getString("CreatedOn");
                                                String ScheduleFor= dataObj.getString("ScheduleFor");
                                                String EkTaskStatus= dataObj.getString("EkTaskStatus");

                                                ListData listData= new ListData();
                                                listData.setEkTaskID(EkTaskID);
                                                listData.setTitle(Title);
                                                listData.setCreatedBy(CreatedBy);
                                                listData.setCreatedByCode(CreatedByCode);
                                                listData.setCreatedOn(CreatedOn);
                                                listData.setScheduleFor(ScheduleFor);
                                                listData.setEkTaskStatus(EkTaskStatus);

                                                arrayList.add(listData);
                                            }
                                            // Each adapter wraps the same arrayList object, which
                                            // is why the clear and notify at the top of the next
                                            // reply work.
                                            taskPendingListAdapter=new TaskPendingListAdapter(TaskToDO.this,arrayList);
                                            listView.setAdapter(taskPendingListAdapter);

                                            // Enqueued before the dismiss below runs, so the
                                            // progress dialog usually closes before the employee
                                            // names arrive.
                                            GetTaskEmp(TaskToDO.this);

                                            // For example, zero rows show rlNoResult and three
                                            // rows hide it. Failure paths never reach this point,
                                            // so the view keeps its last state.
                                            if(arrayList.size()==0){
                                                rlNoResult.setVisibility(View.VISIBLE);
                                            } else rlNoResult.setVisibility(View.GONE);

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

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
                        }else{

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();

                // Only the login id is logged, not the access token.
                params.put("loginid",appPreference.getLoginid());
                Log.d("Loginid!",appPreference.getLoginid());
                params.put("loginname",appPreference.getEmpname());
                params.put("accesstoken",appPreference.getToken());
                params.put("CompanyID",appPreference.getCompanyID());
                params.put("EmpID",appPreference.getEmpID());
                // Set Common Parameter
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng",String.valueOf(longitude));
                params.put("IsNetworkLoc",str_networkloc);
                params.put("Accuracy",String.valueOf(accuracy));
                // An empty string on first load, or the last name picked in the autocomplete.
                params.put("kw",EmpName);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(queue);

        queue.add(postRequest);
    }
 /**
  * Sends only the login, name, token and company, with no employee id or location. It reloads the
  * suggestion list after every successful task load.
  */
 public void GetTaskEmp(final Context context) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, CommonActivity.GET_TASK_EMPLOYEE_API,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response) {
                     // Cleared before the body is checked, so a failed reply also empties the
                     // suggestions, and the current adapter is not notified.
                     arrayListEmpList.clear();
                        System.out.println(" response@$$    " + response);
                        if (response != null) {
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(response);
                                    String result = jObj.getString("result");

                                    if (result != null && result.equals("success")) {



                                        try {
                                            JSONArray dataArray  = jObj.getJSONArray("data");

                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject dataObj = dataArray.getJSONObject(i);

                                                String EmployeeID= dataObj.getString("EmployeeID");
                                                String EmployeeName= dataObj.getString("EmployeeName");

                                                ListData listData= new ListData();
                                                listData.setEmployeeID(EmployeeID);
                                                listData.setEmployeeName(EmployeeName);


                                                arrayListEmpList.add(listData);
                                            }
                                            // Suggestions start after one typed character.
                                            autoCompleteTextView.setThreshold(1);
                                            // A new adapter is built over the same list on every
                                            // successful reply.
                                            EmpListAdapter =new Task_To_Do_EmpListAutoCompleteAdapter(TaskToDO.this,R.id.lbl_name,arrayListEmpList);
                                            autoCompleteTextView.setAdapter(EmpListAdapter);



                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Usually does nothing, because GetTask has already dismissed
                                    // the dialog.
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }




                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                        }else{

                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                },
         new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed employee request leaves the suggestion list empty, since it was
                        // not filled, and shows no message.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();

                params.put("loginid",appPreference.getLoginid());
                Log.d("Loginid!",appPreference.getLoginid());
                params.put("loginname",appPreference.getEmpname());
                params.put("accesstoken",appPreference.getToken());
                params.put("CompanyID",appPreference.getCompanyID());

                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(queue);

        queue.add(postRequest);
    }
    public boolean onSupportNavigateUp(){
        // Returns true directly instead of calling the superclass, after closing the screen.
        finish();
        return true;
    }
    public   void GPSLocation() {

        // str_networkloc is set again on every call from whether the GPS provider is on now: "1"
        // if enabled, "2" otherwise.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            str_networkloc = "1";

        }
        else{

            str_networkloc = "2";

        }
        // Any exception, including one from a null location returned by getLocation, is printed
        // and swallowed, so the coordinates and accuracy keep their previous values.
        try {
            // A new tracker is created on each call and is not kept beyond the next call.
            gpsTracker = new GPSTracker(TaskToDO.this);

            gpsLocation = gpsTracker.getLocation();

            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            accuracy = gpsLocation.getAccuracy();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike the schedule screen, this menu is always inflated.
        getMenuInflater().inflate(R.menu.poupup_menu2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // A refresh reuses the current EmpName, so a picked employee filter stays in effect.
            case R.id.refersh:
                if (CommonActivity.isNetworkAvailable(TaskToDO.this)) {
                    GPSLocation();
                    progressDialog.show();
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Wait...");
                    GetTask(TaskToDO.this);
                }else{

                    CommonActivity.NoInternetDialog(TaskToDO.this);
                }


                // The item counts as handled whether or not the network was available.
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
