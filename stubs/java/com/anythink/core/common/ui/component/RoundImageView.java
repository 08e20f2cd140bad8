// Stand-in for the outside ad SDK's rounded image view, written for this project.
package com.anythink.core.common.ui.component;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view clipped to rounded corners through its outline once a radius is needed and set.
 */
public class RoundImageView extends AppCompatImageView {
    private boolean mNeedRadius;
    private float mRadius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
    }

    public void setNeedRadiu(boolean needRadius) {
        mNeedRadius = needRadius;
        updateClip();
    }

    public void setRadiusInDip(int dip) {
        mRadius = dip * getResources().getDisplayMetrics().density;
        updateClip();
    }

    private void updateClip() {
        setClipToOutline(mNeedRadius && mRadius > 0);
        invalidateOutline();
    }
}
