/*
 * Static access to MyApp's context for code that has none. debugMode is a plain mutable static
 * that any caller can switch.
 */
package common;

import android.content.Context;

import mobi.caldador.battery.MyApp;

/**
 * The application context for the helper layers, which are called without one.
 */
public class AppContextHolder {

    /** Turns on the polling trace of the lock service. */
    public static boolean debugMode = false;

    public static Context get() {
        return MyApp.getContext();
    }
}
