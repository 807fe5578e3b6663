package com.draterio.app.recommend.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a post: cut with "…" at the end of its last allowed line.
 */
public class EllipsizedTextView extends AppCompatTextView {

    public EllipsizedTextView(Context context) {
        this(context, null);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * Whether the text is cut (it needs more lines than it may show).
     */
    public boolean isExpend() {
        if (getLayout() == null) {
            return false;
        }
        int lines = getLayout().getLineCount();
        return lines > getMaxLines() || (lines > 0 && getLayout().getEllipsisCount(lines - 1) > 0);
    }
}
