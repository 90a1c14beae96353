/*
 * Emoticon keyboard bar for composing posts, built on the library's XhsEmoticonsKeyBoard. It
 * inflates its own layout into itself, exposes the voice-or-text button through a getter, and
 * registers the face button and function panel with the parent through initView. The subclass
 * swaps the layout through the protected constructor.
 */
package com.talnetor.education.sakura.userdef;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.talnetor.education.sakura.R;

import sj.keyboard.XhsEmoticonsKeyBoard;
import sj.keyboard.widget.FuncLayout;

/**
 * 发帖用的表情栏：表情按钮、图片按钮和表情面板（输入框在页面上）。
 */
public class SimpleUserdefEmoticonsKeyBoard extends XhsEmoticonsKeyBoard {
    protected View mBtnVoiceOrText;

    public SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.view_keyboard_userdef);
    }

    /**
     * Inflation must come before the findViewById calls, and any layout passed here must contain
     * btn_voice_or_text, btn_face and ly_kvml, which these lookups read.
     */
    protected SimpleUserdefEmoticonsKeyBoard(Context context, AttributeSet attrs, int layout) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(layout, this);
        mBtnVoiceOrText = findViewById(R.id.btn_voice_or_text);
        initView(findViewById(R.id.btn_face), (FuncLayout) findViewById(R.id.ly_kvml));
    }

    public View getmBtnVoiceOrText() {
        return mBtnVoiceOrText;
    }
}
