/*
 * Runs the schedule flow through its screens. Answering an occurrence in the status dialog submits
 * it and reloads the list without that occurrence. Creating a schedule from the options menu makes
 * it appear for the assignee, and that menu item is only offered to some users. Both the backend
 * call counters and the reloaded list counts are checked, so a change to the seed schedules
 * changes the expected numbers here.
 */
package ek.datalytics.vjvupkeep;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Activity.CreateSchedule;
import ek.datalytics.vjvupkeep.Activity.ScheduleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The schedule list and its status dialog, and creating a schedule, through the screens. */
public class ScheduleTest extends AppTest {

    @Test
    public void answeredOccurrenceLeavesTheList() {
        signIn("ravi", "ravi123");
        ScheduleActivity screen = start(ScheduleActivity.class);
        // Ravi starts with three occurrences. The first is overdue and shows the overdue badge;
        // the third is due today and hides it.
        ListAdapter rows = TaskTest.loaded(screen, 3);
        View overdue = rows.getView(0, null, null), today = rows.getView(2, null, null);
        assertEquals("Check generator", TaskTest.text(overdue, R.id.txtSchTitle));
        assertEquals(View.VISIBLE, overdue.findViewById(R.id.LI_Overdue).getVisibility());
        assertEquals(View.GONE, today.findViewById(R.id.LI_Overdue).getVisibility());

        // A status chosen in a dialog that is then cancelled must send nothing. The single
        // SendEmployeeSchedule call counted below proves this.
        TaskTest.tap(screen, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.rb_will_not_do)).setChecked(true);
        dialog.cancel();
        TaskTest.tap(screen, 0);
        dialog = ShadowDialog.getLatestDialog();
        // Submitting with no status chosen is refused with a toast, and the dialog stays usable
        // for the retry.
        dialog.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select schedule status", ShadowToast.getTextOfLatestToast());
        ((RadioButton) dialog.findViewById(R.id.rb_task_done)).setChecked(true);
        dialog.findViewById(R.id.bt_submit).performClick();
        // After a successful submit, the screen starts a new intent and finishes itself. Starting
        // that intent shows two rows, the three before minus the answered one.
        Intent again = awaitStarted(screen);
        assertTrue(screen.isFinishing());
        assertEquals(1, backend.calls("/api/SendEmployeeSchedule"));
        TaskTest.loaded(start(ScheduleActivity.class, again), 2);
    }

    /**
     * Opens CreateSchedule the way a user does. It builds the options menu to check that the
     * create item is offered to the signed-in user, clicks the item, and starts the recorded
     * intent. Callers must sign in first.
     */
    static CreateSchedule openCreateSchedule() {
        ScheduleActivity list = start(ScheduleActivity.class);
        RoboMenu menu = new RoboMenu(list);
        list.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.create_schedule));
        shadowOf(list).clickMenuItem(R.id.create_schedule);
        return start(CreateSchedule.class, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void createdScheduleShowsForTheAssignee() {
        signIn("ravi", "ravi123");
        CreateSchedule screen = openCreateSchedule();
        fix();
        Spinner employees = screen.findViewById(R.id.spinnerEmpName);
        await(() -> employees.getAdapter() != null);
        laterFix();
        settle();
        // Three employees are offered, and the spinner keeps its default first position.
        assertEquals(3, employees.getAdapter().getCount());
        // The first employee, Ravi Kumar himself.
        assertEquals(0, employees.getSelectedItemPosition());
        Calendar now = Calendar.getInstance();
        // Off day: tomorrow's weekday, so today is due (positions 0..6 = Sunday..Saturday).
        ((Spinner) screen.findViewById(R.id.spiner_offday)).setSelection(now.get(Calendar.DAY_OF_WEEK) % 7);
        type(screen, R.id.edit_userlogin_name, "Water the plants");
        type(screen, R.id.etDescription, "Lobby and terrace");
        screen.findViewById(R.id.btnDatePicker).performClick();
        DatePickerDialog date = (DatePickerDialog) TaskTest.shown(screen, "Datepickerdialog");
        // Selecting the day and then notifying the listener acts like confirming the picker. The
        // time picker then appears on its own, without a tap on a time button.
        date.onDayOfMonthSelected(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        TimePickerDialog time = (TimePickerDialog) TaskTest.shown(screen, "Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, 15, 5, 0);
        // The expected start text has an unpadded day, a one-based month, the year, and then " :
        // 15 : 5 PM". So the 15:05 pick keeps hour 15 and an unpadded minute, followed by PM.
        assertEquals(now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR)
                + " : 15 : 5 PM", ((TextView) screen.findViewById(R.id.edit_StartDate)).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.done);
        fix();
        await(() -> "Successfully Submited".equals(ShadowToast.getTextOfLatestToast()));
        laterFix();
        settle();
        assertEquals(1, backend.calls("/api/UpdateSchedule"));

        // The new schedule is due today, so it joins Ravi's three seeded occurrences as the fourth
        // row.
        ScheduleActivity mine = start(ScheduleActivity.class);
        View row = TaskTest.loaded(mine, 4).getView(3, null, null);
        assertEquals("Water the plants", TaskTest.text(row, R.id.txtSchTitle));

        SessionTest.prefs().setShowSchedule(""); // as logout does
        signIn("asha", "asha123");
        ScheduleActivity theirs = start(ScheduleActivity.class);
        RoboMenu menu = new RoboMenu(theirs);
        theirs.onCreateOptionsMenu(menu);
        // Asha's options menu has no create item, so only some users may create schedules.
        assertNull(menu.findItem(R.id.create_schedule));
    }

    @Test
    public void closedCreateScheduleFetchesNothing() {
        signIn("ravi", "ravi123");
        ScheduleActivity list = start(ScheduleActivity.class);
        shadowOf(list).clickMenuItem(R.id.create_schedule);
        // The create screen is destroyed right after setup, and no employee fetch may reach the
        // backend afterwards.
        Robolectric.buildActivity(CreateSchedule.class, shadowOf(list).getNextStartedActivity()).setup().pause().stop().destroy();
        fix();
        settle();
        assertEquals(0, backend.calls("/api/GetTaskEmployee"));
    }

    @Test
    public void scheduleNeedsATitle() {
        signIn("ravi", "ravi123");
        CreateSchedule screen = openCreateSchedule();
        shadowOf(screen).clickMenuItem(R.id.done);
        // Done with an empty title puts the error on the title field.
        assertEquals("Enter Title", ((TextView) screen.findViewById(R.id.edit_userlogin_name)).getError().toString());
    }
}
