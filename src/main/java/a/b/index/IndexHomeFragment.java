/*
 * Shows the recommended comic home list and acts as the callback for CartoonData.index. Its
 * onRequest, onSuccess and onError callbacks switch between the loading view, the pull-to-refresh
 * spinner and the filled list. Pull to refresh and the retry in the empty-state LoadingView both
 * call onRefresh. A tap on the extra DATA_ITEM_BIXUE row plays a video ad for super users and then
 * opens the hot recommendations screen; other users get deBlockVip instead.
 */
package a.b.index;

import a.b.R;
import app.main.base.BaseFragment;
import a.b.index.adapter.CartoonIndexAdapter;
import a.b.index.bean.CartoonIndexItem;
import a.b.index.view.HotRecommendActivity;
import a.b.user.call.OnHttpCallback;
import a.b.widget.LoadingView;
import a.c.adv.AdSdk;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.c.utils.DataManager;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class IndexHomeFragment extends BaseFragment implements OnHttpCallback<List<CartoonIndexItem>> {

    private SwipeRefreshLayout mRefreshLayout;
    private CartoonIndexAdapter mAdapter;
    private LoadingView mLoadingView;

    public IndexHomeFragment() {
    }

    /**
     * The position decides in onRefresh whether this instance loads data; the no-argument
     * constructor leaves the base class default.
     */
    public IndexHomeFragment(int position) {
        setPosition(position);
    }

    @Override
    public int inLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onCreated() {
        showContentView();

        // Pull to refresh
        this.mRefreshLayout = findViewById(R.id.swiper_layout);
        this.mRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        this.mRefreshLayout.setProgressViewOffset(true, 0, 150);
        this.mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                IndexHomeFragment.this.onRefresh();
            }
        });
        // The loading view becomes the adapter's empty view, so it is what shows while the list
        // has no rows, including its error state.
        this.mLoadingView = new LoadingView(getContext());
        this.mLoadingView.setOnRefreshListener(new LoadingView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                IndexHomeFragment.this.onRefresh();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Starts with no data; onSuccess fills it with setList.
        this.mAdapter = new CartoonIndexAdapter(null);
        this.mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final CartoonIndexItem item = mAdapter.getData().get(position);
                // Only the extra row reacts to taps here; other rows fall through with no action.
                if (item.isBxItem()) {
                    //广告
                    boolean super_user = DataManager.getInstance().isSuperUser();
                    if (super_user) {
                        AdSdk.showVideo(getContext(), new OnAdvListener() {
                            @Override
                            public void onClosure(Result result) {
                                // The recommendations screen opens only when the ad reports a
                                // valid result; otherwise nothing follows the video's close.
                                if (result.isValid()) {
                                    startActivity(new Intent(getContext(), HotRecommendActivity.class));
                                }
                            }
                        });
                    } else {
                        deBlockVip();
                    }
                    return;
                }
            }
        });
        this.mAdapter.setEmptyView(mLoadingView);
        recyclerView.setAdapter(this.mAdapter);
        // Loads once on creation, after the adapter exists, since onRequest checks its data size.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Only the fragment at position 0 loads data; at any other position the list stays empty
        // and a pull's spinner is stopped.
        if (getPosition() == 0) {
            CartoonData.index(this);
        } else if (this.mRefreshLayout != null) {
            this.mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRequest() {
        // The first load, with no rows yet, shows the full loading status; later loads keep the
        // rows and show only the refresh spinner.
        if (this.mAdapter.getData().size() == 0) {
            showLoadingStatus();
        } else if (this.mRefreshLayout != null) {
            this.mRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onSuccess(List<CartoonIndexItem> result) {
        showContentView();
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.setRefreshing(false);
        }

        if (this.mLoadingView != null) {
            this.mLoadingView.reset();
        }

        // setList replaces the whole list, so each refresh shows fresh data instead of appending.
        if (this.mAdapter != null) {
            this.mAdapter.setList(result);
        }
    }

    @Override
    public void onError(int code, String msg) {
        // An error stops the spinner and shows the message in both the empty view and the
        // fragment's own error status.
        if (this.mRefreshLayout != null) {
            this.mRefreshLayout.setRefreshing(false);
        }
        if (this.mLoadingView != null) {
            this.mLoadingView.showErrorStatus(msg);
        }
        showErrorStatus(msg);
    }
}
