// Stand-in for the outside ad SDK's native ad, written for this project.
package com.anythink.nativead.api;

import android.view.View;

/**
 * A native ad. The stand-in network fills no native placement, so ATNative never hands one out;
 * the members only keep the listeners and the container they are given.
 */
public class NativeAd {
    private ATNativeEventExListener mEventListener;
    private ATNativeDislikeListener mDislikeListener;
    private ATNativeAdView mAdView;

    NativeAd() {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        mEventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        mDislikeListener = listener;
    }

    public void manualImpressionTrack() {
    }

    public void renderAdContainer(ATNativeAdView adView, View customView) {
        mAdView = adView;
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareExInfo exInfo) {
        mAdView = adView;
    }

    /**
     * Drops the listeners and the container.
     */
    public void destory() {
        mEventListener = null;
        mDislikeListener = null;
        mAdView = null;
    }
}
