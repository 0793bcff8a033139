/*
 * Keeps intruder photos as JPEG files and takes new ones with the front camera. onWrongAttempt
 * counts failures up to the limit from LockSettings, then resets the count and calls capture.
 * capture opens a camera, takes one picture and writes it to getDirectory. loadPhotos reads that
 * directory back for the album, newest first. deletePhotos removes the photos whose checked flag
 * PhotoAdapter has set on the same objects. The counter is shared by every caller, so
 * onWrongAttempt and onUnlocked are synchronized.
 */
package common;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Intruder photos as JPEG files in the app's storage, newest first; the photo is also its own
 * thumbnail. After as many wrong passwords in a row as the incorrect-attempt setting allows, the
 * front camera takes one, when the camera is granted.
 */
public class IntruderPhotoStore {
    private static final IntruderPhotoStore INSTANCE = new IntruderPhotoStore();
    /**
     * Wrong passwords since the last unlock or capture; it is read and written only inside the
     * synchronized methods.
     */
    private int wrongAttempts = 0;

    public static IntruderPhotoStore getInstance() {
        return INSTANCE;
    }

    public File getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "intruder");
        // mkdirs runs on every call and its result is ignored, so an existing directory is left as
        // it is and callers always get the same path.
        dir.mkdirs();
        return dir;
    }

    public List<IntruderPhoto> loadPhotos(Context context) {
        File[] files = getDirectory(context).listFiles();
        List<IntruderPhoto> photos = new ArrayList<>();
        // listFiles gives null when the directory cannot be listed, and then the result is an
        // empty list rather than an exception.
        if (files == null) {
            return photos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are swapped to sort newest first: with a modified at 2000 and b at
                // 1000, Long.compare(1000, 2000) is -1, so a comes first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.getName().endsWith(".jpg")) {
                // The same absolute path fills both fields, so the grid loads the full photo as
                // its thumbnail.
                photos.add(new IntruderPhoto(file.getAbsolutePath(), file.getAbsolutePath()));
            }
        }
        return photos;
    }

    /** Deletes the checked photos of the list. */
    public void deletePhotos(Context context, List<IntruderPhoto> photos) {
        for (IntruderPhoto photo : photos) {
            if (photo.isChecked()) {
                delete(context, photo.getPath(), photo.getThumbnailPath());
            }
        }
    }

    public synchronized void onWrongAttempt(Context context) {
        // With the default limit of 3, the first and second wrong attempts only count, and the
        // third resets the count to 0 and captures.
        wrongAttempts++;
        if (wrongAttempts >= LockSettings.getInstance().getAttemptCount()) {
            wrongAttempts = 0;
            // The application context is passed because the picture callback keeps it after this
            // call returns.
            capture(context.getApplicationContext());
        }
    }

    public synchronized void onUnlocked() {
        wrongAttempts = 0;
    }

    private void capture(final Context context) {
        // Without the camera permission nothing is taken and nothing is logged.
        if (!PermissionUtils.hasCameraPermission(context)) {
            return;
        }
        // cameraId stays 0, the first camera, when no camera faces front; the loop does not stop
        // at a match, so with several front cameras the last one is used.
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
            }
        }
        Camera camera = null;
        try {
            camera = Camera.open(cameraId);
            camera.setPreviewTexture(new SurfaceTexture(0));
            // takePicture is valid only while the preview runs, so startPreview must come first;
            // the off-screen texture gives the preview a target without showing anything.
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The camera is released as soon as the bytes arrive, before the write, so it
                    // is freed even if saving fails.
                    camera.release();
                    // The name is the current time in milliseconds plus the .jpg suffix that
                    // loadPhotos filters on.
                    File file = new File(getDirectory(context), System.currentTimeMillis() + ".jpg");
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        out.write(data);
                        out.close();
                        // The new-photo flag is set only after the bytes were written without an
                        // exception.
                        LockSettings.getInstance().setHasNewSnooper(true);
                    } catch (java.io.IOException e) {
                        DebugLog.log("intruder photo not saved: " + e);
                    }
                }
            });
        } catch (Exception e) {
            // Failures while opening or starting the camera are only logged; the counter was
            // already reset, so the next photo needs a full run of wrong attempts.
            DebugLog.log("intruder photo not taken: " + e);
            if (camera != null) {
                camera.release();
            }
        }
    }

    public void delete(Context context, String path, String thumbnailPath) {
        if (path != null) {
            new File(path).delete();
        }
        if (thumbnailPath != null) {
            // For photos from loadPhotos this is the same path as above, so this second delete
            // finds no file; both delete results are ignored.
            new File(thumbnailPath).delete();
        }
    }
}
