/*
 * Drives the attendance, report, lead and local to-do screens through their views after signing
 * users in, then checks what the list rows and empty panels show. Each test signs in, starts a
 * screen, and waits, through TaskTest.loaded or await, until the list holds an expected count or
 * the no-result panel turns visible. Only then does it read row views by id. TaskTest and
 * WebPageTest supply the shared helpers for waiting, reading row text, finding picker dialogs and
 * opening home tiles, so a change to those helpers affects these tests too.
 */
package ek.datalytics.vjvupkeep;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import ek.datalytics.vjvupkeep.Activity.CreateTaskSubActivity;
import ek.datalytics.vjvupkeep.Activity.HomeActivity;
import ek.datalytics.vjvupkeep.Activity.LeadDashboard;
import ek.datalytics.vjvupkeep.Activity.ReportActivity;
import ek.datalytics.vjvupkeep.Activity.UserAttendanceActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Attendance with its report, leads, and the local to-do list. */
public class ListScreensTest extends AppTest {

    @Test
    public void attendanceListsWhoCameInAndOpensTheReport() throws Exception {
        // Both users sign in so that two attendance rows exist. Asha's row is expected at position
        // 0, while the report URL is later expected to carry ravi, the user who signed in last.
        signIn("asha", "asha123");
        signIn("ravi", "ravi123");
        UserAttendanceActivity screen = start(UserAttendanceActivity.class);
        ListAdapter rows = TaskTest.loaded(screen, 2);
        View asha = rows.getView(0, null, null);
        assertEquals("Asha Patel", TaskTest.text(asha, R.id.textview_username));
        assertEquals("E018", TaskTest.text(asha, R.id.textview_code));
        // The time-in label must be "IN", a two-digit hour and minute, and AM or PM, so a 24-hour
        // or unpadded format fails this match.
        assertTrue(TaskTest.text(asha, R.id.textview_timein).matches("IN \\d\\d:\\d\\d [AP]M"));
        // With no time-out recorded, the time-out label is hidden rather than shown empty.
        assertEquals(View.GONE, asha.findViewById(R.id.textview_timeout).getVisibility());

        shadowOf(screen).clickMenuItem(R.id.report);
        // Robolectric only records the intent from the menu click, so the test starts
        // ReportActivity with that intent itself.
        Intent open = shadowOf(screen).getNextStartedActivity();
        ReportActivity report = start(ReportActivity.class, open);
        String url = shadowOf((WebView) report.findViewById(R.id.webview_report)).getLastLoadedUrl();
        assertTrue(url.endsWith("report?id=ravi"));
        // The loaded URL is fetched over the network. The page must name the employee with their
        // code and show today's date as dd-MMM-yyyy with English month abbreviations.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("Ravi Kumar (E017)"));
            assertTrue(page.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.ENGLISH))));
        }
    }

    @Test
    public void attendanceOfADayNobodyCameInIsEmpty() {
        signIn("ravi", "ravi123");
        // Moving the backend's day forward by one leaves no attendance rows for that day, so the
        // screen has to fall back to the no-result panel.
        backend.today = LocalDate.now().plusDays(1);
        UserAttendanceActivity screen = start(UserAttendanceActivity.class);
        await(() -> screen.findViewById(R.id.rlNoResult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leadsListTheEmployeesCustomers() {
        signIn("ravi", "ravi123");
        // Ravi has two leads, and only the first row's fields are checked.
        View lead = TaskTest.loaded(start(LeadDashboard.class), 2).getView(0, null, null);
        assertEquals("Sunil Traders", TaskTest.text(lead, R.id.textview_CustomerName));
        // The phone and description are expected with the labels "Mo." and "Description: " in
        // front of the raw values.
        assertEquals("Mo.9820012345", TaskTest.text(lead, R.id.textview_MobileNo));
        assertEquals("12 MG Road, Pune", TaskTest.text(lead, R.id.textview_address));
        assertEquals("Description: Wants a yearly service contract", TaskTest.text(lead, R.id.textview_Description));
    }

    @Test
    public void noLeadsShowsTheEmptyPanel() {
        // Asha has no leads, so the test waits only for the empty panel.
        signIn("asha", "asha123");
        LeadDashboard screen = start(LeadDashboard.class);
        await(() -> screen.findViewById(R.id.rlNoResult).getVisibility() == View.VISIBLE);
    }

    @Test
    public void todoIsAddedThenFinished() {
        // signIn returns the intent that opens Home, and that intent is used to start the screen.
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        CreateTaskSubActivity screen = start(CreateTaskSubActivity.class, WebPageTest.openTile(home, "ToDo Task"));
        // The to-do list is empty before anything is added, so the no-result panel shows at once.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoResult).getVisibility());
        // A tap on add with no title must not create a row; the title field gets an error instead.
        screen.findViewById(R.id.btnAdd).performClick();
        assertEquals("Enter Title", ((TextView) screen.findViewById(R.id.etTitle)).getError().toString());

        type(screen, R.id.etTitle, "Call the plumber");
        type(screen, R.id.etDescription, "Before noon");
        screen.findViewById(R.id.btnDatePick).performClick();
        Calendar now = Calendar.getInstance();
        DatePickerDialog date = (DatePickerDialog) TaskTest.shown(screen, "Datepickerdialog");
        // The date listener is called directly with today's date, the way a confirmed pick would
        // call it. The month is zero-based, just as Calendar returns it.
        date.getOnDateSetListener().onDateSet(date, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        screen.findViewById(R.id.btnTime).performClick();
        TimePickerDialog time = (TimePickerDialog) TaskTest.shown(screen, "Timepickerdialog");
        // The time is set to 11:05, and the new row's date-time text must end with three spaces
        // followed by "11:05".
        time.getOnTimeSetListener().onTimeSet(time, 11, 5, 0);
        screen.findViewById(R.id.btnAdd).performClick();

        ListView list = screen.findViewById(R.id.listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Call the plumber", TaskTest.text(row, R.id.Title));
        assertTrue(TaskTest.text(row, R.id.datetime).endsWith("   11:05"));
        assertEquals(View.GONE, screen.findViewById(R.id.rlNoResult).getVisibility());

        // Finishing the only row must empty the adapter and bring the empty panel back. A freshly
        // started CreateTaskSubActivity also shows the panel, which proves the removal was saved
        // and not just dropped from this adapter.
        row.findViewById(R.id.llFinish).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoResult).getVisibility());
        assertEquals(View.VISIBLE, start(CreateTaskSubActivity.class).findViewById(R.id.rlNoResult).getVisibility());
    }
}
