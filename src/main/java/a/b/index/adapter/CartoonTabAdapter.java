/*
 * Renders a row of text tabs with one selected at a time. A click selects the tab, redraws every
 * row and reports the tab's text and position to the listener. Binding bolds the selected tab's
 * text and shows its colored indicator.
 */
package a.b.index.adapter;

import a.b.R;
import a.b.index.interfaces.ICartoon;
import a.b.index.interfaces.OnSelectedListener;
import a.b.utils.ScreenUtils;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CartoonTabAdapter extends BaseQuickAdapter<String, BaseViewHolder>
        implements OnItemClickListener {

    /**
     * Starts at 0, so the first tab shows as selected before any click.
     */
    private int mSelectedPosition = 0;
    private final int mTabColor;
    private final OnSelectedListener<String> mListener;
    private final ICartoon mICartoon;

    public CartoonTabAdapter(List<String> data, int tabColor, OnSelectedListener<String> listener, ICartoon iCartoon) {
        super(R.layout.item_cartoon_tab, data);
        this.mTabColor = tabColor;
        this.mListener = listener;
        this.mICartoon = iCartoon;
        setOnItemClickListener(this);
    }


    private boolean isSelected(int position) {
        return position == this.mSelectedPosition;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Clicks are ignored while the ICartoon reports loading, or when the tab is already
        // selected, so the listener fires once per real change; with no ICartoon, clicks are never
        // blocked.
        boolean notLoading = this.mICartoon != null ? !this.mICartoon.isLoading() : true;
        if (notLoading && this.mSelectedPosition != position) {
            this.mSelectedPosition = position;
            // Every row is rebound because both the old and the new tab must redraw their bold
            // text and indicator.
            notifyDataSetChanged();

            if (this.mListener != null) {
                this.mListener.onSelected(view, getData().get(position), position);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView textView = helper.getView(R.id.item_tab_text);
        textView.setText(item);
        textView.setTypeface(Typeface.defaultFromStyle(isSelected(helper.getAbsoluteAdapterPosition()) ? Typeface.BOLD : Typeface.NORMAL));
        View view = helper.getView(R.id.item_tab_indicator);
        // A new rounded drawable in the tab color is built on each bind; unselected tabs set the
        // indicator INVISIBLE, not GONE, so it keeps its layout space.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(this.mTabColor);
        drawable.setCornerRadius(ScreenUtils.dip2px(3.0F));
        view.setBackground(drawable);
        view.setVisibility(isSelected(helper.getAbsoluteAdapterPosition()) ? View.VISIBLE : View.INVISIBLE);
    }
}
