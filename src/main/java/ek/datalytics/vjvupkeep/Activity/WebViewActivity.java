/*
 * Opens a server page in a WebView, with the stored session values and the current coordinates
 * appended as query parameters. onCreate reads the base URL and title from the intent and checks
 * that a GPS or network location provider is on. If one is on, it asks for a single location fix,
 * which builds thisURL and loads it or shows a no-internet panel. If none is on, a Play services
 * settings check may prompt the user, and an OK result in onActivityResult repeats the
 * fix-and-load step. The retry button reloads thisURL, and any page error opens a fullscreen
 * dialog fragment.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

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

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Fragment.DialogFullscreenFragment;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

public class WebViewActivity extends AppCompatActivity {
    /**
     * Log tag used by the location settings callbacks.
     */
    String TAG = "WebviewActiity";
    /**
     * Base page address from the intent; the query parameters are added to it after a location
     * fix.
     */
    String URL;
    String mTITLE;
    AppPreference ap;
    /**
     * Full address built from URL, the session values and the coordinates; it stays empty until a
     * fix arrives, and retry loads whatever it holds.
     */
    String thisURL = "";
    private WebView webview;
    private ProgressBar mPbar = null;
    private RelativeLayout layout_nointernet;
    private Button button_retry;
    private LocationManager locationManager;

    /**
     * Request code given to the error dialog; the dialog's callback here ignores it.
     */
    public static final int DIALOG_QUEST_CODE = 300;

    /**
     * These stay zero until a fix arrives and are read only when thisURL is built.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ap = new AppPreference(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            URL = getIntent().getStringExtra("URL");
            mTITLE = getIntent().getStringExtra("TITLE");

            // The title is set only when a non-empty one is passed; otherwise the default title
            // stays.
            if (mTITLE != null && !mTITLE.equals("")) {
                getSupportActionBar().setTitle(mTITLE);
            }

        }

        // isLocationEnabled reads this, so it must be set before checkLocation runs below.
        locationManager = (LocationManager) this.getApplicationContext().getSystemService(LOCATION_SERVICE);

        layout_nointernet = findViewById(R.id.include_nointernet);
        button_retry = findViewById(R.id.button_retry);

        webview = findViewById(R.id.webview_report);
        mPbar = (ProgressBar) findViewById(R.id.web_view_progress);

        webview.getSettings().setJavaScriptEnabled(true);

        // The spinner shows from the start and is hidden only in onPageFinished, so it keeps
        // spinning until a page finishes.
        mPbar.setVisibility(View.VISIBLE);

        webview.setWebViewClient(new CustomWebViewClient());

        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setOverScrollMode(WebView.OVER_SCROLL_IF_CONTENT_SCROLLS);

        // The page loads only after a location fix. When no provider is enabled, checkLocation
        // starts the settings prompt instead, and loading waits for onActivityResult.
        if (checkLocation()) {
            SmartLocation.with(getApplication()).location()
                    .oneFix()
                    .start(new OnLocationUpdatedListener() {
                        @Override
                        public void onLocationUpdated(Location location) {
                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();

                                // "?" is always added, so URL must not already hold a query
                                // string. With latitude 12.5 and longitude 77.1, the address ends
                                // in "&lat=12.5&Lng=77.1".
                                thisURL = URL + "?LoginID=" + ap.getLoginid() + "&aToken=" + ap.getToken()
                                        + "&compid=" + ap.getCompanyID() + "&empid=" + ap.getEmpID() + "&desigid=" + ap.getDesignationID() + "&lat=" + latitude + "&Lng=" + longitude;
                                Log.e("WebViewURL", URL);
                                // The network is checked only at this moment; without it the
                                // no-internet panel appears, and the retry button can later load
                                // the thisURL just built.
                                if (CommonActivity.isNetworkAvailable(WebViewActivity.this)) {
                                    webview.loadUrl(thisURL);
                                } else {
                                    layout_nointernet.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A null fix leaves thisURL unbuilt, so the page stays blank
                                // behind the spinner.
                                Toast.makeText(WebViewActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        }

        button_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry does nothing while the network is still down. When it is up, retry
                // reinstalls the client, shows the spinner and hides the panel, but uses
                // OVER_SCROLL_NEVER where the first load used OVER_SCROLL_IF_CONTENT_SCROLLS.
                if (CommonActivity.isNetworkAvailable(WebViewActivity.this)) {
                    mPbar.setVisibility(View.VISIBLE);
                    webview.setWebViewClient(new CustomWebViewClient());
                    webview.getSettings().setJavaScriptEnabled(true);
                    webview.getSettings().setDomStorageEnabled(true);
                    webview.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
                    webview.loadUrl(thisURL);
                    layout_nointernet.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hides the WebView while a page loads and shows it again when loading ends, working together
     * with the progress bar.
     */
    private class CustomWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.setVisibility(WebView.INVISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mPbar.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            super.onPageFinished(view, url);
        }

        /**
         * This is the callback that receives an integer error code; each error opens a new
         * fullscreen dialog on top of any already shown.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.i("WEB_VIEW_TEST", "error code:" + errorCode);
            showDialogFullscreen();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

    }

    /**
     * Adds the dialog as a fragment over android.R.id.content and puts it on the back stack; its
     * result callback does nothing.
     */
    private void showDialogFullscreen() {
        FragmentManager fm = getSupportFragmentManager();
        DialogFullscreenFragment dialogFullscreenFragment = new DialogFullscreenFragment();
        dialogFullscreenFragment.setRequestCode(DIALOG_QUEST_CODE);
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(android.R.id.content, dialogFullscreenFragment).addToBackStack(null).commit();
        dialogFullscreenFragment.setOnCallbackResult(new DialogFullscreenFragment.CallbackResult() {
            @Override
            public void sendResult(int requestCode, Object obj) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish() runs first, so Back closes the whole screen even while the error dialog
        // fragment is on the back stack.
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * When no provider is on, this shows the settings prompt and then checks again. The prompt is
     * asynchronous, so the second check usually still returns false, and loading then waits for
     * onActivityResult.
     */
    private boolean checkLocation() {
        if (!isLocationEnabled())
            showAlert();
        return isLocationEnabled();
    }

    private boolean isLocationEnabled() {
        // True when either GPS or network location is enabled; network alone is enough.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void showAlert() {
        // Each call builds and connects a new client, which the result callback disconnects.
        final GoogleApiClient client = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API).build();
        client.connect();
        LocationRequest mLocationRequest;
        mLocationRequest = LocationRequest.create();

        LocationSettingsRequest.Builder locationBuilder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        locationBuilder.setAlwaysShow(true);
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(client, locationBuilder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(@NonNull LocationSettingsResult result) {
                client.disconnect();
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED leads anywhere: it opens the system dialog with request
                // code 1, which onActivityResult handles. SUCCESS and the unfixable case only log,
                // so no fix is requested from here.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        Log.i(TAG, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                                " upgrade location settings ");
                        try {
                            // Show the dialog by calling startResolutionForResult(), and check the result
                            // in onActivityResult().
                            status.startResolutionForResult(WebViewActivity.this, 1);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Log.i(TAG, "Location settings are inadequate, and cannot be fixed here. Dialog " +
                                "not created.");
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A fix still awaited would load into a page that is gone.
        SmartLocation.with(getApplication()).location().stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Built for every request code before the switch, but read only in case 0.
        final LocationSettingsStates states = LocationSettingsStates.fromIntent(data);
        switch (requestCode) {

            case 0:
                if (states.isGpsUsable()) {
                    // All required changes were successfully made
                } else {
                    // The user was asked to change settings, but chose not to
                    finish();
                }
                break;

            // Request code 1 comes from the settings dialog in showAlert. Only an OK result starts
            // the fix and load; any other result leaves the page blank with the spinner showing.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    SmartLocation.with(getApplication()).location()
                            .oneFix()
                            .start(new OnLocationUpdatedListener() {
                                @Override
                                public void onLocationUpdated(Location location) {
                                    if (location != null) {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                        // This builds the same address as onCreate does, so any
                                        // change to the parameters must be made in both places.
                                        thisURL = URL + "?LoginID=" + ap.getLoginid() + "&aToken=" + ap.getToken()
                                                + "&compid=" + ap.getCompanyID() + "&empid=" + ap.getEmpID() + "&desigid=" + ap.getDesignationID() + "&lat=" + latitude + "&Lng=" + longitude;
                                        Log.e("WebViewURL", URL);
                                        if (CommonActivity.isNetworkAvailable(WebViewActivity.this)) {
                                            webview.loadUrl(thisURL);
                                        } else {
                                            layout_nointernet.setVisibility(View.VISIBLE);
                                        }

                                    } else {
                                        Toast.makeText(WebViewActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                }
                break;
        }
    }
}
