/*
 * Binds the reader comments of a detail reply to rows of the item_detail_comment layout. Each row
 * sets three text views from the bean and hands the avatar URL to ImageModel to load as a round
 * image.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.CartoonDetailBean;
import a.b.utils.ImageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

/**
 * Comment rows of the detail page: avatar, nickname, text and time.
 */
public class DetailCommentAdapter extends BaseQuickAdapter<CartoonDetailBean.CommentsBean, BaseViewHolder> {

    public DetailCommentAdapter() {
        super(R.layout.item_detail_comment);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CartoonDetailBean.CommentsBean item) {
        holder.setText(R.id.comment_nickname, item.getNickname());
        holder.setText(R.id.comment_content, item.getContent());
        holder.setText(R.id.comment_time, item.getAddtime());
        // loadCirImage gives the round avatar, unlike the square loadImage that the list adapters
        // use.
        ImageModel.getInstance().loadCirImage(holder.getView(R.id.comment_avatar), item.getAvatar());
    }
}
