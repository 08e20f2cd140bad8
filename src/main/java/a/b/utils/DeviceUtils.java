/*
 * Static helpers that answer app, device and channel questions from the context held by Cartoon,
 * the package manager, Build fields and the CacheUtils store. Channel ids come from the channel
 * object that DataCache reads once and shares. getDeviceId prefers ANDROID_ID and falls back to a
 * generated id stored under device_uuid. The OAID sits under oaid in the same cache, written by
 * setOaid and read by getOaid. Failed package lookups yield 0 or "" instead of throwing.
 */
package a.b.utils;

import a.b.Cartoon;
import a.b.user.bean.Channel;
import a.c.utils.CacheUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * App, device and channel facts.
 */
public class DeviceUtils {

    /**
     * Every helper goes through the Cartoon singleton, so these methods work only once it holds a
     * context.
     */
    private static Context context() {
        return Cartoon.getInstance().getContext();
    }

    /**
     * Null when the package manager cannot answer.
     */
    private static PackageInfo packageInfo() {
        try {
            // Flags 0 requests no extra package data, and versionCode and versionName are filled
            // without any flag.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString can return null, so null is mapped to "" and getDeviceId's
        // single emptiness check covers both cases.
        return id == null ? "" : id;
    }

    public static String getAppName() {
        return context().getApplicationInfo().loadLabel(context().getPackageManager()).toString();
    }

    public static Channel getChannel() {
        return DataCache.getChannel();
    }

    public static String getChannelId() {
        return getChannel().getSite_id();
    }

    /**
     * ANDROID_ID, or else a random id made once and kept in the cache.
     */
    public static String getDeviceId() {
        String id = getAndroidId();
        if (TextUtils.isEmpty(id)) {
            id = CacheUtils.getInstance().getString("device_uuid");
            if (TextUtils.isEmpty(id)) {
                // Removing the dashes turns the 36-character UUID into 32 hex characters. The id
                // is stored before it is returned, so later calls read the same id instead of
                // making a new one.
                id = UUID.randomUUID().toString().replace("-", "");
                CacheUtils.getInstance().putString("device_uuid", id);
            }
        }
        return id;
    }

    /**
     * The OAID given to setOaid, "" before.
     */
    public static String getOaid() {
        return CacheUtils.getInstance().getString("oaid");
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getSoftId() {
        return getChannel().getSoft_id();
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean isMiui() {
        return isMaker("xiaomi");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    private static boolean isMaker(String name) {
        // Either Build field may carry the maker's name. equalsIgnoreCase lets "Xiaomi" or
        // "XIAOMI" match the lowercase key, and a null Build field gives false rather than an
        // exception.
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static void setOaid(String oaid) {
        // Null is turned into "" first, so the cache is never handed null.
        CacheUtils.getInstance().putString("oaid", oaid == null ? "" : oaid);
    }
}
