/*
 * Supplies a single header row showing the current position address and one action that either
 * refreshes the location or asks for permission. Location permission and the location service are
 * checked when the row is bound, to choose the texts, and again on each click, to choose between
 * clickRefresh and requestPermission on the registered callback. Nearby visibility and the address
 * are set through setters and take effect on the next bind.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.util.LocationUtils;

public class SinglePositionAdapter extends DelegateAdapter.Adapter<SinglePositionAdapter.SinglePositionHolder> {

    private LayoutHelper mLayoutHelper;
    /**
     * Defaults to true, so the nearby block shows unless showNearby(false) is called before
     * binding.
     */
    private boolean mShowNearby = true;
    private PositionRefreshCallBack mPositionRefreshCallBack;
    private Context mContext;
    /**
     * Shown only when permission is granted and the location service is on; otherwise the
     * permission texts replace it.
     */
    private String mAddress;

    public SinglePositionAdapter(Context context, SingleLayoutHelper singleLayoutHelper){
        mLayoutHelper = singleLayoutHelper;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public SinglePositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_info_positioning, parent, false);
        return new SinglePositionHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull SinglePositionHolder holder, int position) {
        if(mShowNearby){
            holder.nearbyContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.nearbyContainer, View.VISIBLE);
        }else {
            holder.nearbyContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.nearbyContainer, View.GONE);
        }
        // Either a missing permission or a disabled location service switches the row to the
        // open-permission prompt.
        if(!LocationUtils.checkPositionPermission(mContext) || !LocationUtils.isLocServiceEnable(mContext)){
            holder.tvPositionAddress.setText(mContext.getResources().getString(R.string.no_position_permission));
            holder.tvRefreshPosition.setText(mContext.getResources().getString(R.string.open_position_permission));
        }else {
            holder.tvPositionAddress.setText(mAddress);
            holder.tvRefreshPosition.setText(mContext.getResources().getString(R.string.refresh_position));
        }

        holder.llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                // Checked again at click time because the permission or service state may change
                // after the row was bound.
                if(LocationUtils.checkPositionPermission(mContext) && LocationUtils.isLocServiceEnable(mContext)){

                    // With no callback registered, the click does nothing.
                    if(mPositionRefreshCallBack != null){
                        mPositionRefreshCallBack.clickRefresh();
                    }
                }else {

                    if(mPositionRefreshCallBack != null){
                        mPositionRefreshCallBack.requestPermission();
                    }
                }
            }
        });
    }

    public void showNearby(boolean shouNearby){
        mShowNearby = shouNearby;
    }

    public void setAddress(String address) {
        mAddress = address;
    }

    public void setPositionRefreshCallBack(PositionRefreshCallBack refreshCallBack){
        mPositionRefreshCallBack = refreshCallBack;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the state.
        return 1;
    }

    class SinglePositionHolder extends RecyclerView.ViewHolder {

        public TextView tvPositionAddress;
        public TextView tvRefreshPosition;
        public LinearLayout llRefresh;
        public RelativeLayout nearbyContainer;
        public SinglePositionHolder(@NonNull View itemView) {
            super(itemView);

            tvPositionAddress = itemView.findViewById(R.id.tv_position_address);
            tvRefreshPosition = itemView.findViewById(R.id.tv_refresh_position);
            llRefresh = itemView.findViewById(R.id.ll_refresh);
            nearbyContainer = itemView.findViewById(R.id.nearby_container);
        }
    }

    /**
     * Implemented by the host to refresh the position or to ask the user for location permission.
     */
    public interface PositionRefreshCallBack{

        void clickRefresh();
        void requestPermission();
    }
}
