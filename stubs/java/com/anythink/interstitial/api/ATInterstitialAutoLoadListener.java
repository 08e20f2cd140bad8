// Stand-in for the outside ad SDK's interstitial load listener, written for this project.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/**
 * Told once per placement id given to ATInterstitialAutoAd.init.
 */
public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
