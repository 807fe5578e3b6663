/*
 * Shows a centered XPopup dialog from the pop_un_line layout with close, cancel and confirm
 * controls. Close and cancel only dismiss it. Confirm runs the listener given to the constructor
 * and then dismisses. The controls are wired in onCreate, after the layout has been inflated.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CheckUnlinePopup extends CenterPopupView {

    private Context mContext;
    private onConfirmClickListener mListener;
    private String content;

    /**
     * Single-method callback for the confirm control. It takes no arguments.
     */
    public interface onConfirmClickListener{
        void onclick();
    }

    public CheckUnlinePopup(Context context, onConfirmClickListener listener) {
        super(context);
        this.mContext = context;
        // Must be non-null, since confirm calls it directly.
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_un_line;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CheckUnlinePopup.this.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                CheckUnlinePopup.this.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The callback fires before the dismissal starts.
                mListener.onclick();
                CheckUnlinePopup.this.dismiss();
            }
        });

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

}
