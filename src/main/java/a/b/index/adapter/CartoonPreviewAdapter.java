/*
 * Lists a chapter's pages: rows of type 1 hold an express ad view that is told to show its ad on
 * every bind, and all other rows load the page image from its path.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.ChapterDetailBean;
import a.b.utils.ImageModel;
import a.c.adv.widgets.ExpressAdView;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class CartoonPreviewAdapter extends BaseMultiItemQuickAdapter<ChapterDetailBean.ListBean, BaseViewHolder> {

    public CartoonPreviewAdapter() {
        addItemType(0, R.layout.item_preview);
        addItemType(1, R.layout.item_preview_ad);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ChapterDetailBean.ListBean item) {

        if (1 == (item.getItemType())) {
            ExpressAdView expressAdView = holder.getView(R.id.item_express_view);
            expressAdView.showExpress();
        } else {
            ImageView view = holder.getView(R.id.item_img);
            ImageModel.getInstance().loadImage(view, item.getImg_path());
        }
    }
}
