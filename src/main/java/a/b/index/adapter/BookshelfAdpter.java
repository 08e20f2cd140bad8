/*
 * Binds bookshelf entries to tiles with a title and a cover sized so three fit across the screen.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.CartoonItem;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class BookshelfAdpter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> {

    /**
     * Screen width minus 76dp split three ways, height at 1.4 times; e.g. 1080 px with
     * dip2px(76)=228 gives width 284 and height 397, both truncated by integer division.
     */
    private final int width = (ScreenUtils.getScreenWidth() - ScreenUtils.dip2px(76)) / 3;
    private final int height = width * 140 / 100;

    public BookshelfAdpter() {
        super(R.layout.item_bookshelf);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CartoonItem item) {
        holder.itemView.setTag(item);

        // A null item is only tagged; its views keep whatever they showed before.
        if (item != null) {
            holder.setText(R.id.book_title, item.getTitle());
            ImageView cover = holder.getView(R.id.book_cover);
            cover.getLayoutParams().width = width;
            cover.getLayoutParams().height = height;
            ImageModel.getInstance().loadImage(cover, item.getCover());
        }
    }
}
