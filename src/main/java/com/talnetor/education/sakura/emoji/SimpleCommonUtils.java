/*
 * Builds the emoticon keyboard's page data from a fixed list of emoji strings and supplies a
 * delete action for the input box.
 */
package com.talnetor.education.sakura.emoji;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.sj.emoji.EmojiBean;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;

/**
 * 表情键盘的公共方法。
 */
public class SimpleCommonUtils {
    /**
     * Each entry is a literal emoji string; getCommonAdapter keeps this order.
     */
    private static final String[] EMOJI = {"😀", "😁", "😂", "😃", "😉", "😊", "😍", "😘", "😜", "😎",
            "😏", "😢", "😭", "😡", "😱", "😴", "👍", "👏", "🙏", "💪", "🌸", "🎉", "❤", "💔", "🔥", "🍺", "☕"};

    /**
     * 表情是 Unicode 文字，由系统字体显示，输入框不需要另加转换。
     */
    public static void initEmoticonsEditText(EmoticonsEditText etContent) {
    }

    /**
     * 默认表情：每页末尾是删除键（null）。
     */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener) {
        List<Object> emoticons = new ArrayList<>();
        for (String emoji : EMOJI) {
            emoticons.add(new EmojiBean(0, emoji));
        }
        // Exactly one null is appended, after all 27 emoji.
        emoticons.add(null);
        return new PageSetAdapter(emoticons, Constants.EMOTICON_CLICK_TEXT, emoticonClickListener);
    }

    /**
     * 删除光标前的一个字符（表情整体删除）。
     */
    public static void delClick(EditText editText) {
        // Delivers only an ACTION_DOWN event, straight to onKeyDown, which removes the text before
        // the cursor as a delete key press would.
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }
}
