/*
 * A FrameLayout that shows a splash ad from SplashHelp inside itself and reports a single Result
 * to its OnAdvListener. showSplash validates its input, arms a 10-second timeout, then shows the
 * cached ad or asks SplashHelp to load one with this view as the listener. Every ending (a failed
 * check, a load error, the timeout or a dismissal) passes through error(int, String). That method
 * cancels the timeout, clears the child views and builds the Result from the click, reward and
 * price state, then resets that state. Because mListener is nulled there, only the first ending is
 * reported.
 */
package a.c.adv.widgets;

import a.c.adv.AdSdk;
import a.c.adv.AdSdkCode;
import a.c.adv.help.Result;
import a.c.adv.help.SplashHelp;
import a.c.adv.listener.OnAdvListener;
import a.b.utils.Utils;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.splashad.api.ATSplashAd;

public class SplashView extends FrameLayout implements SplashHelp.OnSplashListener {
    private OnAdvListener mListener;
    private boolean isClick; // 是否点击
    private boolean isReward; // 是否奖励
    /**
     * Set only when the ad is dismissed, so failure results carry price 0.
     */
    private double mEcpm;
    /**
     * Bound to the looper of the thread that calls showSplash.
     */
    private Handler mHandler;

    public SplashView(@NonNull Context context) {
        super(context);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showSplash() {
        showSplash(null);
    }

    public void showSplash(OnAdvListener listener) {
        showSplash(AdSdkCode.getInstance().getCodeSplash(), listener);
    }

    public void showSplash(String adCode, OnAdvListener listener) {
        mListener = listener;
        if (!AdSdk.isSupport()) {
            error("不支持");
            return;
        }
        if (PackageUtils.getInstance().isDevelop()) {
            error("develop model");
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            error("ID无效");
            return;
        }
        mHandler = new Handler(Looper.myLooper());
        // 10 * 1000L is 10,000 ms. The timeout stays armed while the ad is on screen and is
        // cancelled only inside error.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                error("time out");
            }
        }, 10 * 1000L);
        // An ad left by an earlier cache call is shown at once instead of being loaded again.
        ATSplashAd splash = SplashHelp.getInstance().getSplash();
        if (splash == null) {
            SplashHelp.getInstance().getSplash(adCode, this);
        } else {
            onSuccess(splash);
        }
    }

    @Override
    public void onSuccess(ATSplashAd splashAd) {
        removeAllViews();
        Activity activity = Utils.getActivity(getContext());
        // show needs the Activity behind this view's context; the view itself is passed as the
        // container.
        splashAd.show(activity, this);
    }

    private void error(String error) {
        error(0, error);
    }

    private void error(int code, String error) {
        removeAllViews();
        Handler handler = mHandler;
        if (handler != null) {
            // Drops the pending timeout Runnable so it cannot produce a second Result.
            handler.removeCallbacksAndMessages(null);
            handler.removeMessages(0);
            mHandler = null;
        }
        // 错误
        OnAdvListener listener = mListener;
        if (listener != null) {
            // Nulled before the call, so a late timeout or SDK callback finds nothing to report.
            mListener = null;
            double ecpm = mEcpm;
            boolean valid = isReward;
            boolean click = isClick;
            mEcpm = 0;
            isReward = false;
            isClick = false;
            // Example: a click, then a dismissal with ecpm 1.5, gives valid true, click true,
            // price 1.5 and error null; a timeout gives valid false, price 0 and error "time out".
            Result result = new Result();
            result.setValid(valid);
            result.setClick(click);
            result.setPrice(ecpm);
            result.setError(error);
            listener.onClosure(result);
        }
    }

    @Override
    public void onError(int code, String error) {
        error(code, error);
    }

    @Override
    public void onClick() {
        isClick = true;
        OnAdvListener listener = mListener;
        if (listener != null) {
            listener.onCLick();
        }
    }

    @Override
    public void onClose(ATAdInfo entity) {
        mEcpm = entity.getEcpm();
        // A dismissal counts as a completed, rewarded view, and the null error marks success.
        isReward = true;
        error(null);
    }

    @Override
    public void onShow(ATAdInfo entity) {
        OnAdvListener listener = mListener;
        if (listener != null) {
            listener.onShow(entity);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Dropped before detaching, so an ending that arrives later is not reported.
        mListener = null;
        super.onDetachedFromWindow();
        removeAllViews();
    }
}
