// Stand-in for the outside ad SDK's strategy store, written for this project.
package com.anythink.core.strategy;

import android.content.Context;

/**
 * The stand-in network sends no placement strategies, so no unit id has one.
 */
public class PlaceStrategyManager {
    private static final PlaceStrategyManager INSTANCE = new PlaceStrategyManager();

    public static PlaceStrategyManager getInstance(Context context) {
        return INSTANCE;
    }

    public PlaceStrategy getPlaceStrategy(String unitId) {
        return null;
    }
}
