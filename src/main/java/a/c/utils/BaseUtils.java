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
     * Clips the view to rounded corners. radius is in pixels (callers pass dip2px values); a value
     * that is not a number leaves the view as it is.
     */
    public static void setViewRadius(View view, Object radius) {
        final float px;
        try {
            px = Float.parseFloat(String.valueOf(radius));
        } catch (NumberFormatException e) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), px);
            }
        });
        view.setClipToOutline(true);
    }
}
