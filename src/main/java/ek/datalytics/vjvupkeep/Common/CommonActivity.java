/*
 * Holds the backend addresses, all fixed when the class loads, and the static helpers the screens
 * call for permissions, connectivity, dialogs, device identity, dates and pictures. The picture
 * helpers form one path. The chooser asks each camera app to write to one cache file, the result
 * helper returns the gallery's Uri or that file, and the rotate and resize helpers then prepare
 * the decoded bitmap. The permission checks ask as a side effect, and the real answer comes later
 * in the activity's permission callback.
 */
package ek.datalytics.vjvupkeep.Common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The backend's addresses and the helpers that the screens share. Every address is built on one
 * base URL, read from the system property "vjv.base.url" (by default this machine's loopback).
 */
public class CommonActivity {

    /**
     * The property is read once, when the class initialises, and every address below is built at
     * that moment. It must therefore be set before this class is first touched. Paths are appended
     * with no separator, so the base must end in a slash.
     */
    public static final String BASE_URL = System.getProperty("vjv.base.url", "http://127.0.0.1:8080/");

    public static final String LOGIN_API = BASE_URL + "api/Login";
    public static final String AUTHENTICATION_API = BASE_URL + "api/Authentication";
    public static final String CHANGE_PASSWORD_API = BASE_URL + "api/ChangePassword";
    public static final String GET_EMPLOYEE_SCHEDULE_API = BASE_URL + "api/GetEmployeeSchedule";
    public static final String SEND_EMPLOYEE_SCHEDULE_API = BASE_URL + "api/SendEmployeeSchedule";
    public static final String GET_TASKS_API = BASE_URL + "api/GetTasks";
    public static final String GET_TASKS_BY_ME_API = BASE_URL + "api/GetTasksByMe";
    public static final String GET_TASK_EMPLOYEE_API = BASE_URL + "api/GetTaskEmployee";
    public static final String UPDATE_NEW_TASK_API = BASE_URL + "api/UpdateNewTask";
    public static final String UPDATE_TASK_DATA_API = BASE_URL + "api/UpdateTaskData";
    public static final String TASK_CONVERSATION_API = BASE_URL + "api/TaskConversation";
    public static final String UPDATE_SCHEDULE_API = BASE_URL + "api/UpdateSchedule";
    public static final String UPDATE_EVENT = BASE_URL + "api/UpdateEvent";
    public static final String UPDATE_FEEDBACK_API = BASE_URL + "api/UpdateFeedback";
    public static final String GET_ATTENDANCE_API = BASE_URL + "api/GetAttendance";
    public static final String GET_LEADS_API = BASE_URL + "api/GetLeads";
    public static final String ReportURL = BASE_URL + "report";
    public static final String commonAPIFitness = BASE_URL + "fitness/";
    /**
     * These build on commonAPIFitness rather than on BASE_URL directly, so with base B, GET_GOAL
     * is B + "fitness/data_goal.php".
     */
    public static final String GET_GOAL = commonAPIFitness + "data_goal.php";
    public static final String GET_WORKOUT = commonAPIFitness + "data_workout.php";
    public static final String GET_EQUIPMENT = commonAPIFitness + "data_equipment.php";
    public static final String IMAGES_URL = commonAPIFitness + "images/";

    /**
     * Every request made here shares this code, so the result callback cannot tell from the code
     * alone which helper asked.
     */
    private static final int PERMISSION_REQUEST = 100;

    /** Runtime permissions exist from Android M on. */
    public static boolean CheckAndroidVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Asks at once for every permission the app uses that is not yet granted. */
    public static void RequestAllPermission(Activity activity) {
        // Only ungranted permissions are gathered, so the prompt lists just those. When all four
        // are granted, no request is made at all.
        List<String> missing = new ArrayList<String>();
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }

    /**
     * Here and in the two helpers below, false only means that a request was just sent. The caller
     * has to try again once the permission callback reports the answer.
     */
    public static boolean checkLocationPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean checkCameraPermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.CAMERA);
    }

    /**
     * This checks first and requests only when WRITE_EXTERNAL_STORAGE is missing, exactly as the
     * two helpers above do.
     */
    public static boolean requestStoragePermission(Activity activity) {
        return checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** True when granted; otherwise asks for it and answers false. */
    private static boolean checkPermission(Activity activity, String permission) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the prompt appears after this returns, so false says
        // nothing about what the user will choose.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST);
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline, so a null
        // manager never causes a throw.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void NoInternetDialog(Activity activity) {
        // A null click listener still dismisses the dialog, so OK only closes it.
        new AlertDialog.Builder(activity)
                .setTitle("No Internet Connection")
                .setMessage("Please check your internet connection and try again.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void ToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Offers the location settings when every location provider is off. */
    public static void showGPSAlert(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Enable Location")
                .setMessage("Your location is off. Please turn it on to use this app.")
                .setPositiveButton("Location Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The settings screen starts without waiting for a result, so callers need
                        // to check location again when they resume.
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Stops a queue made for one request once that request has finished, so its dispatcher
     * threads end with it.
     */
    public static void stopWhenDone(final RequestQueue queue) {
        // The listener fires when any request in the queue finishes, by success, error or
        // cancellation. The first request to end therefore stops the queue, so the queue must
        // carry just the one request.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
    }

    /** The device's ANDROID_ID, or "" where the device has none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Wi-Fi interface's hardware address as "AA:BB:..", or "" when there is none. */
    public static String getMacAddr() {
        try {
            // When there are no interfaces, getNetworkInterfaces gives null and Collections.list
            // throws. The catch below turns that failure, like any other, into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only an interface named wlan0, in any letter case, that has a hardware address
                // counts, and the first such interface returns at once.
                if (!nif.getName().equalsIgnoreCase("wlan0") || mac == null) continue;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte gives two uppercase hex digits, including negative bytes: 10
                    // prints 0A and -1 prints FF. Six bytes therefore make 17 characters.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Today at midnight, so that it equals a "dd-MMM-yyyy" parse of today's date. */
    public static Date getDateTimeFormat() {
        // The time fields are zeroed in the default time zone. For example, 15:42:07.123 becomes
        // 00:00:00.000 of the same day.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static String getFormattedDateSimple(long millis) {
        // Locale.ENGLISH keeps the month as a three-letter English abbreviation on any device
        // language. The time zone is the device default.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(millis));
    }

    /** Where the camera writes the picture it takes. */
    private static Uri getCaptureImageOutputUri(Context context) {
        // The internal cache is used when no external cache is available. The fixed name means
        // each capture overwrites the last, and getPickImageResultUri looks for this same file.
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return Uri.fromFile(new File(dir, "pickImageResult.jpeg"));
    }

    /** A chooser between the camera apps and the gallery apps. */
    public static Intent getPickImageChooserIntent(Activity activity) {
        PackageManager pm = activity.getPackageManager();
        List<Intent> intents = new ArrayList<Intent>();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each camera app gets its own explicit intent, with EXTRA_OUTPUT set to the shared file.
        // These are offered beside the gallery through EXTRA_INITIAL_INTENTS.
        for (ResolveInfo res : pm.queryIntentActivities(captureIntent, 0)) {
            Intent intent = new Intent(captureIntent);
            intent.setPackage(res.activityInfo.packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getCaptureImageOutputUri(activity));
            intents.add(intent);
        }
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType("image/*");
        Intent chooser = Intent.createChooser(galleryIntent, "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Intent[0]));
        return chooser;
    }

    /** The picked picture's Uri, the camera's output file when it wrote one, else null. */
    public static Uri getPickImageResultUri(Context context, Intent data) {
        // A gallery pick returns its Uri in the data. A camera given EXTRA_OUTPUT usually returns
        // none, so the code falls back to the capture file.
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        Uri capture = getCaptureImageOutputUri(context);
        return new File(capture.getPath()).exists() ? capture : null;
    }

    /** Turns the picture upright by its EXIF orientation. */
    public static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        int orientation;
        // The stream is closed in finally even when EXIF parsing throws, and that exception still
        // reaches the caller.
        try {
            orientation = new ExifInterface(input).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } finally {
            input.close();
        }
        int degree;
        // Only the three plain rotations change the picture. Normal, flipped, transposed and
        // undefined orientations all return img itself.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90: degree = 90; break;
            case ExifInterface.ORIENTATION_ROTATE_180: degree = 180; break;
            case ExifInterface.ORIENTATION_ROTATE_270: degree = 270; break;
            default: return img;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The result is a new bitmap. For 90 and 270 its sides swap, so 800 x 600 becomes 600 x
        // 800.
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }

    /** Scales the picture down so that its longer side is at most maxSize pixels. */
    public static Bitmap getResizedBitmap(Context context, Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return image;
        }
        // With maxSize 1000, a 4000 x 3000 picture has ratio 1.333 and becomes 1000 x 750. A 3000
        // x 4000 picture has ratio 0.75 and becomes 750 x 1000. A 2000 x 2000 square takes the
        // else branch and becomes 1000 x 1000.
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            // Truncation can reach 0 for extreme shapes: 5000 x 2 gives 1000 / 2500 = 0.4.
            // createScaledBitmap rejects a 0 side, so the floor is 1.
            height = Math.max(1, (int) (width / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, (int) (height * ratio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
