package a.c.utils;

import a.b.Cartoon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value cache on the application's SharedPreferences.
 */
public class CacheUtils {

    private static final String NAME = "cartoon_cache";

    private static volatile CacheUtils mInstance;

    public static CacheUtils getInstance() {
        if (mInstance == null) {
            synchronized (CacheUtils.class) {
                if (mInstance == null) {
                    mInstance = new CacheUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looked up from the running application on each call, so a new application gets its own.
     */
    private SharedPreferences prefs() {
        return Cartoon.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * All stored keys.
     */
    public String[] getAll() {
        return prefs().getAll().keySet().toArray(new String[0]);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return prefs().getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
