/*
 * Runs a timer that periodically refreshes a banner view. Set the unit id first, and the adapter
 * if needed, then call startRefresh, which reads that unit's place strategy and schedules one
 * timer when auto refresh is on. When the timer fires it clears the refreshing flag and asks the
 * banner view to refresh, or stops the timer if the view is gone.
 */
package com.anythink.banner.refresh;

import android.text.TextUtils;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.banner.view.BannerView;
import com.anythink.core.common.base.SdkContext;
import com.anythink.core.common.entity.UnitGroupInfo;
import com.anythink.core.common.timer.RefreshTimer;
import com.anythink.core.strategy.PlaceStrategy;
import com.anythink.core.strategy.PlaceStrategyManager;

import java.lang.ref.WeakReference;

public class BannerRefreshHelper {
    private Runnable timeUpRunnable;
    /**
     * Held weakly so the helper does not keep the banner view alive.
     */
    public WeakReference<BannerView> bannerViewRef;
    public RefreshTimer timer;
    public String unitId;
    private boolean refreshing;

    public CustomBannerAdapter adapter;

    public BannerRefreshHelper(BannerView bannerView) {
        this.refreshing = false;
        bannerViewRef = new WeakReference<BannerView>(bannerView);
        timeUpRunnable = new Runnable() {
            @Override
            public final void run() {
                refreshing = false;
                onTimeUp();
            }
        };
    }

    /**
     * Stops the timer once the banner view has been garbage collected.
     */
    private void onTimeUp() {
        BannerView bannerView = null;
        if (this.bannerViewRef != null) {
            bannerView = this.bannerViewRef.get();
        }
        if (bannerView != null) {
            bannerView.timeUpRefreshView();
        } else {
            this.stopTimer();
        }
    }

    /**
     * Synchronized with stopTimer, so replacing a timer cannot overlap with stopping it.
     */
    public final synchronized void startRefresh() {
        if (TextUtils.isEmpty(unitId)) {
            return;
        }
        PlaceStrategy placeStrategy = PlaceStrategyManager.getInstance(SdkContext.getInstance().getContext()).getPlaceStrategy(this.unitId);
        // Stops any earlier timer first, so at most one timer stays active.
        if (this.timer != null) {
            this.stopTimer();
        }
        // Refreshes only when the strategy's auto-refresh value is exactly 1.
        if ((placeStrategy != null) && placeStrategy.getAutoRefresh() == 1) {
            this.refreshing = true;
            long refreshTime = 0;
            // Refresh type 2 takes the interval from the adapter's unit group when one is
            // available.
            if (placeStrategy.getRefreshType() == 2) {
                if (adapter != null) {
                    UnitGroupInfo activeInfo = adapter.getUnitGroupInfo();
                    refreshTime = activeInfo != null ? activeInfo.getRefreshTime() : 0;
                }
            }
            // For example, type 2 with a group time of 0 and a strategy time of 1500 becomes 2000.
            if (refreshTime <= 0) {
                refreshTime = placeStrategy.getRefreshTime();
            }
            // The refresh interval is never shorter than 2 seconds
            if (refreshTime <= 2000L) {
                refreshTime = 2000;
            }
            this.timer = new RefreshTimer(refreshTime, timeUpRunnable, false);
            this.timer.start();
        }
    }

    public final synchronized void stopTimer() {
        if (this.timer != null) {
            this.timer.stop();// stopTimer
        }
        // Cleared even when the timer was already null, so the next startRefresh sees no timer.
        this.timer = null;
    }

    public final void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * True from scheduling until the timer fires. stopTimer does not reset it.
     */
    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setAdapter(CustomBannerAdapter adapter) {
        this.adapter = adapter;
    }
}
