// Stand-in for the outside ad SDK's refresh timer, written for this project.
package com.anythink.core.common.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main looper after the interval, once or (repeat) every interval until stop.
 */
public class RefreshTimer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final long mInterval;
    private final Runnable mTick;

    public RefreshTimer(long interval, Runnable task, boolean repeat) {
        mInterval = interval;
        mTick = new Runnable() {
            @Override
            public void run() {
                if (repeat) mHandler.postDelayed(this, mInterval);
                task.run();
            }
        };
    }

    public void start() {
        stop();
        mHandler.postDelayed(mTick, mInterval);
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
    }
}
