// Stand-in for the outside ad SDK's context holder, written for this project.
package com.anythink.core.common.base;

import android.content.Context;

/**
 * Holds the application context ATSDK.init was given.
 */
public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private Context mContext;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }
}
