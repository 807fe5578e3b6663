// Stand-in for cn.iwgang.simplifyspan.customspan.CustomClickableSpan (SimplifySpan library, not
// served here): the span laid over a clickable unit's text; it carries the unit's tag and
// draws the unit's colour without an underline.
package cn.iwgang.simplifyspan.customspan;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;

public class CustomClickableSpan extends ClickableSpan {

    private final SpecialClickableUnit mUnit;
    private final boolean mHasTextColor;
    private final int mTextColor;

    public CustomClickableSpan(SpecialClickableUnit unit, boolean hasTextColor, int textColor) {
        mUnit = unit;
        mHasTextColor = hasTextColor;
        mTextColor = textColor;
    }

    public Object getTag() {
        return mUnit.getTag();
    }

    @Override
    public void onClick(View widget) {
        OnClickableSpanListener listener = mUnit.getOnClickListener();
        if (listener == null) {
            return;
        }
        TextView tv = widget instanceof TextView ? (TextView) widget : mUnit.getTextView();
        listener.onClick(tv, this);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (mHasTextColor) {
            ds.setColor(mTextColor);
        }
        ds.setUnderlineText(false);
    }
}
