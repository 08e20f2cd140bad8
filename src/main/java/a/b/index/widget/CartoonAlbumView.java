/*
 * Builds a clickable cartoon card with a rounded cover, a title and a line of category names.
 * setData sizes the cover from the given width and style, fills in the texts, and tags the view
 * with its item so that a tap opens that item's detail screen.
 */
package a.b.index.widget;

import a.b.R;
import a.b.index.bean.CartoonItem;
import a.b.index.bean.CategoryBean;
import a.b.index.view.CartoonDetailActivity;
import a.b.utils.ImageModel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.common.ui.component.RoundImageView;

import java.util.List;

public class CartoonAlbumView extends LinearLayout implements View.OnClickListener {

  public CartoonAlbumView(Context context) {
    this(context, null);
  }

  public CartoonAlbumView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CartoonAlbumView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inflate(context, R.layout.view_cartoon_item, this);
  }

  @Override public void onClick(View v) {
    // The item comes from this view's own tag, which setData assigns together with the click
    // listener.
    CartoonItem item = (CartoonItem) v.getTag();
    if (item != null) {
      CartoonDetailActivity.startDetail(getContext(), item);
    }
  }

  public void setData(CartoonItem item, int width, int style, int color) {
    RoundImageView imageView = findViewById(R.id.view_cover);
    imageView.setNeedRadiu(true);
    imageView.setRadiusInDip(5);
    // The default style gives a portrait 110:130 cover and any other style a landscape 168:100
    // one. For a width of 330, that is 390 high, or 196 with a style set, since integer division
    // truncates 196.4.
    int imageHeight = width * 130 / 110;
    if (style != 0) {
      imageHeight = width * 100 / 168;
    }
    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
    // Only the height is changed; the cover's width stays as the layout defines it.
    layoutParams.height = imageHeight;
    ImageModel.getInstance().loadImage(imageView, item.getCover());
    TextView title = findViewById(R.id.view_item_title);
    title.setText(item.getTitle());
    TextView tag = findViewById(R.id.view_tags);
    tag.setTextColor(color);
    // Without categories the tag text is not set here, so it keeps whatever the layout gives it.
    if (item.existCategory()) {
      List<CategoryBean> categoryBeans = item.getCategory();
      StringBuilder tags = new StringBuilder();
      for (CategoryBean categoryBean : categoryBeans) {
        // Each name is followed by a space, so the joined text ends with a trailing space.
        tags.append(categoryBean.getTitle()).append(" ");
      }
      tag.setText(tags.toString());
    }
    setTag(item);
    setOnClickListener(this);
  }
}
