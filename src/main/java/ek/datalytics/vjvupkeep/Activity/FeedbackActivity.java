/*
 * Shows a screen whose AskQuestion text opens a dialog for typing feedback, then posts that text
 * with the stored login details and coordinates to CommonActivity.UPDATE_FEEDBACK_API. On send, a
 * non-empty entry and an available network lead to four steps in order. GPSLocation fills the
 * latitude and longitude fields from a GPSTracker, the progress dialog shows, PostFeedback queues
 * the request, and the input dialog closes. PostFeedback's listeners close the progress dialog on
 * every outcome and show a toast only on success. The coordinates are shared fields, so
 * GPSLocation must run before Volley builds the parameters.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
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
import ek.datalytics.vjvupkeep.Common.GPSTracker;
import ek.datalytics.vjvupkeep.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {

    AppPreference appPreference;
    ProgressDialog progressDialog;
    boolean checkGPS = false;
    /**
     * Start at 0 and keep their last value when a GPSTracker read fails, so a failed first read
     * sends 0 and 0.
     */
    private double latitude = 0;
    private double longitude = 0;
    GPSTracker gpsTracker;
    Location gpsLocation;
    private String str_networkloc;
    private Float accuracy;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(this);
        appPreference = new AppPreference(getApplicationContext());
        setContentView(R.layout.activity_feedback);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        TextView AskQuestion = findViewById(R.id.AskQuestion);

        AskQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog();
            }
        });


    }

    private void showCustomDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_support);
        dialog.setCancelable(true);

        // Copies the dialog's window attributes so only width and height change; they take effect
        // when applied after dialog.show() at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        final EditText et_feedback = (EditText) dialog.findViewById(R.id.et_name);
        ImageButton bt_close = (ImageButton) dialog.findViewById(R.id.bt_close);
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button bt_send_support = (Button) dialog.findViewById(R.id.bt_save);
        bt_send_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String feedBack = et_feedback.getText().toString();
                // The null test is always true, so only an empty entry is rejected; whitespace
                // passes.
                if (feedBack != null && feedBack.equals("")) {
                    et_feedback.setError("Enter feedback");
                } else {
                    // When offline, nothing is sent and the no-connection message shows over the
                    // dialog, which stays open with the typed feedback.
                    if (CommonActivity.isNetworkAvailable(FeedbackActivity.this)) {
                        // Runs synchronously before the request is queued, so the fields hold this
                        // attempt's coordinates by the time getParams reads them.
                        GPSLocation();
                        progressDialog.show();
                        // Not cancelable, so the back key cannot close it; only PostFeedback's
                        // listeners dismiss it.
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage("Wait...");
                        PostFeedback(FeedbackActivity.this, feedBack);
                        // The input dialog closes as soon as the request is queued, whatever the
                        // reply turns out to be.
                        dialog.dismiss();
                    } else {
                        CommonActivity.NoInternetDialog(FeedbackActivity.this);
                    }
                }
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }



    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Unlike the event upload, the reply's "result" only decides whether a success toast appears;
     * the activity stays open and no server error text is shown.
     */
    public void PostFeedback(final Context context, final String Description) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.UPDATE_FEEDBACK_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response    " + response);
                        if (response != null){
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getString throws if "result" is missing; the catch then
                                // closes the dialog.
                                String status = jsonObj.getString("result");
                               if (status != null && status.equals("success")) {
                                    Toast.makeText(getApplicationContext(), "Feedback successfully submited", Toast.LENGTH_SHORT).show();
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors only close the progress dialog; the user gets no message and the typed
                // feedback is gone, since the input dialog was already dismissed.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Lat and Lng are read from the fields when Volley builds the body, not captured
                // when PostFeedback was called.
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("accesstoken", appPreference.getToken());
                params.put("CompanyID" , appPreference.getCompanyID());
                params.put("EmpID" , appPreference.getEmpID());
                params.put("Lat" , String.valueOf(latitude));
                params.put("Lng" , String.valueOf(longitude));
                params.put("feedback", Description);
                return params;
            }
        };
        // A new queue is created for every submission.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Same as the event upload: a 30 s timeout, and the queue stops once the request is done.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }

    public void GPSLocation() {
        // "1" when the GPS provider is on, "2" otherwise
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            str_networkloc = "1";
        } else {
            str_networkloc = "2";
        }
        // Any exception, including a null location from getLocation reaching getLatitude, is
        // caught and printed; the fields then keep their earlier values.
        try {
            // A new GPSTracker is built on every send.
            gpsTracker = new GPSTracker(this);
            gpsLocation = gpsTracker.getLocation();
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            accuracy = gpsLocation.getAccuracy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
