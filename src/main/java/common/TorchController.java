/*
 * Switches the flashlight of the first camera that reports a flash unit, through one shared
 * instance built on the application's camera service. The torch callback is registered once, in
 * the constructor, and keeps the lit flag in step with changes made outside this class, but only
 * for the camera chosen by the last turnOn. Each turnOn call flips that flag's state rather than
 * only lighting the torch.
 */
package common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/** The torch switch of the notification bar (Android 6 on): lights the torch, or puts it out when lit. */
@TargetApi(23)
public class TorchController extends CameraManager.TorchCallback {
    /**
     * Only the application context's camera service is held, so the static instance does not keep
     * a caller's activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static TorchController instance;
    private final CameraManager cameraManager;
    private String cameraId;
    private boolean lit;

    private TorchController(Context context) {
        cameraManager = (CameraManager) context.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
        cameraManager.registerTorchCallback(this, null);
    }

    public static synchronized TorchController getInstance(Context context) {
        if (instance == null) {
            instance = new TorchController(context);
        }
        return instance;
    }

    @Override
    public void onTorchModeChanged(String id, boolean enabled) {
        // Before the first turnOn the camera id is null, so events for every camera are ignored.
        if (id.equals(cameraId)) {
            lit = enabled;
        }
    }

    public void turnOn() {
        try {
            for (String id : cameraManager.getCameraIdList()) {
                if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                    cameraId = id;
                    // Toggles: lit false gives true and true gives false; if setTorchMode throws,
                    // lit is left unchanged.
                    boolean on = !lit;
                    cameraManager.setTorchMode(id, on);
                    lit = on;
                    return;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }
}
