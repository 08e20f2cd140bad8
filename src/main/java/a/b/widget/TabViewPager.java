/*
 * A ViewPager subclass that adds no behaviour of its own; both constructors pass straight to
 * ViewPager.
 */
package a.b.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager behind the bottom navigation tabs.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
