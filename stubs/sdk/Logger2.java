// Stand-in for the monsdk ad SDK's debug log.
package sdk;

import android.util.Log;

public class Logger2 {
    public static void debug(String msg) {
        Log.d("monsdk", msg);
    }
}
