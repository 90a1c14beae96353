/*
 * Stand-in for the emoticon keyboard library's emoticon (sj.keyboard, not served): its text.
 */
package sj.keyboard.data;

public class EmoticonEntity {
    private String content;

    public EmoticonEntity(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
