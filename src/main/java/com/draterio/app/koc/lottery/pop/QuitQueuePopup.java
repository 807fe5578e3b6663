/*
 * Centered confirmation popup with a title supplied by the caller. Confirm calls the listener's
 * onSuccess and then dismisses; cancel only dismisses.
 */
package com.draterio.app.koc.lottery.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.koc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class QuitQueuePopup extends CenterPopupView {

    private Context mContext;
    private OnQuitQueueListener mListener;
    private String mTitle;

    public QuitQueuePopup(Context context, String title, OnQuitQueueListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_tip_change_queue;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        RoundTextView tv_confirm = findViewById(R.id.tv_confirm);
        RoundTextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_title = findViewById(R.id.tv_title);

        tv_title.setText(mTitle);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the popup still showing. It is
                // called without a null check, so a listener must be supplied.
                mListener.onSuccess();
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * onSuccess fires only from the confirm button, never from cancel.
     */
    public interface OnQuitQueueListener{
        void onSuccess();
    }
}
