// Stand-in for the outside ad SDK's interstitial, written for this project.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

/**
 * The stand-in network has no interstitial fill: every load reports an error (no placement for an
 * empty id, else no fill), and a show reports that no ad is ready.
 */
public class ATInterstitialAutoAd {

    public static void init(Activity activity, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        StandInNetwork.load(placementIds, false, new StandInNetwork.LoadResult() {
            @Override
            public void loaded(String placementId) {
                listener.onInterstitialAutoLoaded(placementId);
            }

            @Override
            public void failed(String placementId, AdError error) {
                listener.onInterstitialAutoLoadFail(placementId, error);
            }
        });
    }

    public static ATAdStatusInfo checkAdStatus(String placementId) {
        return StandInNetwork.status(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        // Posted, as a real show answers after the call returns.
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onInterstitialAdVideoError(new AdError(AdError.NO_FILL, "ad not ready")));
    }
}
