/*
 * Inner list of addresses shown inside a store-selection card. When collapsed it shows only the
 * first entry, and when the outer adapter sets isShowAll it shows all of them. Entries with
 * adr_type 0 are addresses that can be picked through OnAddressSelectListener or edited through
 * the address component. Any other type is drawn as an add-address row that opens the add page.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.google.gson.Gson;
import com.draterio.app.address.bean.AddressInfoBean;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.storeinfo.R;

import java.util.ArrayList;

public class AddressListItemAdapter extends RecyclerView.Adapter<AddressListItemAdapter.RightsViewHolder> {

    private OnAddressSelectListener onAddressSelectClick;
    public ArrayList<AddressInfoBean> mDataList;
    /**
     * This starts false on each new instance, so a fresh adapter is collapsed.
     */
    public boolean isShowAll = false;

    public Context mContext;

    public AddressListItemAdapter(Context context, ArrayList<AddressInfoBean> mDataList, OnAddressSelectListener onAddressSelectListener) {
        this.mDataList = mDataList;
        this.mContext = context;
        this.onAddressSelectClick = onAddressSelectListener;
    }

    public void setShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public interface OnAddressSelectListener {
        //选择地址
        void onClick(int position);
    }

    @Override
    public RightsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new RightsViewHolder(inflater.inflate(R.layout.item_address_select_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RightsViewHolder holder, int position) {
        AddressInfoBean addressInfo = mDataList.get(position);
        // Type 0 shows name, phone and address and flags unusable entries with ll_error. Each view
        // set in one branch is also set in the other, because holders are recycled between both
        // kinds.
        if(addressInfo.adr_type==0){
            holder.tv_address.setVisibility(View.VISIBLE);
            holder.tv_phone.setVisibility(View.VISIBLE);
            holder.iv_left.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_store_address));
            holder.iv_right.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_store_address_right));
            holder.tv_name.setText(addressInfo.cont_empe);
            holder.tv_phone.setText(addressInfo.contact_no);
            holder.tv_address.setText(addressInfo.full_adr);
            if(addressInfo.use_available){
                holder.ll_error.setVisibility(View.GONE);
            }else{
                holder.ll_error.setVisibility(View.VISIBLE);
            }
        }else{
            holder.ll_error.setVisibility(View.GONE);
            holder.tv_address.setVisibility(View.GONE);
            holder.tv_phone.setVisibility(View.GONE);
            holder.tv_name.setText(addressInfo.cont_empe);
            holder.iv_left.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_store_add));
            holder.iv_right.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_community_show));
        }
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For an unusable address, the location summary and address text are blanked on
                // the bean itself, which is the same object held in mDataList, before it is sent
                // to the editor.
                if(!addressInfo.use_available){
                    addressInfo.location_summary="";
                    addressInfo.adr="";
                }
                // The address component's edit action is called asynchronously with the bean as
                // JSON under the "param" key; no result is read back here.
                CC.obtainBuilder("addressComponent")//跳转至编辑地址页面
                        .setContext(mContext)
                        .setActionName("editAddress")
                        .addParam("param",new Gson().toJson(addressInfo))
                        .build()
                        .callAsync();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(addressInfo.adr_type==0){
                    //选择地址
                    isShowAll = false;
                    onAddressSelectClick.onClick(position);
                }else{
                    LwJumpUtil.jumpAddAddress(mContext);//跳转至新增地址页面
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example: three addresses give 1 when collapsed and 3 when expanded; an empty list gives
        // 0 either way.
        return isShowAll ?  mDataList.size() : (mDataList.size() > 0 ? 1 :0);
    }

    public class RightsViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_left;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_address;
        ImageView iv_right;
        LinearLayout ll_error;

        public RightsViewHolder(View itemView) {
            super(itemView);
            iv_left = itemView.findViewById(R.id.iv_left);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_address = itemView.findViewById(R.id.tv_address);
            iv_right = itemView.findViewById(R.id.iv_right);
            ll_error = itemView.findViewById(R.id.ll_error);
        }
    }
}
