package cn.iwgang.simplifyspan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SimplifySpanBuildTest {

    @Test
    public void unitsGetTheirSpansOverTheirOwnTextAndTapsReachTheListenerWithTheTag() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        final List<Object> tapped = new ArrayList<>();
        SpannableStringBuilder text = new SimplifySpanBuild()
                .append("回复@a：")
                .append(new SpecialTextUnit("@bob ")
                        .setTextColor(0xFF3A9AD9)
                        .setClickableUnit(new SpecialClickableUnit(tv, (v, span) -> tapped.add(span.getTag()))
                                .setTag("bob-id")))
                .append(new SpecialTextUnit("¥ ").setTextSize(12))
                .append("12")
                .build();
        tv.setText(text);

        assertEquals("回复@a：@bob ¥ 12", text.toString());
        CustomClickableSpan[] links = text.getSpans(0, text.length(), CustomClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(5, text.getSpanStart(links[0]));
        assertEquals(10, text.getSpanEnd(links[0]));
        TextPaint paint = new TextPaint();
        links[0].updateDrawState(paint);
        assertEquals(0xFF3A9AD9, paint.getColor());
        assertFalse(paint.isUnderlineText());

        AbsoluteSizeSpan[] sizes = text.getSpans(0, text.length(), AbsoluteSizeSpan.class);
        assertEquals(1, sizes.length);
        assertEquals(10, text.getSpanStart(sizes[0]));
        assertEquals(12, text.getSpanEnd(sizes[0]));

        assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
        links[0].onClick(tv);
        assertEquals(1, tapped.size());
        assertEquals("bob-id", tapped.get(0));
    }
}
