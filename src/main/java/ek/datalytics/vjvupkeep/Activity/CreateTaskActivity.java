/*
 * Screen that creates a task for a chosen employee and posts it to the server with the device's
 * current location. On creation it fetches the employee list into an auto-complete field, and
 * picking a suggestion stores that employee's ID in EmpId. The date picker fills DateSet and the
 * time picker appends the time to build DateTime. The Done menu item checks the form, then asks
 * for one location fix, and only that fix's callback calls SendTaskEmp. A success reply closes the
 * screen.
 */
package ek.datalytics.vjvupkeep.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatEditText;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Adapter.EmpListAutoCompleteAdapter;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Model.ListData;
import ek.datalytics.vjvupkeep.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateTaskActivity extends AppCompatActivity {

    /**
     * Shared by both requests' callbacks; each response and error branch dismisses it only if it
     * is showing, so dismissing it is harmless when it was never shown.
     */
    ProgressDialog progressDialog;
    AppPreference appPreference;

    AutoCompleteTextView autoCompleteTextView;
    EmpListAutoCompleteAdapter spinnerEmpAdapter;
    EditText etTime, etDateAndTime, etTitle;
    Button btnDatePick, btnTime;
    TextView tvDate;
    AppCompatEditText etDescription;

    /**
     * Filled by the picker callbacks; Month keeps Calendar's zero-based numbering, as the picker
     * delivers it.
     */
    int Year, Month, Day, Hr, Mint;
    /**
     * DateSet holds the picked date as year-month-day with a one-based, unpadded month and forms
     * the front of DateTime; AM_PM is only used for the time label.
     */
    String AM_PM, DateSet;

    /**
     * Filled by GetTaskEmp and backing the auto-complete adapter; the item-click listener reads it
     * by clicked position.
     */
    ArrayList<ListData> arrayList;

    /**
     * Stays empty until a suggestion is clicked; the Done check rejects an empty value, and it is
     * posted as AssignToID.
     */
    String EmpId = "";
    /**
     * Built by the time picker from DateSet plus hour and minute, and posted as ScheduleFor.
     */
    String DateTime = "";
    String mTitle, Description;
    LocationManager locationManager;

    /**
     * Both stay 0 until the location callback fills them just before SendTaskEmp runs.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Boxed, so it is null until a fix arrives; String.valueOf turns it into the posted Accuracy
     * text.
     */
    private Float accuracy;
    /**
     * Set to "1" or "2" in the location callback and posted as IsNetworkLoc.
     */
    private String str_networkloc;
    /**
     * Read once here from the GPS provider state; the location callback queries the provider again
     * rather than using this value.
     */
    boolean checkGPS = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any request can start, so the callbacks never see it as null.
        progressDialog = new ProgressDialog(this);
        appPreference = new AppPreference(getApplicationContext());

        setContentView(R.layout.activity_create_task);

        // The up arrow this enables is handled by onSupportNavigateUp, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        arrayList = new ArrayList<>();

        locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);
        checkGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        tvDate = (TextView) findViewById(R.id.tvDate);
        etDateAndTime = (EditText) findViewById(R.id.etDateAndTime);
        // Disabled so the date text can only come from the date picker callback.
        etDateAndTime.setEnabled(false);
        etTime = (EditText) findViewById(R.id.etTime);
        // Disabled for the same reason; only the time picker callback writes this field.
        etTime.setEnabled(false);
        etDescription = (AppCompatEditText) findViewById(R.id.etDescription);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.AC_EmpName);
        etTitle = (EditText) findViewById(R.id.etTitle);
        btnDatePick = (Button) findViewById(R.id.btnDatePick);
        btnTime = (Button) findViewById(R.id.btnTime);

        // The employee list is loaded only here. Without a network the adapter is never set, so no
        // suggestion can be clicked and EmpId stays empty, which blocks submission.
        if (CommonActivity.isNetworkAvailable(CreateTaskActivity.this)) {
            GetTaskEmp(CreateTaskActivity.this);
        } else {
            Toast.makeText(getApplicationContext(), "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Takes the entry at clicked position i from arrayList and keeps its ID; the
                // displayed name itself is not stored.
                EmpId = arrayList.get(i).getEmployeeID();
            }
        });

        btnDatePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDatePickerLight();
            }
        });
        btnTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTimePickerLight();
            }
        });
    }

    /**
     * Posts the login details and fills arrayList from the reply's data array, then attaches the
     * adapter to the auto-complete field. It runs once, from onCreate.
     */
    public void GetTaskEmp(Context context) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.GET_TASK_EMPLOYEE_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:response", response + CommonActivity.GET_TASK_EMPLOYEE_API);
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);

                                // getString throws if "result" is missing, and the outer catch
                                // then only dismisses the dialog.
                                String result = jsonObj.getString("result");

                                // Any result other than "success" leaves the list empty and the
                                // field without an adapter.
                                if (result != null && result.equals("success")) {
                                    try {
                                        JSONArray jsonArray = jsonObj.getJSONArray("data");

                                        // Each element must have both EmployeeID and EmployeeName.
                                        // A missing key throws into the inner catch, which keeps
                                        // entries already added but never sets the adapter.
                                        for (int j = 0; j < jsonArray.length(); j++) {

                                            JSONObject jObjject = jsonArray.getJSONObject(j);

                                            String EmployeeID = jObjject.getString("EmployeeID");
                                            String EmployeeName = jObjject.getString("EmployeeName");

                                            ListData listData = new ListData();
                                            listData.setEmployeeID(EmployeeID);
                                            listData.setEmployeeName(EmployeeName);

                                            arrayList.add(listData);
                                        }
                                        // With a threshold of 1, suggestions appear after the
                                        // first typed character.
                                        autoCompleteTextView.setThreshold(1);

                                        spinnerEmpAdapter = new EmpListAutoCompleteAdapter(CreateTaskActivity.this, R.id.lbl_name, arrayList);

                                        autoCompleteTextView.setAdapter(spinnerEmpAdapter);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                                // Runs after both the success and non-success result, since it
                                // sits outside the result check.
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("accesstoken", appPreference.getToken());
                params.put("CompanyID", appPreference.getCompanyID());

                Log.e("OmSai:Params", params.keySet().toString() + "CreateTaskActivity");
                return params;
            }

        };

        // A new request queue is created for every call instead of sharing one, and stopped once
        // its request is done.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The initial timeout of 30 s is combined with Volley's default retry count and backoff
        // multiplier.
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }


    /**
     * Posts the completed task; it is called only from the location callback in
     * onOptionsItemSelected, after the form checks have passed.
     */
    public void SendTaskEmp(Context context) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CommonActivity.UPDATE_NEW_TASK_API,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("OmSai:response", response + CommonActivity.UPDATE_NEW_TASK_API);
                        if (response != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);


                                String result = jsonObj.getString("result");

                                // Only a "success" result confirms and closes the screen. Any
                                // other result just dismisses the dialog and leaves the form
                                // filled for another try.
                                if (result != null && result.equals("success")) {
                                    Toast.makeText(CreateTaskActivity.this,"Successfully Submited",Toast.LENGTH_SHORT).show();
                                    CreateTaskActivity.this.finish();
                                }
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        } else {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("Title", mTitle);
                params.put("Loginid", appPreference.getLoginid());
                params.put("loginname", appPreference.getEmpname());
                params.put("EmpID", appPreference.getEmpID());
                params.put("accesstoken", appPreference.getToken());
                // EmpId is never null here because it starts as "" and is only replaced by a
                // clicked entry's ID.
                params.put("AssignToID", EmpId.toString());
                params.put("ScheduleFor", DateTime);
                params.put("Description", Description);
                params.put("CompanyID", appPreference.getCompanyID());
                // A double gives text such as "0.0" when no fix has replaced the default.
                params.put("Lat", String.valueOf(latitude));
                params.put("Lng", String.valueOf(longitude));
                params.put("IsNetworkLoc", str_networkloc);
                params.put("Accuracy", String.valueOf(accuracy));

                Log.e("OmSai:Params", params.keySet().toString() + "CreateTaskActivity");
                return params;
            }

        };

        // Same per-call queue, 30 s timeout and stop-when-done setup as in GetTaskEmp.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        int socketTimeout = 30000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        CommonActivity.stopWhenDone(requestQueue);
        requestQueue.add(stringRequest);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Leaves without submitting; nothing typed on the form is saved.
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the menu that holds the Done item handled below.
        getMenuInflater().inflate(R.menu.poupup_menu_done, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the Done item is handled here; other items go to the superclass.
        if (id == R.id.done) {
            Description = etDescription.getText().toString();
            mTitle = etTitle.getText().toString();
            String stringTime = etTime.getText().toString();

            // The checks run in order: title, employee, description, then date and time. The first
            // one that fails shows its error and stops, so only one error appears per tap.
            if (mTitle.equals("") && mTitle != null) {
                etTitle.setError("Enter Title");
            } else if (EmpId != null && EmpId.equals("")) {
                autoCompleteTextView.setFocusable(true);
                autoCompleteTextView.setError("Please select employee name");
            } else if (etDescription.getText().toString() != null && etDescription.getText().toString().equals("")) {
                etDescription.setError("Enter description");
                etDescription.setFocusable(true);
            } else if (etDateAndTime.getText().toString() != null && etDateAndTime.getText().toString().equals("") ||
                    etTime.getText().toString() != null && etTime.getText().toString().equals("")) {
                Toast.makeText(this, "Please schedule date & time", Toast.LENGTH_SHORT).show();
            } else {
                // Network is checked before the location request, so no fix is requested while
                // offline.
                if (CommonActivity.isNetworkAvailable(getApplicationContext())) {
                    // Made non-cancelable so the user cannot dismiss it before a response callback
                    // does.
                    progressDialog.show();
                    progressDialog.setMessage("Please wait...");
                    progressDialog.setCancelable(false);

                    // SendTaskEmp is only reached from this callback, once, so Lat, Lng, Accuracy
                    // and IsNetworkLoc are filled from a real fix before they are posted.
                    SmartLocation.with(getApplication()).location().oneFix()
                            .start(new OnLocationUpdatedListener() {

                                @Override
                                public void onLocationUpdated(Location location) {
                                    if (location != null) {

                                        // Records whether the GPS provider is enabled when the fix
                                        // arrives: "1" if enabled, otherwise "2".
                                        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                            str_networkloc = "1";
                                        } else {
                                            str_networkloc = "2";
                                        }

                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                        accuracy = location.getAccuracy();

                                        SendTaskEmp(CreateTaskActivity.this);

                                    } else {
                                        Toast.makeText(CreateTaskActivity.this, "GPS Location Error!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                } else {
                    Toast.makeText(this, "Please check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a date picker that starts on today and blocks past dates. Picking a date shows the
     * time controls and sets DateSet.
     */
    private void dialogDatePickerLight() {
        Calendar cal = Calendar.getInstance();

        DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                                                                @Override
                                                                public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                                                    // cal1 keeps the current time of day and only its
                                                                    // date fields are replaced; its millis feed the
                                                                    // formatted text shown in etDateAndTime.
                                                                    Calendar cal1 = Calendar.getInstance();
                                                                    cal1.set(Calendar.YEAR, year);
                                                                    cal1.set(Calendar.MONTH, monthOfYear);
                                                                    cal1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                                                    long millis = cal1.getTimeInMillis();

                                                                    CreateTaskActivity.this.Year = year;
                                                                    CreateTaskActivity.this.Month = monthOfYear;
                                                                    CreateTaskActivity.this.Day = dayOfMonth;
                                                                    etDateAndTime.setText(CommonActivity.getFormattedDateSimple(millis));
                                                                    // The time controls become visible only after a date
                                                                    // is chosen, so DateSet is normally set before a
                                                                    // time is picked.
                                                                    etTime.setVisibility(View.VISIBLE);
                                                                    btnTime.setVisibility(View.VISIBLE);

                                                                    // monthOfYear is zero-based, so +1 is added, with no
                                                                    // zero padding: monthOfYear 2 and day 5 give
                                                                    // "year-3-5".
                                                                    DateSet = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                                                }
                                                            }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
        dpd.setThemeDark(false);
        dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        // Passing today's Calendar as the minimum stops dates before today from being picked.
        dpd.setMinDate(cal);
        dpd.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * Opens a 24-hour time picker at the current hour and minute. Picking a time writes the label
     * and builds DateTime from DateSet.
     */
    private void dialogTimePickerLight() {
        Calendar cal = Calendar.getInstance();

        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                                                                @Override
                                                                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                                                    // Hours 0 to 11 are labelled AM and 12 to 23 PM; the
                                                                    // hour number itself is kept in 24-hour form.
                                                                    if (hourOfDay < 12) {
                                                                        AM_PM = "AM";
                                                                    } else {
                                                                        AM_PM = "PM";
                                                                    }
                                                                    CreateTaskActivity.this.Hr = hourOfDay;
                                                                    CreateTaskActivity.this.Mint = minute;
                                                                    // Looks up the same R.id.etTime view that the etTime
                                                                    // field already holds.
                                                                    TextView textView = (TextView) CreateTaskActivity.this.findViewById(R.id.etTime);
                                                                    // Minutes are not padded: hour 14 and minute 5 show
                                                                    // as "14 : 5 PM".
                                                                    textView.setText(hourOfDay + " : " + minute + " " + AM_PM);
                                                                    // Continuing the example, DateTime becomes DateSet
                                                                    // plus " 14:5", the format posted as ScheduleFor.
                                                                    DateTime = DateSet + " " + hourOfDay + ":" + minute;
                                                                }
                                                            }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE),
                true);

        // Same light theme and accent colour as the date picker.
        tpd.setThemeDark(false);
        tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
        tpd.show(getFragmentManager(), "Timepickerdialog");
    }
}
