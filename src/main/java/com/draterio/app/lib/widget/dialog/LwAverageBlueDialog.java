/*
 * Two-button confirm dialog assembled by a Builder. The setters store the message, button texts
 * and listeners, and create inflates the layout, fills or hides each button, and sizes the window.
 * The result is centered, 70% of the screen wide, and can't be closed by the back key or an
 * outside tap, so the button listeners are responsible for dismissing it.
 */
package com.draterio.app.lib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.R;

/**
 * 平均提示双按钮
 */
public class LwAverageBlueDialog extends Dialog {
    public LwAverageBlueDialog(Context context) {
        super(context);
    }

    public LwAverageBlueDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Setters return the Builder for chaining, and a later call to the same setter replaces the
     * earlier text and listener.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText, negativeButtonText;
        private OnClickListener positiveButtonClickListener, negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resource overloads resolve the text from the Builder's context right away, not at create
         * time.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) context.getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * Can be called more than once; each call inflates a fresh layout and returns a new dialog
         * from the same stored settings.
         */
        public LwAverageBlueDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LwAverageBlueDialog dialog = new LwAverageBlueDialog(context, R.style.LwAverageDialog);
            View layout = inflater.inflate(R.layout.lw_average_blue_view, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null text hides the button with GONE, but an empty string still shows it. With
            // text and no listener, the button is shown but gets no click handler here.
            if (positiveButtonText != null) {
                ((TextView) layout.findViewById(R.id.bt_positive))
                        .setText(positiveButtonText);
                if (positiveButtonClickListener != null) {
                    layout.findViewById(R.id.bt_positive)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // VdsAgent is told about the click first, then the stored
                                    // listener receives this dialog and BUTTON_POSITIVE; the
                                    // dialog isn't dismissed here.
                                    VdsAgent.onClick(this, v);
                                    positiveButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                View view = layout.findViewById(R.id.bt_positive);
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            }
            if (negativeButtonText != null) {
                ((TextView) layout.findViewById(R.id.bt_negative))
                        .setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.bt_negative)
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // Same pattern as the positive button, passing
                                    // BUTTON_NEGATIVE.
                                    VdsAgent.onClick(this, v);
                                    negativeButtonClickListener.onClick(
                                            dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            });
                }
            } else {
                View view = layout.findViewById(R.id.bt_negative);
                view.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(view, View.GONE);
            }
            // A null or empty message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            }
            dialog.setContentView(layout);
            // Together with the next line, this stops both the back key and an outside tap from
            // closing the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window win = dialog.getWindow();
            WindowManager.LayoutParams lp = win.getAttributes();
            //对话框相对于屏幕居中。
            win.setGravity(Gravity.CENTER);
            //宽度为屏幕宽度的70%
            lp.width = (int) (win.getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            // Writes the modified width back; without it the change to lp would not reach the
            // window.
            dialog.getWindow().setAttributes(lp);

            return dialog;
        }

    }
}
