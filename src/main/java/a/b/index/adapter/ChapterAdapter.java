/*
 * Binds chapter rows with a cover, name, time and paid badge, coloring the name by whether it is
 * the current chapter or already read.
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

public class ChapterAdapter extends BaseQuickAdapter<ChaptersBean, BaseViewHolder> {

    /**
     * Must be set through setCurrentChapterId before any row binds, because convert calls equals
     * on it.
     */
    private String currentChapterId;

    public ChapterAdapter() {
        super(R.layout.item_chapter);
    }

    public void setCurrentChapterId(String currentChapterId) {
        this.currentChapterId = currentChapterId;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, ChaptersBean item) {
        ShapeableImageView chapter_cover = holder.getView(R.id.chapter_cover);
        ImageModel.getInstance().loadImage(chapter_cover, item.getChaptercover());

        TextView title = holder.getView(R.id.chapter_title);
        title.setText(item.getChapter_name());
        // The current chapter's #9347FF takes priority over read state; otherwise is_read "1"
        // gives #CCCCCC and any other value, null included, gives #333333.
        if (currentChapterId.equals(item.getId())) {
            title.setTextColor(Color.parseColor("#9347FF"));
        } else {
            title.setTextColor(Color.parseColor("1".equals(item.getIs_read()) ? "#CCCCCC" : "#333333"));
        }

        holder.setText(R.id.chapter_time, item.getAddtime());

        // The badge shows only when free is exactly "0"; any other value, or null, hides it.
        boolean vip = "0".equals(item.getFree());
        holder.setVisible(R.id.chapter_vip, vip);
    }
}
