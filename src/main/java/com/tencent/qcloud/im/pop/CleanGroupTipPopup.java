/*
 * Center popup asking whether to clear the chat history, with its title and message set in code on
 * the pop_group_out layout. Cancel only closes it. Confirm closes it and then calls the listener
 * given to the constructor.
 */
package com.tencent.qcloud.im.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.flyco.roundview.RoundTextView;
import com.draterio.app.tencentim.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CleanGroupTipPopup extends CenterPopupView {

    private Context mContext;
    private RoundTextView tv_cancel;
    private RoundTextView tv_confirm;

    private OnOutClickListener mListener;

    /**
     * mListener must be non-null before confirm is tapped, since the confirm handler calls it
     * without a check.
     */
    public CleanGroupTipPopup(@NonNull Context context, OnOutClickListener mListener) {
        super(context);
        this.mContext = context;
        this.mListener = mListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_group_out;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_title=(TextView)findViewById(R.id.tv_title);
        TextView tv_content=(TextView)findViewById(R.id.tv_content);
        tv_cancel = (RoundTextView) findViewById(R.id.tv_cancel);
        tv_confirm = (RoundTextView) findViewById(R.id.tv_confirm);
        // The text set here replaces whatever the layout holds, so the same layout can carry this
        // prompt.
        tv_title.setText("提示");
        tv_content.setText("是否清空聊天记录");
        initListener();
    }


    private void initListener() {

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onOutClick();
            }
        });
    }


    public interface OnOutClickListener {
        void onOutClick();
    }
}
