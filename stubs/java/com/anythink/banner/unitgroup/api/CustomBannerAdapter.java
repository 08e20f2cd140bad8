// Stand-in for the outside ad SDK's banner source adapter, written for this project.
package com.anythink.banner.unitgroup.api;

import com.anythink.core.common.entity.UnitGroupInfo;

/**
 * The ad source a banner is showing, with its settings.
 */
public class CustomBannerAdapter {
    private final UnitGroupInfo mUnitGroupInfo;

    public CustomBannerAdapter(UnitGroupInfo unitGroupInfo) {
        mUnitGroupInfo = unitGroupInfo;
    }

    public UnitGroupInfo getUnitGroupInfo() {
        return mUnitGroupInfo;
    }
}
