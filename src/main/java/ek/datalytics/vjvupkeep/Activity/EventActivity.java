/*
 * Lets the user pick or capture a photo and type a description, then posts both with one location
 * fix to CommonActivity.UPDATE_EVENT. The image button opens a chooser. Its result comes back
 * through onActivityResult, which stores the image as Base64 in base64String and sets TakeImage.
 * The Submit button saves the text box into the Description field and needs TakeImage and a
 * network. It then shows the progress dialog and asks SmartLocation for one fix, and that fix
 * calls SubmitEvent. SubmitEvent's Volley listeners close the dialog, and a "success" reply
 * finishes the activity.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.View;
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
import ek.datalytics.vjvupkeep.Common.ImageUtil;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends AppCompatActivity {

    protected static final String TAG = "EventActivity";

    public static final int REQUEST_IMAGE = 100;
    ProgressDialog progressDoalog;
    ImageButton btn_tekeImage;
    TextView Submit;

    Uri picUri;
    Bitmap myBitmap;
    /**
     * Base64 text of the last image decoded in onActivityResult, sent as the "bitmap" parameter.
     */
    String base64String;
    /**
     * Overwritten on every Submit click and read later by getParams, so the request carries the
     * text as it stood at the most recent click.
     */
    String Description;
    boolean checkGPS = false;
    /**
     * Set to true only after an image was decoded and encoded; while false, Submit shows "Please
     * Take Picture" and sends nothing.
     */
    boolean TakeImage = false;
    boolean checkNetwork = false;
    AppCompatEditText et_description;
    LocationManager locationManager;
    private double latitude, longitude;
    private Float accuracy;
    private String str_networkloc;
    AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        progressDoalog = new ProgressDialog(EventActivity.this);
        appPreference=new AppPreference(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Create Event");

        btn_tekeImage = findViewById(R.id.btn_tekeImage);
        Submit = findViewById(R.id.Submit);
        et_description = findViewById(R.id.etDescription);

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        checkNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // With both providers off only the alert is shown; the screen still loads and the buttons
        // still work.
        if (!checkGPS && !checkNetwork) {
            CommonActivity.showGPSAlert(this);
        }
        // Permissions are requested up front only when CheckAndroidVersion returns true; otherwise
        // just a log line is written.
        if (CommonActivity.CheckAndroidVersion()) {
            CommonActivity.RequestAllPermission(EventActivity.this);
        } else {
            Log.e("Android version", "<=N");
        }

        btn_tekeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the VM policy with one built from an empty builder, so no StrictMode VM
                // check, such as file URI exposure, fires when the chooser intent is launched.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                // From API 23 the chooser opens only if both checks return true; a false result
                // means this tap opens nothing. Below 23 permissions are granted at install, so
                // the chooser opens at once.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean checkCameraPermission = CommonActivity.checkCameraPermission(EventActivity.this);
                    boolean checkStoragePermission = CommonActivity.requestStoragePermission(EventActivity.this);

                    if (checkCameraPermission && checkStoragePermission) {
                        // Request code 200 is returned to onActivityResult.
                        startActivityForResult(CommonActivity.getPickImageChooserIntent(EventActivity.this), 200);
                    }
                } else {
                    startActivityForResult(CommonActivity.getPickImageChooserIntent(EventActivity.this), 200);
                }
            }
        });

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Description = et_description.getText().toString();
                // The null test is always true, so only an empty string is rejected; a description
                // of only spaces passes.
                if (et_description.getText().toString() != null && et_description.getText().toString().equals("")) {
                    et_description.setError("Enter description");
                } else {
                    if (TakeImage) {
                        if (CommonActivity.isNetworkAvailable(EventActivity.this)) {
                            // The dialog stays up while the fix is awaited and the upload runs;
                            // SubmitEvent's listeners are what dismiss it.
                            progressDoalog.show();
                            progressDoalog.setMessage("Uploading...");
                            // The one location fix delivered to this listener sends the
                            // SubmitEvent request.
                            SmartLocation.with(getApplication()).location().oneFix()
                                    .start(new OnLocationUpdatedListener() {
                                        @Override
                                        public void onLocationUpdated(Location location) {
                                            if (location != null) {
                                                // "1" when the GPS provider is on, "2" otherwise
                                                if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                                    str_networkloc = "1";
                                                } else {
                                                    str_networkloc = "2";
                                                }
                                                // The values are kept in fields, but SubmitEvent and
                                                // its getParams use the arguments passed here.
                                                latitude = location.getLatitude();
                                                longitude = location.getLongitude();
                                                accuracy = location.getAccuracy();
                                                SubmitEvent(EventActivity.this, latitude, longitude, accuracy, str_networkloc, base64String);
                                            } else {
                                                Toast.makeText(EventActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });

                        } else {
                            CommonActivity.ToastMessage(EventActivity.this, "Connect to internet!");
                        }
                    } else {
                        CommonActivity.ToastMessage(EventActivity.this, "Please Take Picture");
                    }
                }
            }
        });

    }

    /**
     * Builds a form POST with the image, description, location and the stored login details, and
     * reads the JSON reply: "success" finishes the activity, "error" shows "error_msg". Every
     * listener path, including a parse failure, a null body and a Volley error, ends with the
     * progress dialog dismissed if it is showing.
     */
    public void SubmitEvent(final Context context, final double Lat, final double Lng, final float Accuracy, final String networkloc, final String ImgBase64) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.UPDATE_EVENT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:--", "Response:-" + response + "(Event activity");
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getString throws if "result" is missing. The JSONException catch
                                // then closes the dialog.
                                String status = jsonObj.getString("result");
                                if (status != null && status.equals("success")) {
                                    // finish() only schedules the close, so the lines below still
                                    // run; the toast uses the application context so it still
                                    // appears after the activity is gone.
                                    finish();
                                    Log.e("OmSai:--", "status:-" + status + "(Event activity");
                                    Toast.makeText(getApplicationContext(), "Successfully Submited", Toast.LENGTH_SHORT).show();
                                }
                                if (progressDoalog.isShowing()) {
                                    progressDoalog.dismiss();
                                }
                                if (status != null && status.equals("error")) {
                                    // If "error_msg" is absent this throws into the catch, but the
                                    // dialog has already been dismissed above.
                                    String msg = jsonObj.getString("error_msg");
                                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    Log.e("OmSai:--", "status:-" + status + "(Event activity");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDoalog.isShowing()) {
                                    progressDoalog.dismiss();
                                }
                            }

                        } else {
                            if (progressDoalog.isShowing()) {
                                progressDoalog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error only closes the dialog; no message is shown and the
                // activity stays open for another attempt.
                if (progressDoalog.isShowing())
                    progressDoalog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the body, so Description is the field's value
                // at that moment, while image and location come from the captured arguments.
                Map<String, String> params = new HashMap<String, String>();
                params.put("bitmap", ImgBase64);
                params.put("Loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("EmpID", appPreference.getEmpID());
                params.put("accesstoken", appPreference.getToken());
                params.put("Description", Description);
                params.put("CompanyID", appPreference.getCompanyID());
                params.put("Lat", String.valueOf(Lat));
                params.put("Lng", String.valueOf(Lng));
                // "1" (GPS on) or "2"
                params.put("IsNetworkLoc", networkloc);
                params.put("Accuracy", String.valueOf(Accuracy));
                Log.e("OmSai:--", "Params:-" + params.keySet() + "(Event activity");
                return params;
            }
        };
        // Each submission creates its own queue rather than sharing one.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // A 0 ms timeout reaches HttpURLConnection as "no timeout", so a large image upload is not
        // cut off. 0 × backoff multiplier keeps it 0 on any retry. The queue stops once the
        // request is done.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // finish() closes the screen; the superclass result is returned unchanged.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled chooser changes nothing, leaving any earlier image, base64String and
        // TakeImage as they were.
        if (resultCode == Activity.RESULT_OK) {
            // The URI is decoded at full size, then passed through CommonActivity's rotate and
            // resize helpers before it is shown and encoded.
            if (CommonActivity.getPickImageResultUri(this, data) != null) {
                picUri = CommonActivity.getPickImageResultUri(this, data);

                try {
                    myBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), picUri);
                    myBitmap = CommonActivity.rotateImageIfRequired(this, myBitmap, picUri);
                    myBitmap = CommonActivity.getResizedBitmap(this, myBitmap, 500);

                    btn_tekeImage.setImageBitmap(myBitmap);
                    base64String = ImageUtil.convert(myBitmap);
                    Log.e("OmSai:Base64", base64String);
                    TakeImage = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // With no URI, the bitmap comes from the "data" extra, where a camera app can
                // return a small thumbnail; this path skips rotation and resizing.
                if ((Bitmap) data.getExtras().get("data") != null) {
                    myBitmap = (Bitmap) data.getExtras().get("data");
                    btn_tekeImage.setImageBitmap(myBitmap);
                    base64String = ImageUtil.convert(myBitmap);
                    Log.e("OmSai:Base64", base64String);
                    TakeImage = true;
                }
            }
        }
    }

}
