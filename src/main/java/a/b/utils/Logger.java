/*
 * Wraps android.util.Log behind a static DEBUG switch that starts as true. The overloads taking a
 * tag log only while the switch is on. The overloads taking just a message or an exception have
 * empty bodies and log nothing.
 */
package a.b.utils;

import android.util.Log;

public class Logger {

    private static boolean DEBUG = true;

    private static final String TAG = "Cartoon";

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void i(String msg) {
    }

    /**
     * The switch is static, so it applies to every later call from any class.
     */
    public static void setDebug(boolean debug) {
        DEBUG = debug;
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void e(Exception e) {
    }

    public static void e(String tag, Exception e) {
        if (DEBUG && e != null) {
            // String.valueOf turns a null message into the text "null", so Log.e never receives a
            // null message.
            Log.e(tag, String.valueOf(e.getMessage()));
        }
    }
}
