package com.aliyun.svideo.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.aliyun.svideo.base.Entity.AtEditEntity;

import java.util.ArrayList;

/**
 * The description box of a post that can mention users: typing "@" asks the listener to pick a
 * user; addAtContent writes "@name " in colour (in place of the "@" just typed) and keeps the
 * user in the mention list. A mention whose text is edited away leaves the list.
 */
public class AtEditText extends AppCompatEditText {

    public interface OnAtInputListener {
        void OnAtCharacterInput();
    }

    private final ArrayList<AtEditEntity> atList = new ArrayList<>();
    private OnAtInputListener onAtInputListener;
    /** Where the "@" that asked for a pick was typed, -1 when none is waiting. */
    private int atIndex = -1;

    public AtEditText(Context context) {
        this(context, null);
    }

    public AtEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && before == 0 && s.charAt(start) == '@') {
                    atIndex = start;
                    if (onAtInputListener != null) {
                        onAtInputListener.OnAtCharacterInput();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                dropEditedMentions(s);
            }
        });
    }

    public void setOnAtInputListener(OnAtInputListener listener) {
        this.onAtInputListener = listener;
    }

    public ArrayList<AtEditEntity> getAtList() {
        return atList;
    }

    /**
     * Mentions the user: "@name " goes where the "@" was just typed (or at the cursor) and the
     * user joins the list.
     */
    public void addAtContent(String id, String name) {
        Editable text = getText();
        if (text == null) {
            return;
        }
        AtEditEntity entity = new AtEditEntity(id, name);
        int start;
        int end;
        if (atIndex >= 0 && atIndex < text.length() && text.charAt(atIndex) == '@') {
            start = atIndex;
            end = atIndex + 1;
        } else {
            start = Math.max(getSelectionStart(), 0);
            end = start;
        }
        atIndex = -1;
        text.replace(start, end, entity.getText());
        text.setSpan(new MentionSpan(entity), start, start + entity.getText().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        atList.add(entity);
        setSelection(start + entity.getText().length());
    }

    private void dropEditedMentions(Editable s) {
        MentionSpan[] spans = s.getSpans(0, s.length(), MentionSpan.class);
        ArrayList<AtEditEntity> kept = new ArrayList<>();
        for (MentionSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            if (s.subSequence(start, end).toString().equals(span.entity.getText())) {
                kept.add(span.entity);
            } else {
                s.removeSpan(span);
            }
        }
        atList.retainAll(kept);
    }

    private static class MentionSpan extends ForegroundColorSpan {
        final AtEditEntity entity;

        MentionSpan(AtEditEntity entity) {
            super(Color.parseColor("#4A90E2"));
            this.entity = entity;
        }
    }
}
