/*
 * Stand-in for the emoticon keyboard library's EmoticonsFuncView (the app only names the type).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class EmoticonsFuncView extends View {
    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
