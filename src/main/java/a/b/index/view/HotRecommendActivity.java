/*
 * Shows a paged list of hot recommendations fetched through AppData.hotData, 20 items per request.
 * loadData runs once from onCreated and afterwards from the adapter's load-more module. Its
 * callback branches on the shared page counter: page 1 is a first load, with a loading dialog and
 * an error view; later pages are load-more. showPage fills or appends rows, decides whether more
 * pages remain and advances page.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.index.adapter.RecommedHotAdapter;
import a.b.index.bean.CartoonItem;
import a.b.user.AppData;
import a.b.user.bean.BookshelfBean;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ScreenUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 热门推荐
 */
public class HotRecommendActivity extends BaseActivity {

    /**
     * The 1-based page to request next; it changes only in showPage.
     */
    private int page = 1;
    /**
     * Page size, also used in showPage to decide whether a reply was the last page.
     */
    private int pageSize = 20;

    private RecommedHotAdapter adapter;

    /**
     * The callback reads page again when the reply arrives. Since page changes only in showPage,
     * the request and its reply agree on which page they belong to.
     */
    private void loadData() {
        AppData.hotData(page, pageSize, new OnHttpCallback<BookshelfBean>() {
            @Override
            public void onError(int code, String msg) {
                closeLoadingDialog();
                // On page 1, an error replaces the content with a tappable error view. On later
                // pages, the load-more footer is marked failed so it can retry.
                if (page == 1) {
                    showError(msg);
                } else {
                    adapter.getLoadMoreModule().loadMoreFail();
                    Toast.makeText(HotRecommendActivity.this, msg, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRequest() {
                if (page == 1) {
                    showLoadingDialog("请求中");
                }
            }

            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                if (page == 1) {
                    closeLoadingDialog();
                }
                showPage(bookshelfBean.getList());
            }
        });
    }


    /**
     * Tapping the error view calls loadData with page unchanged, so it asks for page 1 again.
     */
    private void showError(String msg) {
        View view = View.inflate(this, R.layout.view_loading, null);
        TextView msgView = view.findViewById(R.id.load_msg);
        msgView.setText(msg);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        adapter.setEmptyView(view);
    }

    private void showPage(List<CartoonItem> list) {
        if (list == null || list.isEmpty()) {
            // An empty reply shows the empty layout on page 1 and ends load-more on a later page.
            if (page == 1) {
                adapter.setList(null);
                adapter.setUseEmpty(true);
                adapter.setEmptyView(R.layout.view_empty);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            if (page == 1) {
                adapter.setList(list);
            }else {
                adapter.addData(list);
            }
            // A full page suggests more may follow. For example, 20 items completes the load, and
            // scrolling then requests page 2. With 7 items, load-more ends and no further page is
            // asked for.
            if (list.size()>=pageSize){
                adapter.getLoadMoreModule().loadMoreComplete();
            }else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }

            // page advances only after a non-empty reply, so a failed request retries the same page.
            page++;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recommend_hot);
    }

    @Override
    public void onCreated() {
        useFullScreenStatusBar();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.cartoon_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommedHotAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
                // Reads the item from the clicked view's tag rather than by position, so it relies
                // on the adapter storing a CartoonItem there.
                CartoonItem item = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(HotRecommendActivity.this,item);
            }
        });

        // Load-more calls loadData, which requests the page that showPage has already advanced.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData();
            }
        });
        recyclerView.setAdapter(adapter);
        loadData();

    }
}
