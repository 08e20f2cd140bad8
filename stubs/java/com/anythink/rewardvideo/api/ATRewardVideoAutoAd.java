// Stand-in for the outside ad SDK's rewarded video, written for this project: it shows a plain
// placeholder screen instead of a real ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Intent;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

/**
 * Every non-empty placement id fills. A show starts the full-screen ad screen, ATRewardVideoAdActivity.
 */
public class ATRewardVideoAutoAd {
    public static final int PLAY_SECONDS = 3;

    public static void init(Activity activity, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        StandInNetwork.load(placementIds, true, new StandInNetwork.LoadResult() {
            @Override
            public void loaded(String placementId) {
                listener.onRewardVideoAutoLoaded(placementId);
            }

            @Override
            public void failed(String placementId, AdError error) {
                listener.onRewardVideoAutoLoadFail(placementId, error);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return StandInNetwork.status(placementId).isReady();
    }

    /** The show in progress, handed to the ad screen; one show at a time. */
    static String sPlacementId;
    static ATAdInfo sInfo;
    static ATRewardVideoAutoEventListener sListener;

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!StandInNetwork.take(placementId)) {
            listener.onRewardedVideoAdPlayFailed(new AdError(AdError.NO_FILL, "ad not ready"), info);
            return;
        }
        sPlacementId = placementId;
        sInfo = info;
        sListener = listener;
        activity.startActivity(new Intent(activity, ATRewardVideoAdActivity.class));
    }
}
