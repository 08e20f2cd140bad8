// Stand-in for the outside ad SDK's rewarded video load listener, written for this project.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/**
 * Told once per placement id given to ATRewardVideoAutoAd.init.
 */
public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
