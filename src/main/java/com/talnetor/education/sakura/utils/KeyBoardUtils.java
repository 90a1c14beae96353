/*
 * Reports whether the soft keyboard is serving the given field: true only when the input method
 * service exists, the field has focus and the manager reports it active.
 */
package com.talnetor.education.sakura.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘工具。
 */
public class KeyBoardUtils {

    /**
     * 软键盘是否正为这个输入框打开。
     */
    public static boolean isKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        return imm != null && editText.hasFocus() && imm.isActive(editText);
    }
}
