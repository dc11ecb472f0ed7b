/*
 * Inflates one layout as this activity's whole screen; it keeps no state and attaches no data or
 * listeners.
 */
package ek.datalytics.vjvupkeep.Activity.DailyHisab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import ek.datalytics.vjvupkeep.R;

public class HomeDailyHisab extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_daily_hisab);
    }
}
