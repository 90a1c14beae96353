/*
 * Stand-in for the emoticon keyboard library's EmoticonsToolBarView (the app only names the type).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmoticonsToolBarView extends View {
    public EmoticonsToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
