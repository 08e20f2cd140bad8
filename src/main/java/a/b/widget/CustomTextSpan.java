/*
 * A ReplacementSpan that draws its text centred on a rounded background badge filled with a
 * horizontal gradient. getSize measures the text with the span's own size and bold setting, adds
 * the radius on each side and stores the result in mWidth. draw uses that width for the badge and
 * the text centre, so it depends on getSize having run for the same text. A text colour of 0, or a
 * size of 0 or less, keeps the host paint's colour or size.
 */
package a.b.widget;

import a.b.utils.ScreenUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.style.ReplacementSpan;

public class CustomTextSpan extends ReplacementSpan {
    private int mBgColorEnd;
    private int mBgColorStart;
    private int mBgRadius;
    private int mTextColor;
    private float mTextSize;
    private int mWidth;
    private boolean isFakeBold;

    private CustomTextSpan() {
    }

    /**
     * The badge runs from the host paint's ascent to its descent around baseline y, so its height
     * follows the host font, not mTextSize. The paint is reset after the badge is drawn, which
     * removes the gradient shader before the text is drawn centred at x + mWidth / 2.
     */
    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        try {
            int color = paint.getColor();
            float textSize = paint.getTextSize();
            float baseline = y;
            paint.setShader(new LinearGradient(x, baseline, this.mWidth + x, y + (bottom - top), this.mBgColorStart, this.mBgColorEnd, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(x, baseline + paint.ascent(), this.mWidth + x, baseline + paint.descent());
            int radius = this.mBgRadius;
            canvas.drawRoundRect(rectF, radius, radius, paint);
            int textColor = this.mTextColor;
            if (textColor == 0) {
                textColor = color;
            }
            paint.setColor(textColor);
            paint.reset();
            paint.setFakeBoldText(this.isFakeBold);
            float size = this.mTextSize;
            if (size <= 0.0f) {
                size = textSize;
            }
            paint.setTextSize(size);
            paint.setColor(textColor);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(charSequence, start, end, x + (this.mWidth / 2), baseline, paint);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        // Measured with the size and bold that draw uses. For example, text 40px wide with a
        // radius of 6 gives a badge 52px wide.
        Paint textPaint = new Paint();
        textPaint.setFakeBoldText(this.isFakeBold);
        textPaint.setTextSize(this.mTextSize > 0.0f ? this.mTextSize : paint.getTextSize());
        int measureText = (int) (textPaint.measureText(charSequence, start, end) + this.mBgRadius * 2);
        this.mWidth = measureText;
        return measureText;
    }

    /**
     * White text on a solid #FF6669 badge with a 3dp radius; mTextSize stays 0, so the surrounding
     * text size is used.
     */
    public CustomTextSpan(Context context, boolean fakeBold) {
        this.mTextColor = Color.parseColor("#FFFFFF");
        this.mBgColorStart = Color.parseColor("#FF6669");
        this.mBgColorEnd = Color.parseColor("#FF6669");
        this.mBgRadius = ScreenUtils.dip2px(3.0f);
        this.isFakeBold = fakeBold;
    }

    /**
     * textSize is in pixels; a textSize of 0 or a textColor of 0 inherits that value from the host
     * paint.
     */
    public CustomTextSpan(Context context, int textColor, int textSize, boolean fakeBold, int bgColorStart, int bgColorEnd, int bgRadius) {
        this.mTextColor = textColor;
        this.mTextSize = textSize;
        this.isFakeBold = fakeBold;
        this.mBgColorStart = bgColorStart;
        this.mBgColorEnd = bgColorEnd;
        this.mBgRadius = bgRadius;
    }
}
