// Stand-in for the outside ad SDK's placement status, written for this project.
package com.anythink.core.api;

/**
 * Whether a placement is loading or has an ad ready, at the time it was asked.
 */
public class ATAdStatusInfo {
    private final boolean mLoading;
    private final boolean mReady;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        mLoading = loading;
        mReady = ready;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean isReady() {
        return mReady;
    }
}
