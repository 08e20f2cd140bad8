package a.c.utils;

import a.b.utils.DataCache;
import a.c.bean.UserData;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Helpers that have no twin in a.b.utils.
 */
public class BaseUtils {

    /**
     * The app's user data (hosts, keys, offline identities, download paths).
     */
    public static UserData getUserData() {
        return DataCache.getUserData();
    }

    /**
     * Clips the view to rounded corners. radius is in pixels (callers pass dip2px values).
     */
    public static void setViewRadius(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }
}
