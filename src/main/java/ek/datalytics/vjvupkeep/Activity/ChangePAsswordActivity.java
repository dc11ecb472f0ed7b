/*
 * Lets a user change their password and then forces a fresh login. The click handler checks the
 * three fields in order and, if the network is up, shows a non-cancellable dialog and waits for
 * one location fix. The fix's coordinates go to ChangePass, which posts them with the old and new
 * passwords and the session values read from AppPreference. On a "success" result the stored
 * session is wiped and LoginActivity opens in a new task. Every response path that ends normally
 * closes the dialog, including failures and malformed JSON.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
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
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePAsswordActivity extends AppCompatActivity {
    TextInputEditText OdlPass, NewPass, RepeatPass;
            TextView Submit;
    AppPreference appPreference;
    ProgressDialog progressDialog;
    LocationManager locationManager;
    /**
     * Each non-null fix overwrites these before ChangePass is called. They start at 0.0 and are
     * sent only from a real fix, never from these defaults.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    boolean checkGPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
        appPreference = new AppPreference(getApplicationContext());
        setContentView(R.layout.activity_change_password);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Change Password");

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        OdlPass = (TextInputEditText) findViewById(R.id.OdlPass);
        NewPass = (TextInputEditText) findViewById(R.id.NewPass);
        RepeatPass = (TextInputEditText) findViewById(R.id.RepeatNewPass);

        Submit = (TextView) findViewById(R.id.Submit);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The texts are captured as finals at click time, so the location callback sends
                // what was typed when Submit was pressed, even if the fields change while the fix
                // is awaited.
                final String mOldPass = OdlPass.getText().toString();
                final String mNewPass = NewPass.getText().toString();
                final String mReNewPass = RepeatPass.getText().toString();

                // The checks run in a fixed order and stop at the first failure. For example, an
                // empty old password with a mismatched repeat shows only the old-password error,
                // and nothing is sent.
                if (OdlPass.getText().toString() == null || OdlPass.getText().toString().equals("")) {
                    OdlPass.setError("Enter Old Password");
                    OdlPass.setFocusable(true);
                }
                else if(NewPass.getText().toString() == null || NewPass.getText().toString().equals("")){
                    NewPass.setError("Enter New Password");
                    NewPass.setFocusable(true);
                }
                else if(NewPass !=null && mNewPass.equals(mOldPass)){
                    NewPass.setError("New Password cannot be similar to old password");
                    NewPass.setFocusable(true);
                }
                else if(RepeatPass.getText().toString() == null || RepeatPass.getText().toString().equals("")){
                    RepeatPass.setError("Please re enter your new password");
                    RepeatPass.setFocusable(true);
                }
                else if(RepeatPass.getText().toString() !=null && !RepeatPass.getText().toString().equals(mNewPass)){
                    RepeatPass.setError("Password not match");
                    RepeatPass.setFocusable(true);
                }
                else if (CommonActivity.isNetworkAvailable(ChangePAsswordActivity.this)) {
                    progressDialog.show();
                    // The dialog can't be cancelled by the user, so only the response and error
                    // listeners in ChangePass close it.
                    progressDialog.setCancelable(false);
                    progressDialog.setMessage("Wait...");
                    // The password change waits for one location fix, because the server
                    // receives Lat and Lng with it. A null fix shows a toast and sends nothing, so
                    // the dialog stays up.
                    SmartLocation.with(getApplication()).location().oneFix().start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {

                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                // The activity itself is passed as the context for the request
                                // queue.
                                ChangePass(ChangePAsswordActivity.this, mOldPass, mNewPass, latitude, longitude);
                            } else {
                                Toast.makeText(ChangePAsswordActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Posts the password change. The form fields are built in getParams, so the AppPreference
     * values are read when Volley sends the request, not when this method is called. The result is
     * handled on the main thread by the listeners below.
     */
    public void ChangePass(final Context appContext, final String OldPass, final String NewPass, final double lat, final double longi){

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.CHANGE_PASSWORD_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("OmSai:--ChngPass respns",response+CommonActivity.CHANGE_PASSWORD_API);
                        if (response != null) {
                            try {
                                // A body that is not a JSON object throws JSONException, and the
                                // catch below closes the dialog without a toast.
                                JSONObject jsonObject = new JSONObject(response);
                                String status =  jsonObject.getString("result");

                                // Only "success" and "error" are acted on. Any other result value
                                // just closes the dialog. A response without "result" throws
                                // JSONException, and the catch closes the dialog.
                                if (status != null && status.equals("success")) {

                                    Toast.makeText(getApplicationContext(), "Password changed succesfully", Toast.LENGTH_SHORT).show();

                                    // On success the stored login, token, employee and duty fields
                                    // are emptied and the status is set to "0", so none of the old
                                    // session values remain in preferences.
                                    appPreference.setLoginDate("");
                                    appPreference.setLoginid("");
                                    appPreference.setToken("");
                                    appPreference.setStatus("0");
                                    appPreference.setMethodValue("");
                                    appPreference.setMethodID("");
                                    appPreference.setDutyLocTypeId("");
                                    appPreference.setDutylocid("");
                                    appPreference.setDutyloc("");
                                    appPreference.setEmpcode("");
                                    appPreference.setEmpTypeID("");
                                    appPreference.setEmpname("");
                                    appPreference.setEmpID("");
                                    appPreference.setTimeInLoginStatus("");
                                    appPreference.setProcessStatus("");
                                    appPreference.setProcessDate("");

                                    // The ten title and URL slots are also emptied.
                                    appPreference.setTitle1("");
                                    appPreference.setTitle2("");
                                    appPreference.setTitle3("");
                                    appPreference.setTitle4("");
                                    appPreference.setTitle5("");
                                    appPreference.setTitle6("");
                                    appPreference.setTitle7("");
                                    appPreference.setTitle8("");
                                    appPreference.setTitle9("");
                                    appPreference.setTitle10("");

                                    appPreference.setURL1("");
                                    appPreference.setURL2("");
                                    appPreference.setURL3("");
                                    appPreference.setURL4("");
                                    appPreference.setURL5("");
                                    appPreference.setURL5("");
                                    appPreference.setURL6("");
                                    appPreference.setURL7("");
                                    appPreference.setURL8("");
                                    appPreference.setURL9("");
                                    appPreference.setURL10("");

                                    Intent intent = new Intent(ChangePAsswordActivity.this, LoginActivity.class);
                                    // NEW_TASK together with CLEAR_TASK clears the back stack, so
                                    // Back from the login screen can't return to this screen or
                                    // the ones before it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    // A transition of (0,0) switches to the login screen without
                                    // an animation.
                                    startActivity(intent); overridePendingTransition(0,0);
                                    finish();
                                }

                                // This is checked separately from "success". If "error_msg" is
                                // missing, getString throws and the catch closes the dialog with
                                // no toast shown.
                                if (status != null && status.equals("error")) {
                                    String error_message = jsonObject.getString("error_msg");
                                    // display error msg
                                    Toast.makeText(ChangePAsswordActivity.this, error_message, Toast.LENGTH_SHORT).show();
                                }

                                // This runs after both branches, so on success the dialog is
                                // closed while the activity is finishing.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();

                            } catch (JSONException error) {
                                error.printStackTrace();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A timeout or a network or HTTP failure only closes the dialog, with no message
                // to the user.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("accesstoken", appPreference.getToken());
                params.put("CompanyID", appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                // Doubles become decimal strings, for example 18.5204 is sent as "18.5204".
                params.put("Lat", String.valueOf(lat));
                params.put("Lng", String.valueOf(longi));
                // "npw" carries the new password and "opw" the old one.
                params.put("npw",NewPass);
                params.put("opw", OldPass);

                // only the keys are logged, the values hold passwords and the access token
                Log.e("OmSai:--ChngPass Params",params.keySet().toString()+"--ChangePAsswordActivity--");
                return params;
            }

        };

        // Each call creates a new request queue tied to the given context, stopped once its
        // request has finished.
        RequestQueue requestQueue = Volley.newRequestQueue(appContext);
        // The timeout is 30 s, with at most one retry. The backoff multiplier of 1.0 keeps the
        // timeout the same between attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The screen is closed without changing the password, and any typed values are discarded.
        finish();
        return super.onSupportNavigateUp();
    }


}
