// Stand-in for the outside ad SDK's ad source settings, written for this project.
package com.anythink.core.common.entity;

/**
 * Settings of one ad source; only its banner refresh interval in ms.
 */
public class UnitGroupInfo {
    private final long mRefreshTime;

    public UnitGroupInfo(long refreshTime) {
        mRefreshTime = refreshTime;
    }

    public long getRefreshTime() {
        return mRefreshTime;
    }
}
