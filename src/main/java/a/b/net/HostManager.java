/*
 * Keeps the chosen API host in memory and in the cache under "host", and builds the base URL from
 * it. A host counts as available when that value is non-empty. setApiHost writes both copies, so
 * later reads and later runs of the app see the same host.
 */
package a.b.net;

import a.c.utils.BaseUtils;
import a.c.utils.CacheUtils;

import android.text.TextUtils;

public class HostManager {

    private static HostManager mInstance;

    public static HostManager getInstance() {
        synchronized (HostManager.class) {
            if (mInstance == null)
                mInstance = new HostManager();
            return mInstance;
        }
    }

    private String mAppHost = "";

    public String getApiHost() {
        // An empty in-memory value is refilled from the cache on each call until a host is found.
        if (TextUtils.isEmpty(mAppHost))
            mAppHost = CacheUtils.getInstance().getString("host");

        return mAppHost;
    }

    public String getHostUrl() {
        return BaseUtils.getUserData().getScheme() + "://" + getApiHost() + "/api/";
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(getApiHost());
    }

    public void setApiHost(String host) {
        this.mAppHost = host;

        CacheUtils.getInstance().putString("host", host);
    }

}
