// Stand-in for cn.iwgang.simplifyspan.SimplifySpanBuild (SimplifySpan library, not served here),
// written from how the app calls it: plain strings and styled units are appended in order and
// build() gives the spanned text.
package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    public SimplifySpanBuild() {
    }

    /** Appends plain text; null adds nothing. */
    public SimplifySpanBuild append(String text) {
        if (text != null) {
            mBuilder.append(text);
        }
        return this;
    }

    /** Appends the unit's text and lays its colour, size and click spans over exactly that range. */
    public SimplifySpanBuild append(SpecialTextUnit unit) {
        if (unit == null || TextUtils.isEmpty(unit.getText())) {
            return this;
        }
        int start = mBuilder.length();
        mBuilder.append(unit.getText());
        unit.applyTo(mBuilder, start, mBuilder.length());
        return this;
    }

    public SpannableStringBuilder build() {
        return new SpannableStringBuilder(mBuilder);
    }
}
