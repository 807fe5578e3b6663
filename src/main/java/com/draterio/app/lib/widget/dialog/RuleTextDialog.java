/*
 * The constructor builds a rules card entirely in code: a bold centred title, a scrollable body
 * text, and a full-width button that dismisses the card. Subclasses pass only the title and text
 * up to this constructor. The window is 80% of the screen width and has a transparent background,
 * so only the white rounded card shows. The class is package-private, so only classes in this
 * package can extend or create it.
 */
package com.draterio.app.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A centred card with a title, a rules text and a "我知道了" button that closes it: the base of the
 * app's rule explanations.
 */
class RuleTextDialog extends Dialog {

    RuleTextDialog(Context context, String title, String text) {
        super(context);
        // This must run before setContentView below, since a window feature cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(20);
        // The bottom padding is smaller than the other sides because the 44dp button row already
        // adds space under the text.
        card.setPadding(pad, pad, pad, dp(8));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        card.setBackground(bg);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        card.addView(titleView);

        // Wrapping the body in a ScrollView lets a rules text taller than the available space
        // scroll.
        ScrollView scroll = new ScrollView(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(0xFF666666);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Adds 4dp between lines; the multiplier of 1 leaves the normal line height unchanged.
        textView.setLineSpacing(dp(4), 1f);
        scroll.addView(textView);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.topMargin = dp(12);
        card.addView(scroll, textLp);

        TextView ok = new TextView(context);
        ok.setText("我知道了");
        ok.setTextColor(0xFF1B67D6);
        ok.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        ok.setGravity(Gravity.CENTER);
        // dismiss() closes the dialog without cancelling it, so an OnCancelListener is not called
        // by this button.
        ok.setOnClickListener(v -> dismiss());
        card.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        setContentView(card);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // On a 1080px-wide screen the card is 864px wide.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
    }

    /**
     * Uses getContext() because the constructor's context argument is not kept in a field; the
     * result truncates, so at density 2.75, 20dp is 55px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }
}
