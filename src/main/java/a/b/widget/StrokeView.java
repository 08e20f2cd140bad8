/*
 * A TextView that draws an outline behind its text using a second TextView, which is never
 * attached and is built from the same attributes. The copy is drawn first with a white
 * fill-and-stroke paint of width 5px; since the stroke is centred on each glyph edge, it adds a
 * rim about 2.5px wide. The copy is kept in step by hand: onMeasure copies text, size, typeface
 * and padding and measures it with the same specs, and onLayout and setLayoutParams pass it the
 * same bounds and params. onDraw restyles the copy before drawing it, and the view's own text is
 * then drawn on top.
 */
package a.b.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeView extends AppCompatTextView {
    private TextView backGroundText;

    public StrokeView(Context context) {
        this(context, null);
    }

    private void applyOutlineStyle() {
        Paint paint = backGroundText.getPaint();
        paint.setStrokeWidth(5f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        backGroundText.setTextColor(Color.parseColor("#FFFFFF"));
        backGroundText.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas pCanvas) {
        applyOutlineStyle();
        backGroundText.draw(pCanvas);
        super.onDraw(pCanvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence textSpan = backGroundText.getText();
        // The text is copied only when it has changed, and a redraw is requested so the outline
        // catches up.
        if (textSpan == null || !textSpan.equals(getText())) {
            backGroundText.setText(getText());
            postInvalidate();
        }
        // Size, font and padding set in code after construction are copied too.
        backGroundText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        backGroundText.setTypeface(getTypeface());
        backGroundText.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    public StrokeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built from the same attrs and style, so the copy starts with the same text appearance,
        // gravity and padding.
        backGroundText = new TextView(context, attrs, defStyleAttr);
    }
}
