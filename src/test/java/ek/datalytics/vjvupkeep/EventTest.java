/*
 * Drives the event screen as a signed-in user. A generated gallery photo answers the picture
 * chooser, Submit posts the event, and the backend's recorded calls and events show what arrived.
 * A second test checks that a description and a picture are each demanded before anything is
 * posted.
 */
package ek.datalytics.vjvupkeep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageButton;
import android.widget.TextView;

import ek.datalytics.vjvupkeep.Activity.EventActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** An event with a photo, through the event screen; real image coding needs native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventTest extends AppTest {

    /** Answers the picture chooser with a photo from the gallery, as a user's pick does. */
    static void pickPhoto(EventActivity screen) throws Exception {
        screen.findViewById(R.id.btn_tekeImage).performClick();
        // The tap must launch the chooser for a result, which receiveResult answers later.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(30, 120, 200));
        // The photo is written as a real JPEG file so the screen can open and decode it from the
        // Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result's data holds the file's Uri, which is the shape of a gallery pick rather than
        // a camera capture.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void eventWithAPhotoIsPosted() throws Exception {
        signIn("ravi", "ravi123");
        EventActivity screen = start(EventActivity.class);
        pickPhoto(screen);
        Bitmap shown = ((BitmapDrawable) ((ImageButton) screen.findViewById(R.id.btn_tekeImage)).getDrawable()).getBitmap();
        // Robolectric's media store hands every picked picture over as 100 x 100.
        assertEquals(100, shown.getWidth());
        type(screen, R.id.etDescription, "Fire drill at the gate");
        screen.findViewById(R.id.Submit).performClick();
        fix();
        // Volley answers on its own threads, so the test keeps idling the main looper until the
        // success toast appears.
        await(() -> "Successfully Submited".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // A later fix, half a second of settling and then a call count of exactly 1 show that a
        // further location update does not post the event again.
        laterFix();
        settle();
        assertEquals(1, backend.calls("/api/UpdateEvent"));
        assertEquals("Fire drill at the gate", backend.events.get(0).get("Description"));
        assertEquals("jpeg", backend.events.get(0).get("type"));
    }

    @Test
    public void eventNeedsADescriptionAndAPicture() throws Exception {
        signIn("ravi", "ravi123");
        EventActivity screen = start(EventActivity.class);
        screen.findViewById(R.id.Submit).performClick();
        assertEquals("Enter description", ((TextView) screen.findViewById(R.id.etDescription)).getError().toString());
        type(screen, R.id.etDescription, "Fire drill at the gate");
        screen.findViewById(R.id.Submit).performClick();
        // With a description but no picture, the screen shows a toast instead, and the backend
        // records no event.
        assertEquals("Please Take Picture", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.events.isEmpty());
    }
}
