/*
 * Shows a centred popup with a shop's name, address and phone, taken from an order bean passed in
 * at construction, and closes it from either of two buttons. The popup library inflates the layout
 * named by getImplLayoutId and then calls onCreate. onCreate binds the views, fills them from the
 * bean, and only then wires the listeners, so the bean is read after inflation and not in the
 * constructor.
 */
package com.draterio.app.ordercenter.pop;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailHourBean;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 售后
 */
public class AfterSalesPop extends CenterPopupView {

    private Context mContext;
    private ImageView close;
    private TextView tv_address;
    private TextView tv_phone;
    private TextView tv_confirm;
    /**
     * May be null, in which case the three text views keep whatever text the layout gives them.
     */
    private OrderDetailHourBean hourBean;
    private TextView tv_shop;

    public AfterSalesPop(Context context, OrderDetailHourBean hourBean) {
        super(context);
        mContext = context;
        this.hourBean = hourBean;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_sales_after;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    private void initView() {
        tv_address = findViewById(R.id.tv_address);
        tv_phone = findViewById(R.id.tv_phone);
        close = findViewById(R.id.close);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_shop = findViewById(R.id.tv_shop);
        if (hourBean != null) {
            tv_shop.setText(hourBean.sub_unit_name);
            tv_address.setText(hourBean.shop_adr);
            tv_phone.setText(hourBean.shop_mobile);
        }

    }

    private void initListener() {
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to VdsAgent before dismissing; the close icon and the
                // confirm button behave the same.
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }
}
