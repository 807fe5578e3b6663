/*
 * Fills the horizontal goods strip inside one collect-task row. Each cell shows a finished/needed
 * count, an image picked by the task type, and, for specific-item tasks, a tag frame coloured by
 * completion; a tap opens a destination that also depends on the type. Type and collect type are
 * fixed per instance, so CardDetailListAdapter builds one adapter for each row it binds.
 */
package com.draterio.app.drawcard.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.flyco.roundview.RoundRelativeLayout;
import com.draterio.app.drawcard.R;
import com.draterio.app.drawcard.entity.BoxGoodsItemEntity;
import com.draterio.app.lib.widget.util.LwBlindBoxUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.util.ArrayList;

/**
 * 描述：盲盒收藏-盒子里面嵌套商品集合
 */

public class BoxGoodsListAdapter extends RecyclerView.Adapter<BoxGoodsListAdapter.MyViewHolder>{
    private ArrayList<BoxGoodsItemEntity> mList;
    private Context mContext;
    /**
     * Task type string from the parent row; it selects both the image field and the tap
     * destination.
     */
    private String mType;
    /**
     * Collect type from the parent row; "0" hides the completion tag for every cell.
     */
    private String mCollectType;

    public BoxGoodsListAdapter(Context context, ArrayList<BoxGoodsItemEntity> list, String type,String collectType){
        this.mContext = context;
        this.mList = list;
        this.mType = type;
        this.mCollectType = collectType;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collect_goods_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Guard for an absent or empty list; getItemCount already returns 0 then, so binding
        // normally never reaches this.
        if(mList == null || mList.size() == 0){
            return;
        }

        BoxGoodsItemEntity entity = mList.get(position);

        // Shows progress as finished over needed, e.g. 2 finished of 3 needed gives "2/3".
        holder.tv_count.setText(entity.goodFinishNum+"/"+entity.goodNeedNum);

        if(TextUtils.equals(mCollectType,"0")){//收集任意盲盒
            holder.ll_item.setVisibility(View.GONE);
        } else {
            holder.ll_item.setVisibility(View.VISIBLE);
            // Both branches set the stroke and the tag image, so a recycled holder never keeps the
            // previous item's completion look.
            if(entity.goodIsComplete == 0){//未完成
                holder.item_view.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, com.draterio.app.drawcard.R.color.im_e0e0e0));
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext,com.draterio.app.drawcard.R.mipmap.dc_icon_tag_grey));
            } else {
                holder.item_view.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, com.draterio.app.drawcard.R.color.c_6D1F17));
                holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext,com.draterio.app.drawcard.R.mipmap.dc_icon_tag_red));
            }
        }

        //1-商品 4-盲盒 5-玩+卡
        if(TextUtils.equals(mType,"6")){
            // Type "6" rows show the box group image; every other type shows the goods image, with
            // white as the fallback when loading fails.
            Glide.with(mContext)
                    .load(entity.boxGroupImg)
                    .error(com.draterio.app.drawcard.R.color.white)
                    .into(holder.image);
        } else {
            Glide.with(mContext)
                    .load(entity.goodImg)
                    .error(com.draterio.app.drawcard.R.color.white)
                    .into(holder.image);
        }

        //点击跳转
        holder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types "4" and "6" both open the box group detail by boxGroupCode; a type outside
                // 1, 4, 5 and 6 does nothing on tap.
                if(TextUtils.equals(mType,"4") || TextUtils.equals(mType,"6")){//单个盲盒
                    LwBlindBoxUtil.startBoxDetailActivityLogin(mContext,entity.boxGroupCode);
                } else if(TextUtils.equals(mType,"5")){//玩+卡
                    LwJumpUtil.openNineCardView(mContext);
                } else if(TextUtils.equals(mType,"1")){
                    //商品
                    GoodsFromPageData.setTypeDrawCard();
                    // The tracking source is set to the draw-card type and this item's name before
                    // the jump to goods detail.
                    GoodsFromPageData.setFromAreaAndName(entity.goodName,"商品列表");
                    LwJumpUtil.startGoodsDetailInfo(mContext, entity.goodStyleNumId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList != null ? mList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image, iv_bg;
        private TextView tv_count;
        private RoundRelativeLayout item_view, ll_item;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            tv_count = itemView.findViewById(R.id.tv_count);
            item_view = itemView.findViewById(R.id.item_view);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }
}
