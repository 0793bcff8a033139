/*
 * Pairs a full photo path with its thumbnail path; both are fixed at creation, and only the
 * checked flag changes.
 */
package common;

/**
 * A photo of someone who failed to unlock; checked marks it for deletion in the album.
 */
public class IntruderPhoto {
    private final String path;
    private final String thumbnailPath;
    /**
     * Starts false for every new photo.
     */
    private boolean checked;

    public IntruderPhoto(String path, String thumbnailPath) {
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
