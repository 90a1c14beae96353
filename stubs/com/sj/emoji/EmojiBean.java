/*
 * Stand-in for the emoji bean of the emoticon keyboard library (com.sj.emoji, not served).
 */
package com.sj.emoji;

public class EmojiBean {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
