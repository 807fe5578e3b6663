/*
 * Asks whether to keep a coupon that another package already selected. Only the confirm button
 * reaches the listener.
 */
package com.draterio.app.confirmorder.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 优惠券已被其他包裹选择时的确认弹框
 */
public class HourSelectCouponPopup extends CenterPopupView {
    private Context mContext;
    private SelectChangeListener mListener;
    private int orderType;

    public HourSelectCouponPopup(Context context, int type, SelectChangeListener listener) {
        super(context);
        this.mContext = context;
        this.orderType=type;
        this.mListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hour_change_coupon;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {

        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_go = findViewById(R.id.tv_go);
        TextView tv_no = findViewById(R.id.tv_no);

        // Type 1 shows the text naming the express parcel, and any other value names the
        // hour-delivery parcel.
        if(orderType==1){
            tv_title.setText("本券已被快递包裹选择，是否继续使用该券？");
        }else{
            tv_title.setText("本券已被小时达包裹选择，是否继续使用该券？");
        }

        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener runs before dismiss. onDismiss adds no callback, so this click is
                // the only path to onSuccess.
                mListener.onSuccess();
                dismiss();
            }
        });

        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Declining only closes the popup, and no callback reports it.
                dismiss();
            }
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();

    }

    public interface SelectChangeListener {
        void onSuccess();
    }
}
