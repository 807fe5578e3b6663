// Stand-in for cn.iwgang.simplifyspan.other.OnClickableSpanListener (SimplifySpan library, not
// served here): called with the TextView and the span that was tapped.
package cn.iwgang.simplifyspan.other;

import android.widget.TextView;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public interface OnClickableSpanListener {
    void onClick(TextView tv, CustomClickableSpan clickableSpan);
}
