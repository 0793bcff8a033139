/*
 * Holds the open camera while the torch is on. toggle either opens the camera and starts a preview
 * in torch mode, or stops and releases it.
 */
package common;

import android.hardware.Camera;

/** The torch switch of the notification bar before Android 6, through the old camera API. */
@SuppressWarnings("deprecation")
public class FlashlightLegacy {
    private static final FlashlightLegacy INSTANCE = new FlashlightLegacy();
    private Camera camera;

    public static FlashlightLegacy getInstance() {
        return INSTANCE;
    }

    public synchronized void toggle() {
        // A held camera means the torch is on, so this call turns it off.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
            return;
        }
        // If open itself throws, camera stays null and the next toggle tries again. If a later
        // step throws, the camera is kept and the next toggle releases it.
        try {
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            camera.startPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
