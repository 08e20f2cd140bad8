/*
 * Tests UserUnlockActivity as a user meets it: each test resets AppDriver, runs
 * RewardVideoTest.startApp, then changes the online config or the user's app_config before the
 * screen opens, so the screen reads those values when it is created. unlock_vip_conf picks the
 * fragment style, unlock_vip_num and the videos watched drive DataManager's unlock progress, and
 * auto_play_video makes the screen start a video by itself. Videos are played with
 * RewardVideoTest's helpers, where 3500 ms of looper time is a full play and 1000 ms an early
 * close. Once enough unlocks make the user a super user, the screen finishes and finishes again on
 * every later open.
 */
package a.b.ad;

import static a.b.ad.RewardVideoTest.adScreen;
import static a.b.ad.RewardVideoTest.click;
import static a.b.ad.RewardVideoTest.launch;
import static a.b.ad.RewardVideoTest.texts;
import static a.b.ad.RewardVideoTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.b.AppDriver;
import a.b.R;
import a.b.user.UserManager;
import a.b.user.bean.TipsData;
import a.b.user.bean.TipsOnline;
import a.b.user.fragment.Unlock1Fragment;
import a.b.user.fragment.Unlock2Fragment;
import a.b.user.fragment.Unlock3Fragment;
import a.b.user.fragment.Unlock4Fragment;
import a.b.user.fragment.UnlockEHFragment;
import a.b.user.fragment.UnlockJMFragment;
import a.b.user.fragment.UnlockWaFragment;
import a.b.user.ui.UserUnlockActivity;
import a.c.utils.DataManager;
import app.main.bean.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The VIP unlock screen, its style choice, its videos and the super-user end. */
@RunWith(RobolectricTestRunner.class)
public class UnlockVipTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        RewardVideoTest.startApp();
    }

    private static Activity open() throws Exception {
        // The controller is dropped; tests that need later lifecycle steps call launch themselves.
        Activity unlock = launch(new Intent(RuntimeEnvironment.getApplication(), UserUnlockActivity.class)).get();
        // 300 ms lets the screen add its fragment and fill its texts before tests read them.
        AppDriver.run(300);
        return unlock;
    }

    private static String text(Activity activity, int id) {
        // The id must belong to a TextView, or the cast throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void jmStyleFromFirstUnlockToSuperUser() throws Exception {
        // the server's app_config as login hands it over: JM style, two videos to super user
        UserInfo info = UserManager.getInstance().getUserInfo();
        // "jm" selects the JM style and "2" makes two videos enough for super user; both go back
        // through setUserInfo before open so the new screen sees them.
        info.getApp_config().setUnlock_vip_conf("jm");
        info.getApp_config().setUnlock_vip_num("2");
        TipsOnline vipTip = new TipsOnline();
        // An open vip tip is what puts the tip text over the ad screen checked further down.
        vipTip.setOpen("1");
        info.getApp_config().setTips_data(new TipsData());
        info.getApp_config().getTips_data().setVip(vipTip);
        UserManager.getInstance().setUserInfo(info);
        Activity unlock = open();
        assertTrue(AppDriver.visibleTexts(unlock).containsAll(List.of("开通超级会员", "全站漫画免费看", "同意协议并开通")));

        // A full back press, down then up; the screen stays open, so back does not leave it at
        // this step.
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        unlock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(unlock.isFinishing());

        // the agreement must be ticked before the first unlock
        unlock.findViewById(R.id.btnUnlock).performClick();
        // Without the agreement ticked, the unlock button only shows a toast and starts nothing
        // within 300 ms.
        assertEquals("请先阅读并同意会员协议", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.waitForStart(unlock, 300));
        unlock.findViewById(R.id.btnAgreement).performClick();
        unlock.findViewById(R.id.btnUnlock).performClick();
        // while the ad plays, the JM style's tip from the app's config shows over the ad screen; the close removes it
        ActivityController<? extends Activity> video = launch(AppDriver.waitForStart(unlock, 1000));
        ActivityController<? extends Activity> ad = adScreen(video.get());
        View tip = ad.get().getWindow().getDecorView().findViewById(R.id.toast);
        assertEquals(List.of("看完视频即可累计开通进度"), texts(tip, new ArrayList<>()));
        AppDriver.run(3500);
        click(ad.get().getWindow().getDecorView(), "关闭");
        AppDriver.run(700);
        assertNull(ad.get().getWindow().getDecorView().findViewById(R.id.toast));
        ad.pause().stop().destroy();
        video.pause().stop().destroy();
        // After the video, the latest dialog holds one text, the loading message.
        assertEquals("[解锁中,请稍等...]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).toString());
        // One of two videos done: the title counts one left and the button shows 1/2.
        assertEquals(1, DataManager.getInstance().getVipCurrent());
        assertEquals("还差1个视频即可开通", text(unlock, R.id.title));
        assertEquals("继续解锁（1/2）", text(unlock, R.id.btnUnlock));

        unlock.findViewById(R.id.btnUnlock).performClick();
        // The second full video reaches the configured 2, which makes the user a super user and
        // finishes the screen.
        watch(unlock, 3500);
        assertTrue(DataManager.getInstance().isSuperUser());
        assertTrue(unlock.isFinishing());
        // a super user never sees the screen again
        assertTrue(open().isFinishing());
    }

    @Test
    public void styleIsTheIndexOfUnlockVipConfInUnlockStyle() throws Exception {
        // Parallel lists: confs.get(i) must give styles.get(i); "" and the unknown "other" both
        // give Unlock1Fragment, so an empty or unmatched value falls back to the first style.
        List<String> confs = Arrays.asList("", "vip2", "vip3", "wa", "jm", "vip4", "eh", "other");
        List<Class<?>> styles = Arrays.asList(Unlock1Fragment.class, Unlock2Fragment.class, Unlock3Fragment.class,
                UnlockWaFragment.class, UnlockJMFragment.class, Unlock4Fragment.class, UnlockEHFragment.class,
                Unlock1Fragment.class);
        for (int i = 0; i < confs.size(); i++) {
            UserManager.getInstance().getOnLineConfig().setUnlock_vip_conf(confs.get(i));
            FragmentActivity unlock = (FragmentActivity) open();
            // The conf value is the assertion message, so a failure names the value that chose the
            // wrong fragment.
            assertEquals(confs.get(i), styles.get(i), unlock.getSupportFragmentManager().getFragments().get(0).getClass());
            // Each screen is finished before the next value, so every iteration checks a screen
            // created with that value.
            unlock.finish();
        }
    }

    @Test
    public void waLineChosenBeforeTheVideoIsTheOneShownUnlocked() throws Exception {
        UserManager.getInstance().getOnLineConfig().setUnlock_vip_conf("wa");
        Activity unlock = open();
        // the rows load one after another, the last within 4.1 s
        AppDriver.run(4200);
        // The third line is chosen before any video; after one full video the screen shows that
        // same line as the unlocked one.
        unlock.findViewById(R.id.online3).findViewById(R.id.itemRoot).performClick();
        watch(unlock, 3500);
        assertEquals(1, DataManager.getInstance().getVipCurrent());
        assertEquals("线路3", text(unlock, R.id.onlineUnlockTitle));
        // One unlock done, four videos still to go; the super_receive text in the auto-play test
        // counts the same four.
        assertEquals("再看4个视频即可畅享全部线路", text(unlock, R.id.unlockTips));
    }

    @Test
    public void vip4IntroGoesOnAfterAPauseOnTheFirstVisit() throws Exception {
        UserManager.getInstance().getOnLineConfig().setUnlock_vip_conf("vip4");
        // The controller is kept so the first visit can be stopped 300 ms in, left for 1500 ms and
        // restarted.
        ActivityController<? extends Activity> controller = launch(new Intent(RuntimeEnvironment.getApplication(), UserUnlockActivity.class));
        AppDriver.run(300);
        controller.pause().stop();
        AppDriver.run(1500);
        controller.restart().resume();
        // After 3000 ms more, the intro has carried on to four rows, and the fourth row's enter
        // shows enter_layout.
        AppDriver.run(3000);
        ViewGroup rows = controller.get().findViewById(R.id.line_layout);
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(3).findViewById(R.id.item_enter).performClick();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.enter_layout).getVisibility());
    }

    @Test
    public void videoStartsByItselfAfterAutoPlaySecondsUntilTheFirstUnlock() throws Exception {
        // auto_play_video is in seconds: "2" means the video starts by itself about 2000 ms after
        // the screen is created.
        UserManager.getInstance().getOnLineConfig().setAuto_play_video("2");
        long created = SystemClock.uptimeMillis();
        Activity unlock = open();
        // Waits only up to 1900 ms after creation, less the time open took; if open used 300 ms,
        // the wait is 1600 ms, and no start may come in that time.
        assertNull(AppDriver.waitForStart(unlock, 1900 - (SystemClock.uptimeMillis() - created)));
        // an early close gives no unlock
        watch(unlock, 1000);
        assertEquals("请播放完整视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, DataManager.getInstance().getVipCurrent());

        // Tapping the content starts a video by hand, as auto play only covers the first visit.
        unlock.findViewById(R.id.content).performClick();
        watch(unlock, 3500);
        assertEquals(1, DataManager.getInstance().getVipCurrent());
        assertEquals("再看4个视频，免费领取超级会员", text(unlock, R.id.super_receive));
        unlock.finish();
        // with an unlock done, the screen waits for the user
        assertNull(AppDriver.waitForStart(open(), 3000));
    }
}
