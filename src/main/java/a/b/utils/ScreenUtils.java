/*
 * Converts between dp and pixels, reports the screen size and status bar height, and switches the
 * status bar icons between dark and light. useTransparent picks a path by the device vendor that
 * DeviceUtils reports. Meizu uses reflective window flags, MIUI uses standard flags from API 23
 * and a reflective call below it, OPPO merges visibility bits, and all others use standard flags.
 * The MIUI (API 23+) and default paths also pad the content view by navigationHeight. The
 * overloads without a Context read the display metrics of the Cartoon instance.
 */
package a.b.utils;

import a.b.Cartoon;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class ScreenUtils {

    /**
     * Applied as bottom padding of android.R.id.content by the MIUI API 23+ path and the default
     * path; 0 unless other code assigns it.
     */
    public static int navigationHeight = 0;

    /**
     * The bit that setOPPOStatusTextColor toggles on API 21 and 22, where
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR does not exist.
     */
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 25 dp
        // at density 2.75 gives 68.75 + 0.5 = 69.25, so 69.
        return (int) ((dpValue * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static int getScreenHeight() {
        DisplayMetrics displayMetrics = Cartoon.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Returns the longer side whatever the orientation, e.g. 2340 for a 1080x2340 display in
        // either rotation; getScreenWidth returns the shorter side.
        return width > height ? width : height;
    }

    public static int getScreenHeightDP() {
        return px2dip(getScreenHeight());
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = Cartoon.getInstance().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        return width > height ? height : width;
    }

    public static int getScreenWidthDP() {
        return px2dip(getScreenWidth());
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Looks up the platform's own dimension by name; 0 means not found, and the height
            // then stays 0. Only a thrown exception leads to the 25 dp fallback.
            int identifier = context.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                statusBarHeight = context.getApplicationContext().getResources().getDimensionPixelSize(identifier);
            }
        } catch (Exception e) {
            e.printStackTrace();
            statusBarHeight = dip2px(25.0f);
        }
        return statusBarHeight;
    }

    private static void processFlyMe(boolean dark, Activity activity) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        try {
            Class<?> cls = Class.forName("android.view.WindowManager$LayoutParams");
            // The constant is read as a field value, so no Meizu flag number is hardcoded here.
            int darkIconFlag = cls.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(attributes);
            Field declaredField = cls.getDeclaredField("meizuFlags");
            declaredField.setAccessible(true);
            int meizuFlags = declaredField.getInt(attributes);
            if (dark) {
                declaredField.set(attributes, meizuFlags | darkIconFlag);
            } else {
                // darkIconFlag ^ -1 equals ~darkIconFlag, so only the dark-icon bit is cleared and
                // the other meizuFlags bits are kept.
                declaredField.set(attributes, (darkIconFlag ^ -1) & meizuFlags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void processMIUI(boolean dark, Activity activity) {
        Class<? extends Window> window = activity.getWindow().getClass();
        try {
            Class<?> cls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = cls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls);
            // Called as setExtraFlags(value, mask) with the flag as the mask, so only that bit
            // changes: it is set for dark and cleared for light.
            window.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int px2dip(Context context, float pxValue) {
        return (int) ((pxValue / context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private static void setMIUIStatusTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // setSystemUiVisibility replaces all visibility flags rather than merging.
                    // LAYOUT_FULLSCREEN lets content draw under the status bar.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationHeight);
        } else {
            // Below API 23 the MIUI path uses only the reflective call, and no content padding is
            // applied.
            processMIUI(dark, activity);
        }
    }

    private static void setOPPOStatusTextColor(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        // The window has to draw the system bar background itself for the status bar icon bits to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Starts from the current flags so that unrelated visibility bits survive; below API 21 no
        // bit changes and the value is written back unchanged.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                systemUiVisibility |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            } else {
                systemUiVisibility &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
            }
        }
        window.getDecorView().setSystemUiVisibility(systemUiVisibility);
    }

    private static void setOtherStatusTextColor(Activity activity, boolean dark) {
        // In dark mode below API 23 no flags are set, but the bottom padding below is still
        // applied.
        if (dark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0, 0, 0, navigationHeight);
    }

    public static void useTransparent(Activity activity, boolean dark) {
        // The first matching vendor wins, so a device reported as both Meizu and MIUI takes the
        // Meizu path.
        if (DeviceUtils.isMeizu()) {
            processFlyMe(dark, activity);
        } else if (DeviceUtils.isMiui()) {
            setMIUIStatusTextColor(activity, dark);
        } else if (DeviceUtils.isOppo()) {
            setOPPOStatusTextColor(dark, activity);
        } else {
            setOtherStatusTextColor(activity, dark);
        }
    }

    public static int dip2px(float dpValue) {
        Context instance = Cartoon.getInstance();
        return (int) ((instance.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }

    public static int px2dip(float pxValue) {
        Context instance = Cartoon.getInstance();
        // Rounds the same way as dip2px, e.g. 1080 px at density 2.75 gives 392.7 + 0.5, so 393.
        return (int) ((pxValue / instance.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
