// Stand-in for the outside ad SDK's rewarded video, written for this project: it shows a plain
// placeholder screen instead of a real ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.api.StandInNetwork;

/**
 * Every non-empty placement id fills. A show is a full-screen dialog over the activity: play start
 * at once, reward and play end after PLAY_SECONDS, and a close button. Closing before the reward
 * gives none. After a close the placement loads again.
 */
public class ATRewardVideoAutoAd {
    public static final int PLAY_SECONDS = 3;

    public static void init(Activity activity, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        StandInNetwork.load(placementIds, true, new StandInNetwork.LoadResult() {
            @Override
            public void loaded(String placementId) {
                listener.onRewardVideoAutoLoaded(placementId);
            }

            @Override
            public void failed(String placementId, AdError error) {
                listener.onRewardVideoAutoLoadFail(placementId, error);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return StandInNetwork.status(placementId).isReady();
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        ATAdInfo info = new ATAdInfo(placementId);
        if (!StandInNetwork.take(placementId)) {
            listener.onRewardedVideoAdPlayFailed(new AdError(AdError.NO_FILL, "ad not ready"), info);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(0xFF37474F);
        root.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(info));
        root.addView(label(activity, "广告", 32), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        TextView countdown = label(activity, PLAY_SECONDS + " s", 16);
        root.addView(countdown, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        TextView close = label(activity, "关闭", 16);
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> {
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
            StandInNetwork.load(new String[]{placementId}, true, null);
            listener.onRewardedVideoAdClosed(info);
        });
        dialog.setContentView(root);
        dialog.show();
        listener.onRewardedVideoAdPlayStart(info);
        // One tick a second; the last one gives the reward.
        int[] left = {PLAY_SECONDS};
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                left[0]--;
                if (left[0] > 0) {
                    countdown.setText(left[0] + " s");
                    handler.postDelayed(this, 1000L);
                } else {
                    countdown.setText("奖励已获得");
                    listener.onReward(info);
                    listener.onRewardedVideoAdPlayEnd(info);
                }
            }
        }, 1000L);
    }

    private static TextView label(Activity activity, String text, int sp) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
