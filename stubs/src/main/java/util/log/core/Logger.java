// Stand-in for the maker's logger util.log.core.Logger, which no registry serves: log(String) writes
// the message to the Android log under the tag "Logger".
package util.log.core;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String message) {
        Log.i("Logger", String.valueOf(message));
    }
}
