// Stand-in for the myTarget SDK's image reference (an ad image's URL); the stand-in NativeAd's
// images are solid PNGs written to the app's cache folder.
package com.my.target.common.models;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageData {
    private final String url;

    public ImageData(String url) {
        this.url = url;
    }

    /**
     * A 64 by 64 image of one colour, saved in a file of its own (mytarget_name*.png), as each real ad
     * has its own image URL; its URL is null if it can't be written.
     */
    public static ImageData solid(Context context, String name, int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try {
            File file = File.createTempFile("mytarget_" + name, ".png", context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return new ImageData(Uri.fromFile(file).toString());
        } catch (IOException e) {
            return new ImageData(null);
        }
    }

    public String getUrl() {
        return url;
    }
}
