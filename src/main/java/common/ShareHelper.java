/*
 * Opens system sharing for an image file through a content URI, opens the app's store page with a
 * web fallback, and logs where a clean was started from.
 */
package common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

import mobi.caldador.battery.analytics.Analytics;

/**
 * Sharing an intruder photo and the store page of the app.
 */
public class ShareHelper {

    public static void shareImage(Activity activity, String path, String title, String subject, String text, String tag) {
        if (path == null) {
            return;
        }
        // The authority is the package name plus ".applock.files", so "a.b" gives
        // "a.b.applock.files"; it must match a FileProvider declared for that path, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".applock.files", new File(path));
        // Read permission on the URI travels with the intent, so the receiving app can open the
        // file.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }

    public static void openMarket(Context context, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no app handles market links, the same page opens by its web address; a failure
            // here is not caught.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void reportSource(String source) {
        Analytics.logEvent("AppLockCleanSource", source, null);
    }
}
