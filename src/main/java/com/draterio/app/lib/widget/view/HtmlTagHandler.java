package com.draterio.app.lib.widget.view;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Gives a custom font tag (e.g. &lt;myfont color="#FF0000" size="16px"&gt;, renamed from &lt;font&gt; by
 * the caller) the colour and size that Html.fromHtml does not take from font tags; size is in px,
 * or in sp/dp when it says so.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final String tagName;
    private final Deque<Open> open = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tag.equalsIgnoreCase(tagName)) {
            return;
        }
        if (opening) {
            Attributes attributes = attributesOf(xmlReader);
            open.push(new Open(output.length(),
                    attributes == null ? null : attributes.getValue("color"),
                    attributes == null ? null : attributes.getValue("size")));
            return;
        }
        if (open.isEmpty()) {
            return;
        }
        Open start = open.pop();
        int end = output.length();
        if (end <= start.position) {
            return;
        }
        if (start.color != null) {
            try {
                output.setSpan(new ForegroundColorSpan(Color.parseColor(start.color.trim())), start.position, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException ignored) {
                // not a colour: the text keeps its own
            }
        }
        if (start.size != null) {
            String size = start.size.trim().toLowerCase();
            boolean dip = size.endsWith("sp") || size.endsWith("dp");
            String number = size.replaceAll("[^0-9.]", "");
            try {
                int value = Math.round(Float.parseFloat(number));
                output.setSpan(new AbsoluteSizeSpan(value, dip), start.position, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (NumberFormatException ignored) {
                // not a size: the text keeps its own
            }
        }
    }

    /**
     * The attributes of the element the parser is opening (the framework's parser keeps them in a
     * private field).
     */
    private static Attributes attributesOf(XMLReader xmlReader) {
        try {
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            if (element == null) {
                return null;
            }
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            return (Attributes) attsField.get(element);
        } catch (Exception e) {
            return null;
        }
    }

    private static class Open {
        final int position;
        final String color;
        final String size;

        Open(int position, String color, String size) {
            this.position = position;
            this.color = color;
            this.size = size;
        }
    }
}
