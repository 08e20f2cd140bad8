/*
 * Feeds the banner carousel: every page uses the item_banner_view layout and loads the banner's
 * image URL into its image view, the same way for every position.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.Banners;
import a.b.utils.ImageModel;

import android.widget.ImageView;

import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class CartoonBannerAdapter extends BaseBannerAdapter<Banners> {

    @Override
    protected void bindData(BaseViewHolder<Banners> holder, Banners data, int position, int pageSize) {
        ImageView imageView = holder.findViewById(R.id.item_banner);
        ImageModel.getInstance().loadImage(imageView, data.getImg_url());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_banner_view;
    }
}
