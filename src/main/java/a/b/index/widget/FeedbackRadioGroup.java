/*
 * Lays out a RadioGroup's children in wrapping rows, left to right, instead of a single line.
 * onMeasure walks the children summing row widths and starts a new row when the next child plus
 * padding would pass the available width, adding the tallest child of each row to the height.
 * onLayout repeats the same wrapping rule to position each child. Both methods cast every child's
 * layout params to MarginLayoutParams.
 */
package a.b.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FeedbackRadioGroup extends RadioGroup {
  public FeedbackRadioGroup(Context context) {
    super(context);
  }
  public FeedbackRadioGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    int x = getPaddingLeft();
    int y = getPaddingTop();
    int rowHeight = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      // A child wraps when its position plus width, margins and right padding would pass the
      // group's width r - l. A child wider than any row still starts its own row.
      if (x + child.getMeasuredWidth() + params.leftMargin + params.rightMargin + getPaddingRight() > r - l) {
        x = getPaddingLeft();
        // rowHeight holds the tallest child of the row just finished, so the next row starts below it.
        y += rowHeight;
        // The wrapping child opens the new row, so its height starts that row's maximum.
        rowHeight = getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin;
      } else {
        rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
      }
      int left = x + params.leftMargin;
      int top = y + params.topMargin;
      int right = left + child.getMeasuredWidth();
      int bottom = top + child.getMeasuredHeight();
      child.layout(left, top, right, bottom);
      // Advances past this child and its horizontal margins, to where the next child in the row
      // starts.
      x += (params.leftMargin + child.getMeasuredWidth() + params.rightMargin);
    }
  }
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
    int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
    int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
    int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    int currentWidth = 0;
    int currentHeight = 0;
    int realWidth = 0;
    int realHeight = 0;
    int rowHeight = 0;
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
      int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
      int temWidth = childWidth + currentWidth;
      // Same wrap rule as onLayout, checked against the spec size. With sizeWidth 300, 10 px
      // padding on each side and 120 px children without margins, two children fit (10+240+10 =
      // 260), but the third reaches 380, so it starts row two and realWidth becomes 240.
      if (getPaddingLeft() + temWidth + getPaddingRight() > sizeWidth) {
        realWidth = Math.max(currentWidth, realWidth);
        realHeight += rowHeight;
        currentWidth = childWidth;
        rowHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
      } else {
        currentWidth = temWidth;
        rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
      }
      // The last row never closes through a wrap, so its height and width are added here. With no
      // children the loop is skipped and the size is padding only.
      if (i == count - 1) {
        realHeight += rowHeight;
        realWidth = Math.max(currentWidth, realWidth);
      }
    }
    realWidth += (getPaddingLeft() + getPaddingRight());
    realHeight += (getPaddingTop() + getPaddingBottom());
    // An EXACTLY spec is used as given; otherwise the computed content size is used, even when it
    // exceeds an AT_MOST limit.
    setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth : realWidth, (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : realHeight);
  }
}
