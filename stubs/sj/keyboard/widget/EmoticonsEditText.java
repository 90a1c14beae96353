/*
 * Stand-in for the emoticon keyboard library's EditText; emoji are Unicode text here, drawn by the
 * platform.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EmoticonsEditText extends EditText {
    public EmoticonsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
