/*
 * The Builder only records the message, the button texts and the listeners. create() then lays out
 * a white rounded card in code: the message, a divider, and a 48dp row of buttons. addButton puts
 * each button that has text into that row with weight 1, so the buttons split the width evenly.
 * Because nothing is built before create, the order of setter calls does not matter, and the last
 * call to a setter wins.
 */
package com.draterio.app.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 平均提示双按钮: a message over two buttons of equal width (negative left, positive right).
 * A button whose text was never set is hidden; a button set without a listener closes the dialog.
 * Back and outside taps do not close it.
 */
public class LwAverageDialog extends Dialog {

    public LwAverageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String message;
        private String positiveButtonText, negativeButtonText;
        /**
         * A null listener here means that button's only action is to dismiss.
         */
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText) {
            return setPositiveButton(positiveButtonText, null);
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText) {
            return setNegativeButton(negativeButtonText, null);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a fresh dialog from the builder's current values, so one builder can
         * produce several dialogs.
         */
        public LwAverageDialog create() {
            final LwAverageDialog dialog = new LwAverageDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(8));
            root.setBackground(bg);

            TextView messageView = new TextView(context);
            // A null message leaves the text empty but keeps its 28dp padding, so the card does
            // not collapse.
            messageView.setText(message);
            messageView.setTextColor(0xFF333333);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setGravity(Gravity.CENTER);
            messageView.setPadding(dp(20), dp(28), dp(20), dp(28));
            root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            View line = new View(context);
            line.setBackgroundColor(0xFFE5E5E5);
            // The divider is 1 pixel, not 1dp, so it stays a hairline on every density.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Negative is added first, so it sits on the left. If only one text is set, that
            // button is the only weighted child and fills the whole row.
            addButton(dialog, buttons, negativeButtonText, 0xFF666666, negativeButtonClickListener,
                    DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveButtonText, 0xFF1B67D6, positiveButtonClickListener,
                    DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

            dialog.setContentView(root);
            // With back and outside touch both off, only a button tap can close the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window win = dialog.getWindow();
            if (win != null) {
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                win.setGravity(Gravity.CENTER);
                WindowManager.LayoutParams lp = win.getAttributes();
                // The window takes 70% of the screen width: on a 1080px-wide screen it is 756px.
                lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.7);
                win.setAttributes(lp);
            }
            return dialog;
        }

        private void addButton(final LwAverageDialog dialog, LinearLayout buttons, String text, int color,
                               final OnClickListener listener, final int which) {
            // Only null skips the button. An empty string still adds a blank button that can be
            // tapped.
            if (text == null) {
                return;
            }
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextColor(color);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            button.setGravity(Gravity.CENTER);
            // When a listener is given, the dialog stays open unless that listener dismisses it.
            // The listener receives BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve
            // both buttons.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                } else {
                    dialog.dismiss();
                }
            });
            // Width 0 with weight 1 makes the buttons share the row equally rather than sizing to
            // their text.
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        /**
         * Truncates to whole pixels: at density 3, 8dp is 24px and 48dp is 144px.
         */
        private int dp(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}
