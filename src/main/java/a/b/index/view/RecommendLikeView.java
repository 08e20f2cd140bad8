/*
 * A LinearLayout that shows recommended cartoons in a three-column grid and hides itself when
 * there is nothing to show. Both constructors run initView, which inflates the layout and wires
 * item clicks. The owner must call loadData to fetch through AppData.recommendData. An error or an
 * empty list then sets the view GONE, and a non-empty list makes it VISIBLE and fills the grid.
 */
package a.b.index.view;

import a.b.R;
import a.b.index.adapter.CartoonAdapter;
import a.b.index.bean.CartoonItem;
import a.b.user.AppData;
import a.b.user.bean.BookshelfBean;
import a.b.user.call.OnHttpCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendLikeView extends LinearLayout {

    private CartoonAdapter recomAdapter;

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this view, so
        // findViewById works right afterwards.
        inflate(context, R.layout.view_recommend_like, this);
        RecyclerView likeView = findViewById(R.id.like_view);
        likeView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recomAdapter = new CartoonAdapter();
        recomAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int i) {
                // The clicked item comes from the view's tag, so the adapter must store a
                // CartoonItem there.
                CartoonItem item = (CartoonItem) view.getTag();
                CartoonDetailActivity.startDetail(context,item);
            }
        });
        likeView.setAdapter(recomAdapter);
    }

    private void showRecommendsView(List<CartoonItem> recommendlist) {
        // Null and empty lists are treated alike, and both collapse the whole view.
        if (recommendlist == null || recommendlist.isEmpty()) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        recomAdapter.setList(recommendlist);
    }


    public void loadData() {
        AppData.recommendData(new OnHttpCallback<BookshelfBean>() {
            @Override
            public void onRequest() {

            }

            @Override
            public void onError(int code, String msg) {
                // Any failure hides the section instead of showing an error.
                setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(BookshelfBean bookshelfBean) {
                showRecommendsView(bookshelfBean.getList());
            }
        });
    }


    public RecommendLikeView(Context context) {
        super(context, null);
        initView(context);
    }

    public RecommendLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
}
