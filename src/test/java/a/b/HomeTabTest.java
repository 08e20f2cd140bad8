/*
 * Drives MainActivity under Robolectric and checks the home list against DataCache's index data:
 * position 0 is the banner row, position 1 the bx row, and each section of getBook_list follows
 * from position 2 on. Each test resets app state through AppDriver, then sets the offline user and
 * config. startMain launches the screen, idles the looper so the index load can post its rows, and
 * caches the RecyclerView. The row and cards helpers read view holders by adapter position, so
 * they only work after that. Clicks are checked through the intents MainScreenTest.started drains,
 * and pull feeds a drag gesture to the refresh layout.
 */
package a.b;

import static a.b.MainScreenTest.idle;
import static a.b.MainScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import a.b.ad.RewardVideoTest;
import a.b.index.adapter.CartoonIndexAdapter;
import a.b.index.bean.CartoonIndexItem;
import a.b.index.bean.CartoonItem;
import a.b.index.view.CartoonDetailActivity;
import a.b.index.view.HotRecommendActivity;
import a.b.index.view.RecommendMoreActivity;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.user.ui.UserUnlockActivity;
import a.b.utils.DataCache;
import a.c.adv.AdSdk;
import a.c.utils.DataManager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The home tab's rows from CartoonData.index, its section controls and the bx row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi") // tall enough to lay out every section
public class HomeTabTest {

    /**
     * Both are set by startMain; firstLoadShowsTheLoadingView sets main itself and never sets
     * rows.
     */
    private Activity main;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        // Reset runs first so the user and config written next start from a cleared state; the
        // offline user is created before the app config is set, in the same order as
        // MainScreenTest's setup.
        AppDriver.reset();
        UserManager.getInstance().createOffConfig();
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
    }

    private void startMain() throws Exception {
        main = MainScreenTest.startMain();
        // The 700 ms idle covers the first index load: firstLoadShowsTheLoadingView shows the
        // loading text still up at start and gone after this same wait.
        idle(700);
        rows = main.findViewById(R.id.recycler_view);
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and this
     * then throws NullPointerException; the tall screen qualifier keeps every section laid out.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The cover cards of the section in the given row. */
    private ViewGroup cards(int position) {
        return row(position).findViewById(R.id.view_item_list);
    }

    /**
     * Titles are read in child order, so the result compares position by position with a data
     * list; every child needs a view_item_title view.
     */
    private static List<String> cardTitles(ViewGroup cards) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) {
            titles.add(((TextView) cards.getChildAt(i).findViewById(R.id.view_item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void rowsFollowTheDataAndCardsAndBannersOpenTheirComic() throws Exception {
        startMain();
        List<CartoonIndexItem> sections = DataCache.getIndex().getBook_list();
        // Two fixed rows precede the sections, so three sections give an item count of 5, and
        // section i sits at position i + 2.
        assertEquals(2 + sections.size(), rows.getAdapter().getItemCount());
        assertNotNull(row(0).findViewById(R.id.item_banner_view));

        // Indexed by section kind, with entry 0 unused, so kinds 1 to 3 index the array directly.
        int[] columns = {0, 2, 3, 3};
        for (int i = 0; i < sections.size(); i++) {
            CartoonIndexItem section = sections.get(i);
            View row = row(i + 2);
            assertEquals(section.getTitle(), ((TextView) row.findViewById(R.id.view_item_title)).getText().toString());
            ViewGroup cards = cards(i + 2);
            assertEquals(titles(section.getList()), cardTitles(cards));
            // The first card's category titles are joined with single spaces; the view text is
            // trimmed, so only the inner spacing has to match.
            String tags = section.getList().get(0).getCategory().stream().map(tag -> tag.getTitle()).collect(Collectors.joining(" "));
            assertEquals(tags, ((TextView) cards.getChildAt(0).findViewById(R.id.view_tags)).getText().toString().trim());
            // kind 1 draws two columns, kinds 2 and 3 three: the first row of cards shares one top
            int kind = section.getItemType();
            int inFirstRow = 0;
            for (int c = 0; c < cards.getChildCount(); c++) {
                // A card counts as first-row when its top equals the first card's top, so only the
                // cards of the first visual line are counted.
                inFirstRow += cards.getChildAt(c).getTop() == cards.getChildAt(0).getTop() ? 1 : 0;
            }
            // The min covers short sections: a kind-3 section with 2 cards expects 2, not 3; the
            // section title is the failure message.
            assertEquals(section.getTitle(), Math.min(columns[kind], cards.getChildCount()), inFirstRow);
            RecyclerView tabs = row.findViewById(R.id.view_item_tab);
            // Tabs are visible exactly when the kind is 2, and hidden for kinds 1 and 3.
            assertEquals(kind == 2, tabs.getVisibility() == View.VISIBLE);
            if (kind == 2) { // its category tabs, with the style's tab colour on the subtitle
                assertEquals(section.getCategorys().size(), tabs.getAdapter().getItemCount());
                TextView subtitle = row.findViewById(R.id.view_item_subtitle);
                assertEquals(Color.parseColor(section.getStyle().getTabColor()), subtitle.getCurrentTextColor());
            }
        }

        // a card opens the detail page of its comic
        CartoonItem comic = sections.get(0).getList().get(1);
        // Child 1 of the first section's cards matches index 1 of section 0's list; the detail
        // intent carries the whole item as JSON under details, and only its id is compared.
        cards(2).getChildAt(1).performClick();
        Intent detail = MainScreenTest.started(main, CartoonDetailActivity.class);
        assertEquals(comic.getId(), new Gson().fromJson(detail.getStringExtra("details"), CartoonItem.class).getId());

        // a banner page opens the detail page of that banner's id
        ViewGroup pager = row(0).findViewById(R.id.banner_pager);
        ((ViewGroup) pager.getChildAt(0)).getChildAt(0).performClick();
        detail = MainScreenTest.started(main, CartoonDetailActivity.class);
        // Unlike a card, a banner passes only its id, as a plain string extra under id.
        assertEquals(DataCache.getIndex().getBanners().getBanners().get(0).getId(), detail.getStringExtra("id"));

        // a kind-2 section with categories but no style still shows its tabs
        ((CartoonIndexAdapter) rows.getAdapter()).setData(3, new Gson().fromJson(
                "{\"item_category\":\"2\",\"title\":\"精选\",\"categorys\":[\"热血\",\"恋爱\"]}", CartoonIndexItem.class));
        // setData replaces adapter position 3, the kind-2 section; the idle lets the row rebind
        // before it is read.
        idle(100);
        // The two categorys in the JSON give two tabs even though the item has no style object.
        assertEquals(2, ((RecyclerView) row(3).findViewById(R.id.view_item_tab)).getAdapter().getItemCount());
    }

    @Test
    public void sectionButtonsReplaceTheCardsOnceAndPullReloadsTheRows() throws Exception {
        startMain();
        List<CartoonIndexItem> sections = DataCache.getIndex().getBook_list();
        TextView change = row(2).findViewById(R.id.view_item_change);
        TextView otherChange = row(4).findViewById(R.id.view_item_change);

        change.performClick();
        // The clicked button shows the loading text at once, before the looper runs the request.
        assertEquals("数据加载中...", change.getText().toString());
        otherChange.performClick(); // ignored while a load runs
        assertEquals("换一换", otherChange.getText().toString());
        idle(700);
        assertEquals("换一换", change.getText().toString());
        assertEquals(titles(DataCache.changed().getList()), cardTitles(cards(2)));
        // Only row 2 gets DataCache.changed's cards; row 4 keeps section 2's own cards, so the
        // ignored click changed nothing.
        assertEquals(titles(sections.get(2).getList()), cardTitles(cards(4)));

        // a category tab of the kind-2 section loads that category's cards
        RecyclerView tabs = row(3).findViewById(R.id.view_item_tab);
        // Child 1 is the second category tab; after the load, row 3 shows categoryIndex's cards.
        tabs.getChildAt(1).performClick();
        idle(700);
        assertEquals(titles(DataCache.categoryIndex().getList()), cardTitles(cards(3)));

        row(2).findViewById(R.id.view_item_more).performClick();
        Intent more = MainScreenTest.started(main, RecommendMoreActivity.class);
        // The more button of row 2 belongs to section 0 and passes that section's type and title.
        assertEquals(sections.get(0).getType(), more.getStringExtra("type"));
        assertEquals(sections.get(0).getTitle(), more.getStringExtra("title"));

        // pull to refresh: the spinner runs while index reloads, then the data's cards are back
        SwipeRefreshLayout swipe = main.findViewById(R.id.swiper_layout);
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        idle(700);
        assertFalse(swipe.isRefreshing());
        // The reload replaces the changed and category cards set above with the data's own
        // sections.
        assertEquals(titles(sections.get(0).getList()), cardTitles(cards(2)));
        assertEquals(titles(sections.get(1).getList()), cardTitles(cards(3)));
    }

    @Test
    public void firstLoadShowsTheLoadingView() throws Exception {
        // The shared startMain helper would idle first, so the activity is started directly and
        // the loading text is checked before any looper time passes.
        main = MainScreenTest.startMain();
        assertTrue(AppDriver.visibleTexts(main).contains("加载中,请稍后..."));
        idle(700);
        assertFalse(AppDriver.visibleTexts(main).contains("加载中,请稍后..."));
    }

    @Test
    public void bxRowGivesTheUnlockScreenOrForASuperUserAVideoThenTheHotList() throws Exception {
        // The ad SDK is set up with the application before MainActivity starts; cacheVideo then
        // runs against the started screen.
        AdSdk.initAdSdk(org.robolectric.RuntimeEnvironment.getApplication());
        startMain();
        AdSdk.cacheVideo(main);
        row(1).performClick();
        // A user without unlocks gets the unlock screen from the bx row.
        assertNotNull(MainScreenTest.started(main, UserUnlockActivity.class));

        // Calling addUnLock getVipConfig times reaches the unlock count that makes the user a
        // super user.
        for (int i = 0; i < DataManager.getInstance().getVipConfig(); i++) {
            DataManager.getInstance().addUnLock();
        }
        row(1).performClick();
        Intent video = MainScreenTest.started(main, a.c.adv.widgets.VideoActivity.class);
        assertNotNull(video);
        // The video intent is started by hand, then 3.5 s pass before the close control is tapped.
        Activity ad = RewardVideoTest.adScreen(AppDriver.start(video)).get();
        idle(3500);
        RewardVideoTest.click(ad.getWindow().getDecorView(), "关闭");
        idle(100);
        assertNotNull(MainScreenTest.started(main, HotRecommendActivity.class));
        // started drains the intents each time, so this null covers only the starts since the
        // video opened.
        assertNull(MainScreenTest.started(main, UserUnlockActivity.class));
    }

    /** A finger dragging the list down from its top, as a pull to refresh. */
    static void pull(View view) throws Exception {
        // The down event is at y 100, moves go from 120 to 900 in 60 px steps (14 moves), and the
        // up event is at 900; each event time is t plus its y, so time grows with the drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 100, 0));
        for (int y = 120; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, 900, 0));
        // this host runs view animations without the draw pass that ends them with View.onAnimationEnd,
        // which is where the spinner tells its refresh listener: end them as that frame would
        idle(300);
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            // onAnimationEnd is protected on View, so it is reached by reflection and called on
            // every child, since no single spinner child is picked out.
            Method end = View.class.getDeclaredMethod("onAnimationEnd");
            end.setAccessible(true);
            end.invoke(((ViewGroup) view).getChildAt(i));
        }
    }
}
