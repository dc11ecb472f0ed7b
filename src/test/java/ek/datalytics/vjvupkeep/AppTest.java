package ek.datalytics.vjvupkeep;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.PopupMenu;

import backend.UpkeepBackend;
import ek.datalytics.vjvupkeep.Activity.HomeActivity;
import ek.datalytics.vjvupkeep.Activity.LoginActivity;
import ek.datalytics.vjvupkeep.Common.AppPreference;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the backend stand-in of stubs/, started in-process on a free loopback
 * port; the app's base-URL setting points at it before the app's classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final UpkeepBackend backend = startBackend();
    /** What a server behind a failing proxy answers, for the backend's errorPage. */
    static final String ERROR_PAGE = "<html><body>502 Bad Gateway</body></html>";

    private static UpkeepBackend startBackend() {
        try {
            UpkeepBackend started = new UpkeepBackend(0);
            System.setProperty("vjv.base.url", started.baseUrl());
            return started;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void deviceWithLocation() {
        backend.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager lm = locationManager();
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        fix();
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A location fix from the GPS and network providers, as the device would report it. */
    static void fix() {
        fix(18.52);
    }

    /** A fix three seconds later and a kilometre north, as a moving device reports its next one. */
    static void laterFix() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        fix(18.53);
    }

    static void fix(double latitude) {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            location.setLatitude(latitude);
            location.setLongitude(73.85);
            location.setAccuracy(12f);
            location.setTime(System.currentTimeMillis());
            shadowOf(locationManager()).simulateLocation(location);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as Volley answers on its own threads. */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for half a second, for calls that must not come. */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() >= end);
    }

    static Intent awaitStarted(Activity from) {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Logs in through the login screen, as a user does, and answers the started Home intent. A saved
     * session is first ended through Home's Logout, or the login screen would re-login its user.
     */
    static Intent signIn(String user, String password) {
        if ("1".equals(new AppPreference(RuntimeEnvironment.getApplication()).getStatus())) {
            logOut(start(HomeActivity.class));
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_userlogin_name, user);
        type(login, R.id.edit_password, password);
        login.findViewById(R.id.button_login).performClick();
        Intent home = awaitStarted(login);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** Logout from Home's menu, confirmed in its dialog; answers the login screen's intent that it starts. */
    static Intent logOut(HomeActivity home) {
        home.findViewById(R.id.img_logout).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_yes).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }
}
