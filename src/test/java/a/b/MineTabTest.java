/*
 * Opens the mine page of MainActivity after the offline setup and checks the shown nickname, ID
 * and version, and the toasts from the clear and version rows. It then records two reward plays,
 * taps feedback and expects VideoActivity to start with intercept false and no TaskDialog showing.
 */
package a.b;

import static a.b.MainScreenTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.utils.DataCache;
import a.b.utils.DeviceUtils;
import a.c.adv.widgets.VideoActivity;
import a.c.task.view.TaskDialog;
import a.c.utils.DataManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The mine tab shows this user and its rows answer; feedback plays a video past the CPM task. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        UserManager.getInstance().createOffConfig();
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
    }

    @Test
    public void showsThisUserAndFeedbackPlaysAVideoWithoutTheTaskInterception() throws Exception {
        Activity main = MainScreenTest.startMain();
        // The home load runs before switching pages, as in HomeTabTest's startMain.
        idle(700);
        MainScreenTest.openPage(main, R.id.navigation_mine);
        List<String> texts = AppDriver.visibleTexts(main);
        UserManager user = UserManager.getInstance();
        assertTrue(texts.toString(), texts.containsAll(List.of(user.getNickname(), "ID:" + user.getUserid(),
                "V" + DeviceUtils.getVersionName())));
        // containsAll would also match empty strings among the visible texts, so this check makes
        // sure the name and ID found are real values.
        assertFalse(user.getNickname().isEmpty() || user.getUserid().isEmpty());

        main.findViewById(R.id.clear_item).performClick();
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.version_item).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // after two plays the next intercepting request would be the CPM task's (popup_cpm_num 3)
        DataManager.getInstance().addRewardPlay();
        DataManager.getInstance().addRewardPlay();
        main.findViewById(R.id.feed_item).performClick();
        Intent video = MainScreenTest.started(main, VideoActivity.class);
        assertNotNull(video);
        // The default is true, so an intent without the extra fails here.
        assertFalse(video.getBooleanExtra("intercept", true));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may give null when no dialog was made; instanceof is false for null, so
        // the assertion also holds then.
        assertFalse(dialog instanceof TaskDialog && dialog.isShowing());
    }
}
