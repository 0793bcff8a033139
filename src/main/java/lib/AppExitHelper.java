/*
 * Exit handling comes down to calling MyService.stop on each exit from the home.
 */
package lib;

import android.app.Activity;

import mobi.caldador.battery.core.MyService;

/** Work left when the user exits the cleaner home. */
public class AppExitHelper {
    /** A scan still running for the cleaner is stopped. */
    public static void onExit(Activity activity) {
        MyService.stop();
    }
}
