/*
 * Displays a full-width banner pager whose height keeps the aspect ratio of the first banner, with
 * each page opening the detail screen for its banner's id. A null or empty list leaves the view
 * untouched.
 */
package a.b.index.widget;

import a.b.R;
import a.b.index.adapter.CartoonBannerAdapter;
import a.b.index.bean.Banners;
import a.b.index.view.CartoonDetailActivity;
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zhpan.bannerview.BannerViewPager;

import java.util.List;

public class CartoonBanner extends FrameLayout {

  public CartoonBanner(Context context) {
    this(context, null);
  }

  public CartoonBanner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CartoonBanner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_banner, this);
  }

  public void setBanners(final List<Banners> banners) {
    if (banners == null || banners.isEmpty()) {
      return;
    }
    Banners item = banners.get(0);
    // Only the first banner's size is read, so every page shares the height computed from it.
    int height = Utils.parseInt(item.getHeight());
    int width = Utils.parseInt(item.getWidth());
    // Screen width scaled by height/width. For example, a 1080 px screen and a 750×300 banner give
    // 1080*300/750 = 432 px.
    int height_banner = ScreenUtils.getScreenWidth() * height / width;
    BannerViewPager viewPager = findViewById(R.id.banner_pager);
    viewPager.getLayoutParams().height = height_banner;
    viewPager
        .setAdapter(new CartoonBannerAdapter())
        .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
          @Override public void onPageClick(View view, int position) {
            // position indexes the same list passed to create below, which the final parameter
            // keeps for this listener.
            CartoonDetailActivity.startDetail(getContext(), banners.get(position).getId());
          }
        })
        .setIndicatorSliderGap(ScreenUtils.dip2px(5))
        .setIndicatorSliderColor(ContextCompat.getColor(getContext(), R.color.white), ContextCompat.getColor(getContext(), R.color.style))
        .create(banners);
  }
}
