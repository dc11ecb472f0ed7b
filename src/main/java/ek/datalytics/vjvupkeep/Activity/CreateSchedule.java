/*
 * Builds the screen for creating a repeating schedule and posts it to the server. After one
 * location fix it loads the employee list into a spinner. The user then picks an employee, a start
 * date and time, a repeat interval and an off day, and types a title and a description. Listeners
 * and pickers write these values into fields, and the done menu item validates them, waits for a
 * new fix and calls SendSchedule, whose getParams reads the fields when the request is built. The
 * screen closes once the server answers "success".
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Adapter.SpinnerEmpAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSchedule extends AppCompatActivity {
    Spinner  spinnerEmpName;
    SpinnerEmpAdapter spinnerEmpAdapter;
    Spinner spiner_offday, spiner_Repeat;
    AppPreference appPreference;
    /**
     * Holds the employees parsed in GetTaskEmp, in server order; the employee spinner's positions
     * index straight into it. Each load appends to it without clearing it first.
     */
    ArrayList<ListData> arrayList;
    ProgressDialog progressDialog;
    /**
     * Stays empty until a time is set in dialogTimePickerLight, and is sent as StartDate.
     */
    String DateTime = "";
    /**
     * Set only when the employee spinner reports a selection, and sent as AssignToID.
     */
    String EmpId;

    ImageButton btnDatePicker;
    /**
     * The picked date, kept between the date dialog and the time dialog so the time callback can
     * build DateTime from it; mMonth is zero-based, as Calendar's is.
     */
    private int mYear, mMonth, mDay;
    int Hr, Mint;

    /**
     * Written with Hr and Mint when a time is set; only AM_PM is read, for the date field's label.
     */
    String AM_PM;

    TextInputEditText edit_userlogin_name, edit_StartDate;
    AppCompatEditText etDescription;
    /**
     * Copied from the input fields when done is pressed; mTitle and mDescription are sent as Title
     * and Remarks.
     */
    String mTitle, mTime, mDescription;
    /**
     * mRepeat is the zero-based Repeat position (0 to 5); mOffday is a one-based day number (1 to
     * 7) set by the off-day listener.
     */
    int mRepeat, mOffday;

    LocationManager locationManager;
    boolean checkGPS = false;
    /**
     * "1" or "2" from the GPS provider check made at each fix; with latitude, longitude and
     * accuracy it stays unset until the first fix arrives.
     */
    private String str_networkloc;
    private double latitude = 0.0, longitude = 0.0;
    private Float accuracy;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Supplies the login id, login name, access token and company id that both requests send.
        appPreference = new AppPreference(getApplicationContext());
        setContentView(R.layout.activity_create_schedule);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Read once here, when the screen is created; the location callbacks query the provider
        // again.
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        spinnerEmpName = (Spinner) findViewById(R.id.spinnerEmpName);
        spiner_Repeat = (Spinner) findViewById(R.id.spiner_Repeat);
        spiner_offday = (Spinner) findViewById(R.id.spiner_offday);

        /////////////////// Initialize TextInputEditText/////////////////////

        edit_StartDate = (TextInputEditText) findViewById(R.id.edit_StartDate);
        edit_userlogin_name = (TextInputEditText) findViewById(R.id.edit_userlogin_name);
        etDescription = findViewById(R.id.etDescription);

        btnDatePicker = (ImageButton) findViewById(R.id.btnDatePicker);

        // Shared by both requests. Only the done path shows it, and every response and error path
        // dismisses it only if it is showing.
        progressDialog = new ProgressDialog(this);
        arrayList = new ArrayList<>();

        ///////////////////////Add item in Repeat spinner/////////////////////////////////////
        List<String> Repeatlist = new ArrayList<String>();
        // The order of this list fixes the mRepeat codes: Daily is 0, Weekly 1 and so on up to
        // Yearly at 5.
        Repeatlist.add("Daily");
        Repeatlist.add("Weekly");
        Repeatlist.add("Monthly");
        Repeatlist.add("Quaterly");
        Repeatlist.add("Half Yearly");
        Repeatlist.add("Yearly");

        /////////////////////Add item in Off_day spinner///////////////////////////
        List<String> Offlist = new ArrayList<String>();
        // The order here fixes the off-day codes the listener below assigns, from Sunday as 1 to
        // Saturday as 7.
        Offlist.add("Sunday");
        Offlist.add("Monday");
        Offlist.add("Tuesday");
        Offlist.add("Wednesday");
        Offlist.add("Thursday");
        Offlist.add("Friday");
        Offlist.add("Saturday");

        ArrayAdapter<String> Repeatdataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Repeatlist);
        Repeatdataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiner_Repeat.setAdapter(Repeatdataadapter);

        ArrayAdapter<String> Offdataadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Offlist);
        Offdataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spiner_offday.setAdapter(Offdataadapter);

        // The employee request carries the device location, so it waits for one fix. With no
        // network the list is never loaded.
        if (CommonActivity.isNetworkAvailable(CreateSchedule.this)) {
            SmartLocation.with(getApplication()).location().oneFix()
                    .start(new OnLocationUpdatedListener() {

                        @Override
                        public void onLocationUpdated(Location location) {
                            if (location != null) {
                                // This tests whether the GPS provider is enabled at the moment of
                                // the fix, not which provider produced the fix: enabled gives "1",
                                // otherwise "2".
                                boolean checkNetwork = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                if (checkNetwork == true) {
                                    str_networkloc = "1";
                                } else {
                                    str_networkloc = "2";
                                }
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                                accuracy = location.getAccuracy();
                                // Called only after the location fields are filled, so its
                                // getParams sends this fix.
                                GetTaskEmp(CreateSchedule.this);
                            } else {
                                // With no location the employee request is never made and the
                                // employee spinner stays empty.
                                Toast.makeText(CreateSchedule.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

        } else {
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        spiner_Repeat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {
                // The stored code is the raw position, so picking "Weekly" gives mRepeat 1.
                mRepeat = spiner_Repeat.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spiner_offday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

                // Each branch stores the position plus one, so "Wednesday" at position 3 gives
                // mOffday 4.
                if (arg2 == 0) {
                    mOffday = 1;
                } else if (arg2 == 1) {
                    mOffday = 2;
                } else if (arg2 == 2) {
                    mOffday = 3;
                } else if (arg2 == 3) {
                    mOffday = 4;
                } else if (arg2 == 4) {
                    mOffday = 5;
                }
                else if (arg2 == 5) {
                    mOffday = 6;
                }
                else if (arg2 == 6) {
                    mOffday = 7;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {


            }
        });

        spinnerEmpName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Valid because the adapter is built from this same list, so positions in both
                // line up.
                EmpId = arrayList.get(position).getEmployeeID();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The field and the button open the same chain: the date dialog first, then the time
        // dialog.
        edit_StartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 dialogDatePickerLight();

            }
        });
        btnDatePicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDatePickerLight();
            }
        });

    }

    /**
     * Opens a date dialog preset to today. Its callback stores the date, builds a day-month-year
     * label and passes it on to the time dialog, so a date alone never reaches DateTime.
     */
    private void dialogDatePickerLight() {
        Calendar cur_cal = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;

                        // monthOfYear is zero-based, so day 5 with month index 2 gives "5-3-"
                        // followed by the year.
                        final String dateset = (mDay) + "-" + (mMonth + 1) + "-" + mYear;

                        dialogTimePickerLight(dateset);

                    }
                }, cur_cal.get(Calendar.YEAR), cur_cal.get(Calendar.MONTH), cur_cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setThemeDark(false);
        datePickerDialog.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Only the day is bounded here: no day before today can be picked, and the time dialog
        // sets no minimum.
        datePickerDialog.setMinDate(cur_cal);

        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * Opens a 24-hour time dialog (the last argument is true) preset to the current hour and
     * minute. Its callback writes the visible label and DateTime together.
     */
    private void dialogTimePickerLight(final String dateset) {
        Calendar cur_cal = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        // AM/PM follows the picked hour.
                        if (hourOfDay < 12) {
                            AM_PM = "AM";
                        } else {
                            AM_PM = "PM";
                        }

                        Hr = hourOfDay;
                        Mint = minute;


                        // The hour is shown in 24-hour form, with the suffix added on top: 9:05
                        // shows "... : 9 : 5 AM" and 14:30 shows "... : 14 : 30 PM".
                        edit_StartDate.setText(dateset + " : " + hourOfDay + " : " + minute + " " + AM_PM);
                        // Sent as StartDate, unpadded as "yyyy-M-d H:m" like a task's ScheduleFor.
                        DateTime = mYear + "-" + (mMonth + 1) + "-" + mDay + " " + hourOfDay + ":" + minute;

                    }
                }, cur_cal.get(Calendar.HOUR_OF_DAY), cur_cal.get(Calendar.MINUTE), true);

        tpd.setThemeDark(false);
        tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }


    /**
     * Posts the login details and the last fix to the employee API. On a "success" result it turns
     * each record of "data" into a ListData, appends it to arrayList and puts a new
     * SpinnerEmpAdapter on the spinner. Any other result leaves the spinner as it was.
     */
    public void GetTaskEmp(final Context context) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.GET_TASK_EMPLOYEE_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(" response@!!!    " + response);

                        if (response != null) {
                            JSONObject jsonObjectLogin = null;
                            try {
                                jsonObjectLogin = new JSONObject(response);
                                // getString throws JSONException when "result" is absent; the
                                // outer catch handles it and dismisses the dialog.
                                String result = jsonObjectLogin.getString("result");
                                if (result != null && result.equals("success")) {

                                    try {
                                        JSONArray data = jsonObjectLogin.getJSONArray("data");
                                        // Every record needs both EmployeeID and EmployeeName. A
                                        // missing key throws into the inner catch, which skips the
                                        // adapter lines, so records parsed before it stay in
                                        // arrayList but are not shown.
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONObject rec = data.getJSONObject(i);

                                            String eMPID = rec.getString("EmployeeID");
                                            String Empname = rec.getString("EmployeeName");

                                            ListData employee = new ListData();
                                            employee.setEmployeeID(eMPID);
                                            employee.setEmployeeName(Empname);

                                            arrayList.add(employee);

                                        }
                                        // The adapter is set once, after the loop, so the spinner
                                        // shows the whole list at once.
                                        spinnerEmpAdapter = new SpinnerEmpAdapter(CreateSchedule.this, arrayList);
                                        spinnerEmpName.setAdapter(spinnerEmpAdapter);


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Reached for any parsed result, successful or not, so the dialog
                                // never stays up after a reply.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so it sends the location
                // fields as they stand at that moment.
                Map<String, String> userinfo = new HashMap<>();
                userinfo.put("loginid", appPreference.getLoginid());
                Log.d("Loginid!", appPreference.getLoginid());
                userinfo.put("loginname", appPreference.getEmpname());
                userinfo.put("accesstoken", appPreference.getToken());
                userinfo.put("CompanyID", appPreference.getCompanyID());
                userinfo.put("Lat", String.valueOf(latitude));
                userinfo.put("Lng", String.valueOf(longitude));
                userinfo.put("IsNetworkLoc", str_networkloc);
                userinfo.put("Accuracy", String.valueOf(accuracy));
                return userinfo;
            }
        };
        // Each call makes its own queue, so nothing is shared between the two requests.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // A 30 s timeout, with one retry. The queue stops once the request is done.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the schedule fields with the login details and the latest fix to the update-schedule
     * API. On "success" it shows a toast and finishes the activity. On any other result, bad JSON
     * or an error, it only dismisses the dialog, so the screen stays open with its input.
     */
    public void SendSchedule(final Context context) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.UPDATE_SCHEDULE_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println(" response@!!    " + response);

                        if (response != null) {
                            JSONObject jsonObjectLogin = null;
                            try {
                                jsonObjectLogin = new JSONObject(response);
                                String result = jsonObjectLogin.getString("result");
                                if (result != null && result.equals("success")) {

                                    Toast.makeText(CreateSchedule.this, "Successfully Submited", Toast.LENGTH_SHORT).show();
                                    // finish() runs before the dismissal below, which still runs
                                    // because the dialog is checked right after.
                                    finish();
                                }

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        } else {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();

                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> userinfo = new HashMap<>();
                userinfo.put("Title", mTitle);
                userinfo.put("Loginid", appPreference.getLoginid());
                userinfo.put("loginname", appPreference.getEmpname());
                userinfo.put("accesstoken", appPreference.getToken());
                // Needs an employee to have been selected, since EmpId gets its value only from
                // the spinner listener.
                userinfo.put("AssignToID", EmpId.toString());
                userinfo.put("StartDate", DateTime);
                // The two codes use different bases: "Monthly" with "Sunday" sends EkSch_RepeatID
                // "2" and EkSch_OffDayID "1".
                userinfo.put("EkSch_RepeatID", String.valueOf(mRepeat));
                userinfo.put("EkSch_OffDayID", String.valueOf(mOffday));
                userinfo.put("Remarks", mDescription);
                // CompanyID and the four location values are sent as in the employee request.
                userinfo.put("CompanyID", appPreference.getCompanyID());
                userinfo.put("Lat", String.valueOf(latitude));
                userinfo.put("Lng", String.valueOf(longitude));
                userinfo.put("IsNetworkLoc", str_networkloc);
                userinfo.put("Accuracy", String.valueOf(accuracy));
                return userinfo;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        // A fix still awaited is no longer wanted once the screen is gone.
        SmartLocation.with(getApplication()).location().stop();
        // The location stop runs before the superclass teardown, while the application context is
        // still reachable through getApplication.
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow closes the screen without sending anything, and any input typed is lost.
        finish();
        return true;
    }

    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the done item handled below.
        getMenuInflater().inflate(R.menu.poupup_menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.done:
                // All three inputs are read when done is pressed, not when they are edited.
                mTitle = edit_userlogin_name.getText().toString();
                mTime = edit_StartDate.getText().toString();
                mDescription = etDescription.getText().toString();

                // An empty title marks the title field with an error, and an empty date field
                // gives a toast. Only when both are filled does the code go on to send.
                if (mTitle.equals("") && mTitle != null) {
                    edit_userlogin_name.setError("Enter Title");
                } else if (!(mTime == null) && mTime.equals("")) {
                    Toast.makeText(CreateSchedule.this, "Please Make schedule date and time", Toast.LENGTH_SHORT).show();
                } else {
                    // With no network this branch does nothing: no dialog and no message.
                    if (CommonActivity.isNetworkAvailable(CreateSchedule.this)) {
                        // The dialog is made non-cancelable, so it stays until one of
                        // SendSchedule's listeners dismisses it.
                        progressDialog.show();
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCancelable(false);
                        SmartLocation.with(getApplication()).location().oneFix()
                                .start(new OnLocationUpdatedListener() {
                                    @Override
                                    public void onLocationUpdated(Location location) {
                                        if (location != null) {
                                            boolean checkNetwork = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                            if (checkNetwork == true) {
                                                str_networkloc = "1";
                                            } else {
                                                str_networkloc = "2";
                                            }
                                            latitude = location.getLatitude();
                                            longitude = location.getLongitude();
                                            accuracy = location.getAccuracy();

                                            // Sending waits for one new fix, so Lat, Lng,
                                            // Accuracy and IsNetworkLoc describe the moment of
                                            // submission.
                                            SendSchedule(CreateSchedule.this);
                                        } else {
                                            Toast.makeText(CreateSchedule.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                }
                // Every path through done returns true, so the menu event is treated as handled.
                return true;
            default:
                // Other items, such as those the superclass handles, fall through to the default
                // handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
