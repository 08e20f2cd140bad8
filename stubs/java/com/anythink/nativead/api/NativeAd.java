// Stand-in for the outside ad SDK's native ad, written for this project.
package com.anythink.nativead.api;

import android.view.View;

/**
 * A native ad. The stand-in network fills no native placement, so ATNative never hands one out;
 * the members do nothing.
 */
public class NativeAd {
    NativeAd() {
    }

    public boolean isNativeExpress() {
        return false;
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void manualImpressionTrack() {
    }

    public void renderAdContainer(ATNativeAdView adView, View customView) {
    }

    public void prepare(ATNativeAdView adView, ATNativePrepareExInfo exInfo) {
    }

    public void destory() {
    }
}
