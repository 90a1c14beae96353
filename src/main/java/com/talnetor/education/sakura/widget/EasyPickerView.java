/*
 * Turns NumberPicker into a picker over a list of strings, where the picker's value is always the
 * list index. setDataList resets the range to 0..size-1 and shows the strings in place of numbers.
 * The scroll listener adapter turns value changes and the end of a fling into two index callbacks.
 */
package com.talnetor.education.sakura.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 滚轮选择器：在一列文字中滚动选择一项。
 */
public class EasyPickerView extends NumberPicker {

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Blocking descendant focus keeps NumberPicker's inner text field from taking focus, so a
        // tap scrolls instead of opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setDataList(ArrayList<String> dataList) {
        // The old strings are cleared first so the range can change without an array shorter than
        // the new range still being attached.
        setDisplayedValues(null);
        setMinValue(0);
        // For a list of 3 strings the range becomes 0..2; the list is expected to hold at least
        // one entry.
        setMaxValue(dataList.size() - 1);
        setDisplayedValues(dataList.toArray(new String[0]));
        setValue(0);
    }

    public int getCurIndex() {
        return getValue();
    }

    public void setOnScrollChangedListener(final OnScrollChangedListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // newVal is an index into the list passed to setDataList.
                listener.onScrollChanged(newVal);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                // Only the idle state reports, so a fling gives one onScrollFinished with the
                // index it settled on.
                if (scrollState == SCROLL_STATE_IDLE) {
                    listener.onScrollFinished(getValue());
                }
            }
        });
    }
}
