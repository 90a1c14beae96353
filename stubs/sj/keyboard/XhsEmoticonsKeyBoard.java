/*
 * Stand-in for the emoticon keyboard library's XhsEmoticonsKeyBoard (sj.keyboard, not served): an
 * input bar whose face button opens a grid of the adapter's emoticons in its FuncLayout; a tap on
 * one, or on the delete key, goes to the adapter's listener. Subclasses inflate the bar and hand
 * its views to initView.
 */
package sj.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.FuncLayout;

public class XhsEmoticonsKeyBoard extends LinearLayout {
    protected FuncLayout mLyKvml;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    protected void initView(View btnFace, FuncLayout lyKvml) {
        mLyKvml = lyKvml;
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
                mLyKvml.toggleFuncView();
            }
        });
    }

    public void setAdapter(final PageSetAdapter adapter) {
        GridLayout grid = new GridLayout(getContext());
        grid.setColumnCount(7);
        for (final Object emoticon : adapter.getEmoticons()) {
            grid.addView(key(emoticon == null ? "⌫" : String.valueOf(text(emoticon)), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.getListener().onEmoticonClick(emoticon, adapter.getActionType(), emoticon == null);
                }
            }));
        }
        mLyKvml.setFuncView(grid);
    }

    private static Object text(Object emoticon) {
        return emoticon instanceof com.sj.emoji.EmojiBean ? ((com.sj.emoji.EmojiBean) emoticon).emoji
                : ((sj.keyboard.data.EmoticonEntity) emoticon).getContent();
    }

    private TextView key(String text, OnClickListener listener) {
        TextView key = new TextView(getContext());
        key.setText(text);
        key.setTextSize(22);
        key.setGravity(Gravity.CENTER);
        key.setPadding(12, 12, 12, 12);
        key.setOnClickListener(listener);
        return key;
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    public void reset() {
        EmoticonsKeyboardUtils.closeSoftKeyboard(getContext());
        mLyKvml.hideAllFuncView();
    }
}
