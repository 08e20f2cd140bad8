/*
 * Keeps one splash ad for the whole process, loads it through the ad SDK, and forwards its load,
 * show, click, dismiss and failure events to whichever listener last called getSplash. The SDK
 * callbacks read mListener at the moment they fire, so a listener that joins while a load is
 * running still gets the later events. cache starts a load with no listener, so getSplash() or a
 * later getSplash call can reuse the ad. A failure or dismissal drops the ad, so the next request
 * builds and loads a new one.
 */
package a.c.adv.help;

import a.c.adv.AdSdk;
import a.b.utils.ScreenUtils;
import a.c.utils.PackageUtils;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 开屏广告
 */
public class SplashHelp {
    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile SplashHelp mInstance;
    private ATSplashAd mAdSdkSplash;
    /**
     * True only after onAdLoaded for the current ad, and reset before each new load.
     */
    private boolean isLoaded;
    private OnSplashListener mListener;

    /**
     * The ad is dropped in every case, but the listener is cleared and told only when one is
     * registered; a failed cache call just leaves the ad null.
     */
    private void error(int code, String error) {
        mAdSdkSplash = null;
        OnSplashListener listener = mListener;
        if (listener != null) {
            onResetSplash();
            listener.onError(code, error);
        }
    }

    public static SplashHelp getInstance() {
        if (mInstance == null) {
            synchronized (SplashHelp.class) {
                if (mInstance == null) {
                    mInstance = new SplashHelp();
                }
            }
        }
        return mInstance;
    }

    /**
     * 缓存广告
     *
     * @param adCode 代码位
     */
    public void cache(String adCode) {
        // With a null listener, failures are silent and a successful load only leaves the ad in
        // mAdSdkSplash.
        getSplash(adCode, null);
    }

    /**
     * 开屏广告
     *
     * @return SplashAd
     */
    public ATSplashAd getSplash() {
        // May return an ad whose load has not finished yet; isLoaded is not consulted here.
        return mAdSdkSplash;
    }

    /**
     * 释放资源
     */
    public void onResetSplash() {
        // isLoaded is not reset here; the next getSplash call resets it before it builds a new ad.
        mAdSdkSplash = null;
        mListener = null;
    }

    /**
     * 开屏广告
     *
     * @param adCode 代码位
     */
    public void getSplash(String adCode, OnSplashListener listener) {
        // Set first so the early error exits reach this caller; it also replaces any listener that
        // was waiting on a load already in progress.
        mListener = listener;
        if (!AdSdk.isSupport()) {
            error(0, "不支持");
            return;
        }
        if (PackageUtils.getInstance().isDevelop()) {
            error(0, "debug");
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            error(0, "ID错误");
            return;
        }
        // A cached ad is handed over at once without reloading; one still loading tells this
        // listener when it loads.
        if (mAdSdkSplash != null) {
            if (mListener != null && isLoaded) mListener.onSuccess(mAdSdkSplash);
            return;
        }
        isLoaded = false;
        mAdSdkSplash = new ATSplashAd(PackageUtils.getInstance().getContext(), adCode, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Set before notifying, so later getSplash calls hand over this ad at once.
                isLoaded = true;
                if (mListener != null) mListener.onSuccess(mAdSdkSplash);
            }

            @Override
            public void onNoAdError(AdError adError) {
                // The code comes from AdSdk.errorCode and the text is the SDK's full error info.
                error(AdSdk.errorCode(adError), adError.getFullErrorInfo());
            }

            @Override
            public void onAdShow(ATAdInfo entity) {
                if (mListener != null) mListener.onShow(entity);
            }

            @Override
            public void onAdClick(ATAdInfo entity) {
                if (mListener != null) mListener.onClick();
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                // Cleared even with no listener, so a dismissed ad is never returned again; the
                // listener is captured before onResetSplash nulls the field.
                mAdSdkSplash = null;
                if (mListener != null) {
                    OnSplashListener listener = mListener;
                    onResetSplash();
                    listener.onClose(entity);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                error(0, "Timeout");
            }
        });

        // Asks for a splash sized to the full screen width and height from ScreenUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("key_width", ScreenUtils.getScreenWidth());
        map.put("key_height", ScreenUtils.getScreenHeight());
        mAdSdkSplash.setLocalExtra(map);
        mAdSdkSplash.loadAd();
    }

    public interface OnSplashListener {

        void onSuccess(ATSplashAd ad);

        void onError(int code, String error);

        void onShow(ATAdInfo entity);

        void onClick();

        void onClose(ATAdInfo entity);
    }
}
