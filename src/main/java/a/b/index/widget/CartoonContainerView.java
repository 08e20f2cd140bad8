/*
 * Renders one home-page section: a title, an optional "more" button, optional horizontal category
 * tabs, a "换一换" refresh button and a wrapping grid of CartoonAlbumView cards. setData stores the
 * style, column count, type and title and builds the first grid. Later grids arrive through this
 * view's OnHttpCallback methods, triggered by the refresh button via CartoonData.changed or by a
 * tab selection via CartoonData.category. The button shows a loading label in onRequest and is
 * restored in onSuccess and onError; of these, only onSuccess rebuilds the grid.
 */
package a.b.index.widget;

import a.b.R;
import a.b.index.CartoonData;
import a.b.index.adapter.CartoonTabAdapter;
import a.b.index.bean.CartoonIndexItem;
import a.b.index.bean.CartoonItem;
import a.b.index.bean.CartoonItemStyle;
import a.b.index.interfaces.ICartoon;
import a.b.index.interfaces.OnSelectedListener;
import a.b.index.view.RecommendMoreActivity;
import a.b.user.call.OnHttpCallback;
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;
import a.b.widget.GradientTextView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class CartoonContainerView extends LinearLayout implements View.OnClickListener, OnSelectedListener<String>, OnHttpCallback<List<CartoonItem>>, ICartoon {

  /**
   * mStyle and mColumn are set by setData and read by every grid rebuild, including the ones
   * triggered later by refresh or tab results.
   */
  private int mStyle = 0;
  private int mColumn = 2;
  /**
   * Default tag color until setData reads one from the item's style.
   */
  private int mCategoryColor = Color.parseColor("#999999");
  private GradientTextView mBtnChange;
  private String mTitle;
  private String mType;

  public CartoonContainerView(Context context) {
    this(context, null);
  }

  public CartoonContainerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CartoonContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_cartoons, this);
    mBtnChange = findViewById(R.id.view_item_change);
    mBtnChange.setText("换一换");
    mBtnChange.setOnClickListener(this);
    mBtnChange.setStyle(ScreenUtils.dip2px(18), Utils.parseColor("#FAF7F7"));
    findViewById(R.id.view_item_more).setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.view_item_change) {
      // Refresh taps are ignored while a category request is still loading, so repeated taps start
      // no overlapping requests.
      if (!CartoonData.isLoadingCategory()) {
        CartoonData.changed(null, this);
      }
    } else if (id == R.id.view_item_more) {
      // Opens the full list with the type and title stored by setData; they are null if setData
      // has not run.
      RecommendMoreActivity.startMoreActivity(getContext(), mType, mTitle);
    }
  }

  @Override public void onSelected(View view, String item, int position) {
    // The selected category's list comes back through onRequest, then onSuccess or onError below.
    CartoonData.category(item, this);
  }

  @Override public void onSuccess(List<CartoonItem> list) {
    mBtnChange.setText("换一换");
    setCartoons(list);
  }

  @Override public void onError(int code, String msg) {
    mBtnChange.setText("换一换");
  }

  @Override public void onRequest() {
    mBtnChange.setText("数据加载中...");
  }

  /**
   * Reports CartoonData's shared loading flag, not anything kept by this view.
   */
  @Override public boolean isLoading() {
    return CartoonData.isLoadingCategory();
  }

  /**
   * Tabs are shown only for a non-empty id list. This view is passed to the tab adapter as both
   * the selection listener and the ICartoon.
   */
  public void setCategory(List<String> ids, CartoonItemStyle style) {
    if (ids != null && ids.size() > 0) {
      TextView subTitle = findViewById(R.id.view_item_subtitle);
      if (style != null) {
        subTitle.setTextColor(Utils.parseColor(style.getTabColor()));
        subTitle.setText(style.getSubTitle());
      }
      RecyclerView tab = findViewById(R.id.view_item_tab);
      tab.setVisibility(VISIBLE);
      tab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
      // Without a style the subtitle is left as is, and the tab color falls back to #999999, the
      // same default used for mCategoryColor.
      tab.setAdapter(new CartoonTabAdapter(ids, Utils.parseColor(style == null ? "#999999" : style.getCategoryColor()), CartoonContainerView.this, CartoonContainerView.this));
    }
  }

  @SuppressLint("WrongConstant") public void setData(CartoonIndexItem item, int style, int column) {
    mStyle = style;
    mColumn = column;
    mType = item.getType();
    mTitle = item.getTitle();
    CartoonItemStyle itemStyle = item.getStyle();
    mCategoryColor = Utils.parseColor(itemStyle == null ? "#999999" : itemStyle.getCategoryColor());
    TextView title = findViewById(R.id.view_item_title);
    title.setText(item.getTitle());
    GradientTextView btnMore = findViewById(R.id.view_item_more);
    setMoreText(btnMore, item.isMore(), item.getStyle());
    // Runs after mStyle, mColumn and mCategoryColor are assigned, because setCartoons reads all
    // three.
    setCartoons(item.getList());
    if (itemStyle != null) {
      GradientDrawable drawable = new GradientDrawable();
      // A vertical gradient from the style's start color at the top to its end color at the
      // bottom, with square corners.
      drawable.setColors(new int[] { Utils.parseColor(itemStyle.getStartColor()), Utils.parseColor(itemStyle.getEndColor()) });
      drawable.setCornerRadius(0);
      drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
      drawable.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
      findViewById(R.id.view_item_root).setBackground(drawable);
    }
  }

  //设置更多btn样式
  private void setMoreText(GradientTextView textView, boolean show, CartoonItemStyle style) {
    textView.setVisibility(show ? VISIBLE : GONE);
    textView.setText("更多");
    if (style != null) {
      textView.setStyle(ScreenUtils.dip2px(12), Utils.parseColor(style.getMoreColor()));
    }
  }

  //设置内容列表
  private void setCartoons(List<CartoonItem> items) {
    FlexboxLayout cardGrid = findViewById(R.id.view_item_list);
    // Every rebuild drops the previous cards, so an empty or null list leaves the grid blank.
    cardGrid.removeAllViews();
    if (items != null && items.size() > 0) {
      // The screen width minus 44dp is split among mColumn cards; a non-zero style subtracts only
      // 38dp. If dip2px(44) is 132 px on a 1080 px screen with 2 columns, each card is 474 px
      // wide.
      int width = ((ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(44)) / mColumn);
      if (mStyle != 0) {
        width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(44 - 6)) / mColumn;
      }
      int margin = ScreenUtils.dip2px(3);
      int bottom = ScreenUtils.dip2px(6);
      for (CartoonItem item : items) {
        CartoonAlbumView albumView = new CartoonAlbumView(cardGrid.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each card gets 3dp side margins and a 6dp bottom margin.
        layoutParams.setMargins(margin, 0, margin, bottom);
        cardGrid.addView(albumView, layoutParams);
        // setData receives the same width as the layout params, so the cover height it derives
        // matches the card's width.
        albumView.setData(item, width, mStyle, mCategoryColor);
      }
    }
  }
}
