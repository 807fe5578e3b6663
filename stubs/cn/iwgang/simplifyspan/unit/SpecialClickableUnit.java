// Stand-in for cn.iwgang.simplifyspan.unit.SpecialClickableUnit (SimplifySpan library, not served
// here), written from the app's calls: the TextView that shows the text, the click listener and a
// tag the listener reads back from the span.
package cn.iwgang.simplifyspan.unit;

import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;

public class SpecialClickableUnit {

    private final TextView mTextView;
    private final OnClickableSpanListener mListener;
    private Object mTag;

    public SpecialClickableUnit(TextView textView, OnClickableSpanListener listener) {
        mTextView = textView;
        mListener = listener;
    }

    public SpecialClickableUnit setTag(Object tag) {
        mTag = tag;
        return this;
    }

    public Object getTag() {
        return mTag;
    }

    public TextView getTextView() {
        return mTextView;
    }

    public OnClickableSpanListener getOnClickListener() {
        return mListener;
    }

    /** Lets the TextView deliver taps to its clickable spans, without a highlight box. */
    void attach() {
        if (mTextView == null) {
            return;
        }
        MovementMethod method = mTextView.getMovementMethod();
        if (!(method instanceof LinkMovementMethod)) {
            mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mTextView.setHighlightColor(Color.TRANSPARENT);
    }
}
