/*
 * Shows the unlock screen for one unlock style, with its texts taken from SuperConfigWa in the app
 * config and its state read from DataManager. onCreated fills the fixed texts, picks a random
 * speed to display, calls update and then starts the base class's auto-play timer. update does one
 * of three things: it closes the activity for a super user, shows the unlocked panel with a
 * remaining-count tip when an unlock history exists, or shows the loading text and, after a random
 * wait, reveals four selectable line rows. Picking a row stores its number under "online" and
 * starts the base class's video unlock, while the button starts it directly. A successful unlock
 * comes back through unlockVip, which runs update again.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import app.main.constance.Constance;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfigWa;
import a.b.user.ui.UnlockBase;
import a.b.utils.DeviceUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.b.widget.UnlockWaView;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;
import a.c.widget.GifImageView;

import android.view.View;
import android.widget.TextView;

/**
 * Unlock screen used for unlock style index 2. It fills its texts from SuperConfigWa and
 * redraws itself after each successful unlock.
 */
public class UnlockWaFragment extends UnlockBase implements View.OnClickListener, UnlockWaView.OnLineSelected {
    /**
     * The default of 15 is overwritten in onCreated with Utils.randomInt(15, 30), and the result
     * is shown as "<n>ms" in the unlocked panel.
     */
    private int mSpeed = 15;

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock_wa;
    }

    /**
     * Each of rows 1 to 4 is passed to setInline with this fragment as its listener, so tapping a
     * row reaches onSelected. The second arguments rise from 1300 to 2500, while showLinesLoaded
     * passes 0 for every row. The hand image is swapped after 399 + 1000 = 1399 ms.
     */
    private void showLinesLoading() {
        // 第一种显示
        findViewById(R.id.unlockDef2).setVisibility(View.VISIBLE);
        // 设置线路展示
        ((UnlockWaView) findViewById(R.id.online1)).setInline(1, 1300, this);
        ((UnlockWaView) findViewById(R.id.online2)).setInline(2, 1500, this);
        ((UnlockWaView) findViewById(R.id.online3)).setInline(3, 2000, this);
        ((UnlockWaView) findViewById(R.id.online4)).setInline(4, 2500, this);
        // 播放手指动画
        findViewById(R.id.unlockDef2).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((GifImageView) findViewById(R.id.handle1)).setImageResource(R.mipmap.hand3);
            }
        }, 399 + 1000);
    }

    /**
     * Same four rows and listener as showLinesLoading but with 0 as the second argument, and
     * without the delayed hand swap; used by the unlocked branch.
     */
    private void showLinesLoaded() {
        // 第一种显示
        findViewById(R.id.unlockDef2).setVisibility(View.VISIBLE);
        // 设置线路展示
        ((UnlockWaView) findViewById(R.id.online1)).setInline(1, 0, this);
        ((UnlockWaView) findViewById(R.id.online2)).setInline(2, 0, this);
        ((UnlockWaView) findViewById(R.id.online3)).setInline(3, 0, this);
        ((UnlockWaView) findViewById(R.id.online4)).setInline(4, 0, this);
    }

    private void update() {

        // A super user gets status code 3 reported, a success toast and a finished activity, and
        // the return skips all layout changes below.
        if (DataManager.getInstance().isSuperUser()) {
            ApiUser.statusReport(Constance.EVENT_VIP, 0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }

        // Read once here and used for both the subtitle and the button texts in the unlocked
        // branch.
        SuperConfigWa superConfigWa = AppManager.getInstance().getAppConfig().getSuperConfigWa();

        if (DataManager.getInstance().existUnLockHistory()) {

            // 已经解锁
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.line).setVisibility(View.GONE);
            findViewById(R.id.title).setVisibility(View.VISIBLE);

            // The unlocked panel shows "线路" plus the row stored by onSelected, defaulting to 1,
            // together with the remaining count getVipConfig minus getVipCurrent, e.g. 5 and 2
            // give 3. That count is formatted into getWaBtnTips, so that string must hold a format
            // spec that takes an int.
            showLinesLoaded();

            // 显示第二种
            findViewById(R.id.unlocked).setVisibility(View.VISIBLE);
            // 显示其他数据
            ((TextView) findViewById(R.id.onlineUnlockTitle)).setText("线路" + CacheUtils.getInstance().getInt("online", 1));
            ((TextView) findViewById(R.id.onlineUnlockSubTitle)).setText(superConfigWa.getWaItemTips());
            ((TextView) findViewById(R.id.onlineUnlockState)).setText(mSpeed + "ms");
            // 设置进度
            int remainder = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.unlockTips)).setText(Utils.htmlText(String.format(superConfigWa.getWaBtnTips(), remainder)));

            // 设置按钮文案
            ((TextView) findViewById(R.id.btnUnlock)).setText(superConfigWa.getWaBtn());
            // The button gets this fragment as its listener only in this branch; onClick sends it
            // to deLock.
            findViewById(R.id.btnUnlock).setOnClickListener(this);

            ((GifImageView) findViewById(R.id.handle1)).setImageResource(0);
            ((GifImageView) findViewById(R.id.handle2)).setImageResource(R.mipmap.hand3);

        } else {

            // 没有解锁
            ((GifImageView) findViewById(R.id.handle2)).setImageResource(0);

            // 显示第一种
            findViewById(R.id.unlocked).setVisibility(View.GONE);
            // The rows stay hidden until the delayed task below runs showLinesLoading.
            findViewById(R.id.unlockDef2).setVisibility(View.GONE);
            findViewById(R.id.loading).postDelayed(new Runnable() {
                // During the random 888–1600 ms wait, both unlocked and unlockDef2 stay GONE and
                // the loading text shows.
                @Override
                public void run() {
                    findViewById(R.id.loading).setVisibility(View.GONE);
                    // The task is posted on the loading view, so it runs on the main thread, after
                    // the loading text is hidden.
                    showLinesLoading();
                }
            }, Utils.randomInt(888, 1600));// 显示第一种

        }

    }

    @Override
    public void onClick(View v) {
        // The close case can only fire in debug builds, because onCreated wires that listener only
        // when isDebug is true.
        switch (v.getId()) {
            case R.id.btnUnlock:
                deLock();
                break;
            case R.id.close:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onCreated() {
        showContentView();
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
        }

        // Picked once per creation, so the displayed speed stays the same across repeated update
        // calls.
        mSpeed = Utils.randomInt(15, 30);
        // 设置应用标题
        ((TextView) findViewById(R.id.appName)).setText(DeviceUtils.getAppName());

        SuperConfigWa superConfigWa = AppManager.getInstance().getAppConfig().getSuperConfigWa();
        ((TextView) findViewById(R.id.title)).setText(superConfigWa.getWaTitle());
        ((TextView) findViewById(R.id.loading)).setText(superConfigWa.getWaLoading());
        ((TextView) findViewById(R.id.subTips1)).setText(superConfigWa.getWaSubTips1());
        ((TextView) findViewById(R.id.subTips2)).setText(superConfigWa.getWaSubTips2());
        ((TextView) findViewById(R.id.subTips3)).setText(superConfigWa.getWaSubTips3());
        ((TextView) findViewById(R.id.subTips4)).setText(superConfigWa.getWaSubTips4());
        ((TextView) findViewById(R.id.subTips5)).setText(superConfigWa.getWaSubTips5());

        // update must come after the texts are set, because the not-unlocked branch reveals the
        // loading view holding getWaLoading.
        update();

        // autoPlayer only schedules a deLock when the current VIP count is 0 and the configured
        // seconds are positive.
        autoPlayer();
    }

    @Override
    public void unlockVip() {
        // The base implementation is empty, and update then redraws using the new DataManager
        // state.
        super.unlockVip();
        // 刷新状态下
        update();
    }

    @Override
    public void onSelected(int online) {
        // The row is stored before deLock so that, once the unlock succeeds, update can show it in
        // onlineUnlockTitle.
        CacheUtils.getInstance().putInt("online", online);
        deLock();
    }
}
