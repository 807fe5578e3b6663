/*
 * Provides a single-row vlayout section for choosing the default online shop. The row's check mark
 * follows showDefault at bind time. A tap answers the pending CC call named by setCallId with the
 * shop name and the id from NetworkConfig.getOfflineShopId, then closes activities through
 * JumpUtils. setCallId must be called before the row can be tapped, and the flags take effect only
 * on the next bind, so callers notify the adapter after changing them.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.utils.JumpUtils;

import java.util.HashMap;
import java.util.Map;

public class DefaultShopAdapter extends DelegateAdapter.Adapter<DefaultShopAdapter.DefaultShopHolder> {

    /**
     * Supplied by the caller and returned unchanged by onCreateLayoutHelper, so vlayout places
     * this section with that helper.
     */
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private boolean mShowDefault = false;
    private boolean mShowNearby = false;
    /**
     * Id of the CC call waiting for the choice; it stays null until setCallId runs.
     */
    private String mCallId;

    public DefaultShopAdapter(Context context, SingleLayoutHelper linearLayoutHelper) {
        this.mLayoutHelper = linearLayoutHelper;
        mContext = context;
    }

    public void setCallId(String callId){
        mCallId = callId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public DefaultShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_info_default_shop,parent,false);
        DefaultShopHolder holder = new DefaultShopHolder(mView);
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultShopHolder holder, int position) {
        // Both branches set visibility because the holder can be rebound after the flag changes.
        if(mShowDefault){
            holder.iv_select.setVisibility(View.VISIBLE);
        }else{
            holder.iv_select.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The keys are fixed strings that the receiving side must match; the id comes from
                // NetworkConfig at tap time, not at bind time.
                Map<String,Object> map = new HashMap<>();
                map.put("sub_unit_name","示例品牌线上店");
                map.put("sub_unit_num_id", NetworkConfig.getOfflineShopId());
                // The result is sent before JumpUtils.finishAllActivity runs, so the call is
                // answered before the screens close.
                CC.sendCCResult(mCallId,CCResult.success(map));
                JumpUtils.finishAllActivity();
            }
        });
    }

    /**
     * Only stores the flag; a rebind, for example through notifyDataSetChanged, is needed for the
     * check mark to change.
     */
    public void showDefault(boolean show){
        mShowDefault = show;
    }

    public void showNearby(boolean show){
        mShowNearby = show;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the flags are.
        return 1;
    }

    class DefaultShopHolder extends RecyclerView.ViewHolder{

        public LinearLayout nearbyContainer;
        public RelativeLayout defaultShopContainer;
        public ImageView iv_select;

        /**
         * Looks up the containers and the check mark once; the ids must exist in
         * item_store_info_default_shop.
         */
        public DefaultShopHolder(View root){
            super(root);
            nearbyContainer = root.findViewById(R.id.nearby_container);
            defaultShopContainer = root.findViewById(R.id.default_shop_container);
            iv_select = root.findViewById(R.id.iv_select);
        }
    }
}
