/*
 * Races the Umeng OAID callback against a 5-second timer on the calling thread's Looper. Whichever
 * runs first calls finished, which cancels the timer and hands the value to the listener. The
 * listener is then cleared, so the later path does nothing. On timeout the value comes from
 * DeviceUtils.getOaid().
 */
package a.b.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class OaidHelp {

    private Handler mHandler;
    private OnGetOaidListener mListener;

    private void finished(String oaid) {
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeMessages(0);
            mHandler = null;
        }
        if (null != mListener) {
            OnGetOaidListener listener = mListener;
            mListener = null;
            listener.onGetOaid(oaid);
        }
    }

    public void getOaid(Context context, OnGetOaidListener onGetOaidListener) {
        this.mListener = onGetOaidListener;
        // The calling thread needs a Looper, because the timeout runnable is posted to it and runs
        // there.
        mHandler = new Handler(Looper.myLooper());
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                finished(DeviceUtils.getOaid());
            }
        }, 5000L);
        UMConfigure.getOaid(context, new OnGetOaidListener() {

            @Override
            public void onGetOaid(String oaid) {
                // Stores the SDK's value so a later timeout read would return it.
                DeviceUtils.setOaid(oaid);
                finished(oaid);
            }
        });
    }
}
