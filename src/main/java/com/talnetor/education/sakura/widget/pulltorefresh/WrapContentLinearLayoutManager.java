/*
 * A LinearLayoutManager that catches the index error a layout pass can raise when the adapter's
 * data changes underneath it. The error is logged and that pass is dropped. It also adds a helper
 * that sums the heights of the rows currently laid out.
 */
package com.talnetor.education.sakura.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talnetor.education.sakura.utils.LogUtils;

/**
 * 数据在刷新中途变化时，RecyclerView 布局会抛出 IndexOutOfBoundsException；这里记录并跳过这一次布局。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * 已布局条目的总高度。
     */
    public int getRecyclerHeight() {
        // Only attached children count, not the whole adapter, so the sum is 0 before the first
        // layout. Three rows of 120 px give 360.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            height += getChildAt(i).getHeight();
        }
        return height;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The exception is not rethrown. The broken pass leaves the layout as it was, and the next
        // layout request tries again.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("WrapContentLinearLayoutManager", e.toString());
        }
    }
}
