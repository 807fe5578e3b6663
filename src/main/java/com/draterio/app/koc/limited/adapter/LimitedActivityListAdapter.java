/*
 * Binds a list of limited-time lottery activities as one linear vlayout section. Each row's phase
 * comes from initActivityState, which compares the entity's sys_time against its begin, end and
 * verification times. onBindViewHolder uses that phase and the entity's user and goods records to
 * fill the date range, the win tag, the join button, the first goods' title, image and price, and
 * the share and detail click handlers. The list passed in is the one later read by getItemCount
 * and onBindViewHolder.
 */
package com.draterio.app.koc.limited.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.koc.R;
import com.draterio.app.koc.limited.activity.LimitActivityDetailActivity;
import com.draterio.app.koc.limited.entity.LimitedActivityGoodsBean;
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity;
import com.draterio.app.koc.limited.util.LimiteUtils;
import com.draterio.app.lib.widget.util.LwSpanUtils;
import com.draterio.app.lib.widget.util.LwToolUtil;
import com.draterio.app.util.DateUtil;

import java.util.ArrayList;

public class LimitedActivityListAdapter extends DelegateAdapter.Adapter<LimitedActivityListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied; getItemCount treats null as an empty list.
     */
    private ArrayList<LimitedActivityListEntity> mList;
    private Context mContext;
    private String mType;
    public LimitedActivityListAdapter(Context context, ArrayList<LimitedActivityListEntity> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        LimitedActivityListEntity entity = mList.get(position);
        // The range runs from begin_time to the verification end, so it covers the redemption
        // window and not just registration; xdl_draw_extends_dto must be non-null here.
        StringBuffer dateStr = new StringBuffer();
        dateStr.append(DateUtil.getTimeStr(entity.begin_time ,DateUtil.YMD_FORMAT_TWO));
        dateStr.append("-");
        dateStr.append(DateUtil.getTimeStr(entity.xdl_draw_extends_dto.verification_end_time ,DateUtil.YMD_FORMAT_TWO));
        holder.tv_date.setText(dateStr.toString());
        // The strict comparison means a row whose sys_time equals end_time is not yet treated as
        // past registration, so no tag is shown.
        if (entity.sys_time > entity.end_time){
            //判断摇号状态是否开启，及用户有无中奖
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() >0 && entity.xdl_draw_extends_dto.is_prized == 1){
                holder.iv_tag.setVisibility(View.VISIBLE);
                // Becomes true if any of the user's records is a winner; later records cannot
                // reset it.
                boolean isTrue = false;
                for (int i=0; i<entity.xdl_activity_user_dtos.size(); i++){
                    if (entity.xdl_activity_user_dtos.get(i).is_winner){
                        isTrue = true;
                    }
                }
                if (isTrue){
                    holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_win_ballot));
                }else {
                    holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_un_win_ballot));
                }
            }else {
                // Hidden explicitly in both else branches because holders are recycled, and a tag
                // left visible from an earlier row would otherwise stay on screen.
                holder.iv_tag.setVisibility(View.GONE);
            }
        }else {
            holder.iv_tag.setVisibility(View.GONE);
        }
        // 0 is before start, 1 is registration, 2 is after registration but before redemption, 3
        // is redemption and 4 is finished.
        int state = initActivityState(entity);
        if (state == 0){
            // 活动开始前
            holder.tv_join.setText("活动未开始");
            holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_c5c5c5));
        }else if (state == 1){
            // 活动报名中
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() >0){
                holder.tv_join.setText("已参与");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.lw_333333));
            }else {
                holder.tv_join.setText("参与抽签");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.lw_333333));
            }
        }else if (state == 2){
            // 报名结束，兑换未开始
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() >0){
                holder.tv_join.setText("已参与");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.lw_333333));
            }else {
                holder.tv_join.setText("抽签结束");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_c5c5c5));
            }
        }else if (state == 3){
            // 兑换中
            if (entity.xdl_activity_user_dtos != null && entity.xdl_activity_user_dtos.size() >0){
                holder.tv_join.setText("已参与");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.lw_333333));
            }else {
                holder.tv_join.setText("抽签结束");
                holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_c5c5c5));
            }
        }else {
            // 活动结束
            holder.tv_join.setText("活动结束");
            holder.tv_join.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.c_c5c5c5));
        }

        // Only the first goods entry is shown; the goods list itself must be non-null.
        if (entity.xdl_activity_goods_dtos.size() > 0){
            LimitedActivityGoodsBean dtos = entity.xdl_activity_goods_dtos.get(0);
            holder.tv_title.setText(dtos.goods_name);
            String image = dtos.goods_image_url;
            // goods_image_url may hold several comma-separated URLs; only the first is loaded.
            String[] images = image.split(",");
            if (entity.xdl_activity_goods_dtos != null && entity.xdl_activity_goods_dtos.size() >0){
                if (images.length > 0){
                    // If the load fails, Glide shows the F7F7F7 color resource in place of the
                    // image.
                    RequestBuilder requestBuilder = Glide.with(mContext).load(images[0]).error(R.color.F7F7F7);
                    requestBuilder.into(holder.iv_pic);
                }
                // Builds the price as a small currency sign followed by a larger figure, using
                // LwToolUtil to format goods_price.
                LwSpanUtils.with(holder.tv_account)
                            .append("¥").setFontSize(12, true)
                            .append(LwToolUtil.colverPrices(dtos.goods_price)).setFontSize(16, true).create();
            }
        }else {
            holder.tv_title.setText("");
            // Clearing the pending Glide request stops an image still loading for this recycled
            // holder's previous row from landing here after the reset.
            Glide.with(mContext).clear(holder.iv_pic);
            holder.iv_pic.setImageDrawable(null);
            holder.tv_account.setText("");
        }

        // Listeners are reassigned on every bind so that they capture this row's entity rather
        // than one from an earlier bind. VdsAgent records the click for GrowingIO before the share
        // dialog opens.
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                LimiteUtils.openShareDialog(mContext,entity);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Rows without goods do not open; otherwise the detail screen receives the
                // activity code under the "activityCode" extra.
                if (entity.xdl_activity_goods_dtos.size() > 0){
                    Intent intent = new Intent(mContext, LimitActivityDetailActivity.class);
                    intent.putExtra("activityCode",entity.code);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_limite_home_list,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Lays this adapter's rows out as a single vertical column inside the DelegateAdapter.
        return new LinearLayoutHelper();
    }
    /**
     * Looks up each row's views once. tv_join is a RoundTextView, so its background is set through
     * getDelegate() rather than on the view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView iv_pic;
        private TextView tv_title;
        private TextView tv_date;
        private TextView tv_account;
        private RoundTextView tv_join;
        private ImageView iv_share;
        private ImageView iv_tag;

        public MyViewHolder(@NonNull View itemView){
            super(itemView);
            iv_pic = (ImageView)itemView.findViewById(R.id.iv_pic);
            tv_title = (TextView)itemView.findViewById(R.id.tv_title);
            tv_date = (TextView)itemView.findViewById(R.id.tv_date);
            tv_account = (TextView)itemView.findViewById(R.id.tv_account);
            tv_join = (RoundTextView)itemView.findViewById(R.id.tv_join);
            iv_share = (ImageView)itemView.findViewById(R.id.iv_share);
            iv_tag = (ImageView)itemView.findViewById(R.id.iv_tag);
        }
    }

    /**
     * 获取活动的状态
     */
    private int initActivityState(LimitedActivityListEntity response){
        //活动状态
        int status;
        // The checks run in order, and each uses an exclusive upper bound. This assumes begin_time
        // ≤ end_time ≤ verification_begin_time ≤ verification_end_time. For example, with begin
        // 100, end 200, verification 300 to 400: sys_time 150 gives 1, 200 gives 2, 350 gives 3,
        // and 400 gives 4.
        if (response.sys_time < response.begin_time) {//活动开始前
            status = 0;
        } else if (response.sys_time < response.end_time) {//活动报名中
            status= 1;
        } else if (response.sys_time < response.xdl_draw_extends_dto.verification_begin_time){//报名结束，兑换未开始
            status = 2;
        } else if (response.sys_time < response.xdl_draw_extends_dto.verification_end_time) {//兑换中
            status = 3;
        } else {//活动结束
            // This is the fallback for any sys_time at or beyond the verification end, including
            // times that are out of order.
            status = 4;
        }
        return status;
    }
}
