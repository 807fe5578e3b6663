/*
 * Supplies one list item for a vlayout DelegateAdapter that shows a location header: either the
 * current address or a prompt to enable location, a button to refresh or open settings, and an
 * optional sort toggle. The host pushes state through showNearby, setPermission and setAddress,
 * but these setters only store values, so the header changes only when the host has the item
 * rebound. Taps are handed to the PositionRefreshCallBack the host registers: refresh or
 * permission request, chosen by live checks at tap time, and a sort-flag toggle.
 */
package com.draterio.app.storeinfo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.storeinfo.R;
import com.draterio.app.util.LocationUtils;

/**
 * Shows exactly one item, so position in onBindViewHolder is always 0.
 */
public class GoodsSinglePositionAdapter extends DelegateAdapter.Adapter<GoodsSinglePositionAdapter.SinglePositionHolder> {
    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private String mAddress;                //定位地址
    private boolean mPermission;            //是否有定位权限
    private boolean mShowNearby = true;
    private PositionRefreshCallBack mPositionRefreshCallBack;
    /**
     * Compared with "3" at bind time to decide whether the sort toggle row is shown.
     */
    private String orderType;               //选中是否自提订单
    /**
     * Sort toggle state, starting false; it belongs to the adapter, not the holder, so it survives
     * rebinding.
     */
    private boolean isSelect = false;
    private String mCallId;

    /**
     * The permission flag is only the starting state; later changes go through setPermission.
     */
    public GoodsSinglePositionAdapter(Context context, boolean permission, SingleLayoutHelper singleLayoutHelper, String orderType, String mCallId) {
        mLayoutHelper = singleLayoutHelper;
        mContext = context;
        mPermission = permission;
        this.orderType = orderType;
        this.mCallId = mCallId;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given to the constructor, so vlayout places this block by the
        // caller's SingleLayoutHelper.
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public GoodsSinglePositionAdapter.SinglePositionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_info_positioning, parent, false);
        return new GoodsSinglePositionAdapter.SinglePositionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsSinglePositionAdapter.SinglePositionHolder holder, int position) {
        // Every visibility change in this method is also passed to VdsAgent with the same value,
        // keeping the analytics view state in step with the real one.
        if (mShowNearby) {
            holder.nearbyContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.nearbyContainer, View.VISIBLE);
        } else {
            holder.nearbyContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.nearbyContainer, View.GONE);
        }
        //是自提订单接口显示筛选按钮
        if (TextUtils.equals(orderType, "3")){
            holder.ll_screening.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_screening, View.VISIBLE);
        }else {
            holder.ll_screening.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_screening, View.GONE);
        }
        // The address row and location row are shown on every bind, whatever the order type.
        holder.ll_select_address.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.ll_select_address, View.VISIBLE);
        holder.rl_location.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.rl_location, View.VISIBLE);

        // The address is shown only when the stored permission flag is true and location services
        // are on right now; if either fails, the permission prompt and settings label replace it.
        // With no address set yet, the text is empty.
        if (mPermission && LocationUtils.isLocServiceEnable(mContext)) {
            //显示定位地址
            holder.tvPositionAddress.setText(mAddress);
            //显示“刷新定位”
            holder.tvRefreshPosition.setText(mContext.getResources().getString(R.string.refresh_position));
        } else {
            //显示“您未开启定位权限”
            holder.tvPositionAddress.setText(mContext.getResources().getString(R.string.no_position_permission));
            //显示“去设置”
            holder.tvRefreshPosition.setText(mContext.getResources().getString(R.string.open_position_permission));
        }
        holder.llRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Permission is checked live here instead of reading mPermission, so a grant made
                // after the last bind already leads to clickRefresh. With no callback registered
                // the tap does nothing.
                if (LocationUtils.checkPositionPermission(mContext) && LocationUtils.isLocServiceEnable(mContext)) {
                    if (mPositionRefreshCallBack != null) {
                        mPositionRefreshCallBack.clickRefresh();
                    }
                } else {
                    if (mPositionRefreshCallBack != null) {
                        mPositionRefreshCallBack.requestPermission();
                    }
                }
            }
        });

        holder.ll_screening.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Flips on each tap: the first tap makes it true, shows the selected icon and
                // sends true; the second tap sends false and restores the unselected icon.
                isSelect = !isSelect;
                if (isSelect){
                    //距离最近
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.co_select));
                }else {
                    //履约最快
                    holder.iv_select.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.co_unselect));
                }
                mPositionRefreshCallBack.screeningRefresh(isSelect);
            }
        });
    }

    /**
     * Read in onBindViewHolder to show or hide the nearby container.
     */
    public void showNearby(boolean show) {
        mShowNearby = show;
    }

    public void setPermission(boolean mPermission) {
        this.mPermission = mPermission;
    }

    public void setAddress(String address) {
        this.mAddress = address;
    }

    public void setPositionRefreshCallBack(PositionRefreshCallBack positionRefreshCallBack) {
        mPositionRefreshCallBack = positionRefreshCallBack;
    }

    @Override
    public int getItemCount() {
        // Fixed at one, matching the single-item layout helper.
        return 1;
    }

    /**
     * Looks up each child view once when the holder is created, so binding does no view searches.
     */
    class SinglePositionHolder extends RecyclerView.ViewHolder {
        public RelativeLayout nearbyContainer;
        public TextView tvPositionAddress;
        public TextView tvRefreshPosition;
        public LinearLayout llRefresh;
        public LinearLayout ll_select_address;
        public RelativeLayout rl_location;
        public LinearLayout ll_screening;
        public ImageView iv_select;

        public SinglePositionHolder(View itemView) {
            super(itemView);
            tvPositionAddress = (TextView) itemView.findViewById(R.id.tv_position_address);
            tvRefreshPosition = (TextView) itemView.findViewById(R.id.tv_refresh_position);
            llRefresh = (LinearLayout) itemView.findViewById(R.id.ll_refresh);
            nearbyContainer = (RelativeLayout) itemView.findViewById(R.id.nearby_container);
            ll_select_address = itemView.findViewById(R.id.ll_select_address);
            rl_location = itemView.findViewById(R.id.rl_location);
            iv_select = itemView.findViewById(R.id.iv_select);
            ll_screening = itemView.findViewById(R.id.ll_screening);
        }
    }

    /**
     * Put in place by the host through setPositionRefreshCallBack; the adapter calls it only from
     * click listeners.
     */
    public interface PositionRefreshCallBack {
        void clickRefresh();

        void requestPermission();

        void screeningRefresh(boolean isSelect);
    }
}
