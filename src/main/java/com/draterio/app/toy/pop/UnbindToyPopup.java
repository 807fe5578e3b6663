/*
 * Shows a centered two-button dialog from the pop_toy_unbind layout, with cancel and confirm wired
 * in onCreate; cancel only closes it.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered dialog asking whether to unbind the AI toy; confirm calls the caller's listener and
 * closes.
 */
public class UnbindToyPopup extends CenterPopupView {

    private onConfirmClickListener mListener;
    private String mId;

    public interface onConfirmClickListener {
        void onclick();
    }

    public UnbindToyPopup(Context context, String id, onConfirmClickListener listener) {
        super(context);
        this.mId = id;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_toy_unbind;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(v -> dismiss());
        // The listener runs before dismiss, so anything it opens starts while this dialog is still
        // up. With a null listener, confirm simply closes, like cancel.
        tv_confirm.setOnClickListener((View v) -> {
            if (mListener != null) {
                mListener.onclick();
            }
            dismiss();
        });
    }
}
