/*
 * Two shared, mutable integer codes, 1 and 2, for kinds of emoticon click.
 */
package com.talnetor.education.sakura.emoji;

public class Constants {
    public static int EMOTICON_CLICK_TEXT = 1;
    public static int EMOTICON_CLICK_BIGIMAGE = 2;
}
