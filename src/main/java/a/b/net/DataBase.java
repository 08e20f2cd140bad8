/*
 * A shared static Handler, made lazily on the looper of the first thread that asks for it, used to
 * post runnables after a delay in milliseconds.
 */
package a.b.net;

import android.os.Handler;
import android.os.Looper;

public class DataBase {

    private static Handler mHandler;

    public static Handler getHandler() {
        if (mHandler == null)
            mHandler = new Handler(Looper.myLooper());

        return mHandler;
    }

    public static void runnableDelayed(Runnable runnable, long delayed) {
        getHandler().postDelayed(runnable, delayed);
    }
}
