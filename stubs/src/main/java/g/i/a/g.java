// The obfuscated name the app's code uses for its static debug logger (also imported as g.i.a.g_2, the same
// class): o(msg) writes msg to the Android log at debug level.
package g.i.a;

import android.util.Log;

public class g {
    private static final String TAG = "App";

    public static void o(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
