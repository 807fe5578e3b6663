/*
 * Binds the payment and invoice part of the offline order detail from an OrderDetailsInfo. bind
 * hides the invoice row when invoice_status is empty and otherwise labels that row by status. It
 * writes the payment line with a cash default and shows change only when the change value is
 * non-empty and not "0". It then sets a click listener whose target depends on the same status.
 * Each visibility change is also passed to VdsAgent.
 */
package com.draterio.app.ordercenter.storedetail.floor.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.recyclerview.BaseFloorHolder;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;

/**
 * 功能描述: 线下订单详情
 */

public class OrderDetailsFloor extends BaseFloorHolder<Floor<OrderDetailsInfo>> {
    private final TextView mPayName;
    private final TextView mPayChange;
    private final TextView tv_invoice;
    private RelativeLayout layout_invoice;

    public OrderDetailsFloor(View itemView) {
        super(itemView);
        mPayName = itemView.findViewById(R.id.tv_pay_name);
        mPayChange = itemView.findViewById(R.id.tv_pay_change);
        layout_invoice = itemView.findViewById(R.id.layout_invoice);
        tv_invoice = itemView.findViewById(R.id.tv_invoice);
    }

    @Override
    public void bind(Floor<OrderDetailsInfo> details) {
        final OrderDetailsInfo orderDetailsInfo = details.getData();
        // A null or empty status hides the whole invoice row, while the click listener set further
        // down is still attached to it.
        if(TextUtils.isEmpty(orderDetailsInfo.invoice_status))
        {
            layout_invoice.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(layout_invoice, View.GONE);
        }else
        {
            layout_invoice.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(layout_invoice, View.VISIBLE);
            // "0" and "4" both show the issue-invoice label, "1" shows in progress and "2" shows
            // issued; any other value, such as "3", shows the failed label.
            if (orderDetailsInfo.invoice_status.equals("0"))
            {
                tv_invoice.setText("开发票 >");
            }else if(orderDetailsInfo.invoice_status.equals("1"))
            {
                tv_invoice.setText("开票中 >");
            }else if(orderDetailsInfo.invoice_status.equals("2"))
            {
                tv_invoice.setText("已开票 >");
            }
            else if(orderDetailsInfo.invoice_status.equals("4"))
            {
                tv_invoice.setText("开发票 >");
            }
            else
            {
                tv_invoice.setText("开票失败 >");
            }
        }

        String payName;
        // A missing payment name falls back to cash, e.g. pay_amount "25.00" gives "现金支付：¥25.00".
        if(TextUtils.isEmpty(orderDetailsInfo.pay_type_name)){
            payName = "现金支付";
        }else{
            payName = orderDetailsInfo.pay_type_name;
        }
        mPayName.setText(payName + "：¥" + orderDetailsInfo.pay_amount);

        // The check compares text, so "0" hides the change line while "0.00" shows it; a value of
        // "5" displays "找零：¥5".
        if(!TextUtils.isEmpty(orderDetailsInfo.pay_amount_change) && !TextUtils.equals("0",orderDetailsInfo.pay_amount_change)){
            mPayChange.setText("找零：¥" + orderDetailsInfo.pay_amount_change);
            mPayChange.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mPayChange, View.VISIBLE);
        }else{
            mPayChange.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mPayChange, View.GONE);
        }
       // Rebinding replaces the earlier listener, so a click always reads the info of the floor
       // that was bound last.
       layout_invoice.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               VdsAgent.onClick(this, v);
               // "0" opens invoice home with the store id, mode "0" and the store name; "4" only
               // shows a toast; every other status, including "1" and "2", opens the invoice
               // detail for tml_num_id.
               if (orderDetailsInfo.invoice_status.equals("0")) {
                   LwJumpUtil.startInvoiceHome(itemView.getContext(),orderDetailsInfo.sub_unit_num_id,"0",orderDetailsInfo.sub_unit_name);
               }
               else if(orderDetailsInfo.invoice_status.equals("4"))
               {
                   BLToast.showToast(itemView.getContext(), "仅支持线下开票");
               }
               else
                   {
                       LwJumpUtil.startInvoiceDetail(itemView.getContext()  ,orderDetailsInfo.tml_num_id);
               }

           }
       });
    }
}
