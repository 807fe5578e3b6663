/*
 * Turns a list of WithdrawalListEntity records into vertically stacked rows for a vlayout
 * DelegateAdapter. Each row shows the apply time, the actual amount after a ¥ sign, a fee and tax
 * line, and a status label. The status chooses the label text and color, and decides whether the
 * row shows the fee line or the failure reason. The adapter keeps the list reference it was given,
 * so later changes to that list appear only after a notify call.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.WithdrawalListEntity;
import com.draterio.app.util.DigitalUtil;

import java.util.List;

//提现记录
public class WithdrawalListAdapter extends DelegateAdapter.Adapter<WithdrawalListAdapter.MyViewHolder> {

    private Context mContext;
    private List<WithdrawalListEntity> mList;
    private String mType;

    public WithdrawalListAdapter(Context context, List<WithdrawalListEntity> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays the rows out in a single column.
        return new LinearLayoutHelper();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.withdrawal_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Defensive guard: with a null list getItemCount returns 0, and an empty list's size is 0,
        // so binding should not reach this point.
        if (mList == null || mList.size() == 0) {
            return;
        }

        WithdrawalListEntity entity = mList.get(position);
        holder.tv_date.setText(entity.apply_time);
        holder.tv_money.setText("¥" + DigitalUtil.twoDecimal(entity.actual_amount));
        holder.tv_poundage.setText("（" + DigitalUtil.twoDecimal(entity.handing_fee) + "元手续费，" + DigitalUtil.twoDecimal(entity.tax_amount) + "元个税代扣）");

        // Every branch sets the visibility of both tv_why and tv_poundage because holders are
        // recycled, and a row last bound as a failure would otherwise keep its fee line hidden.
        // Status 0, and any value other than 1 or 2, falls through to the failure branch.
        if (entity.status == 1) {
            //状态 1、成功 2、处理中 其他、失败
            holder.tv_why.setVisibility(View.GONE);
            holder.tv_poundage.setVisibility(View.VISIBLE);
            holder.tv_state.setText("提现成功");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5341F));
        } else if (entity.status == 2) {
            holder.tv_why.setVisibility(View.GONE);
            holder.tv_poundage.setVisibility(View.VISIBLE);
            holder.tv_state.setText("处理中");
            // Processing and failure use the same color resource; only success uses the other one.
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5841F));
        } else {
            holder.tv_state.setText("提现失败");
            holder.tv_state.setTextColor(ContextCompat.getColor(mContext, R.color.c_F5841F));
            holder.tv_poundage.setVisibility(View.GONE);
            holder.tv_why.setVisibility(View.VISIBLE);
            // When failed_memo is empty the text is cleared, so a recycled row never shows another
            // record's failure reason.
            if (!TextUtils.isEmpty(entity.failed_memo)) {
                holder.tv_why.setText(entity.failed_memo);
            } else {
                holder.tv_why.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date, tv_state, tv_money, tv_poundage, tv_why;

        /**
         * Looks up the five text views once per holder, so binding only sets text and visibility.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_poundage = itemView.findViewById(R.id.tv_poundage);
            tv_why = itemView.findViewById(R.id.tv_why);
        }
    }

}
