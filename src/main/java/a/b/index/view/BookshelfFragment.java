/*
 * Shows the bookshelf as a three-column grid and fetches its items through AppData.bookshelfPage
 * each time the fragment is shown or the user pulls to refresh. The request callback turns the
 * refresh spinner on when the request starts and off when it ends, and on success passes the list
 * to showPage. showPage switches to an empty layout when nothing comes back. loadData uses
 * refreshLayout and bookAdapter, which are assigned in onCreated. Tapping a cell opens the detail
 * screen for the CartoonItem stored as the tapped view's tag.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseFragment;
import a.b.index.adapter.BookshelfAdpter;
import a.b.index.bean.CartoonItem;
import a.b.user.AppData;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ScreenUtils;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BookshelfFragment extends BaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private BookshelfAdpter bookAdapter;

    public BookshelfFragment() {

    }

    public BookshelfFragment(int position) {
        setPosition(position);
    }


    @Override
    public int inLayoutId() {
        return R.layout.fragment_bookshelf;
    }



    /**
     * Takes the item from the clicked view's tag rather than from the adapter at position. A tag
     * that is not a CartoonItem makes the cast throw.
     */
    private void itemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        CartoonItem item = (CartoonItem) view.getTag();
        CartoonDetailActivity.startDetail(getActivity(), item);
    }

    private void loadData() {
        AppData.bookshelfPage(new OnHttpCallback<List<CartoonItem>>() {
            @Override
            public void onError(int code, String msg) {
                refreshLayout.setRefreshing(false);
                showErrorStatus(msg);
            }

            @Override
            public void onRequest() {
                refreshLayout.setRefreshing(true);
            }

            @Override
            public void onSuccess(List<CartoonItem> items) {
                refreshLayout.setRefreshing(false);
                showContentView();
                showPage(items);
            }
        });

        // The recommendation view starts its own load right after the bookshelf request is issued,
        // whatever the bookshelf result turns out to be.
        RecommendLikeView recommend = findViewById(R.id.recommend_like);
        recommend.loadData();
    }

    private void showPage(List<CartoonItem> items) {
        // Null and empty results are handled the same way: the list is cleared and the empty
        // layout is shown in its place.
        if (items == null || items.isEmpty()) {
            bookAdapter.setList(null);
            bookAdapter.setUseEmpty(true);
            bookAdapter.setEmptyView(R.layout.view_empty);
        } else {
            bookAdapter.setList(items);
        }
    }

    @Override
    public void onCreated() {
        View statusBar = findViewById(R.id.status_bar);
        // Sizes the placeholder view to the device status bar height so the content below starts
        // under the status bar.
        statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        RecyclerView bookRv = findViewById(R.id.bookshelf_view);
        // Grid of three columns per row.
        bookRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        bookAdapter = new BookshelfAdpter();
        bookAdapter.setOnItemClickListener(this::itemClick);
        bookRv.setAdapter(bookAdapter);
    }

    @Override
    public void onShow(boolean init) {
        super.onShow(init);
        // Reloads on every show, whatever the value of init, not only the first time.
        loadData();
    }


}
