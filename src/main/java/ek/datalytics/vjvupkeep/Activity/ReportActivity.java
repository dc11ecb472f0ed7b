/*
 * Shows a report web page for the logged-in user in a WebView, with a no-internet overlay and a
 * retry button when there is no connection. The page address is CommonActivity.ReportURL with the
 * login id appended as the id query parameter. It is built once in onCreate and reused by retry.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.R;

public class ReportActivity extends AppCompatActivity {

    private WebView webview;
    private RelativeLayout layout_nointernet;
    private Button button_retry;
    String URL;
    AppPreference ap;
    String thisURL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        if (getIntent() != null) {
            URL = getIntent().getStringExtra("URL");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ap = new AppPreference(this);
        layout_nointernet = (RelativeLayout) findViewById(R.id.include_nointernet);
        button_retry = (Button) findViewById(R.id.button_retry);

        webview = (WebView) findViewById(R.id.webview_report);
        // JavaScript is enabled before the first load so scripts on the report page run.
        webview.getSettings().setJavaScriptEnabled(true);
        thisURL = CommonActivity.ReportURL + "?id=" + ap.getLoginid();
        if (CommonActivity.isNetworkAvailable(this)) {
            webview.loadUrl(thisURL);
        } else {
            layout_nointernet.setVisibility(View.VISIBLE);
        }

        // Retry does nothing while the network is still down. The overlay stays visible until a
        // load has actually started.
        button_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonActivity.isNetworkAvailable(ReportActivity.this)) {
                    webview.loadUrl(thisURL);
                    layout_nointernet.setVisibility(View.GONE);

                }

            }
        });


    }

    /**
     * The title is set here so it is applied again each time the activity returns to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSupportActionBar().setTitle("Report");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
