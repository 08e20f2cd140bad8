// Stand-in for the outside ad SDK's banner view, written for this project.
package com.anythink.banner.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner container; a subclass says how it refreshes when the refresh timer is up.
 */
public abstract class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public abstract void timeUpRefreshView();
}
