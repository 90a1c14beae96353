/*
 * Stand-in for the emoticon keyboard library's click callback: the emoticon tapped, or the delete
 * key (isDelBtn).
 */
package sj.keyboard.interfaces;

public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
