/*
 * Shows a paged, vertically scrolling list of cartoons for the category type passed in the
 * launching Intent, under a title bar with a back button. onCreated wires up the list, the item
 * taps that open a detail screen and the load-more listener, then calls loadData for page 1. A
 * successful response goes to showPage, which replaces or appends items, sets the load-more state
 * and advances the page. The page counter is the shared state that decides first-page or
 * later-page behaviour in every callback: dialog, full-list error view and empty view for page 1,
 * load-more failure and a toast afterwards.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseActivity;
import a.b.index.adapter.RecommedMoreAdapter;
import a.b.index.bean.CartoonItem;
import a.b.user.AppData;
import a.b.user.bean.BookshelfBean;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class RecommendMoreActivity extends BaseActivity {
  /**
   * Next page to request. It starts at 1 and changes only in showPage after a non-empty response.
   */
  private int page = 1;
  /**
   * Also the threshold in showPage: a page with fewer items than this is treated as the last one.
   */
  private int pageSize = 15;
  private RecommedMoreAdapter adapter;
  private String type;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_recommend_more);
  }

  @Override public void onCreated() {
    useFullScreenStatusBar();
    View statusBar = findViewById(R.id.status_bar);
    // Sizes the placeholder view to the system status bar height, so content below it clears the
    // bar in full-screen mode.
    statusBar.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
    findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    RecyclerView cartoon_recycler = findViewById(R.id.cartoon_recycler);
    cartoon_recycler.setLayoutManager(new LinearLayoutManager(this));
    adapter = new RecommedMoreAdapter();
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override public void onItemClick(@NotNull BaseQuickAdapter<?, ?> adapter, @NotNull View view, int position) {
        // The item is read from the row view's tag rather than from position, so this relies on
        // the adapter tagging each row with its CartoonItem.
        CartoonItem cartoonItem = (CartoonItem) view.getTag();
        CartoonDetailActivity.startDetail(RecommendMoreActivity.this, cartoonItem);
      }
    });
    adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override public void onLoadMore() {
        loadData();
      }
    });
    cartoon_recycler.setAdapter(adapter);
    // type must be read before the loadData call below, because every request sends it; both
    // extras are set by startMoreActivity.
    type = getIntent().getStringExtra("type");
    String title = getIntent().getStringExtra("title");
    TextView title_tv = findViewById(R.id.title_tv);
    title_tv.setText(title);
    loadData();
  }

  private void loadData() {
    // Callbacks read the page field when they run, not a captured copy, so they see the page this
    // request was made for only because nothing changes page until showPage.
    AppData.moreData(type, page, pageSize, new OnHttpCallback<BookshelfBean>() {
      @Override public void onRequest() {
        if (page == 1) {
          showLoadingDialog("请求中");
        }
      }

      @Override public void onSuccess(BookshelfBean bookshelfBean) {
        if (page == 1) {
          closeLoadingDialog();
        }
        showPage(bookshelfBean.getList());
      }

      @Override public void onError(int code, String msg) {
        // The dialog is closed on every error, although onRequest opens it only for page 1.
        closeLoadingDialog();
        if (page == 1) {
          showError(msg);
        } else {
          adapter.getLoadMoreModule().loadMoreFail();
          Toast.makeText(RecommendMoreActivity.this, msg, Toast.LENGTH_LONG).show();
        }
      }
    });
  }

  /**
   * Shows the message as the list's empty view. Tapping it re-requests the same page, because page
   * is not advanced on error.
   */
  private void showError(String msg) {
    View loadView = View.inflate(this, R.layout.view_loading, null);
    TextView text = loadView.findViewById(R.id.load_msg);
    text.setText(msg);
    loadView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadData();
      }
    });
    adapter.setEmptyView(loadView);
  }

  private void showPage(List<CartoonItem> list) {
    if (list != null && !list.isEmpty()) {
      if (page == 1) {
        adapter.setList(list);
      } else {
        adapter.addData(list);
      }
      // With pageSize 15, a page of 15 items keeps load-more active, while a page of 7 calls
      // loadMoreEnd(true) and no further page is requested.
      if (list.size() >= pageSize) {
        adapter.getLoadMoreModule().loadMoreComplete();
      } else {
        adapter.getLoadMoreModule().loadMoreEnd(true);
      }
      // page advances only here, so a failed response requests the same page again.
      page++;
    } else {
      // An empty later page keeps the shown items and ends load-more.
      if (page == 1) {
        // A first page with no data clears the list and shows the empty layout in its place.
        adapter.setList(null);
        adapter.setUseEmpty(true);
        adapter.setEmptyView(R.layout.view_empty);
      } else {
        adapter.getLoadMoreModule().loadMoreEnd(true);
      }
    }
  }


  /**
   * Both overloads put the "type" and "title" extras that onCreated reads. A call with an Activity
   * binds to this more specific overload.
   */
  public static void startMoreActivity(Activity activity, String type, String title) {
    Intent intent = new Intent(activity, RecommendMoreActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("title", title);
    activity.startActivity(intent);
  }

  public static void startMoreActivity(Context context, String type, String title) {
    Intent intent = new Intent(context, RecommendMoreActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("title", title);
    context.startActivity(intent);
  }
}
