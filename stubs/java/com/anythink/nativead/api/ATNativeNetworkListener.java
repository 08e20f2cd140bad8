// Stand-in for the outside ad SDK's native load listener, written for this project.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

/**
 * Told once per ATNative.makeAdRequest.
 */
public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
