package ek.datalytics.vjvupkeep.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Adapter.ToDoTaskListAdapter;
import ek.datalytics.vjvupkeep.Common.CommonActivity;
import ek.datalytics.vjvupkeep.Common.Sqlitedatabase;
import ek.datalytics.vjvupkeep.Model.InsertTaskModel;
import ek.datalytics.vjvupkeep.R;

import java.util.Calendar;
import java.util.Collections;

/**
 * The local to-do list, kept on the device only: a form adds a task, and finishing a row deletes it.
 */
public class CreateTaskSubActivity extends AppCompatActivity {
    Sqlitedatabase dbhelper;
    EditText etTitle, etDescription, etDateAndTime, etTime;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_task_sub);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dbhelper = new Sqlitedatabase(this);
        etTitle = (EditText) findViewById(R.id.etTitle);
        etDescription = (EditText) findViewById(R.id.etDescription);
        etDateAndTime = (EditText) findViewById(R.id.etDateAndTime);
        etTime = (EditText) findViewById(R.id.etTime);
        listView = (ListView) findViewById(R.id.listView);
        // The panel shows whenever the list is empty, also after the last row is finished.
        listView.setEmptyView(findViewById(R.id.rlNoResult));
        ShowTasks();

        findViewById(R.id.btnDatePick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, monthOfYear, dayOfMonth);
                        etDateAndTime.setText(CommonActivity.getFormattedDateSimple(picked.getTimeInMillis()));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                dpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                dpd.setMinDate(cal);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
        findViewById(R.id.btnTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                        etTime.setText(String.format("%d:%02d", hourOfDay, minute));
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true);
                tpd.setAccentColor(getResources().getColor(R.color.colorPrimary));
                tpd.show(getFragmentManager(), "Timepickerdialog");
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etTitle.getText().toString().trim().equals("")) {
                    etTitle.setError("Enter Title");
                } else if (etDateAndTime.getText().toString().equals("") || etTime.getText().toString().equals("")) {
                    Toast.makeText(CreateTaskSubActivity.this, "Please schedule date & time", Toast.LENGTH_SHORT).show();
                } else {
                    dbhelper.InsertTask(Collections.singletonList(new InsertTaskModel("", etTitle.getText().toString(),
                            etDescription.getText().toString(), etDateAndTime.getText().toString(), etTime.getText().toString())));
                    etTitle.setText("");
                    etDescription.setText("");
                    etDateAndTime.setText("");
                    etTime.setText("");
                    ShowTasks();
                }
            }
        });
    }

    private void ShowTasks() {
        listView.setAdapter(new ToDoTaskListAdapter(this, dbhelper.getTaskList()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
