/*
 * A RelativeLayout that claims every touch event reaching its own onTouchEvent, so those events
 * stop here.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class RelativeLayoutNoTouch extends RelativeLayout {
    public RelativeLayoutNoTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutNoTouch(Context context) {
        super(context);
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }

}
