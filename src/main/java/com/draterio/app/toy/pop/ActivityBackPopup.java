/*
 * Builds an XPopup center dialog from the pop_back_joy layout and wires its three controls once,
 * when the popup is first created. The listener is fixed at construction. It runs only from the
 * confirm control, and always before the popup dismisses itself.
 */
package com.draterio.app.toy.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.giftcard.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Centered confirm dialog; cancel and close just dismiss it, confirm also calls the listener.
 */
public class ActivityBackPopup extends CenterPopupView {

    private Context mContext;
    private onConfirmClickListener mListener;
    private String content;
    private String mRoleKey;

    /**
     * Stored from the constructor and called when the user confirms.
     */
    public interface onConfirmClickListener{
        void onclick();
    }

    /**
     * The listener is called on confirm without a null check, so callers must pass a non-null one.
     */
    public ActivityBackPopup(Context context, onConfirmClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_back_joy;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views exist only after super.onCreate() has inflated the layout, so initView must run
        // after it.
        initView();
    }

    private void initView() {

        ImageView iv_close = findViewById(R.id.iv_close);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_title = findViewById(R.id.tv_title);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityBackPopup.this.dismiss();
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActivityBackPopup.this.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Confirm calls the listener first and only then starts the dismissal.
                mListener.onclick();
                ActivityBackPopup.this.dismiss();
            }
        });

    }


    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

}
