/*
 * A selectable list row for one numbered line. setInline stores the line number and listener,
 * titles the row, and spins the state icon until loaded runs, either at once or after the given
 * delay. loaded stops the spin, wires the click handler and shows the unlock button with texts
 * from the app's SuperConfigWa. selected switches the row to its chosen look, hiding the icon and
 * button and cancelling both the spin and any pending loaded call. Clicks only reach the listener
 * once loaded has set the root's click handler, and they report the stored line number.
 */
package a.b.widget;

import a.b.R;
import a.b.manager.AppManager;
import a.b.user.bean.SuperConfigWa;
import a.c.utils.CacheUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class UnlockWaView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Line number reported on click; it stays 1 until setInline runs.
     */
    private int mOnline = 1;
    private OnLineSelected mSelectedListener;
    private ObjectAnimator mAnimator;
    /**
     * The delayed loaded call posted on the title view, kept so selected can remove it; it stays
     * unset when setInline ran with no positive delay.
     */
    private Runnable mLoaded;

    public UnlockWaView(Context context) {
        this(context, null);
    }

    public UnlockWaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnlockWaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the row layout into this view itself, so every findViewById below searches its
        // children.
        LayoutInflater.from(context).inflate(R.layout.widget_unlock_item, this);
    }


    private void loaded() {
        // Stops the spin started by setInline, whether loaded runs after the delay or straight
        // away.
        if (mAnimator != null) mAnimator.cancel();

        ConstraintLayout itemRoot = findViewById(R.id.itemRoot);
        itemRoot.setOnClickListener(this);

        ImageView itemState = findViewById(R.id.itemState);
        // Resource 0 clears the icon image, so the icon is blank once loading ends.
        itemState.setImageResource(0);

        TextView btnItemUnlock = findViewById(R.id.btnItemUnlock);
        btnItemUnlock.setVisibility(View.VISIBLE);

        SuperConfigWa superWa = AppManager.getInstance().getAppConfig().getSuperConfigWa();
        TextView itemSubtitle = findViewById(R.id.itemSubtitle);
        itemSubtitle.setText(superWa.getWaItemTips2());

        btnItemUnlock.setText(superWa.getWaItemBtn());

    }

    @Override
    public void onClick(View v) {
        if (mSelectedListener != null) {
            mSelectedListener.onSelected(mOnline);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) mAnimator.cancel();
    }

    public void selected() {
        SuperConfigWa superWa = AppManager.getInstance().getAppConfig().getSuperConfigWa();

        TextView itemTitle = findViewById(R.id.itemTitle);
        // The title comes from the cached "online" value (default 1), not from mOnline, so it can
        // differ from the number this row was set up with.
        itemTitle.setText("线路" + CacheUtils.getInstance().getInt("online", 1));

        TextView itemSelected = findViewById(R.id.itemSelected);
        itemSelected.setText(superWa.getWaItemTips());

        TextView itemSubtitle = findViewById(R.id.itemSubtitle);
        itemSubtitle.setText("");

        ImageView itemState = findViewById(R.id.itemState);
        itemState.setVisibility(View.GONE);

        TextView btnItemUnlock = findViewById(R.id.btnItemUnlock);
        btnItemUnlock.setVisibility(View.GONE);

        if (mAnimator != null) mAnimator.cancel();
        // Drops a still-pending loaded call so it can't bring back the button after the row is
        // selected.
        itemTitle.removeCallbacks(mLoaded);
    }

    public void setInline(int onLine, long delay, OnLineSelected listener) {
        mOnline = onLine;
        mSelectedListener = listener;

        TextView itemTitle = findViewById(R.id.itemTitle);
        itemTitle.setText("线路" + onLine);

        // Rotates the state icon from 0 to 360 degrees every 1200 ms and restarts forever until it
        // is cancelled.
        mAnimator = ObjectAnimator.ofFloat(findViewById(R.id.itemState), "rotation", 0, 360);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mAnimator.setRepeatMode(ObjectAnimator.RESTART);
        mAnimator.start();

        if (delay > 0) {
            // The Runnable is kept in mLoaded so that selected can remove it from the title view
            // before it fires.
            itemTitle.postDelayed(mLoaded = new Runnable() {
                @Override
                public void run() {
                    loaded();
                }
            }, delay);
        } else {
            loaded();
        }
    }

    public interface OnLineSelected {
        void onSelected(int line);
    }

}
