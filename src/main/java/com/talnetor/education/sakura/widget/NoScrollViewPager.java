/*
 * A ViewPager whose swiping can be switched off at run time. While noScroll is true, both touch
 * handlers refuse every event, so pages change only when code sets the current item.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭左右滑动的 ViewPager（页面只随标签切换）。
 */
public class NoScrollViewPager extends ViewPager {
    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, the short-circuit keeps super from ever seeing the event, so no drag
        // starts.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false here lets child views still receive their own touches.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
