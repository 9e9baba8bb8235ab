package unnamed;

import android.util.Log;

/**
 * Static wrappers over android.util.Log.
 */
public final class AppLog {

    /**
     * Writes a debug message into the device logs
     *
     * @param tag
     *         the tag to identify the log's origin
     * @param msg
     *         the message to be logged
     */
    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * Discards the message; nothing is logged.
     *
     * @param tag
     *         log tag
     * @param msg
     *         log message
     */
    public static void logSilently(String tag, String msg) {
    }
}
