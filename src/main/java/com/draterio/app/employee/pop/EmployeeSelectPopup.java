/*
 * Drop-down filter panel for picking one of four order statuses: all, awaiting receipt, successful
 * or cancelled. The title passed in decides which button is highlighted. Each button sends its own
 * status text to the listener and then closes the panel. The highlight check and the texts sent
 * use the same literals, so a caller can pass back the text it received to keep the current choice
 * shown.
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
 * 筛选数据弹窗
 */
public class EmployeeSelectPopup extends PartShadowPopupView {

    private Context mContext;
    private OnCollectClickListener mListener;
    /**
     * Currently selected status label, matched by exact text against the four literals.
     */
    private String mTitle;

    public EmployeeSelectPopup(Context context, String title, OnCollectClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
        this.mTitle = title;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.employee_select_pop;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        // tv_all, tv_goods, tv_success and tv_cancel stand for all, awaiting receipt, successful
        // and cancelled. The same pairing is used both for highlighting and on click.
        RoundTextView tv_all = findViewById(R.id.tv_all);
        RoundTextView tv_success = findViewById(R.id.tv_success);
        RoundTextView tv_goods = findViewById(R.id.tv_goods);
        RoundTextView tv_cancel = findViewById(R.id.tv_cancel);
        // One button gets the highlight colour and the other three are set to white; for example,
        // the title "待收货" highlights tv_goods. A title that matches none of the four leaves every
        // button in its layout default colour.
        if (TextUtils.equals(mTitle,"全部状态")){
            tv_all.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tv_success.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_goods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_cancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle, "待收货")){
            tv_all.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_goods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tv_success.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_cancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle, "交易成功")){
            tv_all.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_success.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tv_goods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_cancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }else if (TextUtils.equals(mTitle, "交易取消")){
            tv_all.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_goods.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_cancel.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.c_f8d94a));
            tv_success.getDelegate().setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is called before dismiss, with the same literal checked above, so
                // it must be non-null.
                mListener.onClick("全部状态");
                dismiss();
            }
        });
        tv_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick("待收货");
                dismiss();
            }
        });
        tv_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mListener.onClick("交易成功");
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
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
     * Receives the chosen status text, always one of the four literals used for highlighting.
     */
    public interface OnCollectClickListener {
        void onClick(String text);
    }
}
