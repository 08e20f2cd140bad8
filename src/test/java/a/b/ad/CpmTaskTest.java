package a.b.ad;

import static a.b.ad.RewardVideoTest.launch;
import static a.b.ad.RewardVideoTest.texts;
import static a.b.ad.RewardVideoTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.AppDriver;
import a.b.R;
import a.b.index.view.MainActivity;
import a.b.user.ui.UserUnlockActivity;
import a.c.task.view.TaskDialog;
import a.c.task.view.TaskVideoActivity;
import a.c.utils.DataManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The CPM task a new user meets on the third video request (online popup_cpm_num 3). AppManager measures the
 * time spent outside the app with System.currentTimeMillis; instrumenting a.b.manager lets that clock follow the
 * looper clock, so 15 s away from the app pass in looper time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "a.b.manager")
public class CpmTaskTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        RewardVideoTest.startApp();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void thirdVideoRequestBecomesTheTaskWhichCreditsThePlayOnceTheAppIsInstalledAndTried() throws Exception {
        // home, then the VIP prompt after delay_unlock_vip; MainActivity keeps TaskReceiver registered
        ActivityController<? extends Activity> main = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Intent prompt = AppDriver.waitForStart(main.get(), 4000);
        assertEquals(UserUnlockActivity.class.getName(), prompt.getComponent().getClassName());
        main.pause();
        ActivityController<? extends Activity> unlock = launch(prompt);
        main.stop();
        Activity screen = unlock.get();

        // the first two requests play
        for (int i = 1; i <= 2; i++) {
            screen.findViewById(R.id.content).performClick();
            watch(screen, 3500);
            assertEquals(i, DataManager.getInstance().getTotalPlayCount());
        }
        // the third shows the task instead and the caller gets an invalid result
        screen.findViewById(R.id.content).performClick();
        assertNull(AppDriver.waitForStart(screen, 500));
        assertEquals("请播放完整视频", ShadowToast.getTextOfLatestToast());
        Dialog task = ShadowDialog.getLatestDialog();
        assertTrue(task instanceof TaskDialog && task.isShowing());
        List<String> shown = texts(task.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.toString(), shown.containsAll(List.of("完成任务领奖励", "观看视频", "下载应用", "安装应用", "试玩15秒", "下载试玩", "安装体验")));
        assertEquals(View.GONE, task.findViewById(R.id.task_closed).getVisibility());

        // a button plays a video without interception; its full play opens the task steps
        task.findViewById(R.id.btn_deLocker2).performClick();
        watch(screen, 3500);
        assertEquals(2, DataManager.getInstance().getTotalPlayCount());
        Intent steps = AppDriver.waitForStart(screen, 500);
        unlock.pause();
        ActivityController<? extends Activity> taskVideo = launch(steps);
        unlock.stop();
        Activity page = taskVideo.get();
        assertTrue(page instanceof TaskVideoActivity);
        assertEquals("安装体验任务", text(page, R.id.tv_title));
        assertEquals(List.of("已完成", "去完成", "去完成"), List.of(text(page, R.id.btn_step1), text(page, R.id.btn_step2), text(page, R.id.btn_step3)));

        // the advertised app gets installed while the user is away
        taskVideo.pause().stop();
        PackageInfo app = new PackageInfo();
        app.packageName = "com.ad.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.ad.game")));
        AppDriver.run(1000);
        taskVideo.restart().resume();
        assertEquals(List.of("已完成", "已完成", "去完成"), List.of(text(page, R.id.btn_step1), text(page, R.id.btn_step2), text(page, R.id.btn_step3)));
        assertFalse(page.isFinishing());

        // it is tried for 15 s: the play is credited once, the page and the dialog close
        page.findViewById(R.id.step3).performClick();
        taskVideo.pause().stop();
        AppDriver.run(16000);
        taskVideo.restart().resume();
        assertEquals("已完成", text(page, R.id.btn_step3));
        assertTrue(page.isFinishing());
        assertEquals(3, DataManager.getInstance().getTotalPlayCount());
        assertEquals("安装体验任务完成，奖励已到账", ShadowToast.getTextOfLatestToast());
        assertFalse(task.isShowing());

        // back on the unlock screen, the next request plays a video again
        taskVideo.pause().stop().destroy();
        unlock.restart().resume();
        screen.findViewById(R.id.content).performClick();
        watch(screen, 3500);
        assertEquals(4, DataManager.getInstance().getTotalPlayCount());
    }

    @Test
    public void aStepTappedOnceTheTappedAdWasTriedCreditsThePlayOnce() throws Exception {
        // the task page a TaskDialog button opens: its first step plays a video; the user taps the ad, then closes it
        ActivityController<? extends Activity> taskVideo = launch(new Intent(RuntimeEnvironment.getApplication(), TaskVideoActivity.class));
        Activity page = taskVideo.get();
        page.findViewById(R.id.step1).performClick();
        ActivityController<? extends Activity> ad = RewardVideoTest.adScreen(launch(AppDriver.waitForStart(page, 1000)).get());
        ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
        RewardVideoTest.click(ad.get().getWindow().getDecorView(), "关闭");
        AppDriver.run(700);
        assertEquals(List.of("已完成", "去完成", "去完成"), List.of(text(page, R.id.btn_step1), text(page, R.id.btn_step2), text(page, R.id.btn_step3)));

        // 15 s later, the page still open, a tap on a step completes the task and credits the play once
        AppDriver.run(15000);
        page.findViewById(R.id.step2).performClick();
        assertTrue(page.isFinishing());
        assertEquals(1, DataManager.getInstance().getTotalPlayCount());
    }
}
