/*
 * Runs a staged unlock screen. On a first visit with no unlock history, a fading loading dialog
 * appears, and a timed sequence on one main-thread Handler adds four animated rows; any row's
 * enter label switches to the enter view. When a history exists, update goes straight to the enter
 * view. The enter view starts a counter loop on the same Handler that raises a displayed number
 * and swaps two icon tints every 500 ms. The lifecycle callbacks stop or restart that loop, and
 * unlockVip reruns update so that a super user is reported and the activity finished.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfig4;
import a.b.user.ui.UnlockBase;
import a.b.utils.DeviceUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.b.widget.StrokeView;
import a.c.utils.DataManager;
import a.c.widget.GifImageView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Unlock4Fragment extends UnlockBase implements View.OnClickListener {

    /**
     * Main-thread handler shared by the intro steps and the counter loop; update or startNumber
     * creates it on first use.
     */
    private Handler mHandlerDialog;
    /**
     * The current counter runnable. It reposts itself, so onPause needs this reference to remove
     * it.
     */
    private Runnable mRunnable;
    /**
     * Starting value of the displayed count. It only grows, by randomInt(0, 100) on each tick.
     */
    private int number = 874125;
    /**
     * Tick count whose parity picks the tint state in updateColor.
     */
    private int counter = 0;

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock4;
    }

    @Override
    public void onCreated() {
        showContentView();

        // Both close buttons appear, and finish the activity, only in Cartoon's debug mode.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close2).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
            findViewById(R.id.close2).setOnClickListener(this);
        }

        ((StrokeView) findViewById(R.id.app_name)).setText(DeviceUtils.getAppName());
        findViewById(R.id.btn).setOnClickListener(this);

        GifImageView imageView = findViewById(R.id.handle1);
        imageView.setImageResource(R.mipmap.hand4);
        update();
        autoPlayer();
    }


    private void update() {
        if (DataManager.getInstance().isSuperUser()) {
            ApiUser.statusReport("receive_vip", 0.0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }

        SuperConfig4 config = AppManager.getInstance().getAppConfig().getSuperConfig4();
        if (!DataManager.getInstance().existUnLockHistory()) {
            View loading = findViewById(R.id.loading_dialog);
            loading.setVisibility(View.VISIBLE);
            // Fades the dialog in from fully transparent over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(loading, "alpha", 0f, 1f);
            animator.setDuration(300);
            animator.start();

            findViewById(R.id.app_icon).setVisibility(View.VISIBLE);
            ((StrokeView) findViewById(R.id.app_name)).setText(DeviceUtils.getAppName());
            ((TextView) findViewById(R.id.line_label)).setText(config.getLabel1());

            TextView loadingText = findViewById(R.id.line_loading);
            loadingText.setText(config.getLoading());

            // This handler is shared with startNumber and stopNumber. Their
            // removeCallbacksAndMessages(null) also drops any intro steps still pending, so
            // tapping enter mid-intro cancels the remaining rows; a pause stops only the counter.
            if (mHandlerDialog == null) {
                mHandlerDialog = new Handler(Looper.getMainLooper());
            }
            // After 1200 ms this replaces the loading text with the description lines and the
            // version. It then schedules the rows and the restore step, timed from that moment.
            mHandlerDialog.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingText.setVisibility(View.GONE);
                    findViewById(R.id.iv_intro).setVisibility(View.GONE);
                    TextView desc1 = findViewById(R.id.desc1);
                    TextView desc2 = findViewById(R.id.desc2);
                    TextView desc3 = findViewById(R.id.desc3);
                    TextView version = findViewById(R.id.version);
                    desc1.setVisibility(View.VISIBLE);
                    desc2.setVisibility(View.VISIBLE);
                    desc3.setVisibility(View.VISIBLE);
                    version.setVisibility(View.VISIBLE);

                    desc1.setText(config.getLabel2());
                    // A null label3 falls back to "%s", so the line shows only the app name.
                    desc2.setText(String.format(config.getLabel3() == null ? "%s" : config.getLabel3(), DeviceUtils.getAppName()));
                    desc3.setText(config.getLabel4());
                    // For example, a version name of 2.1 shows as Ver2.1.
                    version.setText(String.format("Ver%s", DeviceUtils.getVersionName()));

                    LinearLayout layout = findViewById(R.id.line_layout);
                    layout.setVisibility(View.VISIBLE);
                    // Clears rows left by an earlier run before adding new ones, so running update
                    // again does not stack duplicate rows.
                    layout.removeAllViews();

                    // Rows are added 0, 300, 600 and 900 ms after the swap and numbered 1 to 4
                    // through loadingItem.
                    for (int i = 0; i < 4; i++) {
                        // The loop variable is copied to an effectively final local so the
                        // runnable can capture it.
                        int finalI = i;
                        mHandlerDialog.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                layout.addView(loadingItem(finalI + 1));
                            }
                        }, 300 * i);
                    }

                    // At 2000 ms, after the last row has been added, this hides the descriptions
                    // and brings back the intro image; the rows stay on screen.
                    mHandlerDialog.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.iv_intro).setVisibility(View.VISIBLE);
                            findViewById(R.id.desc1).setVisibility(View.GONE);
                            findViewById(R.id.desc2).setVisibility(View.GONE);
                            findViewById(R.id.desc3).setVisibility(View.GONE);
                            findViewById(R.id.version).setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 1200);
        } else {
            showEnterView();
        }
    }

    /**
     * Hides the dialog and icon, shows the enter layout and starts the counter. It is reached from
     * update when a history exists, or from any row's enter label. The history check inside then
     * sets the texts: with no history, the tips and btn1 are shown; with a history, the tips are
     * hidden and btn2 gets the remaining count.
     */
    private void showEnterView() {
        findViewById(R.id.loading_dialog).setVisibility(View.GONE);
        findViewById(R.id.app_icon).setVisibility(View.GONE);
        findViewById(R.id.enter_layout).setVisibility(View.VISIBLE);
        startNumber();

        SuperConfig4 config = AppManager.getInstance().getAppConfig().getSuperConfig4();
        if (!DataManager.getInstance().existUnLockHistory()) {
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tips)).setText(Utils.htmlText(config.getTips()));
            ((TextView) findViewById(R.id.btn_tv)).setText(config.getBtn1());
        } else {
            findViewById(R.id.tips).setVisibility(View.GONE);
            // For example, a configured 5 and a current 2 give 3.
            int countDn = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.btn_tv)).setText(String.format(config.getBtn2(), countDn));
        }
    }

    private View loadingItem(int index) {
        SuperConfig4 config = AppManager.getInstance().getAppConfig().getSuperConfig4();
        // Inflated without a parent; the intro step adds it to line_layout.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_vip4, null);
        TextView label = rootView.findViewById(R.id.item_label);
        // index is 1-based, so the first row formats the line text with 1.
        label.setText(String.format(config.getLine(), index));
        TextView sub = rootView.findViewById(R.id.item_sub);
        TextView enterText = rootView.findViewById(R.id.item_enter);
        ImageView loadIcon = rootView.findViewById(R.id.item_loading);
        sub.setText(config.getLabel5());
        enterText.setText(config.getEnter());

        // Each spin lasts 300 ms and repeats randomInt(2, 4) times. A repeat count of 2 gives
        // three turns ending after 900 ms, so the rows finish at different moments.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadIcon, "rotation", 0f, 359f);
        animator.setDuration(300);
        animator.setRepeatCount(Utils.randomInt(2, 4));
        animator.start();
        // When the spin ends, the spinner is hidden and the sub line and enter label are shown in
        // its place.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadIcon.setVisibility(View.GONE);
                enterText.setVisibility(View.VISIBLE);
                sub.setVisibility(View.VISIBLE);
            }
        });
        // Every row's enter label leads to the same enter view.
        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnterView();
            }
        });
        return rootView;
    }

    @Override
    public void unlockVip() {
        super.unlockVip();
        update();
    }

    /**
     * The counter runs only while visible. onResume restarts it only if the enter view is up; the
     * intro steps stay posted through a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mHandlerDialog != null) {
            mHandlerDialog.removeCallbacks(mRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the counter only if the enter layout is already shown, since no counter runs
        // before showEnterView.
        if (findViewById(R.id.enter_layout).getVisibility() == View.VISIBLE) {
            startNumber();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending intro step and counter tick, so no posted runnable runs against
        // this fragment's views after destroy.
        stopNumber();
    }

    private void startNumber() {
        if (mHandlerDialog == null) {
            mHandlerDialog = new Handler(Looper.getMainLooper());
        }
        // Clearing before posting keeps a single self-reposting chain, even when startNumber runs
        // twice, for example from showEnterView and then from onResume.
        mHandlerDialog.removeCallbacksAndMessages(null);
        mRunnable = new Runnable() {
            @Override
            public void run() {
                updateNumber();
                updateColor();
            }
        };
        // The first tick runs at once; later ticks come from the 500 ms repost in updateNumber.
        mHandlerDialog.post(mRunnable);
    }

    private void stopNumber() {
        if (mHandlerDialog != null) {
            mHandlerDialog.removeCallbacksAndMessages(null);
            mHandlerDialog.removeMessages(0);
        }
    }

    //更新数字
    private void updateNumber() {
        number += Utils.randomInt(0, 100);
        SuperConfig4 config = AppManager.getInstance().getAppConfig().getSuperConfig4();
        ((TextView) findViewById(R.id.tv_used)).setText(String.format(config.getPeople(), number));
        // The repost happens here, before updateColor runs, so each run of mRunnable schedules the
        // next one 500 ms later.
        mHandlerDialog.postDelayed(mRunnable, 500);
    }

    //更新颜色
    private void updateColor() {
        counter++;
        // The counter starts at 0, so the first tick is odd and clears both tints, and even ticks
        // apply them. The icons therefore flash with a one-second period.
        if (counter % 2 == 1) {
            ((ImageView) findViewById(R.id.label1_iv)).clearColorFilter();
            ((ImageView) findViewById(R.id.label2_iv)).clearColorFilter();
        } else {
            ((ImageView) findViewById(R.id.label1_iv)).setColorFilter(Color.parseColor("#FE38E6"), PorterDuff.Mode.SRC_IN);
            ((ImageView) findViewById(R.id.label2_iv)).setColorFilter(Color.parseColor("#38FBBB"), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn) {
            deLock();
        } else if (viewId == R.id.close || viewId == R.id.close2) {
            getActivity().finish();
        }
    }

}
