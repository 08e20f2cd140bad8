/*
 * Binds CartoonItem cards to the rows of paged lists, and implementing LoadMoreModule lets the
 * adapter library attach its load-more footer. Through the protected constructor a subclass such
 * as RecommedHotAdapter reuses this binding with its own layout, so any layout it passes must hold
 * book_title, book_intro and book_cover.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.CartoonItem;
import a.b.utils.ImageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Paged list rows (cover, title, intro). Each row is tagged with its CartoonItem for the click
 * handler.
 */
public class RecommedMoreAdapter extends BaseQuickAdapter<CartoonItem, BaseViewHolder> implements LoadMoreModule {

    public RecommedMoreAdapter() {
        this(R.layout.item_recommend_more);
    }

    protected RecommedMoreAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CartoonItem item) {
        // The tag is set on every bind, so a recycled row never keeps the previous item for the
        // click handler.
        holder.itemView.setTag(item);
        holder.setText(R.id.book_title, item.getTitle());
        holder.setText(R.id.book_intro, item.getIntro());
        ImageModel.getInstance().loadImage(holder.getView(R.id.book_cover), item.getCover());
    }
}
