/*
 * Shows the employee's scheduled tasks and lets the user post a status for one of them. onCreate
 * fetches the list through GetSchedule when the network is available, turns each JSON "data" item
 * into a ListData row in arrayList, and shows the rows through ScheduleAdapter. Tapping a row
 * opens showCustomDialog with that row's TaskLogID; the dialog's radio group sets mStaus, and the
 * save button passes it to SendSchedule. A successful post finishes and restarts this activity
 * with the same intent, which runs onCreate again and so reloads the list. Both requests send the
 * login, token, company and employee values from AppPreference, and every callback path dismisses
 * the shared progressDoalog if it is showing.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ek.datalytics.vjvupkeep.Adapter.ScheduleAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleActivity extends AppCompatActivity {
   /**
    * Backing rows for the adapter and for the row-click lookup. It is only appended to in this
    * class and is filled once per instance, because GetSchedule runs only from onCreate.
    */
   ArrayList<ListData> arrayList = new ArrayList<>();
    ListView listView;
    AppPreference appPreference;
    /**
     * Only the dialog's save button shows this; the request callbacks dismiss it only when
     * isShowing() is true, so on first load those dismiss calls do nothing.
     */
    ProgressDialog progressDoalog;
    /**
     * Status picked in the dialog: "1", "2" or "3", or "" while nothing is picked. The save button
     * refuses to post while it is blank.
     */
    String mStaus="";
    private RadioGroup radioGroup;
    private RadioButton   radioSexButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDoalog = new ProgressDialog(ScheduleActivity.this);
        appPreference = new AppPreference(ScheduleActivity.this);
        setContentView(R.layout.activity_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listView);

            // Without a network no request is sent and no message appears, so the list stays
            // empty.
            if (CommonActivity.isNetworkAvailable(ScheduleActivity.this)) {
                GetSchedule(ScheduleActivity.this);
            }


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row's TaskLogID is stored in the EkTaskStatus field (see GetSchedule), so
                // this reads the log id, not a status. Integer.valueOf turns "15" into 15 and
                // throws NumberFormatException for a value that is not a whole number.
                final String TaskID=arrayList.get(position).getEkTaskStatus();
                showCustomDialog(Integer.valueOf(TaskID));
            }
        });

    }
    public void GetSchedule(final Context context) {
        // POSTs the credential form to the schedule API. A "success" result fills the list, and an
        // "error" result shows the server's error_msg.
        StringRequest postRequest = new StringRequest(Request.Method.POST, CommonActivity.GET_EMPLOYEE_SCHEDULE_API,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response%%%!    " + response);
                        if (response != null) {
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(response);
                                    // getString throws if "result" is absent, so such a body goes
                                    // to the outer catch, which only closes the dialog.
                                    String result = jObj.getString("result");

                                    Log.d("!!status@@", result);
                                    // Only "success" fills the list. Any result other than
                                    // "success" or "error" just closes the progress dialog with no
                                    // message.
                                    if (result != null && result.equals("success")) {



                                        try {
                                            JSONArray dataArray  = jObj.getJSONArray("data");

                                            // If any item lacks one of the four fields, getString
                                            // throws to the inner catch and ends the loop. Rows
                                            // added before it stay in arrayList, but the adapter
                                            // is never set, so nothing is shown.
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject dataObj = dataArray.getJSONObject(i);

                                                String TaskLogID= dataObj.getString("TaskLogID");
                                                String Title= dataObj.getString("Title");
                                                String DueDate= dataObj.getString("DueDate");
                                                String OverDue= dataObj.getString("OverDue");

                                                ListData listData= new ListData();
                                                // The TaskLogID goes into the EkTaskStatus slot, and
                                                // the click handler in onCreate reads it back from
                                                // there.
                                                listData.setEkTaskStatus(TaskLogID);
                                                listData.setTitle(Title);
                                                listData.setOverDue(OverDue);
                                                listData.setDueDate(DueDate);

                                                arrayList.add(listData);
                                            }
                                            ScheduleAdapter adapter=new ScheduleAdapter (ScheduleActivity.this,arrayList);
                                            listView.setAdapter(adapter);



                                            // An empty "data" array still sets an empty adapter
                                            // and then raises this toast.
                                            if(arrayList.size()==0){
                                                Toast.makeText(getApplicationContext(),"No Item found", Toast.LENGTH_SHORT).show();

                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // Runs after the success branch and before the error check, so
                                    // the dialog is already closed if reading error_msg throws
                                    // below.
                                    if (progressDoalog.isShowing()) {
                                        progressDoalog.dismiss();
                                    }

                                    if (result != null && result.equals("error")) {
                                        // getString throws when error_msg is absent, which lands
                                        // in the outer catch with no toast.
                                        String errMsg= jObj.getString("error_msg");

                                        Toast.makeText(getApplicationContext(),errMsg, Toast.LENGTH_LONG).show();
                                    }




                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    if (progressDoalog.isShowing()) {
                                        progressDoalog.dismiss();
                                    }
                                }
                        }else{

                            // A null body only closes the dialog.
                            if (progressDoalog.isShowing()) {
                                progressDoalog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or the 30 s timeout only closes the dialog, and the
                        // user sees no message.
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                // Volley form-encodes this map as the POST body. Only the key names are logged
                // below, not the token's value.
                Map<String, String> params = new HashMap<>();

                params.put("LoginID",appPreference.getLoginid());
                params.put("AccessToken",appPreference.getToken());
                params.put("CompanyID",appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                Log.e("params   ",""+params.keySet().toString());
                return params;
            }
        };
        // Each call builds and starts its own request queue, stopped once its request is done.
        RequestQueue queue = Volley.newRequestQueue(context);
        // A stalled server reaches the error listener after the 30 s timeout.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(queue);

        // Adding the request starts it, and Volley delivers both listeners on the main thread, so
        // they can touch the views directly.
        queue.add(postRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login stores showsch "yes" for those who may create schedules.
        if (appPreference.getShowSchedule().equals("yes")) {
            // Without the "yes" flag no items are added, and returning true still shows the now
            // empty menu.
            getMenuInflater().inflate(R.menu.menu_schedule, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.create_schedule) {
            // This activity stays underneath. Its list is fetched only in onCreate, so returning
            // from CreateSchedule does not reload it.
            startActivity(new Intent(this, CreateSchedule.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onSupportNavigateUp(){
        // Finishing first closes this screen whatever the superclass then returns.
        finish();
        return super.onSupportNavigateUp();
    }

    private void showCustomDialog(final int TaskID) {
        // Each dialog starts with no status, so a choice made for another task is not posted.
        mStaus = "";
        // A new dialog is built on every tap, so each one has fresh radio buttons and a fresh save
        // listener bound to its own TaskID.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schedule_dialog_box);

        dialog.setCancelable(true);
        // The radio group is found in the dialog's layout, not the activity's, and the field is
        // replaced each time a dialog opens.
        radioGroup = (RadioGroup)dialog. findViewById(R.id.radioSex);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes means only the width and height differ when they
        // are applied after show().
        lp.copyFrom(dialog.getWindow().getAttributes());
        // for having a custom width of your dialog
        lp.width=WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);

        // Maps each radio id to a status code. An id not listed here leaves mStaus unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_task_done:
                        mStaus = "1";
                        break;

                    case R.id.rb_will_do_later:
                        mStaus = "2";
                        break;

                    case R.id.rb_will_not_do:
                        mStaus = "3";
                        break;

                }
            }
        });
        AppCompatButton btn_save= (AppCompatButton) dialog.findViewById(R.id.bt_submit);
        btn_save.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // With no network the tap does nothing, and the dialog
                                            // stays open with no message.
                                            if (CommonActivity.isNetworkAvailable(ScheduleActivity.this)) {
                                                // A blank value means no radio button was checked
                                                // since this dialog opened.
                                                if (mStaus != null && !mStaus.equals("")) {
                                                    progressDoalog.show();
                                                    progressDoalog.setMessage("Please wait...");
                                                // The status is read at tap time. For example,
                                                // choosing "will do later" for task 15 sends
                                                // tasklogid 15 with status "2".
                                                SendSchedule(ScheduleActivity.this,TaskID,mStaus);
                                                    // The dialog closes at once without waiting for the
                                                    // reply. progressDoalog stays up until a callback
                                                    // dismisses it.
                                                    dialog.dismiss();
                                                } else {
                                                    CommonActivity.ToastMessage(ScheduleActivity.this, "Please select schedule status");
                                                }

                                            }
                                        }
                                    });









    }
    /**
     * POSTs the same credential fields plus tasklogid and status. Only a "success" reply reloads
     * the screen, and an "error" reply shows error_msg.
     */
    public void SendSchedule(final Context context, final int taskId, final String s) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, CommonActivity.SEND_EMPLOYEE_SCHEDULE_API,
                new Response.Listener<String>()
                {

                    @Override
                    public void onResponse(String response) {
                        System.out.println(" response%%%!    " + response);
                        if (response != null) {
                                JSONObject jObj = null;
                                try {
                                    jObj = new JSONObject(response);
                                    String result = jObj.getString("result");

                                    Log.d("!!status@@", result);
                                    if (result != null && result.equals("success")) {

                                        // finish plus startActivity(getIntent()) swaps this screen
                                        // for a fresh instance, whose onCreate fetches the list
                                        // again with the new status.
                                        finish();
                                        startActivity(getIntent());

                                    }
                                    // This still runs after finish, so the progress dialog of the
                                    // finishing instance is closed.
                                    if (progressDoalog.isShowing()) {
                                        progressDoalog.dismiss();
                                    }

                                    if (result != null && result.equals("error")) {
                                        // A missing error_msg throws to the catch below, so the
                                        // user sees no toast.
                                        String errMsg= jObj.getString("error_msg");

                                        Toast.makeText(getApplicationContext(),errMsg, Toast.LENGTH_LONG).show();
                                    }




                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unparsable body or a missing "result" key only closes the
                                    // progress dialog.
                                    if (progressDoalog.isShowing()) {
                                        progressDoalog.dismiss();
                                    }
                                }
                        }else{

                            if (progressDoalog.isShowing()) {
                                progressDoalog.dismiss();
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed or timed-out post leaves the task unchanged, and the user gets
                        // no message beyond the dialog closing.
                        if (progressDoalog.isShowing()) {
                            progressDoalog.dismiss();
                        }

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<>();

                params.put("LoginID",appPreference.getLoginid());
                params.put("AccessToken",appPreference.getToken());
                params.put("CompanyID",appPreference.getCompanyID());
                params.put("EmpID", appPreference.getEmpID());
                // The int id is sent as text, and s is the mStaus value checked non-blank by the
                // save button.
                params.put("tasklogid",String.valueOf(taskId));
                params.put("status", s);
                Log.e("params   ",""+params.keySet().toString());
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(context);
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(queue);

        queue.add(postRequest);

    }
}
