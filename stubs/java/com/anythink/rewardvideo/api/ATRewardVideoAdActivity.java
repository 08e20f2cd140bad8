// Stand-in for the outside ad SDK's rewarded video screen, written for this project: it shows a plain
// placeholder screen instead of a real ad.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.StandInNetwork;

/**
 * Plays the show ATRewardVideoAutoAd holds: play start once created, reward and play end after
 * PLAY_SECONDS, and a close button that reports the close and finishes. Closing before the reward
 * gives none. After a close the placement loads again. Back does nothing, as on a playing ad.
 */
public class ATRewardVideoAdActivity extends Activity {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String placementId = ATRewardVideoAutoAd.sPlacementId;
        ATAdInfo info = ATRewardVideoAutoAd.sInfo;
        ATRewardVideoAutoEventListener listener = ATRewardVideoAutoAd.sListener;
        ATRewardVideoAutoAd.sListener = null;
        if (listener == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF37474F);
        root.setOnClickListener(v -> listener.onRewardedVideoAdPlayClicked(info));
        root.addView(label("广告", 32), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView countdown = label(ATRewardVideoAutoAd.PLAY_SECONDS + " s", 16);
        root.addView(countdown, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView close = label("关闭", 16);
        root.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        close.setOnClickListener(v -> {
            mHandler.removeCallbacksAndMessages(null);
            StandInNetwork.load(new String[]{placementId}, true, null);
            listener.onRewardedVideoAdClosed(info);
            finish();
        });
        setContentView(root);
        listener.onRewardedVideoAdPlayStart(info);
        // One tick a second; the last one gives the reward.
        int[] left = {ATRewardVideoAutoAd.PLAY_SECONDS};
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                left[0]--;
                if (left[0] > 0) {
                    countdown.setText(left[0] + " s");
                    mHandler.postDelayed(this, 1000L);
                } else {
                    countdown.setText("奖励已获得");
                    listener.onReward(info);
                    listener.onRewardedVideoAdPlayEnd(info);
                }
            }
        }, 1000L);
    }

    @Override
    public void onBackPressed() {
    }

    private TextView label(String text, int sp) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
