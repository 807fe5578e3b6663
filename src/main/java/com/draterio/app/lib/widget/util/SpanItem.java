package com.draterio.app.lib.widget.util;

/**
 * One piece of a {@link LwSpanUtils} text: a text, or a picture followed by a text.
 */
public class SpanItem {

    public final int imgRes;
    public final String text;

    private SpanItem(int imgRes, String text) {
        this.imgRes = imgRes;
        this.text = text;
    }

    public static SpanItem addText(String text) {
        return new SpanItem(0, text);
    }

    public static SpanItem addImg(int imgRes, String text) {
        return new SpanItem(imgRes, text);
    }
}
