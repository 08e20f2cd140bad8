// Stand-in for the outside ad SDK's native loader, written for this project.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

import java.util.Map;

/**
 * Loads one native placement. The stand-in network has no native fill: every request reports an
 * error (no placement for an empty id, else no fill) and no ad is ever held.
 */
public class ATNative {
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mPlacementId = placementId == null ? "" : placementId;
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return StandInNetwork.status(mPlacementId);
    }

    public void makeAdRequest() {
        StandInNetwork.load(new String[]{mPlacementId}, false, new StandInNetwork.LoadResult() {
            @Override
            public void loaded(String placementId) {
                mListener.onNativeAdLoaded();
            }

            @Override
            public void failed(String placementId, AdError error) {
                mListener.onNativeAdLoadFail(error);
            }
        });
    }

    /**
     * Null: nothing is filled.
     */
    public NativeAd getNativeAd() {
        return null;
    }
}
