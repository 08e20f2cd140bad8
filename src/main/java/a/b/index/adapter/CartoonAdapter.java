/*
 * Binds comic entries to tiles with a title, a cover sized for three per row, and a line of
 * category names.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.CartoonItem;
import a.b.index.bean.CategoryBean;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CartoonAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * With 1080 px and dip2px(46)=138, width is (1080-138)/3 = 314 and height 314*150/112 = 420
     * after truncation.
     */
    private final int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(46)) / 3;
    private final int height = width * 150 / 112;

    public CartoonAdapter() {
        super(R.layout.item_cartoon);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CartoonItem item) {
        holder.itemView.setTag(item);
        holder.setText(R.id.book_title, item.getTitle());
        ImageView cover = holder.getView(R.id.book_cover);
        cover.getLayoutParams().width = width;
        cover.getLayoutParams().height = height;
        ImageModel.getInstance().loadImage(cover, item.getCover());

        // getCategory must be non-null; each title is followed by a space, so ["A", "B"] shows "A
        // B ".
        List<CategoryBean> category = item.getCategory();
        StringBuilder builder = new StringBuilder();
        for (CategoryBean categoryBean : category) {
            builder.append(categoryBean.getTitle()).append(" ");
        }
        holder.setText(R.id.book_category, builder.toString());
    }
}
