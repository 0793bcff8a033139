/*
 * A single shared starter, reached through the Holder class, that hands the service intent to
 * ContextCompat.startForegroundService.
 */
package locker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

/**
 * Starts the lock service from the background, as a foreground service from Android 8 on.
 */
public class ForegroundStarter {

    public static class Holder {
        /**
         * The nested holder class is initialised on the first getInstance call, so the instance is
         * created lazily without locking.
         */
        private static final ForegroundStarter INSTANCE = new ForegroundStarter();

        public static ForegroundStarter getInstance() {
            return INSTANCE;
        }
    }

    public void start(Context context, Intent intent) {
        // Below API 26 this is a plain startService. From API 26 the started service must call
        // startForeground promptly.
        ContextCompat.startForegroundService(context, intent);
    }
}
