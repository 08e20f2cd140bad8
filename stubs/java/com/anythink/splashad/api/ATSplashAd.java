// Stand-in for the outside ad SDK's splash ad, written for this project.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

/**
 * The stand-in network has no splash fill: a load reports onNoAdError (no placement for an empty
 * id, else no fill), and so does a show.
 */
public class ATSplashAd {
    private final String mPlacementId;
    private final ATSplashAdListener mListener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        mPlacementId = placementId == null ? "" : placementId;
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        StandInNetwork.load(new String[]{mPlacementId}, false, new StandInNetwork.LoadResult() {
            @Override
            public void loaded(String placementId) {
                mListener.onAdLoaded(false);
            }

            @Override
            public void failed(String placementId, AdError error) {
                mListener.onNoAdError(error);
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        mListener.onNoAdError(new AdError(AdError.NO_FILL, "ad not ready"));
    }
}
