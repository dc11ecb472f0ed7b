/*
 * Acts as a legacy Camera error callback that logs each reported error code at error level and
 * takes no other action.
 */
package ek.datalytics.vjvupkeep.Common;

import android.hardware.Camera;
import android.util.Log;

public class CameraErrorCallback implements android.hardware.Camera.ErrorCallback {
    private static final String TAG = "CameraErrorCallback";

    @Override
    public void onError(int error, Camera camera) {

        // Log or do something more drastic
        Log.e(TAG, "Encountered an unexpected camera error: " + error);
    }
}
