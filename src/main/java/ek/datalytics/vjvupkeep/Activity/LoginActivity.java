/*
 * Runs the sign-in screen, which either lets a user log in with a user ID and password or, when a
 * stored status of "1" is found, signs the user back in silently with the stored login ID and
 * access token. Each path checks location permission, network and location providers, reads a
 * position into shared fields, and then posts a Volley form request. The request's getParams reads
 * those fields and the OneSignal IDs when the body is built. Both success handlers copy server
 * fields into AppPreference, start HomeActivity and finish. When location is off, the Play
 * services settings dialog is shown, and onActivityResult resumes the login or the silent sign-in
 * according to mLogigStatus.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.onesignal.OneSignal;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Common.GPSTracker;
import ek.datalytics.vjvupkeep.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All listeners and callbacks below run on the main thread except getParams, and they share this
 * activity's fields rather than passing values to each other, so the order in which fields are
 * written matters.
 */
public class LoginActivity extends AppCompatActivity {
    private TextInputEditText edit_userid,edit_password;
    private Button btn_login;
    /**
     * Captured from the text fields on each button press and read again by getParams, so a retry
     * sends the values from the last press.
     */
    private String str_user,str_pass;
    /**
     * relativelayout is the anchor for every Snackbar. layout_somethingerror is made visible in
     * onCreate and set to GONE on most paths that leave the user on this screen.
     */
    private RelativeLayout relativelayout,layout_somethingerror;
    private Location mLocation;
    /**
     * Stay 0 until GPSLocation gets a fix, so a request without a fix sends the text "0.0" for Lat
     * and Lng.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Null until GPSLocation succeeds; String.valueOf on a null Float then produces the text
     * "null" for the Accuracy parameter.
     */
    private Float accuracy;
    /**
     * str_networkloc is "1" when the GPS provider is enabled and "2" otherwise, and is null until
     * GPSLocation first runs. The two IDs keep their initial value until the OneSignal callback in
     * UpdateOneSignalIDs delivers non-null values.
     */
    private String str_networkloc,ThisOneSignalID = "",ThisGCMID = "";
    /**
     * Fetched once in onCreate and queried again each time by isLocationEnabled and GPSLocation,
     * so provider changes made later are still seen.
     */
    private LocationManager locationManager;
    /**
     * Read in onCreate for the stored status and in AutenticateUser for the stored credentials,
     * and written by both success handlers.
     */
    private AppPreference appPreference;

    /**
     * Log tag used by the location settings callback.
     */
    protected static final String TAG = "LoginActivity";

    /**
     * Constant used in the location settings dialog.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 0x1;

    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    protected LocationRequest mLocationRequest;
    protected Location mCurrentLocation;
    protected Boolean mRequestingLocationUpdates;
    protected String mLastUpdateTime;
    protected String mLatitudeLabel;
    protected String mLongitudeLabel;
    protected String mLastUpdateTimeLabel;
    /**
     * Read from the package info in onCreate and sent as VersionCode with both requests; the
     * server's "version error" answer opens the update dialog.
     */
    int versionCode;
    String versionName;
    /**
     * One dialog shared by both request flows and onActivityResult; each response or error handler
     * dismisses it only if it is still showing.
     */
    private ProgressDialog progressDoalog;
    /**
     * mLogigStatus stays null until the login button is pressed, then holds "Loging";
     * onActivityResult uses it to decide which request to resume.
     */
    private String mAddress = "",mLogigStatus;
    /**
     * mRsultStatus is set to true only in onActivityResult when the settings dialog returns
     * RESULT_OK.
     */
    boolean checkGPS = false,mRsultStatus;
    GPSTracker gpsTracker;
    /**
     * Last result of GPSTracker.getLocation; getAddressLatLong only geocodes when this is
     * non-null.
     */
    Location gpsLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both are created before any branch below can show the dialog or read stored state.
        appPreference = new AppPreference(this);
        progressDoalog = new ProgressDialog(this);
        setContentView(R.layout.activity_login);
        layout_somethingerror = (RelativeLayout)findViewById(R.id.layout_somethingerror);
        // Shown first so the silent sign-in path starts with this layout visible; the branches
        // below hide it when the form should be used instead.
        layout_somethingerror.setVisibility(View.VISIBLE);

        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        // checkGPS records the GPS provider state at start-up only; later checks query
        // locationManager again.
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        relativelayout = (RelativeLayout) findViewById(R.id.activity_main);
        edit_userid = (TextInputEditText) findViewById(R.id.edit_userlogin_name);
        edit_password = (TextInputEditText) findViewById(R.id.edit_password);
        btn_login = (Button) findViewById(R.id.button_login);

        /* Getting version code and version name */
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // versionCode and versionName are taken from the package info fetched just above.
        versionCode = pInfo.versionCode;
        versionName = pInfo.versionName;

        /* Requesting permissions at runtime on newer Android versions */
        if (CommonActivity.CheckAndroidVersion()) {
            // Only requested when CommonActivity.CheckAndroidVersion returns true; otherwise a log
            // line is written and nothing is asked.
            CommonActivity.RequestAllPermission(LoginActivity.this);
        }else {
            Log.e("Android version","<=M" );
        }

        // Asked for early so the IDs have a chance to arrive before either request builds its
        // body; the callback may fire later, and then the fields still hold their earlier values.
        UpdateOneSignalIDs();

        // A null status or any value other than "1" means no stored login, so the cover layout is
        // hidden and the form is used.
        if (appPreference.getStatus()==null || !appPreference.getStatus().equals("1")) {
            layout_somethingerror.setVisibility(View.GONE);
        }else{
            // Without location permission nothing is sent here, and the login form is shown.
            if (CommonActivity.checkLocationPermission(LoginActivity.this)) {
                if (CommonActivity.isNetworkAvailable(LoginActivity.this)) {
                    // When checkLocation returns false it has already started the settings check;
                    // the silent sign-in then resumes from onActivityResult, where mLogigStatus is
                    // still null, so the AutenticateUser branch is taken.
                    if (checkLocation()) {
                        progressDoalog.setMessage("Please Wait....");
                        progressDoalog.show();
                        // Fills latitude, longitude, accuracy and str_networkloc before the
                        // request is queued, since getParams reads those fields.
                        GPSLocation();
                        AutenticateUser(LoginActivity.this);
                    }
                } else {
//-----------------No Internet Connection Intent--------------------------
                    Intent int_whn_no_internet = new Intent(LoginActivity.this, HomeActivity.class);
                    startActivity(int_whn_no_internet);
                    finish();
                }
            } else {
                layout_somethingerror.setVisibility(View.GONE);
            }
        }

        // Manual login: validate input, then follow the same permission, network and location
        // gates as the silent path, and finally call LoginUser.
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the push IDs at each press so a late OneSignal callback can still be
                // picked up before this request is built.
                UpdateOneSignalIDs();
                // Marks that a manual login is in progress, so a later RESULT_OK from the location
                // dialog resumes LoginUser and not AutenticateUser.
                mLogigStatus = "Loging";
                str_user = edit_userid.getText().toString();
                str_pass = edit_password.getText().toString();

                 /* Credential authentication */
                if (str_user != null && str_user.equals("")) {
                    Snackbar.make(relativelayout, "Enter valid username", Snackbar.LENGTH_LONG).show();
                }else if(str_pass!=null && str_pass.length() < 3) {
                    Snackbar.make(relativelayout,"Your password is too short",Snackbar.LENGTH_LONG).show();
                }else {
                    /* Validating for GPS enable or not */
                    if (CommonActivity.checkLocationPermission(LoginActivity.this)) {
                        if (CommonActivity.isNetworkAvailable(LoginActivity.this)) {
                            // If location is off, checkLocation starts the settings dialog and
                            // returns false; after the user accepts, onActivityResult sees
                            // "Loging" and calls LoginUser itself.
                            if (checkLocation()) {
                                GPSLocation();
                                progressDoalog.setMessage("Please wait....");
                                progressDoalog.show();
                                LoginUser(LoginActivity.this);
                            }
                        } else {
                            // No request is made; the dialog is hidden and the user is told there
                            // is no connection.
                            progressDoalog.hide();
                            Snackbar.make(relativelayout, "No Internet Connection", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });
    }

    /* Method to login into the APP */
    public void LoginUser(final Context context){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.LOGIN_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("SAI API--",CommonActivity.LOGIN_API);
                        if (response!=null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing "result" key throws JSONException, which the outer
                                // catch turns into "Something went wrong".
                                String str_result = jsonObject.getString("result");

                                Log.e("SAI Sts",str_result);

                                /* Checking for success login and redirecting to HomeActivity */
                                if (str_result!=null && str_result.equals("success")) {
                                    try {
                                        String str_Loginid,str_CompanyId,str_CompanyName,str_EmpID,str_EmpName,str_EmpCode,
                                                str_DesignationID,str_LocMethodID,str_LocMethodVal,str_AccessToken,str_AdminURL,
                                                str_img1url1,str_img2url2,str_img3url3,str_img4url4,str_img5url5,str_img6url6,
                                                str_img7url7,str_img8url8,str_img9url9,str_img10url10,str_CompanyCode,
                                                str_TitleName1,str_Titleurl1,str_TitleName2,str_Titleurl2,
                                                str_TitleName3,str_Titleurl3,str_TitleName4,str_Titleurl4,str_TitleName5,
                                                str_Titleurl5,str_TitleName6,str_Titleurl6,str_TitleName7,str_Titleurl7,      str_TitleName8,str_Titleurl8,str_TitleName9,str_Titleurl9,str_TitleName10,str_Titleurl10;

                                        // A missing "data" key throws into the inner catch. Each
                                        // element overwrites the same preferences, so with several
                                        // elements the last one wins; an empty array saves nothing
                                        // and still opens HomeActivity.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject res = jsonArray.getJSONObject(i);

                                            // Every getString here requires its key. A missing key
                                            // throws and jumps to the inner catch before status
                                            // "1" is written further down, so the stored login
                                            // state is not switched on.
                                            str_Loginid = res.getString("LoginID");
                                            str_CompanyId = res.getString("CompanyID");
                                            str_CompanyName = res.getString("CompanyName");
                                            str_CompanyCode = res.getString("CompanyCode");
                                            str_EmpID = res.getString("EmployeeID");
                                            str_EmpName = res.getString("EmployeeName");
                                            str_EmpCode = res.getString("EmployeeCode");
                                            str_DesignationID = res.getString("DesignationID");
                                            str_LocMethodID = res.getString("LocMethodID");
                                            str_LocMethodVal = res.getString("LocMethodValue");
                                            str_AccessToken = res.getString("AccessToken");
                                            str_AdminURL = res.getString("AdminURL");
                                            String str_showAtten = res.getString("AllowAttendance");
                                            String str_showEvent = res.getString("AllowEvent");
                                            String str_showLead = res.getString("AllowLead");
                                            String str_showSchedule = res.getString("AllowSchedule");
                                            String str_showTask = res.getString("AllowTask");

                                            // Optional key: only the value "yes" is stored, and
                                            // any other value leaves the previously stored
                                            // schedule setting untouched.
                                            if (res.has("showsch")){
                                                String str_showsch = res.getString("showsch");
                                                if (str_showsch!=null && str_showsch.equals("yes"))
                                                    appPreference.setShowSchedule(str_showsch);
                                            }

                                            // Optional key, stored as given whenever present.
                                            if (res.has("NotificationURL")){
                                                String str_notiURL = res.getString("NotificationURL");
                                                appPreference.setNotificationURL(str_notiURL);

                                            }

                                            // Each of the ten slots requires Title, URL and img
                                            // keys for its number. An empty title clears all three
                                            // stored values even if the URL or image is non-empty,
                                            // e.g. Title1 "" with URL1 "x" stores "" for both; any
                                            // other title stores all three as received.
                                            str_TitleName1 = res.getString("Title1");
                                            str_Titleurl1 = res.getString("URL1");
                                            str_img1url1 = res.getString("img1");

                                            if (str_TitleName1!=null && str_TitleName1.equals("")){
                                                appPreference.setTitle1("");
                                                appPreference.setURL1("");
                                                appPreference.setIMG1("");
                                            }else {
                                                appPreference.setTitle1(str_TitleName1);
                                                appPreference.setURL1(str_Titleurl1);
                                                appPreference.setIMG1(str_img1url1);
                                            }

                                            // Slots 2 to 9 follow the same rule as slot 1, each
                                            // with its own numbered keys and setters.
                                            str_TitleName2 = res.getString("Title2");
                                            str_Titleurl2 = res.getString("URL2");
                                            str_img2url2 = res.getString("img2");

                                            if (str_TitleName2!=null && str_TitleName2.equals("")){
                                                appPreference.setTitle2("");
                                                appPreference.setURL2("");
                                                appPreference.setIMG2("");
                                            }else {
                                                appPreference.setTitle2(str_TitleName2);
                                                appPreference.setURL2(str_Titleurl2);
                                                appPreference.setIMG2(str_img2url2);
                                            }

                                            str_TitleName3 = res.getString("Title3");
                                            str_Titleurl3 = res.getString("URL3");
                                            str_img3url3 = res.getString("img3");

                                            if (str_TitleName3!=null && str_TitleName3.equals("")){
                                                appPreference.setTitle3("");
                                                appPreference.setURL3("");
                                                appPreference.setIMG3("");
                                            }else {
                                                appPreference.setTitle3(str_TitleName3);
                                                appPreference.setURL3(str_Titleurl3);
                                                appPreference.setIMG3(str_img3url3);
                                            }

                                            str_TitleName4 = res.getString("Title4");
                                            str_Titleurl4 = res.getString("URL4");
                                            str_img4url4 = res.getString("img4");

                                            if (str_TitleName4!=null && str_TitleName4.equals("")){
                                                appPreference.setTitle4("");
                                                appPreference.setURL4("");
                                                appPreference.setIMG4("");
                                            }else {
                                                appPreference.setTitle4(str_TitleName4);
                                                appPreference.setURL4(str_Titleurl4);
                                                appPreference.setIMG4(str_img4url4);
                                            }

                                            str_TitleName5 = res.getString("Title5");
                                            str_Titleurl5 = res.getString("URL5");
                                            str_img5url5 = res.getString("img5");

                                            if (str_TitleName5!=null && str_TitleName5.equals("")){
                                                appPreference.setTitle5("");
                                                appPreference.setURL5("");
                                                appPreference.setIMG5("");
                                            }else {
                                                appPreference.setTitle5(str_TitleName5);
                                                appPreference.setURL5(str_Titleurl5);
                                                appPreference.setIMG5(str_img5url5);
                                            }

                                            str_TitleName6 = res.getString("Title6");
                                            str_Titleurl6 = res.getString("URL6");
                                            str_img6url6 = res.getString("img6");

                                            if (str_TitleName6!=null && str_TitleName6.equals("")){
                                                appPreference.setTitle6("");
                                                appPreference.setURL6("");
                                                appPreference.setIMG6("");
                                            }else {
                                                appPreference.setTitle6(str_TitleName6);
                                                appPreference.setURL6(str_Titleurl6);
                                                appPreference.setIMG6(str_img6url6);
                                            }

                                            str_TitleName7 = res.getString("Title7");
                                            str_Titleurl7 = res.getString("URL7");
                                            str_img7url7 = res.getString("img7");

                                            if (str_TitleName7!=null && str_TitleName7.equals("")){
                                                appPreference.setTitle7("");
                                                appPreference.setURL7("");
                                                appPreference.setIMG7("");
                                            }else {
                                                appPreference.setTitle7(str_TitleName7);
                                                appPreference.setURL7(str_Titleurl7);
                                                appPreference.setIMG7(str_img7url7);
                                            }

                                            str_TitleName8 = res.getString("Title8");
                                            str_Titleurl8 = res.getString("URL8");
                                            str_img8url8 = res.getString("img8");

                                            if (str_TitleName8!=null && str_TitleName8.equals("")){
                                                appPreference.setTitle8("");
                                                appPreference.setURL8("");
                                                appPreference.setIMG8("");
                                            }else {
                                                appPreference.setTitle8(str_TitleName8);
                                                appPreference.setURL8(str_Titleurl8);
                                                appPreference.setIMG8(str_img8url8);
                                            }

                                            str_TitleName9 = res.getString("Title9");
                                            str_Titleurl9 = res.getString("URL9");
                                            str_img9url9 = res.getString("img9");

                                            if (str_TitleName9!=null && str_TitleName9.equals("")){
                                                appPreference.setTitle9("");
                                                appPreference.setURL9("");
                                                appPreference.setIMG9("");
                                            }else {
                                                appPreference.setTitle9(str_TitleName9);
                                                appPreference.setURL9(str_Titleurl9);
                                                appPreference.setIMG9(str_img9url9);
                                            }

                                            // Slot 10 is the last one; after it only the identity
                                            // and permission fields remain to be saved.
                                            str_TitleName10 = res.getString("Title10");
                                            str_Titleurl10 = res.getString("URL10");
                                            str_img10url10 = res.getString("img10");

                                            if (str_TitleName10!=null && str_TitleName10.equals("")){
                                                appPreference.setTitle10("");
                                                appPreference.setURL10("");
                                                appPreference.setIMG10("");
                                            }else {
                                                appPreference.setTitle10(str_TitleName10);
                                                appPreference.setURL10(str_Titleurl10);
                                                appPreference.setIMG10(str_img10url10);
                                            }

                                            // Written only after all required keys of the element
                                            // were parsed; onCreate checks this value on the next
                                            // start to choose the silent sign-in path.
                                            appPreference.setStatus("1");
                                            appPreference.setLoginid(str_Loginid);
                                            appPreference.setEmpID(str_EmpID);
                                            appPreference.setEmpname(str_EmpName);
                                            appPreference.setDesignationID(str_DesignationID);
                                            appPreference.setEmpcode(str_EmpCode);
                                            // The location method ID and value saved here are sent
                                            // back later by AutenticateUser as LocMethodID and
                                            // LocMethodValue.
                                            appPreference.setMethodID(str_LocMethodID);
                                            appPreference.setMethodValue(str_LocMethodVal);
                                            // The access token saved here is what AutenticateUser
                                            // sends as AccessToken on the next start, together
                                            // with the login ID saved above.
                                            appPreference.setToken(str_AccessToken);
                                            appPreference.setCompanyID(str_CompanyId);
                                            appPreference.setCompanyName(str_CompanyName);
                                            appPreference.setCompanyCode(str_CompanyCode);
                                            appPreference.setAllowAttendance(str_showAtten);
                                            appPreference.setAllowEvent(str_showEvent);
                                            appPreference.setAllowLead(str_showLead);
                                            appPreference.setAllowSchedule(str_showSchedule);
                                            appPreference.setAllowTask(str_showTask);
                                            appPreference.setAdminURL(str_AdminURL);
                                        }
                                        // Finishing removes the login screen from the back stack,
                                        // so Back from HomeActivity does not return here.
                                        Intent int_afterlogin = new Intent(LoginActivity.this,HomeActivity.class);
                                        startActivity(int_afterlogin);
                                        finish();
                                    }catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.e("SAI JParse","JSON Parse Error."+e.toString());
                                        Snackbar.make(relativelayout,"Something went wrong",Snackbar.LENGTH_LONG).show();
                                    }
                                }
                                // Runs after both the success and the error branch, so the dialog
                                // is closed whatever the result value was.
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();

                                // The server's message is shown as it is. "version error" also
                                // opens the update dialog.
                                if (str_result!=null && str_result.equals("error")) {
                                    // error_msg is required once the result is "error"; if it is
                                    // missing, the outer catch shows the generic message instead.
                                    String     errMessage = jsonObject.getString("error_msg");
                                    Snackbar.make(relativelayout,errMessage,Snackbar.LENGTH_LONG).show();
                                    // Only the exact text "version error" opens the update dialog,
                                    // in addition to the Snackbar already shown.
                                    if (errMessage.equals("version error")) {
                                        showDialogForAppUpdation();
                                    }
                                }
                            } catch (JSONException e) {
                                // Covers a response body that is not JSON, or a missing "result"
                                // or "error_msg" key.
                                e.printStackTrace();
                                if (progressDoalog.isShowing())
                                    progressDoalog.dismiss();
                                Snackbar.make(relativelayout,"Something went wrong",Snackbar.LENGTH_LONG).show();
                            }
                        }else {
                            // With no body at all, the dialog is closed and the cover layout
                            // hidden, without a message.
                            if (progressDoalog.isShowing()) {
                                progressDoalog.dismiss();
                            }
                            layout_somethingerror.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }
                        layout_somethingerror.setVisibility(View.GONE);
                        Snackbar.make(relativelayout,"Something went wrong",Snackbar.LENGTH_LONG).show();
                    }
                }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // getAddressLatLong does a blocking Geocoder lookup; here it runs on Volley's
                // network thread, so the main thread is not held up.
                params.put("GoogleAddress",getAddressLatLong());
                params.put("loginID", str_user);
                params.put("password", str_pass);
                params.put("FCMID", ThisGCMID);
                params.put("OneSignalID", ThisOneSignalID);
                // Device ID and MAC address come from CommonActivity helpers.
                params.put("DeviceID",CommonActivity.getDeviceId(LoginActivity.this));
                params.put("DeviceMacID",CommonActivity.getMacAddr());
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng",String.valueOf(longitude));
                // "1" or "2" as set by GPSLocation, or null if GPSLocation has not yet run.
                params.put("IsNetworkLoc",str_networkloc);
                // Sent as text; "null" when no fix was ever obtained.
                params.put("Accuracy",String.valueOf(accuracy));
                params.put("VersionCode",String.valueOf(versionCode));
                // The password is left out of the log output
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("password");
                Log.e("OmSai:--Loging Params",logParams.toString()+"--LoginActivity--");
                return params;
            }
        };

        // A new queue is created per call and not kept in a field.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // Initial timeout 30 s, at most one retry, and a backoff multiplier of 1.0, so the timeout
        // does not grow between attempts. A retry posts the same form again, with getParams called
        // again. The queue stops once the request has finished.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }
    /*
     * Before the mobile application accessed, Authentication metnod which is called by URL to say that Authentication Details  */
    public void AutenticateUser(final Context context){
        StringRequest stringRequest = new StringRequest(Request.Method.POST,CommonActivity.AUTHENTICATION_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Dismissed as soon as any response arrives, before the body is parsed.
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }
                        Log.e("OmSai:response","--API--"+CommonActivity.AUTHENTICATION_API);

                        if (response!=null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // A missing "result" key throws into the outer catch, which hides
                                // the cover layout without a message.
                                String str_result = jsonObject.getString("result");

                                if (str_result!=null && str_result.equals("success")) {
                                    try {
                                        String str_img1url1,str_img2url2,str_img3url3,str_img4url4,str_img5url5,str_img6url6,
                                                str_img7url7,str_img8url8,str_img9url9,str_img10url10,str_ImageURL,str_AdminURL,
                                                str_DesignationID,str_TitleName1,str_Titleurl1,str_TitleName2,str_Titleurl2,
                                                str_TitleName3,str_Titleurl3,str_TitleName4,str_Titleurl4,str_TitleName5,
                                                str_Titleurl5,str_TitleName6,str_Titleurl6,str_TitleName7,str_Titleurl7,      str_TitleName8,str_Titleurl8,str_TitleName9,str_Titleurl9,str_TitleName10,str_Titleurl10;

                                        // Elements are handled in order and each overwrites the
                                        // same preferences, so the last element wins; an empty
                                        // array saves nothing and still opens HomeActivity.
                                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject res = jsonArray.getJSONObject(i);
                                            // Every key read with getString in this loop is
                                            // required; a missing one throws to the inner catch,
                                            // leaving the values written so far for this element
                                            // in place.
                                            str_ImageURL = res.getString("ImgURL");
                                            appPreference.setImageURL(str_ImageURL);
                                            str_AdminURL = res.getString("AdminURL");
                                            appPreference.setAdminURL(str_AdminURL);
                                            str_DesignationID = res.getString("DesignationID");
                                            appPreference.setDesignationID(str_DesignationID);

                                            // Optional, as in LoginUser: stored only when the key
                                            // is present.
                                            if (res.has("NotificationURL")){
                                                String str_notiURL = res.getString("NotificationURL");
                                                appPreference.setNotificationURL(str_notiURL);
                                            }

                                            // The five permission flags are all read before any is
                                            // saved, so a missing flag leaves all five at their
                                            // old values.
                                            String str_showAtten = res.getString("AllowAttendance");
                                            String str_showEvent = res.getString("AllowEvent");
                                            String str_showLead = res.getString("AllowLead");
                                            String str_showSchedule = res.getString("AllowSchedule");
                                            String str_showTask = res.getString("AllowTask");

                                            appPreference.setAllowAttendance(str_showAtten);
                                            appPreference.setAllowEvent(str_showEvent);
                                            appPreference.setAllowLead(str_showLead);
                                            appPreference.setAllowSchedule(str_showSchedule);
                                            appPreference.setAllowTask(str_showTask);

                                            // Same slot rule as in LoginUser: an empty title
                                            // clears the title, URL and image of that slot; any
                                            // other title stores all three as received.
                                            str_TitleName1 = res.getString("Title1");
                                            str_Titleurl1 = res.getString("URL1");
                                            str_img1url1 = res.getString("img1");

                                            if (str_TitleName1!=null && str_TitleName1.equals("")){
                                                appPreference.setTitle1("");
                                                appPreference.setURL1("");
                                                appPreference.setIMG1("");
                                            }else {
                                                appPreference.setTitle1(str_TitleName1);
                                                appPreference.setURL1(str_Titleurl1);
                                                appPreference.setIMG1(str_img1url1);
                                            }

                                            str_TitleName2 = res.getString("Title2");
                                            str_Titleurl2 = res.getString("URL2");
                                            str_img2url2 = res.getString("img2");

                                            if (str_TitleName2!=null && str_TitleName2.equals("")){
                                                appPreference.setTitle2("");
                                                appPreference.setURL2("");
                                                appPreference.setIMG2("");
                                            }else {
                                                appPreference.setTitle2(str_TitleName2);
                                                appPreference.setURL2(str_Titleurl2);
                                                appPreference.setIMG2(str_img2url2);
                                            }

                                            str_TitleName3 = res.getString("Title3");
                                            str_Titleurl3 = res.getString("URL3");
                                            str_img3url3 = res.getString("img3");

                                            if (str_TitleName3!=null && str_TitleName3.equals("")){
                                                appPreference.setTitle3("");
                                                appPreference.setURL3("");
                                                appPreference.setIMG3("");
                                            }else {
                                                appPreference.setTitle3(str_TitleName3);
                                                appPreference.setURL3(str_Titleurl3);
                                                appPreference.setIMG3(str_img3url3);
                                            }

                                            str_TitleName4 = res.getString("Title4");
                                            str_Titleurl4 = res.getString("URL4");
                                            str_img4url4 = res.getString("img4");

                                            if (str_TitleName4!=null && str_TitleName4.equals("")){
                                                appPreference.setTitle4("");
                                                appPreference.setURL4("");
                                                appPreference.setIMG4("");
                                            }else {
                                                appPreference.setTitle4(str_TitleName4);
                                                appPreference.setURL4(str_Titleurl4);
                                                appPreference.setIMG4(str_img4url4);
                                            }

                                            str_TitleName5 = res.getString("Title5");
                                            str_Titleurl5 = res.getString("URL5");
                                            str_img5url5 = res.getString("img5");

                                            if (str_TitleName5!=null && str_TitleName5.equals("")){
                                                appPreference.setTitle5("");
                                                appPreference.setURL5("");
                                                appPreference.setIMG5("");
                                            }else {
                                                appPreference.setTitle5(str_TitleName5);
                                                appPreference.setURL5(str_Titleurl5);
                                                appPreference.setIMG5(str_img5url5);
                                            }

                                            str_TitleName6 = res.getString("Title6");
                                            str_Titleurl6 = res.getString("URL6");
                                            str_img6url6 = res.getString("img6");

                                            if (str_TitleName6!=null && str_TitleName6.equals("")){
                                                appPreference.setTitle6("");
                                                appPreference.setURL6("");
                                                appPreference.setIMG6("");
                                            }else {
                                                appPreference.setTitle6(str_TitleName6);
                                                appPreference.setURL6(str_Titleurl6);
                                                appPreference.setIMG6(str_img6url6);
                                            }

                                            str_TitleName7 = res.getString("Title7");
                                            str_Titleurl7 = res.getString("URL7");
                                            str_img7url7 = res.getString("img7");

                                            if (str_TitleName7!=null && str_TitleName7.equals("")){
                                                appPreference.setTitle7("");
                                                appPreference.setURL7("");
                                                appPreference.setIMG7("");
                                            }else {
                                                appPreference.setTitle7(str_TitleName7);
                                                appPreference.setURL7(str_Titleurl7);
                                                appPreference.setIMG7(str_img7url7);
                                            }

                                            str_TitleName8 = res.getString("Title8");
                                            str_Titleurl8 = res.getString("URL8");
                                            str_img8url8 = res.getString("img8");

                                            if (str_TitleName8!=null && str_TitleName8.equals("")){
                                                appPreference.setTitle8("");
                                                appPreference.setURL8("");
                                                appPreference.setIMG8("");
                                            }else {
                                                appPreference.setTitle8(str_TitleName8);
                                                appPreference.setURL8(str_Titleurl8);
                                                appPreference.setIMG8(str_img8url8);
                                            }

                                            str_TitleName9 = res.getString("Title9");
                                            str_Titleurl9 = res.getString("URL9");
                                            str_img9url9 = res.getString("img9");

                                            if (str_TitleName9!=null && str_TitleName9.equals("")){
                                                appPreference.setTitle9("");
                                                appPreference.setURL9("");
                                                appPreference.setIMG9("");
                                            }else {
                                                appPreference.setTitle9(str_TitleName9);
                                                appPreference.setURL9(str_Titleurl9);
                                                appPreference.setIMG9(str_img9url9);
                                            }

                                            str_TitleName10 = res.getString("Title10");
                                            str_Titleurl10 = res.getString("URL10");
                                            str_img10url10 = res.getString("img10");

                                            if (str_TitleName10!=null && str_TitleName10.equals("")){
                                                appPreference.setTitle10("");
                                                appPreference.setURL10("");
                                                appPreference.setIMG10("");
                                            }else {
                                                appPreference.setTitle10(str_TitleName10);
                                                appPreference.setURL10(str_Titleurl10);
                                                appPreference.setIMG10(str_img10url10);
                                            }
                    }
                                        // Leaves the login screen after a successful silent
                                        // sign-in; the cover layout is never hidden on this path.
                                        Intent int_afterlogin = new Intent(LoginActivity.this, HomeActivity.class);
                                        startActivity(int_afterlogin);
                                        finish();
                                    } catch (JSONException e) {
                                        // On a parse failure the cover layout is hidden and the
                                        // message shown, so the user can sign in by hand.
                                        e.printStackTrace();
                                        layout_somethingerror.setVisibility(View.GONE);
                                        Snackbar.make(relativelayout,"Something went wrong",Snackbar.LENGTH_LONG).show();
                                    }
                                }
                                if (progressDoalog.isShowing()) {
                                    progressDoalog.dismiss();
                                }
                                // An "error" result shows the server's message, opens the update
                                // dialog for "version error", and hides the cover layout so the
                                // login form becomes usable.
                                if (str_result!=null && str_result.equals("error")) {
                                    String     errMessage = jsonObject.getString("error_msg");
                                    Snackbar.make(relativelayout,errMessage,Snackbar.LENGTH_LONG).show();
                                    if (errMessage.equals("version error")) {
                                        showDialogForAppUpdation();
                                    }
                                    layout_somethingerror.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                // Covers a non-JSON body or a missing key outside the data array;
                                // the form is revealed without any message.
                                e.printStackTrace();
                                if (progressDoalog.isShowing()) {
                                    progressDoalog.dismiss();
                                }
                                layout_somethingerror.setVisibility(View.GONE);
                            }
                        }else {
                            if (progressDoalog.isShowing()) {
                                progressDoalog.dismiss();
                                layout_somethingerror.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog is still showing here because onResponse was not called, so the cover
                // layout is hidden together with it and the generic message is shown.
                if (progressDoalog.isShowing()) {
                    progressDoalog.dismiss();
                    layout_somethingerror.setVisibility(View.GONE);
                }
                Snackbar.make(relativelayout,"Something went wrong",Snackbar.LENGTH_LONG).show();
            }
        }
        ){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("LoginID", appPreference.getLoginid());
                params.put("AccessToken",appPreference.getToken());
                params.put("FCMID", ThisGCMID);
                params.put("OneSignalID", ThisOneSignalID);
                params.put("LocMethodID", appPreference.getMethodID());
                params.put("LocMethodValue", appPreference.getMethodValue());
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng",String.valueOf(longitude));
                // Same blocking geocoder lookup as in LoginUser, run on Volley's network thread.
                params.put("GoogleAddress",getAddressLatLong());
                params.put("IsNetworkLoc",str_networkloc);
                params.put("Accuracy",String.valueOf(accuracy));
                params.put("CompanyID",appPreference.getCompanyID());
                // Lets the server answer "version error", which the response handler turns into
                // the update dialog.
                params.put("VersionCode",String.valueOf(versionCode));
                // The access token is left out of the log output
                Map<String, String> logParams = new HashMap<String, String>(params);
                logParams.remove("AccessToken");
                Log.e("OmSai:--Auth Params",logParams.toString()+"--LoginActivity--");
                return params;
            }

        };
        // Same request setup as LoginUser: a fresh queue, a 30 s timeout, one retry with no growth
        // in the timeout, and stopWhenDone registered before the request is added.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }
    /*
     * COnfirmation before turning on Location propvider / GPS  */
    private boolean checkLocation(){
        if(!isLocationEnabled()){
            showAlert();
        }
        return isLocationEnabled();
    }

    /**
     * Either provider is enough, e.g. GPS off with network location on returns true.
     */
    private boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
    /**
     * Builds a Play services client just for this one settings check and asks whether the default
     * LocationRequest can be met. If a user action can fix the settings, it shows the system
     * dialog whose answer arrives in onActivityResult with REQUEST_CHECK_SETTINGS.
     */
    private void showAlert() {
        final GoogleApiClient googleApiClient;
        googleApiClient = new GoogleApiClient.Builder(LoginActivity.this)
                .addApi(LocationServices.API)
                .build();
        googleApiClient.connect();

           // Create the LocationRequest object
           LocationRequest locationRequest = LocationRequest.create();

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) asks the system to show the settings dialog for this check.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                // The client is used for this single check, so it is disconnected as soon as the
                // result arrives.
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    // When the settings are already satisfied, only a log line is written and no
                    // request is started from here.
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(TAG, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.

                        Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to " +
                                "upgrade location settings ");

                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(LoginActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    // Here no dialog can be shown, so neither request is started and the login
                    // form or cover layout stays as it was.
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        // Location settings are inadequate, and cannot be fixed here. Dialog not created.
                        Log.i(TAG, "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location settings states are read from the returned intent so the cancel branch can
        // test whether GPS is usable.
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        switch(requestCode)
        {
            case REQUEST_CHECK_SETTINGS:
                switch(resultCode)
                {
                    case RESULT_OK:
                        mRsultStatus = true;
                        // "Loging" is set only by the login button, so its presence means a manual
                        // login was waiting for location to be turned on.
                        if (mLogigStatus!=null && mLogigStatus.equals("Loging")) {
                            UpdateOneSignalIDs();
                            progressDoalog.setMessage("Please wait....");
                            progressDoalog.show();
                            // The location is read again now that the user has turned location on,
                            // before the request reads the shared fields.
                            GPSLocation();
                            LoginUser(this);
                        }else {
                            // This is the silent sign-in path from onCreate, where mLogigStatus is
                            // still null.
                            if (mRsultStatus) {
                                progressDoalog.setMessage("Please Wait....");
                                progressDoalog.show();
                                GPSLocation();
                                AutenticateUser(LoginActivity.this);
                            }
                        }
                        break;
                    case RESULT_CANCELED:
                        // If the user declines and GPS is not usable, the activity is finished; if
                        // GPS is usable anyway, the screen stays open and nothing is resent.
                        if (!states.isGpsUsable()) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }

                break;
        }
    }

    /* Getting Current Location by NetWork and GPS */
    public void GPSLocation(){
        // "1" means the GPS provider is enabled; "2" is used whenever it is off, whatever the
        // network provider state.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            str_networkloc = "1";
        else
            str_networkloc = "2";

        try {
            gpsTracker = new GPSTracker(LoginActivity.this);
            // gpsLocation is overwritten even if this returns null. In that case getLatitude
            // throws, the catch below swallows it, the coordinates keep their previous values, and
            // getAddressLatLong later returns "".
            gpsLocation = gpsTracker.getLocation();
            latitude = gpsLocation.getLatitude();
            longitude = gpsLocation.getLongitude();
            accuracy = gpsLocation.getAccuracy();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /* Prompts the user to update the APP from the Play Store */
    private void showDialogForAppUpdation(){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_app_update);
        // Back and outside taps cannot dismiss it, so one of the two buttons must be used.
        dialog.setCancelable(false);

        // The attributes are copied from the dialog's window, set to wrap content, and applied
        // after show() below.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        AppCompatButton mCancle=(AppCompatButton)dialog.findViewById(R.id.bt_close);
        mCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the dialog also closes the login screen.
                finish();
                dialog.dismiss();
            }
        });
        AppCompatButton mOkay=(AppCompatButton)dialog.findViewById(R.id.bt_yes);
        mOkay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The package name forms the store link, so the page shown is this app's own
                // listing.
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // The market scheme opens the Play Store app; when no app handles it, the
                    // catch falls back to the store's web page in a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // The activity is finished after the store is opened.
                finish();
                dialog.dismiss();

            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(wmlp);

    }
    /* onsignalId and FCMId */
    public void UpdateOneSignalIDs(){
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // A null value leaves the earlier ID in place rather than clearing it.
                if (userId!=null)
                    ThisOneSignalID = userId;

                if (registrationId!=null)
                    ThisGCMID = registrationId;
            }
        });
    }

    /* Getting Adress from google Apis.. */
    public String getAddressLatLong() {
        if(gpsLocation!=null){
            // Locale.ENGLISH asks for the address text in English whatever the device language is.
            Geocoder geocoder = new Geocoder(LoginActivity.this, Locale.ENGLISH);
            List<Address> addresses = null;
            try {
                // A blocking lookup that asks for at most one result; an IOException leaves
                // addresses null, which falls through to "No Address found".
                addresses = geocoder.getFromLocation(latitude,longitude,1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && addresses.size() > 0){
                return addresses.get(0).getAddressLine(0);
            }
            return "No Address found";
        }
        return "";
    }
}
