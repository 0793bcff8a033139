package locker;

import android.os.Build;

public class BackgroundWorker {

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }
}
