/*
 * Shows card rights as rows of icon, name and explanation, and on tap opens a detail popup when
 * popups were enabled at construction. switchPopup chooses the popup by comparing the row's icon
 * resource id against six known icons. Each known icon gets a text popup with a fixed title and a
 * string resource. Any other icon gets a CardItemCenterPopup built from the row's own name, a
 * shared text and its isBuy flag.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.CardRightsInfo;
import com.draterio.app.storeinfo.ui.popup.CardItemCenterPopup;
import com.draterio.app.storeinfo.ui.popup.MonthGiftCenterPopup;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

public class CardRightsAdapter extends RecyclerView.Adapter <CardRightsAdapter.RightsViewHolder> {

    /**
     * Public and held by reference. mShowPopup is read only inside the click listener, so changing
     * it affects later taps without any rebind.
     */
    public ArrayList<CardRightsInfo> mDataList;
    public Context mContext;
    public boolean mShowPopup;
    /**
     * 创建自定义viewHolder
     */
    public class RightsViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRights;
        TextView tvRights;
        TextView tvRightsExp;
        LinearLayout itemContainer;

        public RightsViewHolder(View itemView) {
            super(itemView);
            ivRights = (ImageView) itemView.findViewById(R.id.iv_rights);
            tvRights = (TextView) itemView.findViewById(R.id.tv_rights);
            tvRightsExp = (TextView) itemView.findViewById(R.id.tv_rights_exp);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.item_container);
        }
    }

    public CardRightsAdapter(Context context, ArrayList<CardRightsInfo> list,boolean show){
        mDataList = list;
        mContext = context;
        mShowPopup = show;
    }

    /**
     * 创建viewHolder
     */
    @Override
    public RightsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stoinfo_card_rights, parent, false);
        RightsViewHolder holder = new RightsViewHolder(view);
        return holder;
    }

    /**
     * 数据的绑定显示
     */
    @Override
    public void onBindViewHolder(RightsViewHolder holder, int position) {
        CardRightsInfo info = mDataList.get(position);
        holder.ivRights.setImageResource(info.resource);
        holder.tvRights.setText(info.rightName);
        holder.tvRightsExp.setText(info.rightsExp);
        // The listener is installed even when popups are off, so taps are still passed to
        // VdsAgent.lambdaOnClick; the flag is checked at tap time.
        holder.itemContainer.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            if(mShowPopup){
                switchPopup(info);
            }
        });
    }

    /**
     * Icon ids are plain ints, so == compares them exactly; the chain is checked in order and the
     * first match wins.
     */
    private void switchPopup(CardRightsInfo info) {
        if(info.resource == R.mipmap.stoinf_card_right_first){
            showTextPopup("积分返利",mContext.getResources().getString(R.string.text_card_right_first));

        }else if(info.resource == R.mipmap.stoinf_card_right_second){
            showTextPopup("120元券",mContext.getResources().getString(R.string.text_card_right_second));

        }else if(info.resource == R.mipmap.stoinf_card_right_third){
            showTextPopup("免运费",mContext.getResources().getString(R.string.text_card_right_third));

        }else if(info.resource == R.mipmap.stoinf_card_right_fifth){
            showTextPopup("优先购",mContext.getResources().getString(R.string.text_card_right_sixth));

        }else if(info.resource == R.mipmap.stoinf_card_right_sixth) {
            showTextPopup("限定赠礼",mContext.getResources().getString(R.string.text_card_right_fifth));

        }else if(info.resource == R.mipmap.stoinf_card_right_seventh) {
            showTextPopup("优惠价",mContext.getResources().getString(R.string.text_card_right_seventh));

        }else{
            // Fallback for any icon not matched above; unlike the text popups, it also receives
            // the row's isBuy flag.
            new XPopup.Builder(mContext)
                    .enableDrag(true).asCustom(new CardItemCenterPopup(mContext, info.rightName,mContext.getResources().getString(R.string.text_card_right_eight),info.isBuy)).show();
        }
    }

    /**
     * Shared builder for the text popups, drag-enabled like the fallback popup.
     */
    private void showTextPopup(String title,String content){
        new XPopup.Builder(mContext)
                .enableDrag(true).asCustom(new MonthGiftCenterPopup(mContext, title, content)).show();
    }

    /**
     * 获取条目总数量
     */
    @Override
    public int getItemCount() {
        // Null-safe so that the adapter can be attached before a list exists.
        return mDataList == null ? 0 : mDataList.size();
    }

}
