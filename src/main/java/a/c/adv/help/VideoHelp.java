/*
 * Loads rewarded videos through the SDK's auto-load API and tells one pending listener whether an
 * ad for a code is ready; showing the ad is left to the caller. cache starts a preload under its
 * own empty listener. getVideo reports success at once when isAdReady is true, and otherwise calls
 * init with this instance as the load listener. success and error both clear mListener before
 * calling it, so each registered listener hears at most one result.
 */
package a.c.adv.help;

import a.c.adv.AdSdk;
import a.b.utils.Logger;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;

public class VideoHelp implements ATRewardVideoAutoLoadListener {
    private static volatile VideoHelp mInstance;
    /**
     * Only one caller at a time; a second getVideo replaces the first listener, which then never
     * hears back.
     */
    private OnVideoListener mListener;

    public static VideoHelp getInstance() {
        if (mInstance == null) {
            synchronized (VideoHelp.class) {
                if (mInstance == null) {
                    mInstance = new VideoHelp();
                }
            }
        }
        return mInstance;
    }

    private void error(int code, String error) {
        OnVideoListener listener = mListener;
        if (listener != null) {
            // Cleared before the call, so an onError handler that calls getVideo again keeps its
            // new listener.
            mListener = null;
            listener.onError(code, error);
        }
    }

    /**
     * 视频
     */
    public void cache(Activity activity, String adCode) {
        Logger.d("cacheVideo-->adCode:" + adCode);
        // cache returns silently on an empty code, a develop build or an unsupported SDK, while
        // getVideo reports its checks through the listener.
        if (TextUtils.isEmpty(adCode)) return;
        if (PackageUtils.getInstance().isDevelop()) return;
        if (!AdSdk.isSupport()) return;
        ATRewardVideoAutoAd.init(activity, new String[]{adCode}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {

            }

            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                // A failed preload is dropped: the next getVideo loads again and reports to
                // its listener.
            }
        });
    }

    public void getVideo(Activity activity, String adCode, OnVideoListener listener) {
        mListener = listener;
        if (!AdSdk.isSupport()) {
            error(0, "不支持");
            return;
        }
        if (TextUtils.isEmpty(adCode)) {
            error(0, "ID错误");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            error(0, "上下文无效");
            return;
        }
        if (ATRewardVideoAutoAd.isAdReady(adCode)) {
            // Runs synchronously, so the listener's onSuccess can run before getVideo returns.
            success();
        } else {
            ATRewardVideoAutoAd.init(activity, new String[]{adCode}, this);
        }
    }

    private void success() {
        OnVideoListener listener = mListener;
        if (listener != null) {
            mListener = null;
            listener.onSuccess();
        }
    }

    @Override
    public void onRewardVideoAutoLoaded(String placementId) {
        // placementId is not compared, so any auto-load success completes the pending listener.
        success();
    }

    @Override
    public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
        // The code is always 0 here.
        error(0, adError.getFullErrorInfo());
    }

    public interface OnVideoListener {

        void onError(int code, String error);

        void onSuccess();
    }
}
