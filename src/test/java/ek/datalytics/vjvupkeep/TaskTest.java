/*
 * Runs the task flows through their screens. A task created by one user appears in the assignee's
 * Task To Do list. The assignee updates it in the preview, the update shows in the conversation,
 * and the creator closes it from Task By Me. Static helpers here wait for exact list counts, read
 * row text, pick employees from the autocomplete, tap rows and find picker dialogs; other test
 * classes reuse them. Several tests first let a request fail on the error page, then retry, and
 * count backend calls to prove both attempts were sent.
 */
package ek.datalytics.vjvupkeep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Activity.AssignedTaskActivity;
import ek.datalytics.vjvupkeep.Activity.ConversationListActivity;
import ek.datalytics.vjvupkeep.Activity.CreateTaskActivity;
import ek.datalytics.vjvupkeep.Activity.PendingTaskPreview;
import ek.datalytics.vjvupkeep.Activity.TaskToDO;
import ek.datalytics.vjvupkeep.Model.ListData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Create task, Task To Do, preview and update, conversation and Task By Me, through the screens. */
public class TaskTest extends AppTest {

    /**
     * Waits until R.id.listView has an adapter holding exactly count rows, so a count of 0 or a
     * shrink after filtering can be awaited too. Returns the adapter so callers can build row
     * views from it.
     */
    static ListAdapter loaded(Activity screen, int count) {
        ListView list = screen.findViewById(R.id.listView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list.getAdapter();
    }

    /**
     * Works for any view id that is a TextView, in a row or on a screen.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks the named employee from the autocomplete's suggestions, as a tap on it does. */
    static void pick(Activity screen, String name) {
        // Scans the suggestions for an exact employee-name match. It calls the item listener with
        // that index as both position and id, passing null for the parent and view. If no name
        // matches, the test fails.
        AutoCompleteTextView field = screen.findViewById(R.id.AC_EmpName);
        await(() -> field.getAdapter() != null);
        for (int i = 0; i < field.getAdapter().getCount(); i++) {
            if (((ListData) field.getAdapter().getItem(i)).getEmployeeName().equals(name)) {
                field.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        fail(name + " is not offered");
    }

    /**
     * Builds the row view from the adapter and clicks it, so no layout pass is needed before the
     * tap.
     */
    static void tap(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    // ---- create task

    static android.app.Fragment shown(Activity screen, String tag) {
        await(() -> screen.getFragmentManager().findFragmentByTag(tag) != null);
        return screen.getFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void createTaskPostsItAndTheAssigneeSeesIt() {
        signIn("ravi", "ravi123");
        CreateTaskActivity screen = start(CreateTaskActivity.class);
        type(screen, R.id.etTitle, "Fix the pump");
        pick(screen, "Asha Patel");
        type(screen, R.id.etDescription, "The basement pump leaks");
        screen.findViewById(R.id.btnDatePick).performClick();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        DatePickerDialog date = (DatePickerDialog) shown(screen, "Datepickerdialog");
        date.onDayOfMonthSelected(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.notifyOnDateListener();
        screen.findViewById(R.id.btnTime).performClick();
        TimePickerDialog time = (TimePickerDialog) shown(screen, "Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, 9, 30, 0);
        // The first done hits the error page and only has to close its wait dialog. The retry with
        // the error page off succeeds, so two UpdateNewTask calls are expected.
        backend.errorPage = ERROR_PAGE;
        shadowOf(screen).clickMenuItem(R.id.done);
        fix();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        backend.errorPage = null;
        shadowOf(screen).clickMenuItem(R.id.done);
        fix();
        await(() -> "Successfully Submited".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        laterFix();
        settle();
        assertEquals(2, backend.calls("/api/UpdateNewTask")); // the error page's and the saved one

        // Asha's new task is the second of her two rows. Its target date, tomorrow, is shown as
        // dd-MMM-yyyy in green.
        signIn("asha", "asha123");
        ListAdapter tasks = loaded(start(TaskToDO.class), 2);
        View row = tasks.getView(1, null, null);
        assertEquals("Fix the pump", text(row, R.id.txtTitle));
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(tomorrow.getTime()), text(row, R.id.txttargetdate));
        assertEquals(Color.parseColor("#00C853"), ((TextView) row.findViewById(R.id.txttargetdate)).getCurrentTextColor());
        assertEquals("Task by : Ravi Kumar", text(row, R.id.txtTaskBy));
    }

    @Test
    public void createTaskNeedsEveryField() {
        signIn("ravi", "ravi123");
        CreateTaskActivity screen = start(CreateTaskActivity.class);
        shadowOf(screen).clickMenuItem(R.id.done);
        assertEquals("Enter Title", ((TextView) screen.findViewById(R.id.etTitle)).getError().toString());
        type(screen, R.id.etTitle, "Fix the pump");
        shadowOf(screen).clickMenuItem(R.id.done);
        assertEquals("Please select employee name", ((TextView) screen.findViewById(R.id.AC_EmpName)).getError().toString());
        pick(screen, "Asha Patel");
        type(screen, R.id.etDescription, "The basement pump leaks");
        shadowOf(screen).clickMenuItem(R.id.done);
        assertEquals("Please schedule date & time", ShadowToast.getTextOfLatestToast());
    }

    // ---- Task To Do

    @Test
    public void taskToDoListsTheAssignedTasksAndFiltersByEmployee() {
        signIn("ravi", "ravi123");
        TaskToDO screen = start(TaskToDO.class);
        ListAdapter tasks = loaded(screen, 2);
        View overdue = tasks.getView(0, null, null);
        assertEquals("Replace the filters", text(overdue, R.id.txtTitle));
        // An overdue target date is drawn in #B3000000, unlike the green of a future one.
        assertEquals(Color.parseColor("#B3000000"), ((TextView) overdue.findViewById(R.id.txttargetdate)).getCurrentTextColor());
        assertEquals("Status: Open", text(overdue, R.id.txtStatus));

        // Picking Asha filters the list down to her one task.
        pick(screen, "Asha Patel");
        assertEquals("Paint the gate", text(loaded(screen, 1).getView(0, null, null), R.id.txtTitle));

        // A loaded task list then fetches the employees, so their count tells that the reload is done.
        int calls = backend.calls("/api/GetTaskEmployee");
        shadowOf(screen).clickMenuItem(R.id.refersh);
        await(() -> backend.calls("/api/GetTaskEmployee") > calls);
        loaded(screen, 1);

        // A refresh that hits the error page leaves the list empty and closes the wait dialog.
        backend.errorPage = ERROR_PAGE;
        shadowOf(screen).clickMenuItem(R.id.refersh);
        ListView list = screen.findViewById(R.id.listView);
        await(() -> list.getCount() == 0 && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noTasksShowsTheEmptyPanel() {
        // Manoj has no assigned tasks, so only the empty panel appears.
        signIn("manoj", "manoj123");
        TaskToDO screen = start(TaskToDO.class);
        await(() -> screen.findViewById(R.id.rlNoResult).getVisibility() == View.VISIBLE);
    }

    // ---- preview, update and conversation

    @Test
    public void assigneeMarksATaskDoneWithAComment() {
        signIn("asha", "asha123");
        TaskToDO list = start(TaskToDO.class);
        loaded(list, 1);
        tap(list, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        // Opening a task from Task To Do carries no CreatedByID. Task By Me sets it, as the later
        // test shows with "17".
        assertNull(open.getStringExtra("CreatedByID"));
        PendingTaskPreview preview = start(PendingTaskPreview.class, open);
        assertEquals("Service the lift", ((TextView) preview.findViewById(R.id.etTitle)).getText().toString());
        loaded(preview, 1);
        ((CheckBox) preview.findViewById(R.id.checkBox)).setChecked(true);
        type(preview, R.id.etDescription, "Cables replaced");
        // The first done fails on the error page; the retry opens the conversation screen.
        backend.errorPage = ERROR_PAGE;
        shadowOf(preview).clickMenuItem(R.id.done);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        backend.errorPage = null;
        shadowOf(preview).clickMenuItem(R.id.done);
        Intent conversation = awaitStarted(preview);
        assertEquals(ConversationListActivity.class.getName(), conversation.getComponent().getClassName());

        ConversationListActivity messages = start(ConversationListActivity.class, conversation);
        // Two messages are loaded, and the count is checked again after everything settles, so a
        // late second fetch must not change it.
        fix();
        ListAdapter rows = loaded(messages, 2);
        laterFix();
        settle();
        assertEquals(2, ((ListView) messages.findViewById(R.id.listView)).getAdapter().getCount());
        View theirs = rows.getView(0, null, null), mine = rows.getView(1, null, null);
        assertEquals("Check the cables and the brakes", text(theirs, R.id.user1));
        // The other user's message gets a 40 left margin and the assignee's own a 100, which puts
        // the two on different sides.
        assertEquals(40, ((ViewGroup.MarginLayoutParams) theirs.findViewById(R.id.relativeLayout).getLayoutParams()).leftMargin);
        assertEquals("Cables replaced", text(mine, R.id.user1));
        assertEquals(100, ((ViewGroup.MarginLayoutParams) mine.findViewById(R.id.relativeLayout).getLayoutParams()).leftMargin);
        assertTrue(text(mine, R.id.DatePostedOn).endsWith("   Asha Patel"));

        // After the update, the task shows as Done in Asha's list.
        assertEquals("Status: Done", text(loaded(start(TaskToDO.class), 1).getView(0, null, null), R.id.txtStatus));
    }

    @Test
    public void closedConversationFetchesNothing() {
        signIn("asha", "asha123");
        // The conversation is destroyed right after setup, and no TaskConversation request may
        // follow.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ConversationListActivity.class).putExtra("TaskID", "1");
        Robolectric.buildActivity(ConversationListActivity.class, open).setup().pause().stop().destroy();
        fix();
        settle();
        assertEquals(0, backend.calls("/api/TaskConversation"));
    }

    @Test
    public void previewNeedsADescriptionOfTwoLetters() {
        signIn("asha", "asha123");
        // The preview is opened with only the EkTaskID and Title extras, which is enough to check
        // the description rules.
        Intent open = new Intent().putExtra("EkTaskID", "1").putExtra("Title", "Service the lift");
        PendingTaskPreview preview = start(PendingTaskPreview.class, open);
        shadowOf(preview).clickMenuItem(R.id.done);
        assertEquals("Enter Description", ((TextView) preview.findViewById(R.id.etDescription)).getError().toString());
        // A one-letter description is refused as too short, so at least two letters are needed.
        type(preview, R.id.etDescription, "a");
        shadowOf(preview).clickMenuItem(R.id.done);
        assertEquals("Your Description is too short ", ((TextView) preview.findViewById(R.id.etDescription)).getError().toString());
    }

    // ---- Task By Me

    @Test
    public void creatorClosesATaskFromTaskByMe() {
        // Picking Manoj empties Task By Me and picking Asha brings her task back. Tapping it
        // passes creator id "17" and the assignee's name to the preview.
        signIn("ravi", "ravi123");
        AssignedTaskActivity screen = start(AssignedTaskActivity.class);
        ListAdapter tasks = loaded(screen, 1);
        assertEquals("Assign To : Asha Patel", text(tasks.getView(0, null, null), R.id.txtTaskTo));
        pick(screen, "Manoj Singh");
        loaded(screen, 0);
        pick(screen, "Asha Patel");
        loaded(screen, 1);
        tap(screen, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("17", open.getStringExtra("CreatedByID"));
        assertEquals("Asha Patel", open.getStringExtra("AssignedTo"));

        PendingTaskPreview preview = start(PendingTaskPreview.class, open);
        loaded(preview, 1);
        ((CheckBox) preview.findViewById(R.id.checkBox)).setChecked(true);
        // Closing as creator opens the next screen, and the task then shows as Closed.
        type(preview, R.id.etDescription, "Closing, thanks");
        shadowOf(preview).clickMenuItem(R.id.done);
        awaitStarted(preview);
        assertEquals("Status: Closed", text(loaded(start(AssignedTaskActivity.class), 1).getView(0, null, null), R.id.txtStatus));

        // Once closed, the task drops out of Asha's Task To Do, which leaves her empty panel.
        signIn("asha", "asha123");
        TaskToDO assignee = start(TaskToDO.class);
        await(() -> assignee.findViewById(R.id.rlNoResult).getVisibility() == View.VISIBLE);
    }
}
