/*
 * Centered text footer for the end of a list; the 24 padding values are raw pixels, not dp.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表底部的“没有更多内容”。
 */
public class CommonFootView extends TextView {

    public CommonFootView(Context context) {
        super(context);
        setText("没有更多内容");
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }
}
