/*
 * Wraps one private AsyncTask and forwards its pre, background and post steps to overridable
 * methods, so subclasses extend this class instead of AsyncTask. The wrapped task is created with
 * the instance, and AsyncTask allows one run per task, so execute can be called only once per
 * object.
 */
package com.gl.analytics;

import android.os.AsyncTask;

/** A background load with the AsyncTask steps that its screen can cancel. */
public abstract class AppLoadTask<P, Q, R> {
    private final AsyncTask<P, Q, R> task = new AsyncTask<P, Q, R>() {
        @Override
        protected void onPreExecute() {
            AppLoadTask.this.onPreExecute();
        }

        @Override
        protected R doInBackground(P... params) {
            return AppLoadTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(R result) {
            AppLoadTask.this.onPostExecute(result);
        }
    };

    protected void onPreExecute() {
    }

    protected abstract R doInBackground(P... params);

    protected void onPostExecute(R result) {
    }

    @SafeVarargs
    public final AppLoadTask<P, Q, R> execute(P... params) {
        task.execute(params);
        return this;
    }

    public void cancelTask() {
        // Passing true interrupts a running doInBackground thread. AsyncTask then skips
        // onPostExecute, so the subclass's post step does not run.
        task.cancel(true);
    }
}
