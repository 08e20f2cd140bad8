// Stand-in for the outside analytics SDK's set-up, written for this project (no analytics service
// behind it).
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.UUID;

/**
 * Logs preInit and init, and answers device id requests.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "UMConfigure";

    public static void preInit(Context context, String appKey, String channel) {
        Log.i(TAG, "preInit: channel=" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init: channel=" + channel + ", deviceType=" + deviceType);
    }

    /**
     * Answers on the main looper with the ANDROID_ID, or when that is empty with a random UUID
     * kept in SharedPreferences.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        Context app = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(deviceId(app)));
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = context.getSharedPreferences("um_device", Context.MODE_PRIVATE);
            id = prefs.getString("uuid", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", id).apply();
            }
        }
        return id;
    }
}
