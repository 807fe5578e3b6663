/*
 * Helpers that walk a view tree depth first, children in index order, to read what a test screen
 * shows. texts gathers the non-empty texts of visible text views through collect, and findText
 * looks for one exact text. Both stop at any view that is not VISIBLE, so a hidden subtree counts
 * as absent. find matches by class and ignores visibility.
 */
package com.draterio.app.onlinemall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a screen shows: the texts of its visible text views, in layout order; views found in it. */
public final class Screens {

    /**
     * Never instantiated; every member is static.
     */
    private Screens() {
    }

    /**
     * Returns a new list on each call, which is empty when the root is hidden or holds no text.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** The first view of that class in the hierarchy (itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The root is tested before its children, so an outer match wins over an inner one.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first visible text view showing exactly that text, or null. */
    public static TextView findText(View view, String text) {
        // Only the view's own visibility is read; hidden parents are already cut off by the
        // recursion.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters only, so styled text matches a plain string with the
        // same characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are skipped, so blank labels never appear in the list.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
