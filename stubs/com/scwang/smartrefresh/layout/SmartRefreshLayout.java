/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served). It wraps one
 * content view: pulled down while the content is at its top, it refreshes; pulled up while the
 * content is at its end, it loads more. finishRefresh / finishLoadMore end them.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, REFRESH = 1, LOAD_MORE = 2;
    private final int trigger;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean disableContentWhenRefresh;
    private int pulling = IDLE;
    private int running = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull needed is a fixed 60dp, measured on release, whereas the library sets it from
        // its header's height.
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    private View content() {
        return getChildAt(0);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Loading more only when pulled up: there is no automatic load at the end of the list. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finish(REFRESH, delayed);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finish(LOAD_MORE, delayed);
    }

    private RefreshLayout finish(final int state, int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running == state) {
                    running = IDLE;
                    content().setTranslationY(0);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (running != IDLE && disableContentWhenRefresh) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (running == IDLE && dy > 0 && refreshListener != null && !content().canScrollVertically(-1)) {
                    pulling = REFRESH;
                } else if (running == IDLE && dy < 0 && enableLoadMore && loadMoreListener != null && !content().canScrollVertically(1)) {
                    pulling = LOAD_MORE;
                }
                break;
        }
        return pulling != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == IDLE) {
                    onInterceptTouchEvent(ev);
                }
                // Only the content slides, by half the drag, and no header or footer is drawn
                // here, whereas the library shows one in the gap.
                content().setTranslationY(pulling == IDLE ? 0 : dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling == REFRESH && dy >= trigger) {
                    running = REFRESH;
                    content().setTranslationY(trigger / 2f);
                    refreshListener.onRefresh(this);
                } else if (pulling == LOAD_MORE && -dy >= trigger) {
                    running = LOAD_MORE;
                    content().setTranslationY(-trigger / 2f);
                    loadMoreListener.onLoadMore(this);
                } else {
                    content().setTranslationY(0);
                }
                pulling = IDLE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                content().setTranslationY(0);
                pulling = IDLE;
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
