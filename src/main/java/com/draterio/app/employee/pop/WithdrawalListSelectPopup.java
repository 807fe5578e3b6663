/*
 * Shows an XPopup partial-shadow panel with four withdrawal-list status filters: all, failed,
 * succeeded and in progress. The title passed in decides which option is highlighted. Tapping any
 * option passes that option's label to OnCollectClickListener and closes the panel. The labels are
 * the Chinese strings in the constants, so callers must compare against those same strings.
 */
package com.draterio.app.employee.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

/**
 * 提现列表筛选弹窗
 */
public class WithdrawalListSelectPopup extends PartShadowPopupView {

    /**
     * These four labels are both the values sent to the listener and the values matched against
     * mTitle, so changing one changes what callers receive.
     */
    private static final String W_ALL = "全部状态";
    private static final String W_FAIL = "提现失败";
    private static final String W_SUCCESS = "提现成功";
    private static final String W_IN = "处理中";

    private Context mContext;
    private String mTitle;
    private OnCollectClickListener mListener;

    public WithdrawalListSelectPopup(Context context,String title,OnCollectClickListener listener) {
        super(context);
        mContext=context;
        mListener=listener;
        mTitle=title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.employee_select_list_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView(){
        RoundTextView tvAll=findViewById(R.id.tv_all);
        RoundTextView tvSuccess=findViewById(R.id.tv_success);
        RoundTextView tvGoods=findViewById(R.id.tv_goods);
        RoundTextView tvCancel=findViewById(R.id.tv_cancel);

        // One option gets the c_f8d94a background and the other three get white. For example,
        // mTitle "提现成功" highlights tvSuccess. A null title, or one matching none of the labels,
        // leaves every button with its layout colours.
        if (TextUtils.equals(mTitle,W_ALL)){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle,W_FAIL)){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // The view ids do not follow the labels: tvGoods stands for W_FAIL, both here and in
            // its click handler.
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle,W_SUCCESS)){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle,W_IN)){
            tvAll.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tvGoods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            // Likewise, tvCancel is the in-progress option, not a close button.
            tvCancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tvSuccess.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // mListener is called before dismissal and without a null check, so the
                // constructor must receive a listener.
                mListener.onClick(W_ALL);
                dismiss();
            }
        });

        tvGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick(W_FAIL);
                dismiss();
            }
        });
        
        tvSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick(W_SUCCESS);
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick(W_IN);
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
    }

    public interface OnCollectClickListener{
        /**
         * Receives one of the four label constants, never a free-form title.
         */
        void onClick(String title);
    }
}
