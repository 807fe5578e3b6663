/*
 * Adapts Android's TextWatcher to one callback: only afterTextChanged does work, passing the whole
 * current text with surrounding whitespace trimmed, so a box holding only spaces reports "".
 */
package com.draterio.app.recommend.search.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the search box and hands the text, trimmed, to the page after each change.
 */
public class RmSearchText implements TextWatcher {

    public interface ICustomAfter {
        void afterTextChanged(String text);
    }

    private final ICustomAfter after;

    public RmSearchText(ICustomAfter after) {
        this.after = after;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (after != null) {
            // A null Editable is reported as "", so the listener never receives null.
            after.afterTextChanged(s == null ? "" : s.toString().trim());
        }
    }
}
