// Stand-in for the outside ad SDK's ad info, written for this project.
package com.anythink.core.api;

import java.util.UUID;

/**
 * One shown ad of the stand-in network. Its eCPM follows from the placement id, so a placement
 * always pays the same; each ad gets its own show id.
 */
public class ATAdInfo {
    /**
     * The stand-in network is none of the real ones, so it reports firm id 0 and source type 0.
     */
    public static final int NETWORK_FIRM_ID = 0;
    public static final int AD_SOURCE_TYPE = 0;
    private final double mEcpm;
    private final String mShowId = UUID.randomUUID().toString();

    public ATAdInfo(String placementId) {
        // 1.0 to 5.9, e.g. a placement whose hash is 123 pays 1.0 + 23 / 10.0 = 3.3.
        mEcpm = 1.0 + Math.floorMod(String.valueOf(placementId).hashCode(), 50) / 10.0;
    }

    public double getEcpm() {
        return mEcpm;
    }

    public int getNetworkFirmId() {
        return NETWORK_FIRM_ID;
    }

    public int getAdSourceAdType() {
        return AD_SOURCE_TYPE;
    }

    public String getShowId() {
        return mShowId;
    }
}
