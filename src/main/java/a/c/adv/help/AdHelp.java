/*
 * Single-slot relay from the video ad screen back to the caller of AdSdk.showVideo.
 * registerShowListener stores one OnAdvListener, and the other methods forward show, click and
 * close events to it, doing nothing while the slot is empty.
 */
package a.c.adv.help;

import a.c.adv.listener.OnAdvListener;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

public class AdHelp {

    private static volatile AdHelp mInstance;
    private OnAdvListener mListener;

    public static AdHelp getInstance() {
        if (mInstance == null) {
            synchronized (AdHelp.class) {
                if (mInstance == null) {
                    mInstance = new AdHelp();
                }
            }
        }
        return mInstance;
    }

    public void adClick() {
        if (mListener != null) {
            mListener.onCLick();
        }
    }

    public void adShow(ATAdInfo adInfo) {
        if (mListener != null) {
            mListener.onShow(adInfo);
        }
    }

    public void onClose(Result result) {
        if (mListener != null) {
            // Cleared before the call, so closure fires once per registration, and a listener that
            // registers again from inside onClosure keeps its new slot.
            OnAdvListener advListener = mListener;
            mListener = null;
            advListener.onClosure(result);
        }
    }

    public void registerShowListener(OnAdvListener listener) {
        mListener = listener;
    }

    public void adShow(ATAdInfo adInfo, Activity activity) {
        if (mListener != null) {
            mListener.onShow(adInfo, activity);
        }
    }
}
