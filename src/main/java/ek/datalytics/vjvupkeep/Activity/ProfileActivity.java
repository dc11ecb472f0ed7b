/*
 * Shows the signed-in employee's profile from values stored in AppPreference: a photo that Glide
 * loads from the saved image URL, name, employee code, company name and code, and an admin label.
 * The screen only reads stored values and writes nothing back.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mikhaellopez.circularimageview.CircularImageView;

import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.R;

public class ProfileActivity extends AppCompatActivity {

    AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appPreference = new AppPreference(getApplicationContext());

        CircularImageView imageView = (CircularImageView) findViewById(R.id.image);

        Glide.with(getApplicationContext())
                .load(appPreference.getImageURL())
                .into(imageView);

        // Each text field is set only when its stored value is non-null and non-empty; otherwise
        // the view keeps whatever text the layout gives it.
        if (appPreference.getEmpname() != null && !appPreference.getEmpname().equals("")) {
            TextView textView = (TextView) findViewById(R.id.EmpName);
            textView.setText(appPreference.getEmpname());
        }
        if (appPreference.getEmpcode() != null && !appPreference.getEmpcode().equals("")) {
            TextView textView = (TextView) findViewById(R.id.EmpId);
            textView.setText(appPreference.getEmpcode());
        }
        if (appPreference.getCompanyName() != null && !appPreference.getCompanyName().equals("")) {
            TextView textView = (TextView) findViewById(R.id.Compayname);
            textView.setText(appPreference.getCompanyName());
        }
        if (appPreference.getCompanyCode() != null && !appPreference.getCompanyCode().equals("")) {
            TextView textView = (TextView) findViewById(R.id.companyCode);
            textView.setText(appPreference.getCompanyCode());
        }

        // The admin label shows only for the exact value "Yes". "yes", null or any other value
        // hides it with GONE, so it takes no space in the layout.
        if (appPreference.getIsAdmin() != null && appPreference.getIsAdmin().equals("Yes")) {
            TextView textView = (TextView) findViewById(R.id.admin);
            textView.setVisibility(View.VISIBLE);

        } else {
            TextView textView = (TextView) findViewById(R.id.admin);
            textView.setVisibility(View.GONE);
        }

    }

    /**
     * Finishes the activity and then returns whatever the superclass reports, rather than a fixed
     * true.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
