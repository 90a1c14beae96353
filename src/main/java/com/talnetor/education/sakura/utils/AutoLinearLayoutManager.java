/*
 * Vertical linear layout manager with auto-measure on, so the RecyclerView can size itself to its
 * items.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 高度随内容变化的纵向列表（嵌在滚动页面中时显示全部条目）。
 */
public class AutoLinearLayoutManager extends LinearLayoutManager {

    public AutoLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }
}
