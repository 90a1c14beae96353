/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh.layout,
 * not served): what the listeners get to end a refresh or a load-more.
 */
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

public interface RefreshLayout {
    ViewGroup getLayout();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishLoadMore(int delayed);
}
