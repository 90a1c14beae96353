/*
 * Reply keyboard that reuses all of the parent's wiring and only passes the reply layout, which
 * therefore must carry the same button and panel ids.
 */
package com.talnetor.education.sakura.userdef;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetor.education.sakura.R;

/**
 * 回帖用的表情栏：输入框、发送、表情按钮、图片按钮和表情面板。
 */
public class SimpleUserdefSendEmoticonsKeyBoard extends SimpleUserdefEmoticonsKeyBoard {

    public SimpleUserdefSendEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.view_keyboard_userdef_send);
    }
}
