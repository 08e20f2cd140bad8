package a.b;

import static a.b.MainScreenTest.idle;
import static a.b.MainScreenTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import a.b.index.adapter.BookshelfAdpter;
import a.b.index.adapter.CartoonAdapter;
import a.b.index.bean.CartoonItem;
import a.b.index.view.CartoonDetailActivity;
import a.b.manager.AppManager;
import a.b.user.UserManager;
import a.b.utils.DataCache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bookshelf lists the comics followed on their detail page, with 猜你喜欢 below. */
@RunWith(RobolectricTestRunner.class)
public class BookshelfTabTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.reset();
        UserManager.getInstance().createOffConfig();
        AppManager.getInstance().setAppConfig(DataCache.getConfig());
    }

    /** Opens the detail page the tapped comic starts and taps its follow button. */
    private static void toggleFollowOnDetail(Activity main, View comic) throws Exception {
        comic.performClick();
        Intent detail = MainScreenTest.started(main, CartoonDetailActivity.class);
        Activity page = AppDriver.start(detail);
        idle(700);
        page.findViewById(R.id.tv_follow).performClick();
        idle(700);
        page.finish();
    }

    @Test
    public void followedComicsShowUntilUnfollowedAndRecommendationsBelow() throws Exception {
        Activity main = MainScreenTest.startMain();
        idle(700);
        MainScreenTest.openPage(main, R.id.navigation_book);
        RecyclerView shelf = main.findViewById(R.id.bookshelf_view);
        BookshelfAdpter books = (BookshelfAdpter) shelf.getAdapter();
        assertEquals(0, books.getData().size());
        assertTrue(AppDriver.visibleTexts(main).contains("这里空空如也～"));

        RecyclerView like = main.findViewById(R.id.like_view);
        List<CartoonItem> recommended = DataCache.getRecommend().getList();
        assertEquals(titles(recommended), titles(((CartoonAdapter) like.getAdapter()).getData()));

        // follow a recommended comic on its detail page; the shelf has it the next time it shows
        toggleFollowOnDetail(main, like.findViewHolderForAdapterPosition(1).itemView);
        MainScreenTest.openPage(main, R.id.navigation_index);
        MainScreenTest.openPage(main, R.id.navigation_book);
        assertEquals(List.of(recommended.get(1).getTitle()), titles(books.getData()));
        assertTrue(AppDriver.visibleTexts(main).contains(recommended.get(1).getTitle()));

        // unfollow it from the shelf's own entry; a pull shows the empty shelf again
        toggleFollowOnDetail(main, shelf.findViewHolderForAdapterPosition(0).itemView);
        HomeTabTest.pull(main.findViewById(R.id.refresh_layout));
        idle(700);
        assertEquals(0, books.getData().size());
        assertTrue(AppDriver.visibleTexts(main).contains("这里空空如也～"));
    }
}
