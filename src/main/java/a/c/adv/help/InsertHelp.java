/*
 * showInsert validates its input, then shows a ready ad at once or, if none is ready or loading,
 * starts an auto-load whose loaded callback calls show. SDK events set the isShowing and isClick
 * flags and reach the listener. close and error each clear the listener before calling it, so a
 * request ends with one onClosure: either a valid Result with ecpm, network id and click flag, or
 * one holding only an error message. The activity is held weakly so a pending ad doesn't keep a
 * finished screen alive.
 */
package a.c.adv.help;

import a.c.adv.AdSdk;
import a.c.adv.listener.OnAdvListener;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;

import java.lang.ref.WeakReference;

/**
 * Interstitials through the SDK's auto-load API. One listener, activity and placement id at a
 * time; each showInsert replaces the listener, and each accepted one the activity and id.
 */
public class InsertHelp {

    private static volatile InsertHelp mInstance;
    /**
     * Created on the first getHandler call, using the calling thread's looper.
     */
    private Handler mHandler;
    private String mAdCode;
    private OnAdvListener mListener;
    private WeakReference<Activity> mActivity;
    /**
     * Set by an ad click and reported, then reset, in close; each accepted showInsert also resets
     * it.
     */
    private boolean isClick = false;
    /**
     * Stops show from showing a second ad while one is on screen; set when an ad is shown, cleared
     * on close, on video error, or when show throws.
     */
    private boolean isShowing = false;
    private ATInterstitialAutoEventListener mEventListener = new ATInterstitialAutoEventListener() {
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            isClick = true;
            if (mListener != null) {
                mListener.onCLick();
            }
        }

        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            isShowing = false;
            // The ecpm and network id go into the valid closure Result.
            close(atAdInfo.getEcpm(), atAdInfo.getNetworkFirmId());
        }

        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            isShowing = true;
            if (mListener != null) {
                mListener.onShow(atAdInfo);
            }
        }

        public void onInterstitialAdVideoError(AdError error) {
            isShowing = false;
            error(AdSdk.errorCode(error), error.getFullErrorInfo());
        }

        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
        }

        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
        }
    };

    private void close(double ecpm, int platform) {
        if (mActivity != null) {
            // Drops the weak reference once the ad closes, so a later auto-load callback finds no
            // activity and shows nothing.
            mActivity.clear();
            mActivity = null;
        }
        if (mListener != null) {
            OnAdvListener advListener = mListener;
            mListener = null;
            Result result = new Result(ecpm, true);
            // Read and reset before the listener is called, so the next ad starts with no click
            // recorded.
            boolean isClick = this.isClick;
            this.isClick = false;
            result.setAdnPlatform(platform);
            result.setClick(isClick);
            advListener.onClosure(result);
        }
    }

    private void error(int code, String error) {
        if (mListener != null) {
            OnAdvListener advListener = mListener;
            mListener = null;
            advListener.onClosure(new Result(error));
        }
    }

    private Activity getActivity() {
        if (mActivity != null && mActivity.get() != null) {
            return mActivity.get();
        }
        return null;
    }

    public static InsertHelp getInstance() {
        if (mInstance == null) {
            synchronized (InsertHelp.class) {
                if (mInstance == null) {
                    mInstance = new InsertHelp();
                }
            }
        }
        return mInstance;
    }

    private void show() {
        if (!isShowing) {
            Activity activity = getActivity();
            // With no live activity, show does nothing and the listener stays waiting.
            if (activity != null && !activity.isFinishing()) {
                try {
                    ATInterstitialAutoAd.show(activity, mAdCode, mEventListener);
                    // Set at once rather than waiting for onInterstitialAdShow, so a second loaded
                    // callback can't show again in between.
                    isShowing = true;
                } catch (Throwable th) {
                    th.printStackTrace();
                    isShowing = false;
                    error(0, th.getMessage());
                }
            }
        }
    }

    public void cache(Activity activity, String adCode) {
        // Failures go to whatever listener is stored, which may be none when called through
        // AdSdk.cacheInsert.
        if (!AdSdk.isSupport()) {
            error(0, "不支持");
        } else if (TextUtils.isEmpty(adCode)) {
            error(0, "ID错误");
        } else if (PackageUtils.getInstance().isDevelop()) {
            error(0, "debug");
        } else {
            // Each loaded callback calls show, so an ad that loads later is shown if an activity
            // is still held and nothing is on screen.
            ATInterstitialAutoAd.init(activity, new String[]{adCode}, new ATInterstitialAutoLoadListener() {
                public void onInterstitialAutoLoaded(String placementId) {
                    show();
                }

                public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                    error(AdSdk.errorCode(adError), adError.getFullErrorInfo());
                }
            });
        }
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.myLooper());
        }
        // Each call cancels any delayed showInsert still pending, so only the latest delayed
        // request runs.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.removeMessages(0);
        return mHandler;
    }

    /**
     * A positive jump re-runs this after jump milliseconds with jump 0. That run stores the
     * listener, and the activity and placement id only when it passes the checks.
     */
    public void showInsert(Activity activity, String adCode, long jump, OnAdvListener listener) {
        if (jump > 0) {
            // For example, jump 3000 posts a run 3 seconds later; another delayed showInsert
            // within that time cancels it through getHandler.
            getHandler().postDelayed(new Runnable(){

                public void run() {
                    showInsert(activity, adCode, 0, listener);

                }
            }, jump);
            return;
        }
        // Set first so that every failed check below reports to this listener.
        mListener = listener;
        if (!AdSdk.isSupport()) {
            error(0, "不支持");
        } else if (PackageUtils.getInstance().isDevelop()) {
            error(0, "debug");
        } else if (TextUtils.isEmpty(adCode)) {
            error(0, "ID错误");
        } else if (activity == null || activity.isFinishing()) {
            error(0, "上下文无效");
        } else {
            mAdCode = adCode;
            isClick = false;
            mActivity = new WeakReference<>(activity);
            ATAdStatusInfo statusInfo = ATInterstitialAutoAd.checkAdStatus(adCode);
            // A null status counts as neither ready nor loading. When no ad is ready, loading
            // starts unless a load is already running, whose callback will show the ad.
            if (statusInfo == null || !statusInfo.isReady()) {
                if (statusInfo == null || !statusInfo.isLoading()) {
                    cache(activity, adCode);
                }
            } else {
                show();
            }
        }
    }
}
