package a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.index.IndexHomeFragment;
import a.b.index.bean.CartoonItem;
import a.b.index.view.BookshelfFragment;
import a.b.index.view.CategoryFragment;
import a.b.index.view.MainActivity;
import a.b.index.view.MineFragment;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.user.ui.UserUnlockActivity;
import a.b.utils.DataCache;
import a.c.utils.DataManager;
import app.common.task.service.TaskReceiver;
import app.main.bean.UserInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The main screen's four pages, its package receiver and the VIP prompt timing. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        // The state the splash's offline login leaves (as FullActivity.initApp + createOffConfig).
        UserManager.getInstance().createOffConfig();
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
    }

    static Activity startMain() throws Exception {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Drains the started activities; the last intent for the class, or null. */
    static Intent started(Activity activity, Class<?> cls) {
        Intent found = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent().getClassName().equals(cls.getName())) {
                found = next;
            }
        }
        return found;
    }

    /**
     * Taps a bottom navigation item and lets the page load; then draws a frame, as the screen would, which
     * is where the pager's page scroll advances (this host draws no frames by itself).
     */
    static void openPage(Activity main, int item) {
        main.findViewById(item).performClick();
        idle(700);
        View root = main.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static List<String> titles(List<CartoonItem> items) {
        return items.stream().map(CartoonItem::getTitle).collect(Collectors.toList());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void navigationSwitchesPagesAndVipPromptOpensAfterTheDelay() throws Exception {
        Activity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());

        // delay_unlock_vip of the offline config is 3 s: nothing before, the unlock screen then
        idle(2900);
        assertNull(started(main, UserUnlockActivity.class));
        idle(200);
        assertNotNull(started(main, UserUnlockActivity.class));

        int[] items = {R.id.navigation_classify, R.id.navigation_book, R.id.navigation_mine, R.id.navigation_index};
        Class<?>[] pages = {CategoryFragment.class, BookshelfFragment.class, MineFragment.class, IndexHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            openPage(main, items[i]);
            int page = (i + 1) % 4;
            assertEquals(page, pager.getCurrentItem());
            List<Class<?>> shown = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::getUserVisibleHint).map(Object::getClass).collect(Collectors.toList());
            assertEquals(List.of(pages[i]), shown);
        }
        List<String> texts = AppDriver.visibleTexts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("首页", "分类", "书架", "我的")));

        Intent installed = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        assertTrue(shadowOf(main.getApplication()).getReceiversForIntent(installed).stream()
                .anyMatch(receiver -> receiver instanceof TaskReceiver));
    }

    @Test
    public void aPageWhoseViewThePagerLetGoOpensAgain() throws Exception {
        Activity main = startMain();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setOffscreenPageLimit(1); // the pager keeps pages 0 and 1: the views of 2 and 3 go
        openPage(main, R.id.navigation_mine);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(AppDriver.visibleTexts(main).contains("ID:" + UserManager.getInstance().getUserid()));
    }

    @Test
    public void vipPromptOpensAtOnceForMinusOneAndNeverForASuperUser() throws Exception {
        // a login whose online config asks for the prompt at once
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"userid\":\"7\",\"app_config\":{\"delay_unlock_vip\":\"-1\"}}", UserInfo.class));
        Activity main = startMain();
        assertNotNull(started(main, UserUnlockActivity.class));
        main.finish();

        // after as many unlocks as unlock_vip_num asks, the user is a super user
        for (int i = 0; i < DataManager.getInstance().getVipConfig(); i++) {
            DataManager.getInstance().addUnLock();
        }
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"userid\":\"7\",\"app_config\":{\"delay_unlock_vip\":\"1\"}}", UserInfo.class));
        main = startMain();
        idle(5000);
        assertNull(started(main, UserUnlockActivity.class));
    }
}
