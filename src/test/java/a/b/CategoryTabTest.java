/*
 * Robolectric tests of the category tab on the main screen, run against the offline configuration
 * from DataCache. Each test resets static state and builds the offline user and config. It then
 * opens the tab, and the helpers share the activity, grid and adapter kept in fields. The first
 * test covers the chips, the 最新 and 最热 groups, the 下一页 footer and opening a comic. The second test
 * installs the PagesOfSizes shadow so that DataCache answers pages of chosen sizes, which reaches
 * the empty-page paths.
 */
package a.b;

import static a.b.MainScreenTest.idle;
import static a.b.MainScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import a.b.index.adapter.CartoonAdapter;
import a.b.index.bean.CartoonItem;
import a.b.index.view.CartoonDetailActivity;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.user.bean.BookshelfBean;
import a.b.utils.DataCache;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

/** The category tab's chips, hot/new groups, 18-per-page footer rule and empty pages. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    private Activity main;
    private CartoonAdapter adapter;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        UserManager.getInstance().createOffConfig();
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
        // The queue is static and outlives a test, so sizes left over from one test would
        // otherwise be polled by the next.
        PagesOfSizes.sizes.clear();
    }

    /**
     * Must run before tapAndLoad or any use of main, grid or adapter, since it fills those fields.
     */
    private void openTab() throws Exception {
        main = MainScreenTest.startMain();
        idle(700);
        MainScreenTest.openPage(main, R.id.navigation_classify);
        grid = main.findViewById(R.id.cartoon_recycler);
        adapter = (CartoonAdapter) grid.getAdapter();
    }

    /** Taps a view and lets the page load, checking the loading dialog shows meanwhile. */
    private void tapAndLoad(int id) {
        main.findViewById(id).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The next assert relies on the load finishing and the dialog closing within these 700 ms
        // of idling.
        idle(700);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void groupsChipsAndTheNextPageFooterFollowThePageSize() throws Exception {
        openTab();
        RadioGroup chips = main.findViewById(R.id.category_group);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            names.add(((RadioButton) chips.getChildAt(i)).getText().toString());
        }
        // The first chip is 全部, followed by the configured category names in their configured
        // order.
        List<String> expected = new ArrayList<>(List.of("全部"));
        expected.addAll(DataCache.getConfig().getCategory());
        assertEquals(expected, names);
        RadioButton all = (RadioButton) chips.getChildAt(0);
        assertTrue(all.isChecked());
        assertEquals(Color.WHITE, all.getCurrentTextColor());

        // 最新 (dataType "1"): the new group, a short page without the footer
        assertEquals(titles(DataCache.getCategory(true).getList()), titles(adapter.getData()));
        assertTrue(AppDriver.visibleTexts(main).contains("共" + DataCache.getCategory(true).getCount() + "部漫画"));
        assertEquals(0, adapter.getFooterLayoutCount());

        // 最热 (dataType "2"): the hot group, a full page of 18 that gets the 下一页 footer
        tapAndLoad(R.id.tab_hot);
        assertEquals(titles(DataCache.getCategory(false).getList()), titles(adapter.getData()));
        // Exactly 18 items make a full page, so exactly one footer is expected.
        assertEquals(18, adapter.getData().size());
        assertEquals(1, adapter.getFooterLayoutCount());

        // 下一页 loads the next page and shows it from the top
        grid.scrollToPosition(adapter.getItemCount() - 1);
        idle(100);
        adapter.getFooterLayout().findViewById(R.id.tv_next).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(700);
        assertEquals(0, ((GridLayoutManager) grid.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(1, adapter.getFooterLayoutCount());

        // a chip reloads page 1; back on 最新 the short page drops the footer
        ((RadioButton) chips.getChildAt(2)).performClick();
        assertTrue(((RadioButton) chips.getChildAt(2)).isChecked());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle(700);
        tapAndLoad(R.id.tab_new);
        assertEquals(0, adapter.getFooterLayoutCount());

        // a comic opens its detail
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The details extra carries the tapped item as CartoonItem JSON, so its id is compared
        // with the item at position 1.
        String details = MainScreenTest.started(main, CartoonDetailActivity.class).getStringExtra("details");
        assertEquals(adapter.getData().get(1).getId(), new Gson().fromJson(details, CartoonItem.class).getId());
    }

    @Test
    @Config(shadows = PagesOfSizes.class)
    public void anEmptyFirstPageShowsTheEmptyViewAndAnEmptyLaterPageAToast() throws Exception {
        // Taken in order: 0 for the 最新 page loaded on opening, 18 for the 最热 page, and 0 for the
        // page that 下一页 asks for.
        PagesOfSizes.sizes.addAll(List.of(0, 18, 0));
        openTab();
        assertTrue(AppDriver.visibleTexts(main).containsAll(List.of("共0部漫画", "这里空空如也～")));

        tapAndLoad(R.id.tab_hot);
        assertEquals(18, adapter.getData().size());
        adapter.getFooterLayout().findViewById(R.id.tv_next).performClick();
        idle(700);
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        // The empty later page leaves the 18 loaded items in place.
        assertEquals(18, adapter.getData().size());
    }

    /** The category, hot and more data answering pages of the given sizes in turn. */
    @Implements(DataCache.class)
    public static class PagesOfSizes {
        /**
         * Read from the front with poll; once it is empty, every call answers an empty page.
         */
        public static final Deque<Integer> sizes = new ArrayDeque<>();

        @Implementation
        public static BookshelfBean getBX() {
            // This stub and getMore both go through getCategory(false), so whichever one the next
            // page uses draws from the same queue.
            return getCategory(false);
        }

        @Implementation
        public static BookshelfBean getMore() {
            return getCategory(false);
        }

        @Implementation
        public static BookshelfBean getCategory(boolean isNew) {
            // isNew is ignored, so the new and hot groups also share the queue.
            int size = sizes.isEmpty() ? 0 : sizes.poll();
            String comic = "{\"id\":\"7\",\"title\":\"七\",\"cover\":\"cover_1\",\"category\":[]}";
            // Builds count and list from size; for example, size 2 gives count 2 and two copies of
            // the comic, which Gson parses into a BookshelfBean.
            return new Gson().fromJson("{\"count\":" + size + ",\"list\":["
                    + String.join(",", Collections.nCopies(size, comic)) + "]}", BookshelfBean.class);
        }
    }
}
