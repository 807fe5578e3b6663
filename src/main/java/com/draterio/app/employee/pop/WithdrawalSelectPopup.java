/*
 * Shows a drop-down status picker with four options, highlights the option that matches the title
 * it was given, and reports the picked status back to the caller as a Chinese label string. The
 * constructor stores the context, the current title and the listener. When the popup library calls
 * onCreate, initView finds the four RoundTextViews in employee_select_pop, colours them, and wires
 * each one to call the listener and then dismiss the popup.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class WithdrawalSelectPopup extends PartShadowPopupView {

    private Context mContext;
    private OnCollectClickListener mListener;
    /**
     * Current status label, compared by exact string match in initView, so only the literal labels
     * tested there cause any option to be highlighted.
     */
    private String mTitle;

    /**
     * The listener is invoked on every option click without a null check, so it must not be null.
     */
    public WithdrawalSelectPopup(Context context,String title, OnCollectClickListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain tv_all, tv_success, tv_goods and tv_cancel as RoundTextViews,
        // because initView casts and uses all four.
        return R.layout.employee_select_pop;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        RoundTextView tvAll = findViewById(R.id.tv_all);
        RoundTextView tvSuccess = findViewById(R.id.tv_success);
        RoundTextView tvGoods = findViewById(R.id.tv_goods);
        RoundTextView tvCancel = findViewById(R.id.tv_cancel);

        // At most one option gets c_f8d94a and the other three get white; a title matching no
        // branch, including null, leaves every background as the layout defines it.
        if(TextUtils.equals(mTitle,"全部状态")){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if(TextUtils.equals(mTitle,"待发货") || TextUtils.equals(mTitle,"待收货")){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if(TextUtils.equals(mTitle,"交易成功")){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if(TextUtils.equals(mTitle,"交易取消")){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler forwards the click to the GrowingIO agent, then passes its fixed
                // label to the listener, then dismisses, so the listener runs while the popup is
                // still showing.
                VdsAgent.onClick(this, v);
                mListener.onClick("全部状态");
                dismiss();
            }
        });
        tvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick("待收货");
                dismiss();
            }
        });
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick("交易成功");
                dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick("交易取消");
                dismiss();
            }
        });
    }



    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    /**
     * Receives the chosen label, one of "全部状态", "待收货", "交易成功" or "交易取消".
     */
    public interface OnCollectClickListener {
        void onClick(String title);
    }
}
