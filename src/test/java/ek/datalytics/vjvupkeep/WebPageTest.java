package ek.datalytics.vjvupkeep;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import ek.datalytics.vjvupkeep.Activity.HomeActivity;
import ek.datalytics.vjvupkeep.Activity.WebViewActivity;
import ek.datalytics.vjvupkeep.Common.AppPreference;
import ek.datalytics.vjvupkeep.Fragment.DialogFullscreenFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The web tiles: custom titles, Admin Report and Notifications open their pages with the login query. */
public class WebPageTest extends AppTest {

    static Intent openTile(HomeActivity home, String name) {
        GridView grid = home.findViewById(R.id.listview_home);
        int position = SessionTest.tiles(home).indexOf(name);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    static String loadedUrl(WebViewActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview_report)).getLastLoadedUrl();
    }

    @Test
    public void webTilesOpenTheirPagesForTheSignedInEmployee() throws Exception {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        AppPreference prefs = SessionTest.prefs();
        String query = "?LoginID=ravi&aToken=" + prefs.getToken() + "&compid=1&empid=17&desigid=1&lat=18.52&Lng=73.85";
        String[][] tiles = {{"POLICIES", prefs.getURL1(), "Policies"}, {"Admin Report", prefs.getAdminURL(), "Admin Report"},
                {"Notifications", prefs.getNotificationURL(), "Notification"}};
        for (String[] tile : tiles) {
            Intent open = openTile(home, tile[0]);
            assertEquals(tile[2], open.getStringExtra("TITLE"));
            WebViewActivity page = start(WebViewActivity.class, open);
            fix();
            assertEquals(tile[1] + query, loadedUrl(page));
            try (InputStream in = new URL(loadedUrl(page)).openStream()) {
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("For Ravi Kumar (E017)"));
            }
        }
    }

    @Test
    public void closedPageLoadsNothing() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        Intent open = openTile(home, "POLICIES").setClass(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, open).setup().pause().stop().destroy().get();
        fix();
        assertNull(loadedUrl(page));
    }

    @Test
    public void pageThatFailsToLoadShowsTheErrorPanel() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        WebViewActivity page = start(WebViewActivity.class, openTile(home, "HOLIDAYS"));
        fix();
        WebView web = page.findViewById(R.id.webview_report);
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", loadedUrl(page));
        await(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof DialogFullscreenFragment);
        page.findViewById(R.id.bt_close).performClick();
        await(() -> page.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
    }

    @Test
    public void withoutNetworkTheRetryPanelReloads() {
        HomeActivity home = start(HomeActivity.class, signIn("ravi", "ravi123"));
        Intent open = openTile(home, "POLICIES");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WebViewActivity page = start(WebViewActivity.class, open);
        fix();
        assertEquals(View.VISIBLE, page.findViewById(R.id.include_nointernet).getVisibility());
        assertNull(loadedUrl(page));
        shadowOf(cm).setActiveNetworkInfo(network);
        page.findViewById(R.id.button_retry).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.include_nointernet).getVisibility());
        assertTrue(loadedUrl(page).startsWith(SessionTest.prefs().getURL1() + "?LoginID=ravi"));
    }
}
