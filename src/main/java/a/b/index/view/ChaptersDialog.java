/*
 * Shows a bottom-anchored dialog that lists chapters in a vertical RecyclerView, with a footer row
 * that carries a cover image and asks for more. onCreated builds the adapter and the footer and
 * keeps the footer's image view. showDialog uses both, so it depends on onCreated having already
 * run. It fills the list, marks the current chapter, loads the cover and shows the dialog. Taps on
 * rows and on the footer go to the OnChapterClick listener when one is set.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseDialog;
import a.b.index.adapter.ChapterAdapter;
import a.b.index.bean.ChaptersBean;
import a.b.utils.ImageModel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChaptersDialog extends BaseDialog {

    private ChapterAdapter adapter;
    private OnChapterClick chapterClickListener;
    private ShapeableImageView footerCover;

    @Override
    public int inLayoutId() {
        return R.layout.dialog_chapters;
    }

    @Override
    public void onCreated() {
        RecyclerView  recyclerView = findViewById(R.id.chapter_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new ChapterAdapter());
        View footerView = View.inflate(getContext(), R.layout.item_chapter_more, null);
        // The footer reads the listener field at tap time, so a listener set after onCreated still
        // receives more().
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterClickListener!=null){
                    chapterClickListener.more();
                }
            }
        });
        footerCover = footerView.findViewById(R.id.chapter_cover);
        adapter.setFooterView(footerView);
    }

    public ChaptersDialog(Context context) {
        super(context, R.style.ButtomAnimationDialog);
        // Anchors the dialog to the bottom edge with a zero margin.
        setMarginLayout(Gravity.BOTTOM,0);
    }

    public void setChapterClickListener(OnChapterClick chapterClickListener) {
        this.chapterClickListener = chapterClickListener;
    }

    public void showDialog(String currentChapterId,List<ChaptersBean> list){
        adapter.setCurrentChapterId(currentChapterId);
        adapter.setList(list);
        // showDialog expects a non-empty list, because the footer cover is always taken from
        // element 0.
        ImageModel.getInstance().loadImage(footerCover,list.get(0).getChaptercover());
        // The listener is replaced on each call, so position always indexes into the list passed
        // most recently.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NotNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NotNull View view, int position) {
                if (chapterClickListener!=null){
                    chapterClickListener.click(list.get(position),position);
                }
            }
        });
        show();
    }


    /**
     * Callback contract: click receives the tapped chapter and its index, and more is sent by the
     * footer row.
     */
    public interface OnChapterClick{
        void click(ChaptersBean bean, int position);
        void more();
    }
}
