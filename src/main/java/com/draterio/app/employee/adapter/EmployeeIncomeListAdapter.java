/*
 * Renders one employee list in two modes inside a vlayout DelegateAdapter: point-change records
 * when tabType is 2, and order income records otherwise. The caller passes the list at
 * construction and keeps it, because the adapter reads that same reference on every bind, so the
 * caller changes the list and then notifies. setTabChange switches mode and rebinds every row.
 * Each row layout holds both a points section and an income section, and onBindViewHolder shows
 * one and hides the other. Income rows add one goods sub-view per order item and open the order
 * detail screen when tapped.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.employee.R;
import com.draterio.app.employee.activity.EmployeeOderDetailActivity;
import com.draterio.app.employee.entity.EmployeeIncomeEntity;
import com.draterio.app.image.util.ImUrlUtil;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;
import com.draterio.app.util.DigitalUtil;

import java.util.List;

public class EmployeeIncomeListAdapter extends DelegateAdapter.Adapter<EmployeeIncomeListAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly, and a
     * null list shows no rows.
     */
    private List<EmployeeIncomeEntity> mList;
    private int tabType;   //2-积分  其他-收益

    public EmployeeIncomeListAdapter(Context context, List<EmployeeIncomeEntity> entityList){
        mContext = context;
        mList = entityList;
    }

    /**
     * Any value other than 2 selects income mode, and the field starts at 0, so income mode shows
     * until 2 is set. notifyDataSetChanged is needed because rows already bound keep the section
     * of the old mode.
     */
    public void setTabChange(int tab){
        tabType = tab;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single linear helper lays all rows out as one plain list within the delegate layout.
        LinearLayoutHelper helper = new LinearLayoutHelper();
        return helper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.employee_income_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (mList == null || mList.size() == 0){
            return;
        }
        EmployeeIncomeEntity entity = mList.get(position);
        if (tabType == 2){ //积分
            holder.layout_income.setVisibility(View.GONE);
            holder.layout_point_change.setVisibility(View.VISIBLE);
            holder.tv_title.setText(entity.adjust_desc);
            holder.tv_content.setText(DateUtil.getTimeStr(entity.create_time,DateUtil.DEFAULT_FORMAT));
            // amount is stored in hundredths of a point: 1500 gives 15.0 and 1550 gives 15.5.
            float points = entity.amount / 100.0F;
            // adjust_type 0 shows a plus sign; every other value shows a minus sign.
            if (entity.adjust_type == 0){
                // Whole values drop the decimal part: 15.0 equals (int)15.0, so the text is "+15",
                // while 15.5 keeps its fraction and shows "+15.5".
                if(points == (int)points){
                    holder.tv_point.setText("+"+(int)points);
                }else {
                    holder.tv_point.setText("+"+points);
                }

            } else {
                if(points == (int)points){
                    holder.tv_point.setText("-"+(int)points);
                }else {
                    holder.tv_point.setText("-"+points);
                }
            }

            //如果是最后一个item，分隔线隐藏；其他显示
            if (position == mList.size()-1){
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }

        } else { //收益
            holder.layout_income.setVisibility(View.VISIBLE);
            holder.layout_point_change.setVisibility(View.GONE);
            // order_create_time is shown as given, unlike create_time in points mode, which is
            // formatted through DateUtil.
            holder.tv_date.setText(entity.order_create_time);
            holder.tv_order_price.setText("¥"+ DigitalUtil.twoDecimal(Double.valueOf(entity.paid_without_express_amount)));
            holder.tv_commission_price.setText("¥"+ DigitalUtil.twoDecimal(Double.valueOf(entity.commission_est_amount)));
            // The coupon tag appears only for orders from a coupon share. coupon_type "1" is a
            // voucher and "2" a discount coupon, and any other value, null included, falls back to
            // the free-shipping label.
            if (entity.from_coupon_share){
                holder.tv_coupon.setVisibility(View.VISIBLE);
                if (TextUtils.equals(entity.coupon_type,"1")){
                    holder.tv_coupon.setText("代金券");
                    holder.tv_coupon.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_f2663c));
                } else if (TextUtils.equals(entity.coupon_type,"2")){
                    holder.tv_coupon.setText("折扣券");
                    holder.tv_coupon.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_ffa610c));
                } else {
                    holder.tv_coupon.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_5b7fd6));
                    holder.tv_coupon.setText("包邮券");
                }
            } else {
                holder.tv_coupon.setVisibility(View.GONE);
            }
            // self takes priority: a self-purchase order that is also a customer pickup shows only
            // the self-purchase label.
            if (entity.self){
                holder.tv_self.setVisibility(View.VISIBLE);
                holder.tv_self.setText("自购");
            } else if (entity.is_consumer_pickup==1){
                holder.tv_self.setVisibility(View.VISIBLE);
                holder.tv_self.setText("顾客自提");
            } else {
                holder.tv_self.setVisibility(View.GONE);
            }
            // Hidden up front so that a recycled row whose order matches neither branch below does
            // not keep the previous order's note.
            holder.return_commission.setVisibility(View.GONE);
            // status 2 shows only the cancelled note, even when commission amounts are pending.
            if (entity.status == 2){
                holder.return_commission.setVisibility(View.VISIBLE);
                holder.return_commission.setText("(已取消)");
            } else if (entity.commission_pending_amount>0 || entity.commission_refund_amount>0 || entity.commission_refund_pending_amount>0){
                // Parts are joined in a fixed order (pending deduction, pending credit,
                // cancelled), and each part after the first is prefixed with a full-width comma.
                // With a pending deduction a, a pending credit b and no refund, the text reads
                // (¥a待扣除，¥b待入账).
                String state = "";
                if (entity.commission_refund_pending_amount>0){
                    state += "¥"+DigitalUtil.twoDecimal(entity.commission_refund_pending_amount) + "待扣除";
                }
                if (entity.commission_pending_amount>0){
                    state = !TextUtils.isEmpty(state)?state+"，¥":state+"¥";
                    state += DigitalUtil.twoDecimal(entity.commission_pending_amount) +"待入账";
                }
                if (entity.commission_refund_amount>0){
                    state = !TextUtils.isEmpty(state)?state+"，¥":state+"¥";
                    state += DigitalUtil.twoDecimal(entity.commission_refund_amount)+"已取消";
                }
                holder.return_commission.setVisibility(View.VISIBLE);
                holder.return_commission.setText("("+state+")");
            }

            // An empty or null status_title hides the state label rather than showing blank text.
            if (TextUtils.isEmpty(entity.status_title)){
                holder.tv_state.setVisibility(View.GONE);
            } else {
                holder.tv_state.setVisibility(View.VISIBLE);
                holder.tv_state.setText(entity.status_title);
            }
            Glide.with(mContext).load(ImUrlUtil.onChangeUrl(entity.usr_avatar,holder.iv_head))
                    .error(R.color.c_F7F7F7)
                    .into(holder.iv_head);
            // items must not be null. The goods rows are cleared on every bind, so an entity with
            // no items shows none of a recycled row's old goods.
            holder.ll_goods.removeAllViews();
            if (entity.items.size() > 0) {
                for (int i = 0; i < entity.items.size(); i++) {
                    // Each item gets its own freshly inflated goods view, filled with name, paid
                    // price and quantity, and its image goes through the same URL conversion as
                    // the avatar.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.employee_income_good_view, null);
                    LwImageView mImgView = view.findViewById(R.id.iv_pic);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    TextView tv_count = view.findViewById(R.id.tv_count);
                    TextView tv_price = view.findViewById(R.id.tv_price);
                    tv_title.setText(entity.items.get(i).name);
                    tv_price.setText("¥" + entity.items.get(i).paid_price);
                    tv_count.setText("x" + entity.items.get(i).paid_quantity);
                    Glide.with(mContext).load(ImUrlUtil.onChangeUrl(entity.items.get(i).image_url,mImgView))
                            .error(R.color.c_F7F7F7)
                            .into(mImgView);
                    holder.ll_goods.addView(view);
                }
            }

            // Replaced on every bind and capturing this bind's entity, so a recycled row opens the
            // order it currently shows. The detail screen receives order_id under the extra key
            // "data".
            holder.layout_income.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EmployeeOderDetailActivity.class);
                    intent.putExtra("data", entity.order_id);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts rows from the shared list; null counts as empty.
        return mList != null ? mList.size() : 0;
    }

    /**
     * Holds the views of both mode sections of employee_income_item; the binder toggles
     * layout_income and layout_point_change between visible and gone.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LwImageView iv_head;
        private TextView tv_date;
        private TextView tv_state;
        private RoundTextView tv_self;
        private TextView tv_order_price;
        private LinearLayout ll_goods;
        private TextView tv_commission_price;
        private TextView return_commission;
        private RoundTextView tv_coupon;
        private LinearLayout layout_income;
        private RoundRelativeLayout layout_point_change;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_point;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_self = itemView.findViewById(R.id.tv_self);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            ll_goods = itemView.findViewById(R.id.ll_goods);
            tv_commission_price = itemView.findViewById(R.id.tv_commission_price);
            return_commission = itemView.findViewById(R.id.return_commission);
            tv_coupon = itemView.findViewById(R.id.tv_coupon);
            layout_income = itemView.findViewById(R.id.layout_income);
            layout_point_change = itemView.findViewById(R.id.layout_point_change);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_point = itemView.findViewById(R.id.tv_point);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }
}
