/*
 * Centered confirm dialog that shows a box name and two buttons, each forwarding to the caller's
 * listener and then dismissing. The confirm label depends on isBigBox. onDismiss posts
 * PaySuccessBackEvent, so the event follows either button.
 */
package com.draterio.app.blindbox.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.blindbox.R;
import com.draterio.app.blindbox.events.PaySuccessBackEvent;
import com.lxj.xpopup.core.CenterPopupView;

import org.greenrobot.eventbus.EventBus;

/***
 * 取消 重返排队 返回大盒
 */
public class BoxLineUpPopup extends CenterPopupView {

    private OnLineUpClickListener mListener;
    private Context mContext;
    private String mBoxName;
    private boolean isBigBox;

    public BoxLineUpPopup(@NonNull Context context,String name,boolean isBigBox, OnLineUpClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mBoxName = name;
        this.isBigBox = isBigBox;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_line_up_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_box_name = findViewById(R.id.box_name);

        tv_box_name.setText(mBoxName);

        // true labels confirm as re-queueing, false as going back to the big box; the listener
        // callback is the same in both cases.
        if (isBigBox){
            tv_confirm.setText("重新排队");
        }else {
            tv_confirm.setText("返回大盒");
        }

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The listener runs before dismiss starts, so its work begins before
                // PaySuccessBackEvent is posted from onDismiss.
                mListener.onClick();
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mListener.onLineUpCancel();
                dismiss();
            }
        });
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Posted from onDismiss rather than from the button handlers, so subscribers get it
        // whichever button was pressed.
        EventBus.getDefault().post(new PaySuccessBackEvent());
    }

    /**
     * onClick is called for the confirm button, onLineUpCancel for the cancel button.
     */
    public interface OnLineUpClickListener{
        void onClick();
        void onLineUpCancel();
    }
}
