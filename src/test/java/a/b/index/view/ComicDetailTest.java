/*
 * Tests the comic detail screen and what it leads to, reached as a user reaches them: openDetail
 * opens the hot list, taps a row and starts the detail it asked for. Chapters open CartoonActivity
 * for free ones, UserUnlockActivity for a non-super user on locked ones, and a video for a super
 * user, whose valid result is recorded through CartoonData. becomeSuperUser fills the VIP progress
 * directly through DataManager and UserData, instead of through the unlock screen. Videos go
 * through RewardVideoTest.watch, where 3500 ms of looper time is a full play and 1000 ms an early
 * close. The screens' posted work only runs when AppDriver.run advances the looper, so each tap is
 * followed by a run before its effects are checked.
 */
package a.b.index.view;

import static a.b.ad.RewardVideoTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import a.b.AppDriver;
import a.b.CategoryTabTest;
import a.b.R;
import a.b.index.CartoonData;
import a.b.index.bean.ChapterDetailBean;
import a.b.manager.AppManager;
import a.b.user.UserData;
import a.b.user.UserManager;
import a.b.user.ui.UserUnlockActivity;
import a.b.utils.DataCache;
import a.c.adv.AdSdk;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** Comic detail, chapter opening, reader, more episodes and the hot list, as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ComicDetailTest {

    /**
     * The comic's id as the cache keys and CartoonData use it.
     */
    private static final String BOOK = "101"; // 星河旅店, the detail data's comic

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        // What the splash screen does before any of these screens: app config, ad SDK, offline login.
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
        AdSdk.initAdSdk(RuntimeEnvironment.getApplication());
        UserManager.getInstance().createOffConfig();
    }

    @Test
    public void likeAndFollowTogglePersistAndShowOnReopen() throws Exception {
        Activity detail = openDetail();
        List<String> texts = AppDriver.visibleTexts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("星河旅店", "科幻", "治愈", "继续阅读: 第2话 来自火星的客人")));
        // icon compares the resource id the left drawable was made from; an unliked comic starts
        // on ic_like1.
        assertEquals(R.mipmap.ic_like1, icon(detail, R.id.tv_like));

        detail.findViewById(R.id.tv_like).performClick();
        detail.findViewById(R.id.tv_follow).performClick();
        // 700 ms lets both taps save before the icons and the follow_id_ entry are read.
        AppDriver.run(700);
        assertEquals(R.mipmap.ic_like2, icon(detail, R.id.tv_like));
        assertEquals(R.mipmap.ic_followe2, icon(detail, R.id.tv_follow));
        // the bookshelf lists the comics kept under follow_id_*
        assertTrue(CacheUtils.getInstance().getString("follow_id_" + BOOK).contains("星河旅店"));

        detail.finish();
        // A new detail screen reads both states back, so they are kept outside the first screen.
        Activity again = openDetail();
        assertEquals(R.mipmap.ic_like2, icon(again, R.id.tv_like));
        assertEquals(R.mipmap.ic_followe2, icon(again, R.id.tv_follow));
        again.findViewById(R.id.tv_follow).performClick();
        AppDriver.run(700);
        assertEquals(R.mipmap.ic_foolow, icon(again, R.id.tv_follow));
        // After unfollowing, the follow_id_ entry reads back as an empty string.
        assertEquals("", CacheUtils.getInstance().getString("follow_id_" + BOOK));
    }

    @Test
    public void nonSuperUserReadsFreeChaptersAndIsSentToUnlockForTheRest() throws Exception {
        Activity detail = openDetail();
        // Chapter 0 is free: the reader gets three pages in its "detail" extra.
        clickChapter(detail, 0);
        Intent reader = AppDriver.waitForStart(detail, 1000);
        assertEquals(CartoonActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals(3, reader.<ChapterDetailBean.ListBean>getParcelableArrayListExtra("detail").size());

        clickChapter(detail, 2);
        // Chapter 2 is locked, so a non-super user is sent to the unlock screen with no video.
        assertEquals(UserUnlockActivity.class.getName(), AppDriver.waitForStart(detail, 1000).getComponent().getClassName());

        // the chapter dialog's "more" footer sends a non-super user to the unlock screen too
        Dialog chapters = openChapterDialog(detail);
        moreFooter(chapters).performClick();
        assertEquals(UserUnlockActivity.class.getName(), AppDriver.waitForStart(detail, 1000).getComponent().getClassName());
    }

    @Test
    public void superUserUnlocksLockedChapterWithAFullVideoAndReadsIt() throws Exception {
        becomeSuperUser();
        Activity detail = openDetail();
        clickChapter(detail, 2);
        // A full video for the locked chapter records chapter 1003 as unlocked and then opens the
        // reader.
        watch(detail, 3500);
        Intent reader = AppDriver.waitForStart(detail, 1000);
        assertEquals(CartoonActivity.class.getName(), reader.getComponent().getClassName());
        assertTrue(CartoonData.isUnLock(BOOK, "1003"));
    }

    @Test
    public void videoClosedEarlyLeavesChapterLocked() throws Exception {
        becomeSuperUser();
        Activity detail = openDetail();
        clickChapter(detail, 2);
        // The extra 700 ms shows that even after waiting, an early close starts no reader and
        // records no unlock.
        watch(detail, 1000);
        AppDriver.run(700);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(CartoonData.isUnLock(BOOK, "1003"));
    }

    @Test
    public void readerShowsPagesWithAdRowAndLoadsNextChaptersInPlace() throws Exception {
        becomeSuperUser();
        Activity detail = openDetail();
        clickChapter(detail, 1);
        Activity reader = AppDriver.start(AppDriver.waitForStart(detail, 1000));
        RecyclerView pages = reader.findViewById(R.id.cartoon_recycler);
        BaseQuickAdapter<ChapterDetailBean.ListBean, ?> adapter = (BaseQuickAdapter<ChapterDetailBean.ListBean, ?>) pages.getAdapter();
        // Three pages come in, and the reader inserts an ad row after the first; pageNames prints
        // type 1 rows as "ad".
        assertEquals("cover_1,ad,cover_2,cover_3", pageNames(adapter));
        TextView next = adapter.getFooterLayout().findViewById(R.id.btn_next);
        assertEquals("下一话  第2话 来自火星的客人", next.getText().toString());

        // position 1 < 2: the next chapter is free and replaces the pages
        next.performClick();
        AppDriver.run(700);
        // The next chapter's pages replace the data in the same adapter and the footer moves to
        // chapter 3, with no new screen.
        assertEquals("cover_4,cover_1,cover_2", pageNames(adapter));
        assertEquals("下一话  第3话 不会下雨的星球", next.getText().toString());
        assertNull(shadowOf(reader).getNextStartedActivity());

        // position 2: the next chapter needs a video; a valid one unlocks it and it loads in place
        next.performClick();
        AppDriver.run(700);
        watch(reader, 3500);
        assertTrue(CartoonData.isUnLock(BOOK, "1003"));
        assertNull(shadowOf(reader).getNextStartedActivity());

        // The footer's back button closes the reader.
        adapter.getFooterLayout().findViewById(R.id.btn_back).performClick();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void moreEpisodesCountValidVideosThenOpenTheDownload() throws Exception {
        becomeSuperUser();
        Activity detail = openDetail();
        moreFooter(openChapterDialog(detail)).performClick();
        Activity more = AppDriver.start(AppDriver.waitForStart(detail, 1000));
        // For a super user, the chapter dialog's footer opens DetailMoreActivity instead of the
        // unlock screen.
        assertEquals(DetailMoreActivity.class, more.getClass());
        TextView button = more.findViewById(R.id.btn_to);
        button.performClick();
        AppDriver.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View unlock = dialog.findViewById(R.id.unlock_btn);
        // its text comes from the hidden strings (empty here), the button still shows
        assertTrue(unlock.isShown() && unlock.getHeight() > 0);

        // With getMoreConfig n, iteration i expects getMoreCurrent to be i, and the dialog stays
        // open until the nth video.
        for (int i = 1; i <= DataManager.getInstance().getMoreConfig(); i++) {
            assertTrue(dialog.isShowing());
            unlock.performClick();
            watch(more, 3500);
            assertEquals(i, DataManager.getInstance().getMoreCurrent(BOOK));
        }
        // After the last valid video the dialog closes, a success toast shows, the button turns to
        // download and an ACTION_VIEW for the app config's H5 url starts at once; tapping the
        // button starts it again.
        assertFalse(dialog.isShowing());
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        assertEquals("立即下载", button.getText().toString());
        String h5 = AppManager.getInstance().getAppConfig().getDown_info().getH5_url();
        assertDownload(shadowOf(more).getNextStartedActivity(), h5);
        button.performClick();
        assertDownload(shadowOf(more).getNextStartedActivity(), h5);

        // back on the detail, the chapter dialog's footer now has nothing more to unlock
        moreFooter(openChapterDialog(detail)).performClick();
        AppDriver.run(600);
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void detailBannerVideoOpensHotListWhoseShortPageEndsLoadMore() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.detail_banner).performClick();
        // Here an early close is enough: the banner's video opens the hot list even after 1000 ms.
        watch(detail, 1000);
        Activity hot = AppDriver.start(AppDriver.waitForStart(detail, 1000));
        assertEquals(HotRecommendActivity.class, hot.getClass());
        AppDriver.run(700);
        RecyclerView list = hot.findViewById(R.id.cartoon_recycler);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(5, adapter.getData().size());
        // 5 rows < a page of 20: load-more ends and its footer is gone
        assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        // The item count equals the 5 rows, so no footer row is counted once load-more has ended.
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    @Config(shadows = CategoryTabTest.PagesOfSizes.class)
    public void anEmptyLaterPageEndsTheHotAndMoreListsLoadMore() throws Exception {
        // The shared list is cleared first, so sizes left by another test don't change which page
        // sizes are served.
        CategoryTabTest.PagesOfSizes.sizes.clear();
        CategoryTabTest.PagesOfSizes.sizes.addAll(List.of(20, 0, 15, 0)); // full first pages, then none
        // The sizes are used in order, two per screen: a first page, then an empty page 2.
        for (Class<?> screen : List.of(HotRecommendActivity.class, RecommendMoreActivity.class)) {
            Activity activity = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), screen));
            AppDriver.run(700);
            RecyclerView list = activity.findViewById(R.id.cartoon_recycler);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
            // Scrolling to the last item binds the load-more footer, which requests page 2.
            list.scrollToPosition(adapter.getItemCount() - 1); // the load-more footer asks for page 2
            AppDriver.run(700);
            assertEquals(LoadMoreStatus.End, adapter.getLoadMoreModule().getLoadMoreStatus());
        }
        // Empty means all four sizes were used, so both screens asked for page 2.
        assertTrue(CategoryTabTest.PagesOfSizes.sizes.isEmpty()); // each asked for its page 2
    }

    /** The hot list's row for this comic opens its detail, as a user taps it; the detail is loaded. */
    private static Activity openDetail() throws Exception {
        Activity hot = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), HotRecommendActivity.class));
        AppDriver.run(700);
        RecyclerView list = hot.findViewById(R.id.cartoon_recycler);
        // Position 1 is the row for this comic; its intent carries the detail data in "details".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(hot).getNextStartedActivity();
        assertTrue(intent.getStringExtra("details").contains("星河旅店"));
        Activity detail = AppDriver.start(intent);
        // Caches a video for the detail screen, so the tests' later watch calls have a video to
        // show.
        AdSdk.cacheVideo(detail);
        AppDriver.run(700);
        return detail;
    }

    /** As the unlock screen does: each valid video there is a reward play, then receiveVip adds one unlock. */
    private static void becomeSuperUser() {
        // One pass per configured unlock, each a reward play followed by receiveVip; the 600 ms
        // run lets the posted work finish before isSuperUser is checked.
        for (int i = 0; i < DataManager.getInstance().getVipConfig(); i++) {
            DataManager.getInstance().addRewardPlay();
            UserData.receiveVip(null);
        }
        AppDriver.run(600);
        assertTrue(DataManager.getInstance().isSuperUser());
    }

    private static void clickChapter(Activity detail, int position) {
        RecyclerView strip = detail.findViewById(R.id.chapter_recycler);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the strip is scrolled and given 100 ms first.
        strip.scrollToPosition(position);
        AppDriver.run(100);
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        // 700 ms lets the tap's start request, dialog or video open before the caller checks.
        AppDriver.run(700);
    }

    private static Dialog openChapterDialog(Activity detail) {
        detail.findViewById(R.id.tv_more).performClick();
        AppDriver.run(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be the ChaptersDialog and showing, so a tap that opened no dialog
        // fails here.
        assertTrue(dialog instanceof ChaptersDialog && dialog.isShowing());
        return dialog;
    }

    private static View moreFooter(Dialog chapters) {
        RecyclerView list = chapters.findViewById(R.id.chapter_recycler);
        // The first child of the adapter's footer is the "more" item.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getFooterLayout().getChildAt(0);
    }

    private static int icon(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Index 0 of getCompoundDrawables is the left drawable.
        return shadowOf(view.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static String pageNames(BaseQuickAdapter<ChapterDetailBean.ListBean, ?> adapter) {
        return adapter.getData().stream().map(p -> p.getItemType() == 1 ? "ad" : p.getImg_path()).collect(Collectors.joining(","));
    }

    private static void assertDownload(Intent intent, String url) {
        // A download is an ACTION_VIEW intent whose data is exactly the given url.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }
}
