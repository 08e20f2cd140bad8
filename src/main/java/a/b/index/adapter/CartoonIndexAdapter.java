/*
 * Maps each home row to a layout by its item type and binds it. Type 7 gets a banner carousel.
 * Types 1, 2 and 3 share one container layout and differ only in the arguments the container
 * receives.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.CartoonIndexItem;
import a.b.index.widget.CartoonBanner;
import a.b.index.widget.CartoonContainerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CartoonIndexAdapter extends BaseMultiItemQuickAdapter<CartoonIndexItem, BaseViewHolder> {

    public CartoonIndexAdapter(List<CartoonIndexItem> data) {
        super(data);
        // Types 0, 5 and 8 have layouts but no case in convert, so they show their layout as
        // inflated, with no data bound.
        addItemType(0, R.layout.item_cartoon_unknown);// ?默认?
        addItemType(1, R.layout.item_index_cartoons);
        addItemType(2, R.layout.item_index_cartoons);
        addItemType(3, R.layout.item_index_cartoons);
        addItemType(7, R.layout.item_cartoon_banner);
        addItemType(8, R.layout.item_cartoon_bx);//ab行
        addItemType(5, R.layout.item_cartoon_express);//ab行

    }

    @Override
    protected void convert(BaseViewHolder holder, CartoonIndexItem item) {
        switch (holder.getItemViewType()) {
            case 7:
                CartoonBanner banner = holder.findView(R.id.item_banner_view);
                banner.setBanners(item.getBanners());
                break;
            case 3:
                setDataVertical3(holder, item);
                break;
            case 2:
                setDataVerticalCategory3(holder, item);
                break;
            // Type 1 calls setData with 1 and 2, types 3 and 2 with 0 and 3, and type 2 also
            // passes the item's categories and style to the container.
            case 1:
                setDataHorizontal2(holder, item);
                break;
        }
    }

    private void setDataHorizontal2(BaseViewHolder holder, CartoonIndexItem item) {
        CartoonContainerView container = holder.getView(R.id.item_cartoons_view);
        container.setData(item, 1, 2);
    }

    private void setDataVertical3(BaseViewHolder holder, CartoonIndexItem item) {
        CartoonContainerView container = holder.getView(R.id.item_cartoons_view);
        container.setData(item, 0, 3);
    }

    private void setDataVerticalCategory3(BaseViewHolder holder, CartoonIndexItem item) {
        CartoonContainerView container = holder.getView(R.id.item_cartoons_view);
        container.setData(item, 0, 3);
        container.setCategory(item.getCategorys(), item.getStyle());
    }
}
