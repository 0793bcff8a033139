/*
 * Asks AppOpsManager for an app-op's mode for this package by calling checkOp(int, int, String)
 * through reflection, and turns any failure into -1.
 */
package common;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;

import java.lang.reflect.Method;

/**
 * Reads an app-op by its number (24 is the overlay op); -1 when it cannot be read.
 */
public class AppOpsHelper {

    public static int checkOp(Context context, int op) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            // The uid comes from Binder.getCallingUid(), which is this process's own uid outside a
            // binder call. The boxed result is unboxed to the mode.
            return (Integer) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            return -1;
        }
    }
}
