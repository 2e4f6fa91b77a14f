/*
 * Blocks every touch on the pager and its pages' swipe handling, so the page changes only when
 * code sets the current item.
 */
package com.melveto.android.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能滑动的ViewPager，只通过底部导航切换
 */
public class FxViewPager extends ViewPager {

    public FxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false never takes gestures away from child views, so content inside a page
        // still gets its touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
