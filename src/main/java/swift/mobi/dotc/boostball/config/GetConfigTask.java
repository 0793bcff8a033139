/*
 * Runs the config fetch on a background thread and reports the outcome on the main thread through
 * GetConfigListener. doInBackground passes the stored URL to Network.fetchConfig, and
 * onPostExecute chooses between the success and failure callbacks. getConfigNoUpdate is never
 * called here.
 */
package swift.mobi.dotc.boostball.config;

import android.content.Context;
import android.os.AsyncTask;

import swift.mobi.dotc.boostball.utils.Logger;

public class GetConfigTask extends AsyncTask<Void, Void, GetConfigResult> {
    private String mUrl;
    private GetConfigListener mGetConfigListener;
    private Context mContext;

    public GetConfigTask(Context ctx, String url, GetConfigListener listener) {
        this.mUrl = url;
        this.mGetConfigListener = listener;
        this.mContext = ctx;
    }

    @Override
    protected GetConfigResult doInBackground(Void... params) {
        return (Network.fetchConfig(mUrl));
    }

    @Override
    protected void onPostExecute(GetConfigResult getConfigResult) {
        Logger.log("onPostExecute");
        // Success requires a parsed result with code 0, non-null data and a non-null autoClean
        // config; anything else counts as failure, including a null result from a failed fetch.
        // With a null listener the outcome is dropped.
        if (null != getConfigResult && 0 == getConfigResult.code && null != getConfigResult.data && null != getConfigResult.data.cleanConfig) {
            if (null != mGetConfigListener) {
                mGetConfigListener.getConfigSuccess(getConfigResult.data);
            }
        } else {
            if (null != mGetConfigListener) {
                mGetConfigListener.getConfigFailed();
            }
        }
    }
}
