package com.flyco.roundview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundViewTest {

    @Test
    public void backgroundFollowsTheAttributesAndTheDelegateSetters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_backgroundColor, "#FF0000")
                .addAttribute(R.attr.rv_cornerRadius, "4dp")
                .build();
        RoundTextView view = new RoundTextView(activity, attrs);

        GradientDrawable bg = (GradientDrawable) view.getBackground();
        assertEquals(Color.RED, bg.getColor().getDefaultColor());
        assertEquals(4 * density, bg.getCornerRadius(), 0.5f);

        // setCornerRadius takes dp, like the XML radius
        view.getDelegate().setCornerRadius(10);
        view.getDelegate().setBackgroundColor(Color.BLUE);
        bg = (GradientDrawable) view.getBackground();
        assertEquals(Color.BLUE, bg.getColor().getDefaultColor());
        assertEquals(10 * density, bg.getCornerRadius(), 0.5f);
        assertEquals(Color.BLUE, view.getDelegate().getBackgroundColor());
    }
}
