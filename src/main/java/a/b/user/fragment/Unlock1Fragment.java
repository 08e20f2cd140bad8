/*
 * Renders the first style of VIP unlock screen. On creation it sets the title, plays a raw video
 * and calls update, which picks between two layouts by whether an unlock history exists. If the
 * user already counts as a super user, update reports receive_vip, shows a success toast and
 * finishes the activity. A tap on the content area calls deLock from UnlockBase, and after the
 * base unlockVip runs the screen is refreshed through update. While the first layout is shown, a
 * timer raises three display counters by random steps once a second until onDestroy stops it.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfig1;
import a.b.user.ui.UnlockBase;
import a.b.utils.DeviceUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.c.utils.DataManager;
import a.c.widget.GifImageView;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class Unlock1Fragment extends UnlockBase implements View.OnClickListener {

    /**
     * At most one timer is kept here: startCountDown cancels any earlier timer before it creates a
     * new one, and onDestroy cancels it so that ticks no longer touch the views.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Starting values for the super_num texts. Each tick adds Utils.randomText with the bounds
     * given there. The values live on the fragment instance, so a restarted timer carries on from
     * the current numbers rather than going back to these.
     */
    private int mCurrentNum1 = 95788745;
    private int mCurrentNum2 = 2154587;
    private int mCurrentNum3 = 54875;

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock1;
    }

    private synchronized void startCountDown() {
        stopCountDown();
        // Runs for 86,400,000 ms, which is one day, and ticks every 1,000 ms, so it fires up to
        // 86,400 times. onFinish is empty, so the counters stop growing after that.
        mCountDownTimer = new CountDownTimer(86400000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mCurrentNum1 = mCurrentNum1 + Utils.randomText(5, 10);
                mCurrentNum2 = mCurrentNum2 + Utils.randomText(2, 5);
                mCurrentNum3 = mCurrentNum3 + Utils.randomText(2, 6);
                // The config is read on every tick, so the formats pick up any config change on
                // the next second.
                SuperConfig1 superConfig1 = AppManager.getInstance().getAppConfig().getSuperConfig1();
                ((TextView) findViewById(R.id.super_num1)).setText(String.format(superConfig1.getNumberMake(), mCurrentNum1));
                ((TextView) findViewById(R.id.super_num2)).setText(String.format(superConfig1.getNumberRegister(), mCurrentNum2));
                ((TextView) findViewById(R.id.super_num3)).setText(String.format(superConfig1.getNumberRegister(), mCurrentNum3));
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();
    }

    /**
     * Does nothing when no timer exists. Setting the field to null lets startCountDown and
     * onDestroy call this any number of times.
     */
    private synchronized void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    @Override
    public void onCreated() {
        showContentView();
        ((TextView) findViewById(R.id.title)).setText(DeviceUtils.getAppName());
        findViewById(R.id.content).setOnClickListener(this);

        // The close button is shown and wired only in debug builds. Otherwise the only click
        // handled is the one on the content area.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
        }

        playVideo(findViewById(R.id.videoView), R.raw.style1);
        update();
        autoPlayer();
    }

    /**
     * Super users are handled first: report, toast, finish, then return before any view is
     * touched. Otherwise, if an unlock history exists, layout tow replaces one and shows the
     * remaining count. With no history, layout one is filled with prices and counters and the
     * timer is started. In both branches one handle image is cleared with resource 0 and the other
     * is given the static image.
     */
    private void update() {
        if (DataManager.getInstance().isSuperUser()) {
            // 通知解锁成功了
            ApiUser.statusReport("receive_vip", 0.0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }
        SuperConfig1 superConfig1 = AppManager.getInstance().getAppConfig().getSuperConfig1();
        if (DataManager.getInstance().existUnLockHistory()) {
            findViewById(R.id.one).setVisibility(View.GONE);
            findViewById(R.id.tow).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.super_tips2)).setText(Utils.htmlText(superConfig1.getTips2()));
            // Remaining equals the VIP config value minus the current value. For example, with a
            // config of 5 and a current value of 2, the number 3 is formatted into deBlockTxt.
            int remaining = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.super_receive)).setText(String.format(superConfig1.getDeBlockTxt(), remaining));

            ((GifImageView) findViewById(R.id.handle1)).setImageResource(0);
            ((GifImageView) findViewById(R.id.handle2)).setImageResource(R.mipmap.ic_super_handle_static);
        } else {

            findViewById(R.id.tow).setVisibility(View.GONE);
            findViewById(R.id.one).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.super_tips1)).setText(Utils.htmlText(superConfig1.getTips1()));
            ((TextView) findViewById(R.id.super_price1_sub)).setText(superConfig1.getPrice1Sub());
            ((TextView) findViewById(R.id.super_price1)).setText(superConfig1.getPrice1());
            ((TextView) findViewById(R.id.super_price2)).setText(superConfig1.getPrice2());
            ((TextView) findViewById(R.id.super_price3)).setText(superConfig1.getPrice3());

            ((TextView) findViewById(R.id.super_num1)).setText(String.format(superConfig1.getNumberMake(), mCurrentNum1));
            ((TextView) findViewById(R.id.super_num2)).setText(String.format(superConfig1.getNumberRegister(), mCurrentNum2));
            ((TextView) findViewById(R.id.super_num3)).setText(String.format(superConfig1.getNumberRegister(), mCurrentNum3));

            ((GifImageView) findViewById(R.id.handle2)).setImageResource(0);
            ((GifImageView) findViewById(R.id.handle1)).setImageResource(R.mipmap.ic_super_handle_static);

            // Runs every time this branch is taken. Because startCountDown cancels the previous
            // timer first, repeated update calls do not stack timers.
            startCountDown();
        }
    }

    /**
     * The base unlock handling runs first and update runs after it, so the screen shows the new
     * state and closes the activity if the user is now a super user.
     */
    @Override
    public void unlockVip() {
        super.unlockVip();
        update();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.content:
                deLock();
                break;
        }
    }

    /**
     * Cancels the counter timer so that it stops calling findViewById after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountDown();
    }
}
