/*
 * Wraps one file or folder with a display title, an icon and a size measured once at construction.
 * The checked flag starts true, so every item is selected for a clean until the user unchecks it.
 */
package l;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * One file or folder found by the junk scan. Checked items are deleted by a clean.
 */
public class JunkItem {
    private final String title;
    private final File file;
    private final long size;
    private boolean checked = true;
    private Drawable icon;

    public JunkItem(String title, File file, Drawable icon) {
        this.title = title;
        this.file = file;
        // Measured here once by walking the whole tree for folders, so a large folder slows
        // construction and the size does not follow later changes.
        this.size = sizeOf(file);
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Deletes the file, or the folder with everything under it. */
    public boolean delete() {
        return deleteFile(file);
    }

    public void release() {
        // Drops the icon reference so the drawable can be collected. getIcon returns null
        // afterwards.
        icon = null;
    }

    static long sizeOf(File file) {
        // Files return their length, and File.length gives 0 for a path that does not exist.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null for an unreadable folder, which then counts as empty.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Children are deleted first because a folder must be empty to delete. A path that is
        // already gone counts as success.
        return file.delete() || !file.exists();
    }
}
