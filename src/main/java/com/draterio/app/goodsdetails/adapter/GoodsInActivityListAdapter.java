/*
 * Lists the activities a product takes part in, as two card styles. A type 1 entry is a
 * time-limited activity card with a join button and a date range. Any other type is a
 * points-exchange card showing its price in points plus cash. Join opens either an H5 lottery page
 * or the raffle component, and the exchange row opens the points goods detail page.
 */
package com.draterio.app.goodsdetails.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsActivityListEntity;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.DateUtil;

import java.util.List;

/**
 *商品所在活动列表
 * */
public class GoodsInActivityListAdapter extends RecyclerView.Adapter<GoodsInActivityListAdapter.ViewHolder> {

    private List<GoodsActivityListEntity> mList;
    private Context context;

    public GoodsInActivityListAdapter(Context context, List<GoodsActivityListEntity> list) {
        mList = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_pop_adaper_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        GoodsActivityListEntity entity =  mList.get(position);
        // TextUtils.isEmpty also treats null as empty, so a missing header simply hides the title
        // row.
        if (TextUtils.isEmpty(entity.list_title)){
            holder.tv_title.setVisibility(View.GONE);
        }else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(entity.list_title);
        }
        // Each branch sets the background, both button visibilities and both text fields, so a
        // recycled holder keeps nothing from its previous type.
        if (entity.type == 1){
            holder.rl_in_activity.setBackground(ContextCompat.getDrawable(context, R.mipmap.good_limit_activity));
            holder.tv_join.setVisibility(View.VISIBLE);
            holder.ll_exchange.setVisibility(View.GONE);
            holder.atv_title.setText(entity.activity_name);
            // Both ends are reformatted from DateUtil.DEFAULT_FORMAT to DateUtil.YMD_FORMAT_ONE
            // and joined with "-".
            holder.atv_time.setText(DateUtil.changeDateTimeFormat(entity.start_time,DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE)+"-"+
                                    DateUtil.changeDateTimeFormat(entity.end_time, DateUtil.DEFAULT_FORMAT, DateUtil.YMD_FORMAT_ONE));
        }else {
            holder.rl_in_activity.setBackground(ContextCompat.getDrawable(context, R.mipmap.good_limit_exchange));
            holder.tv_join.setVisibility(View.GONE);
            holder.ll_exchange.setVisibility(View.VISIBLE);
            // Displays as "<cost_point>积分+<cost_money>元".
            holder.tv_price.setText(entity.cost_point+ "积分+" + entity.cost_money + "元");
            holder.atv_title.setText(entity.goods_title);
            holder.atv_time.setText("积分当钱花");
        }

        // Both click listeners are set for every row, but only the visible view of the two can
        // receive taps.
        holder.ll_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LwJumpUtil.openIntegralGoodsDetail(context, entity.point_exchange_ticket_code);
            }
        });

        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // activity_type 3 goes to the H5 taskLottery page with the raffle code in the
                // query. Every other activity type calls the raffle component's openIpLottery
                // action with the code as the "code" parameter.
                if (entity.activity_type==3){
                    String url = NetworkConfig.getH5Url() + "taskLottery?code=" + entity.raffle_activity_code;
                    LwJumpUtil.startWebView(context,url);
                }else {
                    CC.obtainBuilder("raffleComponent").
                            setContext(context).
                            setActionName("openIpLottery").
                            addParam("code",entity.raffle_activity_code).
                            build().callAsync();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_price, tv_title, atv_title, atv_time, tv_join, tv_exchange;
        public RelativeLayout rl_in_activity;
        public LinearLayout ll_exchange;

        public ViewHolder(View view) {
            super(view);
            tv_price = view.findViewById(R.id.tv_price);
            tv_title = view.findViewById(R.id.tv_title);
            rl_in_activity = view.findViewById(R.id.rl_in_activity);
            atv_title = view.findViewById(R.id.atv_title);
            atv_time = view.findViewById(R.id.atv_time);
            tv_join = view.findViewById(R.id.tv_join);
            ll_exchange = view.findViewById(R.id.ll_exchange);
            tv_exchange = view.findViewById(R.id.tv_exchange);
        }
    }
}
