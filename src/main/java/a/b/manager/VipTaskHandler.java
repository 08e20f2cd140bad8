/*
 * Opens the unlock screen for users who are not super users, either at once or after a delay on a
 * Handler. delayShowVip cancels any pending show first, so only the latest request stays
 * scheduled. The showing flag is set from outside through setIsShowVip and blocks new shows while
 * it is true.
 */
package a.b.manager;

import a.b.Cartoon;
import a.b.user.ui.UserUnlockActivity;
import a.c.utils.DataManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class VipTaskHandler {

    private static volatile VipTaskHandler mInstance;

    public static VipTaskHandler getInstance() {
        synchronized (VipTaskHandler.class) {
            if (mInstance == null)
                mInstance = new VipTaskHandler();
            return mInstance;
        }
    }

    private Handler mHandler;
    private boolean mVipShowing = false;

    private void showVip() {
        if (DataManager.getInstance().isSuperUser())
            return;

        if (isVipShowing())
            return;

        Context context = Cartoon.getInstance().getContext();
        Intent intent = new Intent(context, UserUnlockActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The new-task flag lets startActivity work when the context is not an Activity.
        context.startActivity(intent);
    }

    public void delayShowVip(long dur) {
        reset();
        if (DataManager.getInstance().isSuperUser())
            return;

        if (isVipShowing())
            return;


        // showVip repeats the checks when the delayed task fires, so a user who has become a super
        // user, or a screen shown in the meantime, still stops it. A dur of zero or less shows at
        // once on the calling thread.
        if (dur > 0)
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVip();
                }
            }, dur);
        else
            showVip();


    }

    public Handler getHandler() {
        if (mHandler == null) {
            // Bound to the looper of the thread that makes the first call, so every delayed show
            // runs on that thread.
            mHandler = new Handler(Looper.myLooper());
            mHandler.removeCallbacksAndMessages(null);
        }
        return mHandler;
    }

    public boolean isVipShowing() {
        return mVipShowing;
    }

    public void reset() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.removeMessages(0);
        }
    }

    public void setIsShowVip(boolean vipShowing) {
        this.mVipShowing = vipShowing;
    }

}
