package ek.datalytics.vjvupkeep.Activity;

import android.widget.ListAdapter;

import ek.datalytics.vjvupkeep.Adapter.LeadListAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The employee's leads: customer name (EmployeeName), mobile (Title), address and description.
 */
public class LeadDashboard extends SessionListActivity {

    @Override
    String url() {
        return CommonActivity.GET_LEADS_API;
    }

    @Override
    ListAdapter adapter(JSONArray data) throws JSONException {
        ArrayList<ListData> leadList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject dataObj = data.getJSONObject(i);
            ListData listData = new ListData();
            listData.setEmployeeName(dataObj.getString("EmployeeName"));
            listData.setTitle(dataObj.getString("Title"));
            listData.setAddress(dataObj.getString("Address"));
            listData.setDescription(dataObj.getString("Description"));
            leadList.add(listData);
        }
        return new LeadListAdapter(this, leadList);
    }
}
