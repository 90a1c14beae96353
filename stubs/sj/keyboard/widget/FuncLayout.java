/*
 * Stand-in for the emoticon keyboard library's FuncLayout: the panel under the input bar that
 * shows a function view (the emoticon grid); its listeners hear when it opens and closes.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends FrameLayout {
    private final List<OnFuncKeyBoardListener> listeners = new ArrayList<>();

    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        listeners.add(listener);
    }

    public void setFuncView(View view) {
        removeAllViews();
        addView(view);
    }

    public void toggleFuncView() {
        if (getVisibility() == VISIBLE) {
            hideAllFuncView();
        } else {
            setVisibility(VISIBLE);
            for (OnFuncKeyBoardListener listener : listeners) {
                listener.OnFuncPop(getHeight());
            }
        }
    }

    public void hideAllFuncView() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
            for (OnFuncKeyBoardListener listener : listeners) {
                listener.OnFuncClose();
            }
        }
    }
}
