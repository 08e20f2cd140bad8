/*
 * Static front for the ad SDK. It decides whether ads may run, starts the SDK, and hands caching
 * and showing of interstitial, splash, native stream and rewarded video ads to their helper
 * singletons, each with a placement id from AdSdkCode. Rewarded video goes through AdHelp's single
 * listener slot and VideoActivity, which receives the placement id and the intercept flag as
 * extras. isShowVideo is only a shared flag that callers set and read here.
 */
package a.c.adv;

import app.main.constance.Constance;
import a.b.user.UserManager;
import a.c.adv.help.AdHelp;
import a.c.adv.help.ExpressHelp;
import a.c.adv.help.InsertHelp;
import a.c.adv.help.Result;
import a.c.adv.help.SplashHelp;
import a.c.adv.help.VideoHelp;
import a.c.adv.listener.OnAdvListener;
import a.c.adv.widgets.VideoActivity;
import a.c.task.RewardTask;
import a.c.utils.BaseUtils;
import a.b.utils.DeviceUtils;
import a.b.utils.Utils;
import a.c.utils.CacheUtils;
import a.c.utils.PackageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.anythink.core.api.ATCommonConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class AdSdk {

    public static final String CODE_BANNER = "";
    public static final String CODE_VIDEO = "YOUR_VIDEO_PLACEMENT_ID";
    public static final String CODE_SPLASH = "";
    public static final String CODE_INSERT = "";
    public static final String CODE_EXPRESS = "";

    private static boolean isShowVideo = false;

    private static final String APP_ID = "YOUR_ANYTHINK_APP_ID";
    /**
     * Read once when the class is initialised, so later changes to the user data aren't picked up;
     * an empty key makes isSupport false and initAdSdk do nothing.
     */
    private static final String APP_KEY = BaseUtils.getUserData().getKeyTopKey();

    public static void cacheInsert(Activity activity) {
        InsertHelp.getInstance().cache(activity, AdSdkCode.getInstance().getCodeInsert());
    }

    public static void cacheSplash() {
        SplashHelp.getInstance().cache(AdSdkCode.getInstance().getCodeSplash());
    }

    public static void cacheStream(Context context) {
        ExpressHelp.getInstance().cache(context, AdSdkCode.getInstance().getCodeStream());
    }

    public static void cacheVideo(Activity activity) {
        VideoHelp.getInstance().cache(activity, AdSdkCode.getInstance().getCodeVideo());
    }

    /**
     * Converts the SDK error's code through Utils.parseInt into the int form the error callbacks
     * take.
     */
    public static int errorCode(AdError adError) {
        return Utils.parseInt(adError.getCode());
    }

    public static void initAdSdk(Context context) {
        initAdSdk(context, DeviceUtils.getChannelId());
    }

    public static boolean isShowVideo() {
        return isShowVideo;
    }

    /**
     * Ads are off when the online config closes them or the cached SP_AD_STATUS flag is true;
     * otherwise support depends only on both app id and key being non-empty.
     */
    public static boolean isSupport() {
        boolean supported;
        if (UserManager.getInstance().getOnLineConfig().isCloseAd()) {
            return false;
        }
        if (CacheUtils.getInstance().getBoolean(Constance.SP_AD_STATUS, false)) {
            return false;
        }
        if (!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(APP_KEY)) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    public static void setShowVideo(boolean showVideo) {
        isShowVideo = showVideo;
    }

    public static void showInsert(Activity activity, OnAdvListener onAdvListener) {
        showInsert(activity, 0, onAdvListener);
    }

    public static void showVideo(Context context, OnAdvListener onAdvListener) {
        showVideo(context, true, onAdvListener);
    }

    public static void initAdSdk(Context context, String channel) {
        // Same credential check as the last step of isSupport, so the SDK is never initialised
        // when that check would fail.
        if (!TextUtils.isEmpty(APP_ID) && !TextUtils.isEmpty(APP_KEY)) {
            ATCommonConfig.isShowInitErrorTips = false;
            // Develop builds get network logging and the ad logo; all other builds turn both off.
            if (PackageUtils.getInstance().isDevelop()) {
                ATSDK.setNetworkLogDebug(true);
                ATSDK.setAdLogoVisible(true);
            } else {
                ATSDK.setNetworkLogDebug(false);
                ATSDK.setAdLogoVisible(false);
            }
            // The channel is set and the SDK started only after init.
            ATSDK.init(context, APP_ID, APP_KEY);
            ATSDK.setChannel(channel);
            ATSDK.start();
        }
    }

    public static void showInsert(Activity activity, long jump, OnAdvListener advListener) {
        InsertHelp.getInstance().showInsert(activity, AdSdkCode.getInstance().getCodeInsert(), jump, advListener);
    }

    public static void showVideo(Context context, boolean intercept, OnAdvListener advListener) {
        // With intercept set and the reward task reporting an interception, the listener gets a
        // Result with only an error message, so isValid is false, and no activity starts.
        if (intercept && RewardTask.getInstance().isInterceptTask(context)) {
            if (advListener != null) {
                advListener.onClosure(new Result("task intercept"));
            }
        } else {
            // Registered before the activity starts so AdHelp can forward its show, click and
            // close events; a later showVideo replaces this listener.
            AdHelp.getInstance().registerShowListener(advListener);
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("id", AdSdkCode.getInstance().getCodeVideo());
            intent.putExtra("intercept", intercept);
            // NEW_TASK lets a context that isn't an activity start the video screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
