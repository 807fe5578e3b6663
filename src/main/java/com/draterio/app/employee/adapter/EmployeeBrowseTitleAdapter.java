/*
 * Builds the single header row of an employee data page inside a vlayout DelegateAdapter. It turns
 * one EmployeeDataItemEntity into display text: net performance change, order and refund counts,
 * share count, views and share views. It also shows how many list entries follow. The caller
 * pushes new data through setEmployeeDataItemEntity and setDataListCount, and each call rebinds
 * the row. The info icon opens a sharing-instructions dialog.
 */
package com.draterio.app.employee.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmployeeDataItemEntity;
import com.draterio.app.lib.widget.dialog.ShareInstructionsDialog;
import com.draterio.app.util.DigitalUtil;

public class EmployeeBrowseTitleAdapter extends DelegateAdapter.Adapter<EmployeeBrowseTitleAdapter.MyViewHolder> {

    private Context mContext;
    private EmployeeDataItemEntity employeeDataItemEntity;
    /**
     * Number of list entries shown in the header; stays 0 until setDataListCount is called.
     */
    private int listCount = 0;

    public EmployeeBrowseTitleAdapter(Context context, EmployeeDataItemEntity employeeDataItemEntity){
        mContext = context;
        this.employeeDataItemEntity = employeeDataItemEntity;
    }

    public void setEmployeeDataItemEntity(EmployeeDataItemEntity employeeDataItemEntity){
        this.employeeDataItemEntity = employeeDataItemEntity;
        notifyDataSetChanged();
    }

    public void setDataListCount(int count){
        listCount = count;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Pairs with getItemCount returning 1, so this section holds exactly one header view.
        return new SingleLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater lif = LayoutInflater.from(parent.getContext());
        View view = lif.inflate(R.layout.employee_data_head, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With no entity yet the inflated views keep their layout defaults and no click listener
        // is attached.
        if (employeeDataItemEntity == null){
            return;
        }
//        变动业绩
        if (TextUtils.isEmpty(employeeDataItemEntity.achievement)
                && TextUtils.isEmpty(employeeDataItemEntity.refund_achievement)){
            // Empty achievement and empty refund both count as no change and show +0. If only
            // refund is present it is shown raw with a minus sign. If only achievement is present
            // it is shown raw with a plus sign. Neither of these is rounded.
            holder.tv_come_price.setText("+0");
        }else if (TextUtils.isEmpty(employeeDataItemEntity.achievement)
                && !TextUtils.isEmpty(employeeDataItemEntity.refund_achievement)){
            holder.tv_come_price.setText("-"+employeeDataItemEntity.refund_achievement);
        }else if (!TextUtils.isEmpty(employeeDataItemEntity.achievement)
                && TextUtils.isEmpty(employeeDataItemEntity.refund_achievement)){
            holder.tv_come_price.setText("+"+employeeDataItemEntity.achievement);
        }else {
            // Only when both are present are they parsed and subtracted, so both must be numeric
            // strings or Double.valueOf throws NumberFormatException. For example, 120.5 minus 30
            // is 90.5, shown with a leading plus after DigitalUtil.twoDecimal. 10 minus 25 is -15,
            // which keeps its own minus sign, so no sign is added.
            double ach = Double.valueOf(employeeDataItemEntity.achievement) - Double.valueOf(employeeDataItemEntity.refund_achievement);
            if (ach < 0){
                holder.tv_come_price.setText(DigitalUtil.twoDecimal(ach)+"");
            }else {
                holder.tv_come_price.setText("+"+DigitalUtil.twoDecimal(ach));
            }
        }

//        订单数量
        if (TextUtils.isEmpty(employeeDataItemEntity.order_num)){
            // Each count falls back to "0" when its string is null or empty; otherwise the string
            // is shown as received.
            holder.tv_order_count.setText("0");
        }else {
            holder.tv_order_count.setText(employeeDataItemEntity.order_num+"");
        }
//        退单数量
        if (TextUtils.isEmpty(employeeDataItemEntity.refund_order_num)){
            holder.tv_tui_count.setText("0");
        }else {
            holder.tv_tui_count.setText(employeeDataItemEntity.refund_order_num+"");
        }

//        分享次数
        if (TextUtils.isEmpty(employeeDataItemEntity.share_num)){
            holder.share_count.setText("0");
        }else {
            holder.share_count.setText(employeeDataItemEntity.share_num+"");
        }
//        浏览量
        if (TextUtils.isEmpty(employeeDataItemEntity.browse_num)){
            holder.brow_count.setText("0");
        }else {
            holder.brow_count.setText(employeeDataItemEntity.browse_num+"");
        }
//        分享浏览量
        if (TextUtils.isEmpty(employeeDataItemEntity.usr_browse_num)){
            holder.share_brow_count.setText("0");
        }else {
            holder.share_brow_count.setText(employeeDataItemEntity.usr_browse_num+"");
        }
//        数据条数
        holder.tv_data_count.setText("("+listCount+"条)");
        holder.iv_emp_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A new ShareInstructionsDialog is created on every tap with the argument 2, and
                // its display is then reported to the GrowingIO agent.
                ShareInstructionsDialog dialog = new ShareInstructionsDialog(mContext,2);
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always one row, whether or not an entity has been set.
        return 1;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_come_price; //变动业绩
        private TextView tv_order_count; //订单数量
        private TextView tv_tui_count; //退单数量
        private TextView share_count; //分享数量
        private TextView brow_count; //浏览量
        private TextView share_brow_count; //分享浏览量
        private ImageView iv_emp_share; //分享说明
        private TextView tv_data_count; //数据条数


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_come_price = itemView.findViewById(R.id.tv_come_price);
            tv_order_count = itemView.findViewById(R.id.tv_order_count);
            tv_tui_count = itemView.findViewById(R.id.tv_tui_count);
            share_count = itemView.findViewById(R.id.share_count);
            brow_count = itemView.findViewById(R.id.brow_count);
            share_brow_count = itemView.findViewById(R.id.share_brow_count);
            iv_emp_share = itemView.findViewById(R.id.iv_emp_share);
            tv_data_count = itemView.findViewById(R.id.tv_data_count);
        }
    }



}
