/*
 * Base fragment for unlock screens that grants VIP only after a rewarded video from AdSdk is
 * watched. deLock cancels any pending auto-play, shows the video, and on a valid close calls
 * UserData.receiveVip with this fragment as the OnHttpCallback. onRequest, onSuccess and onError
 * drive a loading dialog, and onSuccess calls the unlockVip hook that subclasses override to
 * refresh. autoPlayer schedules deLock after a configured number of seconds when the current VIP
 * count is zero. A looping, muted VideoView set by playVideo follows the fragment's pause, resume
 * and destroy.
 */
package a.b.user.ui;

import app.main.base.BaseFragment;
import app.main.constance.Constance;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.UserData;
import a.b.user.UserManager;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.utils.DataManager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.player.VideoView;
import com.anythink.core.api.ATAdInfo;

public abstract class UnlockBase extends BaseFragment implements OnHttpCallback<Object> {
    /**
     * Non-null only between autoPlayer scheduling a run and deLock or onDestroy clearing it.
     */
    private Handler mHandler;

    public void autoPlayer() {
        int vip = DataManager.getInstance().getVipCurrent();
        int play = Utils.parseInt(UserManager.getInstance().getOnLineConfig().getAuto_play_video());
        // For example, an auto_play_video value of "5" with a VIP count of 0 schedules deLock
        // after 5000 ms; a count above 0 or a value of 0 or less schedules nothing.
        if (vip == 0 && play > 0) {
            mHandler = new Handler(Looper.myLooper());
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deLock();
                }
            }, play * 1000L);
        }
    }

    public void deLock() {
        if (mHandler != null) {
            // Clearing the pending run keeps a manual unlock from being followed by a second,
            // automatic video.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        AdSdk.showVideo(getContext(), new OnAdvListener() {
            @Override
            public void onClosure(Result result) {
                // Only a valid result requests the VIP grant; any other close leaves the state
                // unchanged and asks the user to play the whole video.
                if (result.isValid()) {
                    UserData.receiveVip(UnlockBase.this);
                } else {
                    ToastUtils.showToast("请播放完整视频");
                }
            }

            @Override
            public void onShow(ATAdInfo entity, Activity activity) {
                super.onShow(entity, activity);
                // The tip is laid over the ad activity only when the online tips mark VIP as
                // valid.
                if (UserManager.getInstance().getOnLineTips().isValidVip()) {
                    String unlockVipConf = UserManager.getInstance().getOnLineConfig().getUnlock_vip_conf();
                    if (TextUtils.isEmpty(unlockVipConf)) {
                        ToastUtils.showVideoToastJM(activity, AppManager.getInstance().getTips().getVip());
                    } else {
                        // The style's index picks the tip: 3 JM, 2 and 4 Wa, 5 Eh. Anything else,
                        // including -1 for not found, gets the default tip.
                        int index = AppManager.getInstance().getAppConfig().getUnlockStyle().indexOf(unlockVipConf);
                        if (index == 3) {
                            ToastUtils.showVideoToastJM(activity, AppManager.getInstance().getTips().getVipJM());
                        } else if (index == 2 || index == 4) {
                            ToastUtils.showVideoToastJM(activity, AppManager.getInstance().getTips().getVipWa());
                        } else if (index == 5) {
                            ToastUtils.showVideoToastJM(activity, AppManager.getInstance().getTips().getVipEh());
                        } else {
                            ToastUtils.showVideoToastJM(activity, AppManager.getInstance().getTips().getVip());
                        }
                    }
                }
            }

        });
        // Status code 2 is reported as soon as the video is requested, before it is shown or
        // closed; the activity reports 1 and a super user reports 3.
        ApiUser.statusReport(Constance.EVENT_VIP, 0, 2, null);
    }

    private VideoView mVideoPlayer;

    public void playVideo(VideoView view, int video) {
        mVideoPlayer = view;
        mVideoPlayer.setZoomModel(1);
        mVideoPlayer.setLoop(true);
        mVideoPlayer.setSoundMute(true);
        String uri = "android.resource://" + getContext().getPackageName() + "/" + video;
        mVideoPlayer.setDataSource(uri);
        mVideoPlayer.prepareAsync();
    }

    /**
     * This reports only whether playVideo has set a player, not whether playback is running.
     */
    public boolean isPlaying() {
        return mVideoPlayer != null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops a scheduled deLock from running after the fragment is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    @Override
    public void onError(int status, String err) {
        closeLoadingDialog();
        ToastUtils.showToast(err);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoPlayer != null) {
            mVideoPlayer.onPause();
        }
    }

    @Override
    public void onRequest() {
        showLoadingDialog("解锁中,请稍等...");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoPlayer != null) {
            mVideoPlayer.onResume();
        }
    }

    @Override
    public void onSuccess(Object o) {
        closeLoadingDialog();
        // After the grant succeeds, the hook lets each subclass redraw its own state.
        unlockVip();
    }

    /**
     * Empty by default; subclasses override it to refresh their views after an unlock.
     */
    public void unlockVip() {
        // 刷新
    }

}
