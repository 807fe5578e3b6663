/*
 * Builds a dialog with an optional message and an optional bold positive button, inflated from a
 * fixed layout. It can't be cancelled and is centred on screen. Callers set text and a listener on
 * the nested Builder, then call create(), which reads those values once, so later Builder changes
 * don't reach a dialog already built. create() doesn't show the dialog; the caller does that.
 */
package com.draterio.app.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.mine.R;

public class MineLikeDialog extends Dialog {

    /**
     * Shared across all instances; create() keeps each dialog's view in a local variable and does
     * not write this field.
     */
    private static  View sView;

    public MineLikeDialog(Context context, int theme) {
        super(context, theme);
    }

    public MineLikeDialog(Context context) {
        super(context);
    }

    /**
     * Each setter returns the same Builder for chaining, and calling a setter again replaces the
     * earlier value.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String positiveButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * getText returns a CharSequence that is cast to String, so the resource must be unstyled
         * text.
         */
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        /**
         * The listener is kept only if text is set too; create() ignores a listener without button
         * text.
         */
        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = (String) context.getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * 创建自定义的样式的提示框
         */
        public MineLikeDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The LwAverageDialog style supplies the window theme.
            final MineLikeDialog dialog = new MineLikeDialog(context, R.style.LwAverageDialog);
            View sView = inflater.inflate(R.layout.mine_like_dialog_view, null);
            dialog.addContentView(sView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // With no button text the button is set to GONE, so it takes no space in the layout.
            if (positiveButtonText != null) {
                ((TextView) sView.findViewById(R.id.bt_positive))
                        .setText(positiveButtonText);
                ((TextView) sView.findViewById(R.id.bt_positive))
                        .setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // Nothing here dismisses the dialog, and it can't be cancelled, so the listener
                // must close it itself.
                if (positiveButtonClickListener != null) {
                    sView.findViewById(R.id.bt_positive)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reports the click to the GrowingIO SDK before the caller's
                                    // listener runs with this dialog and BUTTON_POSITIVE.
                                    VdsAgent.onClick(this, v);
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                View positiveButton = sView.findViewById(R.id.bt_positive);
                positiveButton.setVisibility(View.GONE);
                // Tells the GrowingIO SDK that the button was hidden.
                VdsAgent.onSetViewVisibility(positiveButton, View.GONE);
            }

            // A null or empty message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(message)) {
                TextView messageText = ((TextView) sView.findViewById(R.id.message));
                messageText.setText(message);
            }

            dialog.setContentView(sView);
            // With both flags false, neither the back key nor a touch outside closes the dialog;
            // only code such as the positive listener can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            dialog.getWindow().setAttributes(layoutParams);
            return dialog;
        }

    }

}
