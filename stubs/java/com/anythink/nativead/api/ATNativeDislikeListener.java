// Stand-in for the outside ad SDK's native close listener, written for this project.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdInfo;

/**
 * Told when the close button of a native ad is pressed.
 */
public interface ATNativeDislikeListener {
    void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo adInfo);
}
