/*
 * Shows a centered warning popup about the receiving address and offers a way to edit it. The
 * popup base inflates the layout named by getImplLayoutId and then calls onCreate, where initView
 * colors the two text lines and wires the buttons. The close icon only dismisses. The go button
 * dismisses and then hands control to the caller's OnEditClickListener.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.baseresource.bean.AddressInfoNewBean;
import com.draterio.app.confirmorder.R;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class AddressErrorPopup extends CenterPopupView {

    private Context mContext;
    private AddressInfoNewBean addressInfoNewBean;
    private OnEditClickListener mListener;

    /**
     * listener must not be null, because the go button calls onEdit on it without a check.
     */
    public AddressErrorPopup(Context context, AddressInfoNewBean beans, OnEditClickListener listener) {
        super(context);
        mContext = context;
        addressInfoNewBean = beans;
        mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_address_error_tip;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        TextView tv_top = findViewById(R.id.tv_top);
        TextView tv_bottom = findViewById(R.id.tv_bottom);
        ImageView iv_close = findViewById(R.id.iv_close);
        RoundTextView tv_go = findViewById(R.id.tv_go);

        // The top line is built as two segments, each followed by its own color: the first is in
        // color333333 and the second stands out in co_ffb100.
        LwSpanUtils.with(tv_top)
                .append("当前收货地址")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                .append("异常")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.co_ffb100))
                .create();

        // The bottom line has three segments, and only the middle one uses the highlight color
        // co_ffb100.
        LwSpanUtils.with(tv_bottom)
                .append("请")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                .append("重新编辑")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.co_ffb100))
                .append("地址后再支付")
                .setForegroundColor(ContextCompat.getColor(mContext, R.color.color333333))
                .create();

        iv_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });

        tv_go.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismiss is requested before onEdit, so the caller's edit step starts after this
                // popup has been told to close.
                dismiss();
                mListener.onEdit();
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Implemented by the caller to react when the user picks the edit button.
     */
    public interface OnEditClickListener {
        void onEdit();
    }
}
