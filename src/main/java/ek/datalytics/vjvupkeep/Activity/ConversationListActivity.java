/*
 * Shows the conversation entries of one task, whose id comes from the "TaskID" extra. On creation
 * with network, a dialog is shown while one location fix is awaited. The fix is then posted with
 * the task id, the session values, its accuracy and a location-source flag. A "success" response's
 * "data" array becomes ListData items, which are shown through ConversationAdapter, and every
 * normally ending path closes the dialog. A result for request code 111 carrying MESSAGE "1"
 * restarts the screen, so the list is fetched again.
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
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListActivity extends AppCompatActivity {

    /**
     * Holds "1" when the GPS provider is enabled at fix time and "2" otherwise. It reflects
     * whether GPS is switched on, not which provider produced the fix.
     */
    private String str_networkloc;

    private ProgressDialog progressDoalog;

    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * This is the boxed fix accuracy in metres, unboxed to float when passed to ConversationList.
     */
    private Float accuracy;

    ListView listView;
    String TaskId;
    /**
     * Items are only ever appended. The reload in onActivityResult starts a new activity instance,
     * so each fetch begins with an empty list.
     */
    ArrayList<ListData> userlist;

    AppPreference appPreference;
    LocationManager locationManager;

    boolean checkGPS = false;
    Location gpsLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appPreference = new AppPreference(this);
        progressDoalog = new ProgressDialog(this);
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        userlist = new ArrayList<>();
        listView = findViewById(R.id.listView);

        if (getIntent() != null) {
            // If the extra is absent, TaskId stays null and is sent as the EkTaskID value.
            TaskId = getIntent().getStringExtra("TaskID");
        }

        if (CommonActivity.isNetworkAvailable(getApplicationContext())) {
            progressDoalog.setMessage("Please wait....");
            progressDoalog.show();

            // The list is fetched once, after a non-null location fix, since the request carries
            // the coordinates, accuracy and location source. A null fix shows a toast and leaves
            // the dialog open.
            SmartLocation.with(getApplication()).location().oneFix().start(new OnLocationUpdatedListener() {
                @Override
                public void onLocationUpdated(Location location) {
                    if (location != null) {
                        // The provider state is read again at fix time, so turning GPS on or off
                        // while waiting is reflected in the flag.
                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            str_networkloc = "1";
                        } else {
                            str_networkloc = "2";
                        }

                        latitude = location.getLatitude();
                        longitude = location.getLongitude();
                        accuracy = location.getAccuracy();

                        ConversationList(ConversationListActivity.this, ConversationListActivity.this.latitude,
                                ConversationListActivity.this.longitude,ConversationListActivity.this.accuracy,
                                str_networkloc);
                    } else {
                        Toast.makeText(ConversationListActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else{
            // Without network no request is made and no progress dialog is shown.
            CommonActivity.NoInternetDialog(ConversationListActivity.this);
        }
    }

    /**
     * Api for Conversation
     * **/
    public void ConversationList(final Context appContext, final double lat, final double longi, final float accuracy, final String str_networkloc){
        // Posts the conversation request for TaskId. Its response fills userlist and attaches the
        // adapter.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.TASK_CONVERSATION_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:--covrsn resns", response +"--API--"+CommonActivity.TASK_CONVERSATION_API);
                        System.out.println(" response    " + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("result");
                                Log.d("!!status!!", status);

                                if (status != null && status.equals("success")) {
                                    try {
                                        // Each entry must have PostedOn, Description, PostBy and
                                        // PostByID. For example, if the third of five entries
                                        // lacks PostBy, the loop stops, setAdapter is skipped and
                                        // nothing is shown, though the dialog still closes below.
                                        // A missing "data" key ends the same way.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject js = jsonArray.getJSONObject(i);
                                            String postedOn = js.getString("PostedOn");
                                            String Description = js.getString("Description");
                                            String PostedBy = js.getString("PostBy");
                                            String postbyID = js.getString("PostByID");

                                            ListData data = new ListData();

                                            data.setPostedOn(postedOn);
                                            data.setDescription(Description);
                                            data.setPostBy(PostedBy);
                                            data.setPostByID(postbyID);

                                            userlist.add(data);
                                        }
                                        // The adapter is created once over the whole list, after
                                        // the loop has finished.
                                        ConversationAdapter adapter = new ConversationAdapter(ConversationListActivity.this, userlist);
                                        listView.setAdapter(adapter);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The dialog is closed before the error toast, and also on
                                // "success". A JSONException on the outer parse closes it in the
                                // catch.
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();

                                if (status != null && status.equals("error")) {
                                    // A missing "error_msg" throws here. The dialog is already
                                    // closed at that point, so the catch only logs the stack
                                    // trace.
                                    String error_message = jsonObject.getString("error_msg");
                                    // display error msg
                                    Toast.makeText(getApplicationContext(), error_message, Toast.LENGTH_LONG).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();
                            }

                        } else {
                            if (progressDoalog.isShowing())
                                progressDoalog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDoalog.isShowing())
                    progressDoalog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("LoginID", appPreference.getLoginid());
                params.put("AccessToken", appPreference.getToken());
                params.put("EkTaskID",TaskId);
                params.put("CompanyID", appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                params.put("Lat", String.valueOf(lat));
                params.put("Lng", String.valueOf(longi));
                // The parameter shadows the field, so the flag captured when the fix arrived is
                // the one sent.
                params.put("IsNetworkLoc", str_networkloc);
                // The float is sent as a decimal string, for example 12.5f becomes "12.5".
                params.put("Accuracy", String.valueOf(accuracy));

                // only the keys are logged, the values hold the access token
                Log.e("OmSai:--covrsn params",params.keySet().toString()+"--API--"+CommonActivity.TASK_CONVERSATION_API);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(appContext);
        // The timeout is 30 s, with at most one retry. The backoff multiplier of 1.0 keeps the
        // timeout unchanged. The queue stops once the request is done.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // A fix still awaited is no longer wanted once the screen is gone.
        SmartLocation.with(getApplication()).location().stop();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // Returns true directly, without calling super, and closes the screen.
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 111 with a MESSAGE extra of "1" triggers a reload. The activity
        // finishes and restarts with its own intent, so TaskID is kept and a new fix and fetch
        // follow in onCreate.
        if(requestCode==111 && data!=null){
            String msg = data.getStringExtra("MESSAGE");
            if(msg !=null && msg.equals("1")){
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }
}
