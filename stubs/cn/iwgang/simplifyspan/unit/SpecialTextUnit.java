// Stand-in for cn.iwgang.simplifyspan.unit.SpecialTextUnit (SimplifySpan library, not served
// here), written from the app's calls: a piece of text with an optional colour, size (sp) and
// click unit.
package cn.iwgang.simplifyspan.unit;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;

public class SpecialTextUnit {

    private final String mText;
    private boolean mHasTextColor;
    private int mTextColor;
    private float mTextSize;
    private SpecialClickableUnit mClickableUnit;

    public SpecialTextUnit(String text) {
        mText = text;
    }

    public SpecialTextUnit setTextColor(int color) {
        mTextColor = color;
        mHasTextColor = true;
        return this;
    }

    /** Text size in sp; 0 or less keeps the TextView's own size. */
    public SpecialTextUnit setTextSize(float sizeSp) {
        mTextSize = sizeSp;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit clickableUnit) {
        mClickableUnit = clickableUnit;
        return this;
    }

    public String getText() {
        return mText;
    }

    /** Called by SimplifySpanBuild with the range this unit's text occupies. */
    public void applyTo(Spannable text, int start, int end) {
        int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (mTextSize > 0) {
            // sp to px, so the system font scale applies as it does to the TextView's own size
            float px = mTextSize * Resources.getSystem().getDisplayMetrics().scaledDensity;
            text.setSpan(new AbsoluteSizeSpan(Math.round(px)), start, end, flags);
        }
        if (mClickableUnit != null) {
            // the clickable span paints the colour itself, so a pressed link keeps it
            text.setSpan(new CustomClickableSpan(mClickableUnit, mHasTextColor, mTextColor), start, end, flags);
            mClickableUnit.attach();
        } else if (mHasTextColor) {
            text.setSpan(new ForegroundColorSpan(mTextColor), start, end, flags);
        }
    }
}
