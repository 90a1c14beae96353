/*
 * Stand-in for the emoticon keyboard library's page set: the emoticons a keyboard offers and who
 * hears a tap on them.
 */
package sj.keyboard.adpater;

import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PageSetAdapter {
    private final List<Object> emoticons;
    private final int actionType;
    private final EmoticonClickListener listener;

    public PageSetAdapter(List<Object> emoticons, int actionType, EmoticonClickListener listener) {
        this.emoticons = emoticons;
        this.actionType = actionType;
        this.listener = listener;
    }

    public List<Object> getEmoticons() {
        return emoticons;
    }

    public int getActionType() {
        return actionType;
    }

    public EmoticonClickListener getListener() {
        return listener;
    }
}
