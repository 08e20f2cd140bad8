/*
 * Binds chapter rows with a cover, name and paid badge, coloring the name by current or read
 * state, with the current chapter fixed when the adapter is built.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.bean.ChaptersBean;
import a.b.utils.ImageModel;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

public class DetailChapterAdapter extends BaseQuickAdapter<ChaptersBean, BaseViewHolder> {

    private String currentChapterId;

    /**
     * The id given here stays for the adapter's life and must be non-null, since convert calls
     * equals on it.
     */
    public DetailChapterAdapter(String currentChapterId) {
        super(R.layout.item_detail_chapter);
        this.currentChapterId = currentChapterId;
    }

    public String getCurrentChapterId() {
        return this.currentChapterId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ChaptersBean item) {
        ShapeableImageView chapter_cover = holder.getView(R.id.chapter_cover);
        ImageModel.getInstance().loadImage(chapter_cover, item.getChaptercover());

        TextView title = holder.getView(R.id.chapter_title);
        title.setText(item.getChapter_name());
        // The current chapter's #9347FF wins over read state; otherwise is_read "1" gives #CCCCCC
        // and anything else, null included, gives #333333.
        if (currentChapterId.equals(item.getId())) {
            title.setTextColor(Color.parseColor("#9347FF"));
        } else {
            title.setTextColor(Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));
        }

        // The badge shows only for free equal to "0"; other values and null hide it.
        boolean vip = "0".equals(item.getFree());
        holder.setVisible(R.id.chapter_vip, vip);
    }
}
