package common;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Intruder photos as JPEG files in the app's storage, newest first; the photo is also its own
 * thumbnail.
 */
public class IntruderPhotoStore {
    private static final IntruderPhotoStore INSTANCE = new IntruderPhotoStore();

    public static IntruderPhotoStore getInstance() {
        return INSTANCE;
    }

    public File getDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "intruder");
        dir.mkdirs();
        return dir;
    }

    public List<IntruderPhoto> loadPhotos(Context context) {
        File[] files = getDirectory(context).listFiles();
        List<IntruderPhoto> photos = new ArrayList<>();
        if (files == null) {
            return photos;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            if (file.getName().endsWith(".jpg")) {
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

    public void delete(Context context, String path, String thumbnailPath) {
        if (path != null) {
            new File(path).delete();
        }
        if (thumbnailPath != null) {
            new File(thumbnailPath).delete();
        }
    }
}
