package com.gl.analytics;

import android.os.AsyncTask;

/**
 * A background load whose screen can stop it when it goes away.
 */
public abstract class AppLoadTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Cancels the load, interrupting it if it is running. */
    public void cancelTask() {
        cancel(true);
    }
}
