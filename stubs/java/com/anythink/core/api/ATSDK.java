// Stand-in for the outside ad SDK's entry point, written for this project (no ad service behind it).
package com.anythink.core.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.common.base.SdkContext;

/**
 * Keeps the app id, key and channel it is given. Placements load only once start() has run after
 * an init with both id and key.
 */
public class ATSDK {
    static final String TAG = "ATSDK";
    private static String sAppId;
    private static String sAppKey;
    private static String sChannel;
    private static boolean sNetworkLogDebug;
    private static boolean sAdLogoVisible;
    private static boolean sStarted;

    public static void init(Context context, String appId, String appKey) {
        SdkContext.getInstance().setContext(context.getApplicationContext());
        sAppId = appId;
        sAppKey = appKey;
        if (ATCommonConfig.isShowInitErrorTips && (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))) {
            Log.e(TAG, "init: app id or key is empty");
        }
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }

    public static void setAdLogoVisible(boolean visible) {
        sAdLogoVisible = visible;
    }

    /**
     * Starts only after an init with a non-empty id and key; otherwise it stays stopped.
     */
    public static void start() {
        sStarted = !TextUtils.isEmpty(sAppId) && !TextUtils.isEmpty(sAppKey);
        log("start: started=" + sStarted + ", channel=" + sChannel + ", logo=" + sAdLogoVisible);
    }

    public static boolean isStarted() {
        return sStarted;
    }

    /**
     * Network log lines, written only while network logging is on.
     */
    static void log(String message) {
        if (sNetworkLogDebug) {
            Log.d(TAG, message);
        }
    }
}
