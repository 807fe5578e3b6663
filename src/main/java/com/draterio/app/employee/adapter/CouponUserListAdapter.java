/*
 * Binds a RecyclerView list of coupon recipients from a caller-supplied list that is kept by
 * reference. Each row shows the recipient's nickname, the time they received the coupon and a
 * circle-cropped avatar. A footer area then depends on the coupon status. Status 0 shows the
 * expiry date. Statuses 1, 2 and 3 hide the date and show a coloured label for redeemed, expired
 * or refunded. getItemCount treats a null list as empty.
 */
package com.draterio.app.employee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.employee.R;
import com.draterio.app.employee.entity.EmployeeCouponDetailItemEntity;
import com.draterio.app.lib.widget.view.LwImageView;
import com.draterio.app.util.DateUtil;

import java.util.List;

public class CouponUserListAdapter extends RecyclerView.Adapter<CouponUserListAdapter.MyViewHolder> {



    private Context mContext; //上下文对象
    /**
     * Held by reference, so the caller must call a notify method after changing this list.
     */
    private List<EmployeeCouponDetailItemEntity> mList;

    private String mType;
    private String mCollectType;


    public CouponUserListAdapter(Context context,List<EmployeeCouponDetailItemEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public CouponUserListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //设置布局文件，当Inflate这个布局文件的时候， 有可能出现布局显示不全的问题， 此时传入false即可
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pop_coupon_user_list, parent, false);
        CouponUserListAdapter.MyViewHolder holder = new CouponUserListAdapter.MyViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(CouponUserListAdapter.MyViewHolder holder, int position) {
        EmployeeCouponDetailItemEntity entity = mList.get(position);

        holder.tv_title.setText(entity.nick_name);
        // received_time is formatted with DateUtil's default pattern.
        holder.tv_time.setText(DateUtil.getTimeStr(entity.received_time,DateUtil.DEFAULT_FORMAT));


        // The grey colour is shown if the avatar fails to load; circleCropTransform makes the
        // image round.
        Glide.with(mContext)
                .load(entity.log)
                .error(R.color.c_F7F7F7)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.iv_user);


        // Each status branch sets both tv_bottom and tv_date visibility, because holders are
        // recycled and may still show another row's state.
        if (entity.status == 0){
            holder.tv_bottom.setVisibility(View.GONE);
            holder.tv_date.setVisibility(View.VISIBLE);
            // Shows the end time followed by the text for "expires".
            holder.tv_date.setText(DateUtil.getTimeStr(entity.end_time,DateUtil.DEFAULT_FORMAT)+"到期");

        }else  if (entity.status == 1){
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_bottom.setText("已核销");
            // RoundTextView draws its rounded background through its delegate, so the colour is
            // set there instead of with setBackgroundColor on the view.
            holder.tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_FFE100));

        }else  if (entity.status == 2){
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_bottom.setText("已过期");
            holder.tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_cccccc));
        }else  if (entity.status == 3){
            holder.tv_bottom.setVisibility(View.VISIBLE);
            holder.tv_date.setVisibility(View.GONE);
            holder.tv_bottom.setText("已退款");
            holder.tv_bottom.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_8080ff));
        }
    }

    @Override
    public int getItemCount() {
        // A null list is counted as empty instead of throwing.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * Looks up each row view once so binding can reuse them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private TextView tv_time;
        private TextView tv_date;

        private LwImageView iv_user;
        private RoundTextView tv_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_user = itemView.findViewById(R.id.iv_user);
            tv_bottom = itemView.findViewById(R.id.tv_bottom);
        }
    }



}
