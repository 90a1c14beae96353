/*
 * Stand-in for the emoticon keyboard library's EmoticonsIndicatorView (the app only names the type).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmoticonsIndicatorView extends View {
    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
