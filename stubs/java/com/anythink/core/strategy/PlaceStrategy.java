// Stand-in for the outside ad SDK's placement strategy, written for this project.
package com.anythink.core.strategy;

/**
 * Banner refresh settings of one placement: auto refresh (1 = on), refresh type and time in ms.
 */
public class PlaceStrategy {
    private final int mAutoRefresh;
    private final int mRefreshType;
    private final long mRefreshTime;

    public PlaceStrategy(int autoRefresh, int refreshType, long refreshTime) {
        mAutoRefresh = autoRefresh;
        mRefreshType = refreshType;
        mRefreshTime = refreshTime;
    }

    public int getAutoRefresh() {
        return mAutoRefresh;
    }

    public int getRefreshType() {
        return mRefreshType;
    }

    public long getRefreshTime() {
        return mRefreshTime;
    }
}
