/*
 * Supplies the attendance address and turns the server's JSON array into list rows, one per
 * employee, for the list screen it extends. Its menu adds one entry, which opens the report
 * screen.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListAdapter;

import ek.datalytics.vjvupkeep.Adapter.UserListAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.UserModel;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Today's attendance of the company: name, code, in time and out time of each employee who has
 * come in. The menu opens the attendance report.
 */
public class UserAttendanceActivity extends SessionListActivity {

    @Override
    String url() {
        return CommonActivity.GET_ATTENDANCE_API;
    }

    @Override
    ListAdapter adapter(JSONArray data) throws JSONException {
        // Rows keep the array's order, and an empty array gives an empty list. getString throws
        // JSONException when any record lacks one of the four keys, so one incomplete record fails
        // the whole list.
        ArrayList<UserModel> userList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject dataObj = data.getJSONObject(i);
            userList.add(new UserModel(dataObj.getString("EmployeeName"), dataObj.getString("EmployeeCode"),
                    dataObj.getString("InTime"), dataObj.getString("OutTime")));
        }
        return new UserListAdapter(this, userList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_attendance, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.report) {
            startActivity(new Intent(this, ReportActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
