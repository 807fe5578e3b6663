/*
 * Builds the loading box entirely in code, with no layout resource. createDialog stacks a progress
 * spinner and, only when the message is non-empty, a text line below it in a rounded dark box. It
 * then makes the window transparent and undimmed so just that box floats over the page. Every size
 * goes through dp, so the box scales with screen density.
 */
package com.draterio.app.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框: a spinning progress with an optional message in a dark rounded box, over the page
 * without dimming it. Back closes it.
 */
public class LoadingProgressDialog extends Dialog {

    /**
     * The constructor is private, so createDialog is the only way to get one.
     */
    private LoadingProgressDialog(Context context) {
        super(context);
    }

    /**
     * @param message shown under the progress; empty shows none
     */
    public static LoadingProgressDialog createDialog(Context context, String message) {
        LoadingProgressDialog dialog = new LoadingProgressDialog(context);
        // The title feature is dropped here, before setContentView, because a window feature
        // cannot be requested once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 0xCC is 204 of 255, so the box is about 80% opaque black.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        // The 88dp minimum keeps the box square at the same size whether or not a short message is
        // present.
        box.setMinimumWidth(dp(context, 88));
        box.setMinimumHeight(dp(context, 88));

        ProgressBar progress = new ProgressBar(context);
        box.addView(progress, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 8);
            box.addView(text, lp);
        }
        dialog.setContentView(box);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background hides the dialog's default frame, leaving only the
            // rounded box visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
        }
        return dialog;
    }

    /**
     * Truncates to whole pixels: at density 2.75, 16dp gives 44px and 36dp gives 99px.
     */
    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
