/*
 * Lists the collect tasks on the card detail page through vlayout, one row per BoxCardListBean.
 * Each row builds a caption and a progress count from the task type and collect type, styles the
 * claim button from the receive state and a blacklist flag, and nests a horizontal
 * BoxGoodsListAdapter for the task's goods. Claim taps that pass the checks go out through
 * OnCollectClickListener. setCollectList must be called and the adapter refreshed before any row
 * appears.
 */
package com.draterio.app.drawcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.BoxCardListBean;
import com.draterio.app.drawcard.entity.BoxGoodsItemEntity;
import com.draterio.app.util.UnitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：集卡和奖品结果列表adapter
 */

public class CardDetailListAdapter extends DelegateAdapter.Adapter<CardDetailListAdapter.CardTitleHolder>{

    private Context mContext;
    private ArrayList<BoxCardListBean> mList;
    /**
     * When true, every claim button is drawn grey and its taps are dropped, whatever the task
     * state.
     */
    private boolean mBlacklist = false;
    private OnCollectClickListener mListener;

    public CardDetailListAdapter(Context context,OnCollectClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Only swaps the data; nothing here notifies the adapter, so the caller must refresh it
     * afterwards.
     */
    public void setCollectList(ArrayList<BoxCardListBean> list,boolean blackList){
        mList = list;
        mBlacklist = blackList;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        return layoutHelper;
    }

    @NonNull
    @Override
    public CardTitleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.draw_card_list_item, parent, false);
        return new CardTitleHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardTitleHolder holder, int position) {
        if(mList == null || mList.size() == 0){
            return;
        }

        // Each row reads only this bean; its goodDetail feeds the nested goods strip.
        BoxCardListBean boxLisrBean = mList.get(position);

        //1-商品 4-盲盒 5-玩+卡 6-下列若干抽盒机
        if(TextUtils.equals(boxLisrBean.type,"4")){
            // For box and goods tasks, collect type "0" means any items up to collectSumNum, e.g.
            // 3 gives "收集下列任意盲盒3个"; otherwise the caption asks for the listed items. A type
            // outside 1, 4, 5 and 6 sets no caption.
            if(TextUtils.equals(boxLisrBean.collectType, "0")){//任意
                holder.tv_collect.setText("收集下列任意盲盒"+boxLisrBean.collectSumNum+"个");
            } else {
                holder.tv_collect.setText("收集下列盲盒");
            }
        } else if(TextUtils.equals(boxLisrBean.type,"1")){
            if(TextUtils.equals(boxLisrBean.collectType, "0")){//任意
                holder.tv_collect.setText("购买下列任意商品"+boxLisrBean.collectSumNum+"个");
            } else {
                holder.tv_collect.setText("购买下列商品");
            }
        } else if(TextUtils.equals(boxLisrBean.type,"5")){
            holder.tv_collect.setText("购买玩+卡");
        } else if(TextUtils.equals(boxLisrBean.type,"6")){
            holder.tv_collect.setText("下列抽盒机任意抽盒"+boxLisrBean.collectSumNum+"次");
        }
        // Progress in brackets, e.g. collectNum 1 and collectSumNum 3 give "(1/3)".
        holder.tv_collect_count.setText("("+boxLisrBean.collectNum+"/"+boxLisrBean.collectSumNum+")");

        // The red button appears only for isReceive 1 with no blacklist; all other cases fall back
        // to the grey style.
        if(boxLisrBean.isReceive == 1 && !mBlacklist){//可领取
            holder.tv_get_card.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_6D1F17));
            holder.tv_get_card.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        } else {
            holder.tv_get_card.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.c_dfdfdf));
            holder.tv_get_card.setTextColor(ContextCompat.getColor(mContext,R.color.c_5f140c));
        }

        // Only the last row rounds its bottom corners; the else branch resets them to 0 because a
        // recycled holder may carry the last row's corners.
        if(position == (mList.size() -1) ){//最后一个，圆角
            holder.ll_content.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(6));
            holder.ll_content.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(6));
        } else {
            holder.ll_content.getDelegate().setCornerRadius_BL(UnitUtil.dip2px(0));
            holder.ll_content.getDelegate().setCornerRadius_BR(UnitUtil.dip2px(0));
        }
        // A fresh horizontal layout manager and nested adapter are set on each bind, so a recycled
        // row never shows the previous task's goods.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.rv_draw.setLayoutManager(linearLayoutManager);

        BoxGoodsListAdapter goodsListAdapter = new BoxGoodsListAdapter(mContext,mList.get(position).goodDetail,boxLisrBean.type,boxLisrBean.collectType);
        holder.rv_draw.setAdapter(goodsListAdapter);

        holder.tv_get_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only isReceive 2 or a blacklisted user stops the tap; any other case forwards
                // the row's group code, type and goods list.
                if(boxLisrBean.isReceive == 2){
                    return;
                }

                if(mBlacklist){
                    return;
                }

                mListener.getCardClick(boxLisrBean.groupCode,boxLisrBean.type,boxLisrBean.goodDetail);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list never set through setCollectList shows no rows.
        if(mList == null){
            return 0;
        }else {
            return mList.size();
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(@NonNull CardTitleHolder holder, int position, int offsetTotal, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    class CardTitleHolder extends RecyclerView.ViewHolder {

        private TextView tv_collect, tv_collect_count;
        private RoundTextView tv_get_card;
        private RecyclerView rv_draw;
        private RoundLinearLayout ll_content;

        public CardTitleHolder(@NonNull View itemView) {
            super(itemView);
            tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_get_card = itemView.findViewById(R.id.tv_get_card);
            rv_draw = itemView.findViewById(R.id.rv_draw);
            ll_content = itemView.findViewById(R.id.ll_content);
            tv_collect_count = itemView.findViewById(R.id.tv_collect_count);
        }
    }

    /**
     * Receives claim taps with the task's group code, type and goods list.
     */
    public interface OnCollectClickListener{
        void getCardClick(String groupCode,String type,ArrayList<BoxGoodsItemEntity> goodsList);
    }
}
