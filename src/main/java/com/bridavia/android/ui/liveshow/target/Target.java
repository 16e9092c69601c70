/*
 * Immutable value of a type, HTML or plain text, and its string; the constructor is private, so
 * instances come only from the two factories.
 */
package com.bridavia.android.ui.liveshow.target;

public class Target {

    public static final int TYPE_HTML = 0;
    public static final int TYPE_TEXT = 1;

    private int type;
    private String value;

    private Target() {
    }

    public static Target createHtml(String htmlStr) {
        Target t = new Target();
        t.type = TYPE_HTML;
        t.value = htmlStr;
        return t;
    }

    public static Target createText(String textStr) {
        Target t = new Target();
        t.type = TYPE_TEXT;
        t.value = textStr;
        return t;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Target) {
            Target t = (Target) o;
            // Equal only when both type and value match; a Target whose value is null equals no
            // Target, itself included.
            return type == t.type && (value != null && value.equals(t.value));
        }
        return super.equals(o);
    }
}
