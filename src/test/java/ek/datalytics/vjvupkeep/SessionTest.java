/*
 * Runs the session life cycle through the app's screens: login and its refusals, re-login from a
 * stored token, the home tiles, back and logout, profile, change password, and support feedback.
 * The state shared between steps is the AppPreference store, which the tests read through prefs()
 * to see what a screen saved. The backend's call counters and error switches show whether a
 * request was sent and how a screen handles a failed one. Several tests depend on order: the
 * session stored by an earlier signIn decides what a later screen shows.
 */
package ek.datalytics.vjvupkeep;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Activity.ChangePAsswordActivity;
import ek.datalytics.vjvupkeep.Activity.DailyHisab.HomeDailyHisab;
import ek.datalytics.vjvupkeep.Activity.FeedbackActivity;
import ek.datalytics.vjvupkeep.Activity.HomeActivity;
import ek.datalytics.vjvupkeep.Activity.LoginActivity;
import ek.datalytics.vjvupkeep.Activity.ProfileActivity;
import ek.datalytics.vjvupkeep.Activity.ScheduleActivity;
import ek.datalytics.vjvupkeep.Common.AppPreference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Login, re-login, home, logout, profile, change password and support, through the app's screens. */
public class SessionTest extends AppTest {

    /**
     * Opens the stored preferences on the application context, so each check reads what the
     * screens last saved.
     */
    static AppPreference prefs() {
        return new AppPreference(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns null when no snackbar view is shown yet, so await conditions can poll it without
     * failing on a missing view.
     */
    static String snackbar(android.app.Activity activity) {
        TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * Fills in the form and taps login, but does not wait. Each caller awaits the outcome it
     * expects.
     */
    static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_userlogin_name, user);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    // ---- login

    @Test
    public void loginOpensHomeAndStoresTheSession() {
        signIn("ravi", "ravi123");
        // A completed login stores status "1", the employee id, name, company and a non-empty
        // token.
        assertEquals("1", prefs().getStatus());
        assertEquals("17", prefs().getEmpID());
        assertEquals("Ravi Kumar", prefs().getEmpname());
        assertEquals("Acme Facilities", prefs().getCompanyName());
        assertFalse(prefs().getToken().isEmpty());
    }

    @Test
    public void wrongPasswordIsRefusedByTheBackend() {
        LoginActivity login = submitLogin("ravi", "wrong-password");
        // The test waits for the latest dialog, the login wait, to close before checking that the
        // backend refused the login and that Home was not opened.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, backend.calls("/api/Login"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNotEquals("1", prefs().getStatus());
        assertEquals("Invalid user id or password", snackbar(login));
    }

    @Test
    public void anErrorPageEndsTheWaitWithAMessage() {
        // With the error page switched on, the login must end its wait with "Something went wrong"
        // and not leave the dialog showing.
        backend.errorPage = ERROR_PAGE;
        LoginActivity login = submitLogin("ravi", "ravi123");
        await(() -> "Something went wrong".equals(snackbar(login)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The error page is off only for the sign-in, then back on, so the feedback send also
        // fails. That send only has to close its dialog.
        backend.errorPage = null;
        signIn("ravi", "ravi123");
        backend.errorPage = ERROR_PAGE;
        supportDialogField(start(FeedbackActivity.class), "The lift makes a noise");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oldVersionShowsTheUpdateDialog() {
        // The backend demands a newer version code, so the login shows the update dialog with its
        // yes button.
        backend.minVersionCode = 2;
        submitLogin("ravi", "ravi123");
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shortPasswordIsRefusedOnTheScreen() {
        // A two-character password is refused on screen, and no Login call is made.
        LoginActivity login = submitLogin("ravi", "ab");
        await(() -> "Your password is too short".equals(snackbar(login)));
        assertEquals(0, backend.calls("/api/Login"));
    }

    @Test
    public void savedSessionReauthenticatesOnStart() {
        // A second login screen with a stored session goes to Home by itself. On the way it stores
        // the profile image URL.
        signIn("ravi", "ravi123");
        LoginActivity again = start(LoginActivity.class);
        Intent home = awaitStarted(again);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(prefs().getImageURL().endsWith("images/profile.png"));
    }

    @Test
    public void refusedTokenShowsTheErrorAndTheLoginForm() {
        signIn("ravi", "ravi123");
        // Replacing the stored token makes the backend refuse the re-login.
        prefs().setToken("no-longer-valid");
        LoginActivity again = start(LoginActivity.class);
        await(() -> "Session expired, please login again".equals(snackbar(again)));
        // The refusal shows only the snackbar message; the error layout stays hidden and no screen
        // is opened.
        assertEquals(View.GONE, again.findViewById(R.id.layout_somethingerror).getVisibility());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- home

    static List<String> tiles(HomeActivity home) {
        ListAdapter adapter = ((GridView) home.findViewById(R.id.listview_home)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.textView_category)).getText().toString());
        }
        return names;
    }

    @Test
    public void homeTilesFollowTheStoredFlags() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        // Ravi's tiles include Admin Report and Lead, which Asha's lack. The lists are compared
        // exactly, label text included.
        assertEquals(List.of("Admin Report", "Attendance", "Event", "Lead", "Schedule", "Create Task", "Task To Do",
                "Task By Me", "Fitess", "ToDo Task", "Daily Expenses", "Notifications", "POLICIES", "HOLIDAYS"), tiles(home));
        assertEquals("Ravi Kumar", ((TextView) home.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Acme Facilities", ((TextView) home.findViewById(R.id.tv_emp_type)).getText().toString());

        HomeActivity other = start(HomeActivity.class, signIn("asha", "asha123"));
        assertEquals(List.of("Attendance", "Event", "Schedule", "Create Task", "Task To Do", "Task By Me", "Fitess",
                "ToDo Task", "Daily Expenses", "Notifications", "POLICIES", "HOLIDAYS"), tiles(other));
    }

    @Test
    public void aTileOpensItsScreen() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        // openTile returns the started intent, and only its target class is checked.
        assertEquals(ScheduleActivity.class.getName(), WebPageTest.openTile(home, "Schedule").getComponent().getClassName());
        assertEquals(HomeDailyHisab.class.getName(), WebPageTest.openTile(home, "Daily Expenses").getComponent().getClassName());
    }

    @Test
    public void backTwiceLeavesHome() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        // The first back press only shows a toast and keeps Home open; the second one finishes it.
        home.onBackPressed();
        assertEquals("Press ones again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutClearsTheSessionAndShowsTheLoginForm() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        // Logout resets status to "0", empties the token and leads to the login form with no error
        // layout.
        Intent next = logOut(home);
        assertEquals("0", prefs().getStatus());
        assertEquals("", prefs().getToken());
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, next);
        assertEquals(View.GONE, login.findViewById(R.id.layout_somethingerror).getVisibility());
    }

    // ---- profile

    @Test
    public void profileShowsTheStoredEmployee() {
        signIn("ravi", "ravi123");
        // The test waits until the re-login has opened Home, so the profile is read only after
        // that pass has finished.
        awaitStarted(start(LoginActivity.class));
        ProfileActivity profile = start(ProfileActivity.class);
        assertEquals("Ravi Kumar", ((TextView) profile.findViewById(R.id.EmpName)).getText().toString());
        assertEquals("E017", ((TextView) profile.findViewById(R.id.EmpId)).getText().toString());
        assertEquals("Acme Facilities", ((TextView) profile.findViewById(R.id.Compayname)).getText().toString());
        assertEquals("AF01", ((TextView) profile.findViewById(R.id.companyCode)).getText().toString());
    }

    // ---- change password

    static ChangePAsswordActivity changePassword(String old, String neu, String repeat) {
        ChangePAsswordActivity screen = start(ChangePAsswordActivity.class);
        type(screen, R.id.OdlPass, old);
        type(screen, R.id.NewPass, neu);
        type(screen, R.id.RepeatNewPass, repeat);
        screen.findViewById(R.id.Submit).performClick();
        return screen;
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatLogsIn() {
        signIn("ravi", "ravi123");
        // A successful change shows a toast, resets status to "0" and returns to login. The old
        // password then fails and the new one signs in.
        ChangePAsswordActivity screen = changePassword("ravi123", "newpass1", "newpass1");
        fix();
        Intent next = awaitStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Password changed succesfully", ShadowToast.getTextOfLatestToast());
        assertEquals("0", prefs().getStatus());
        laterFix();
        settle();
        assertEquals(1, backend.calls("/api/ChangePassword"));

        LoginActivity old = submitLogin("ravi", "ravi123");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(old).getNextStartedActivity());
        signIn("ravi", "newpass1");
    }

    @Test
    public void changePasswordChecksItsFields() {
        signIn("ravi", "ravi123");
        // One rule is broken per screen: repeat differs, old is empty, new equals old. Each error
        // lands on its own field.
        ChangePAsswordActivity screen = changePassword("ravi123", "newpass1", "newpass2");
        assertEquals("Password not match", ((TextView) screen.findViewById(R.id.RepeatNewPass)).getError().toString());
        screen = changePassword("", "newpass1", "newpass1");
        assertEquals("Enter Old Password", ((TextView) screen.findViewById(R.id.OdlPass)).getError().toString());
        screen = changePassword("ravi123", "ravi123", "ravi123");
        assertEquals("New Password cannot be similar to old password", ((TextView) screen.findViewById(R.id.NewPass)).getError().toString());
    }

    // ---- support

    static TextView supportDialogField(FeedbackActivity screen, String text) {
        screen.findViewById(R.id.AskQuestion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView field = dialog.findViewById(R.id.et_name);
        field.setText(text);
        dialog.findViewById(R.id.bt_save).performClick();
        return field;
    }

    @Test
    public void supportSendsTheFeedback() {
        signIn("ravi", "ravi123");
        supportDialogField(start(FeedbackActivity.class), "The generator manual is missing");
        await(() -> "Feedback successfully submited".equals(ShadowToast.getTextOfLatestToast()));
        // The backend records each submitted feedback as a map, and the text is stored under the
        // key "feedback".
        assertEquals("The generator manual is missing", backend.feedback.get(0).get("feedback"));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        signIn("ravi", "ravi123");
        // Empty feedback is refused on the field, and nothing reaches the backend.
        TextView field = supportDialogField(start(FeedbackActivity.class), "");
        assertEquals("Enter feedback", field.getError().toString());
        assertTrue(backend.feedback.isEmpty());
    }

    @Test
    public void offlineFeedbackStaysInItsDialog() {
        signIn("ravi", "ravi123");
        // Clearing the active network makes the save stop at a "No Internet Connection" alert. The
        // dialog stays open and the typed text is kept.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        TextView field = supportDialogField(start(FeedbackActivity.class), "The lift makes a noise");
        assertTrue(field.isShown());
        assertEquals("The lift makes a noise", field.getText().toString());
        assertEquals("No Internet Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
