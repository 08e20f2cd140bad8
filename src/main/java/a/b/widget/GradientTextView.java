/*
 * A TextView whose background can be set to one solid colour with rounded corners, given as a
 * colour int or as a colour string. The string form goes through Utils.parseColor, so an
 * unparseable string gives colour 0, a transparent background.
 */
package a.b.widget;

import a.b.utils.Utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientTextView extends AppCompatTextView {

    public GradientTextView(Context context) {
        super(context);
    }

    public void setStyle(float corners, String color) {
        setStyle(corners, Utils.parseColor(color));
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call builds a new GradientDrawable and replaces the whole background; corners is in
     * pixels.
     */
    public void setStyle(float corners, int color) {
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setColor(color);
        drawable.setCornerRadius(corners);
        setBackground(drawable);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
