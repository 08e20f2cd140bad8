/*
 * An Activity that plays one rewarded video for the code in its "id" extra and reports the outcome
 * through AdHelp when it finishes. onCreate initialises the SDK, flags that a video is showing,
 * and asks VideoHelp for a ready ad. onSuccess then shows the ad with mEventListener, whose
 * callbacks record click, reward, price and network id and finish the activity on close. While it
 * runs it listens to application lifecycle callbacks to remember the last Activity created, which
 * is passed to AdHelp.adShow and hideWindowToast. Errors reveal a close button whose click
 * finishes.
 */
package a.c.adv.widgets;

import app.main.constance.Constance;
import a.b.FullActivity;
import a.b.R;
import a.b.net.ApiUser;
import a.c.adv.AdSdk;
import a.c.adv.help.AdHelp;
import a.c.adv.help.Result;
import a.c.adv.help.VideoHelp;
import a.c.utils.DataManager;
import a.b.utils.Logger;
import a.c.utils.PackageUtils;
import a.c.widget.RequestView;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;

public class VideoActivity extends AppCompatActivity implements Application.ActivityLifecycleCallbacks, VideoHelp.OnVideoListener, View.OnClickListener {
    private boolean isClick; // 是否点击
    private boolean isReward = false; // 是否奖励
    private boolean isShowing; // 正在广告播放
    private String mAdCode;
    private String mError; // 错误
    /**
     * From the "intercept" extra, default true. While it is set, rewards are counted through
     * DataManager, and a develop build grants the reward without playing.
     */
    private boolean mInterceptTask; // 是否拦截
    private Activity mAdActivity;
    private double mPrice;
    private int mNetworkFirmId;
    /**
     * Guards reportReward so that addRewardPlay runs at most once for each activity instance.
     */
    private boolean isReportScene; // 是否开始统计
    private RequestView mRequestView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mRequestView = findViewById(R.id.video_loading);
        findViewById(R.id.video_close).setOnClickListener(this);
        try {
            AdSdk.initAdSdk(getApplicationContext());
        } catch (Throwable throwable) {
            // If SDK init throws, FullActivity is opened and finish still reports a Result built
            // from the default state.
            startActivity(new Intent(getApplicationContext(), FullActivity.class));
            finish();
            return;
        }
        AdSdk.setShowVideo(true);
        Intent intent = getIntent();
        mAdCode = intent.getStringExtra("id");
        mInterceptTask = intent.getBooleanExtra("intercept", true);
        // Develop build with intercept on: no ad is loaded, the reward is recorded, the error
        // screen shows, and finish later reports reward true.
        if (PackageUtils.getInstance().isDevelop() && mInterceptTask) {
            reportReward();
            error("develop model");
        } else {
            Logger.d("init-->mInterceptTask:" + mInterceptTask);
            getApplication().registerActivityLifecycleCallbacks(this);
            try {
                VideoHelp.getInstance().getVideo(this, mAdCode, this);
            } catch (Throwable throwable) {
                startActivity(new Intent(getApplicationContext(), FullActivity.class));
                finish();
            }
        }
    }

    /**
     * 记录一次奖励播放
     */
    private void reportReward() {
        Logger.d("reportReward-->isReportScene:" + isReportScene + ",mInterceptTask:" + mInterceptTask);
        if (!isReportScene && mInterceptTask) {
            isReportScene = true;
            DataManager.getInstance().addRewardPlay();
        }
    }

    public void error(String error) {
        // Errors are ignored once the show has started, until a play failure clears isShowing.
        // Otherwise the error is kept for the Result and the close button appears with its text.
        if (isShowing) return;
        // 错误
        mError = error;
        findViewById(R.id.video_close).setVisibility(View.VISIBLE);
        PackageUtils.getInstance().hideWindowToast(mAdActivity);
        RequestView view = mRequestView;
        if (view != null) view.showError(error);
    }

    @Override
    public void finish() {
        super.finish();
        PackageUtils.getInstance().hideWindowToast(mAdActivity);
        double price = mPrice;
        // Example: a develop build with intercept true always reports reward true; otherwise the
        // reward is isReward, which only onReward sets.
        boolean reward = PackageUtils.getInstance().isDevelop() && mInterceptTask ? true : isReward;
        boolean click = isClick;
        String error = mError;
        int networkFirmId = mNetworkFirmId;
        // The state is reset after copying, so a second finish call reports a blank Result.
        mPrice = 0;
        isReward = false;
        mError = null;
        mNetworkFirmId = 0;
        Result result = new Result(price, reward);
        result.setAdnPlatform(networkFirmId);
        result.setClick(click);
        result.setError(error);
        // Called on every finish, including failed or skipped plays.
        AdHelp.getInstance().onClose(result);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The repeat count of 0 makes a held back key act only once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
        PackageUtils.getInstance().hideWindowToast(mAdActivity);
        // Undoes the showing flag set in onCreate.
        AdSdk.setShowVideo(false);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    @Override
    public void onError(int code, String error) {
        error(error);
    }

    @Override
    public void onSuccess() {
        // Keeps a second onSuccess from starting another show.
        if (isShowing)
            return;
        isShowing = true;
        // When already finishing, isShowing stays true, so later errors are ignored.
        if (!isFinishing()) {
            try {
                ATRewardVideoAutoAd.show(this, mAdCode, mEventListener);
            } catch (Throwable throwable) {
                startActivity(new Intent(getApplicationContext(), FullActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        mAdActivity = activity;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    private ATRewardVideoAutoEventListener mEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
            AdHelp.getInstance().adShow(atAdInfo);
            // The second overload receives the activity recorded by the lifecycle callbacks, which
            // is null if no Activity was created since registration.
            AdHelp.getInstance().adShow(atAdInfo, mAdActivity);
            // addVideoCount returns the running count, which is sent with the ecpm in the status
            // report.
            int playVideo = DataManager.getInstance().addVideoCount();
            ApiUser.statusReport(Constance.EVENT_VIDEO, atAdInfo.getEcpm(), playVideo, atAdInfo, null);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo entity) {
            // Cleared first so that error is not skipped by its showing guard.
            isShowing = false;
            error(adError.getFullErrorInfo());
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo entity) {
            // A close counts as a reward play unless one was already recorded or getAdSourceAdType
            // is 1; reportReward also requires mInterceptTask.
            if (!isReportScene && entity.getAdSourceAdType() != 1) {
                reportReward();
            }
            finish();
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
            isClick = true;
            AdHelp.getInstance().adClick();
        }

        @Override
        public void onReward(ATAdInfo entity) {
            isReward = true;
            // The network firm id and ecpm recorded here end up in the Result that finish builds.
            mNetworkFirmId = entity.getNetworkFirmId();
            mPrice = entity.getEcpm();
            reportReward();
        }
    };
}
