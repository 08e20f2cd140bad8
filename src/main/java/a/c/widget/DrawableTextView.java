/*
 * Shifts the whole drawing sideways so that the left compound drawable, the drawable padding and
 * the text sit centred as one block across the view's width; with no left drawable it draws as a
 * plain text view.
 */
package a.c.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自定义label
 */
public class DrawableTextView extends AppCompatTextView {
    private static final String TAG = "CustomTextView";

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Centers the left drawable together with the text
        Drawable[] compoundDrawables = getCompoundDrawables();

        if (compoundDrawables != null && compoundDrawables.length > 0) {
            Drawable drawable = compoundDrawables[0];
            if (drawable != null) {
                float textWidth = getPaint().measureText(this.getText().toString());
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawablePadding = getCompoundDrawablePadding();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // Uses the full text measured as one line. For example, width 300, text 100,
                // drawable 20 and padding 10 give a body of 130, so everything shifts right by
                // (300 - 130) / 2 = 85.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }


}
