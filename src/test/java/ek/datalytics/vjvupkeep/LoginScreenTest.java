/*
 * Checks the entry points of login. The manifest's single launcher activity must resolve to the
 * login form with its fields and button shown. An empty user id must be refused on screen before
 * any backend call. WebpImageView must load the drawable that its webp_src attribute names and
 * show no drawable when the attribute is absent.
 */
package ek.datalytics.vjvupkeep;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.Snackbar;
import android.widget.Button;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Activity.LoginActivity;
import ek.datalytics.vjvupkeep.Common.WebpImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginScreenTest extends AppTest {

    @Test
    public void launcherStartsTheLoginForm() throws Exception {
        // The query is limited to the app's own package, and exactly one activity may answer
        // MAIN/LAUNCHER. The activity is then built from the resolved class name, not from a
        // hard-coded LoginActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, found.size());
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity login = Robolectric.buildActivity(launcher).setup().get();
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.edit_userlogin_name).isShown());
        assertTrue(login.findViewById(R.id.edit_password).isShown());
        assertEquals("Login", ((Button) login.findViewById(R.id.button_login)).getText().toString());
    }

    @Test
    public void emptyUserIdIsRefused() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.button_login).performClick();
        // Running pending main-thread work lets the snackbar view appear before its text is read.
        shadowOf(getMainLooper()).idle();
        // Zero Login calls proves that the empty user id was stopped before any request was sent.
        assertEquals(0, backend.calls("/api/Login"));
        TextView message = login.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Enter valid username", message.getText().toString());
    }

    @Test
    public void webpImageViewShowsTheImageItsAttributeNames() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebpImageView view = new WebpImageView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.webp_src, "@drawable/img_workout").build());
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        // The drawable named by the attribute decodes to a bitmap 64 pixels wide. A view built
        // without the attribute leaves its drawable null.
        assertEquals(64, shown.getBitmap().getWidth());
        assertNull(new WebpImageView(activity).getDrawable());
    }
}
