/*
 * Renders a RecyclerView list of stores for a product, with a different row layout for online
 * shops (shop_flag 1) and for physical stores, and highlights the row whose sub_unit_num_id
 * matches the preselected id. Selecting a store copies its fields into the shared
 * HomeLocationShopEntity singleton, sends them back through CC.sendCCResult under the stored call
 * id and finishes the host Activity. A store is selected by tapping a row when a call id was
 * given, or by tapping the distance text when location permission is held. Without permission,
 * tapping the distance text requests permissions instead. The map and phone icons open a
 * third-party map popup or dial the store. The context must be an Activity, because selection and
 * the permission request both cast it.
 */
package com.draterio.app.address.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.R;
import com.draterio.app.address.pop.OpenThirdMapPopup;
import com.draterio.app.address.utils.AddressUtil;
import com.draterio.app.baseresource.bean.ConfigOrderStoreItemEntity;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.util.PermissionUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 商品门店列表
 */
public class GoodsStoreInfoAdapter extends RecyclerView.Adapter<GoodsStoreInfoAdapter.StoreInfoHolder> {

    private Context mContext;
    private List<ConfigOrderStoreItemEntity> mStoreInfoList;
    /**
     * mCallId is the CC call id the selection result is sent under, and an empty value leaves row
     * taps unbound; mSelectSoreNumId marks the current store to highlight; a non-empty mKeyword is
     * matched as a regex and colored in store names.
     */
    private String mCallId,mSelectSoreNumId,mKeyword;
    /**
     * Decides whether distances are shown or replaced by a prompt, and whether tapping the
     * distance selects the store or asks for permissions.
     */
    private boolean mPositionPermission;
    /**
     * Passed unchanged to PermissionUtils.requestPermissions with request code 1001.
     */
    private String[] mPermissions;

    public GoodsStoreInfoAdapter(Context context, List<ConfigOrderStoreItemEntity> storeInfo,
                                 String callId, String selectSoreNumId, boolean positionPermission,
                                 String[] mPermissions) {
        this.mContext = context;
        this.mStoreInfoList = storeInfo;
        this.mCallId = callId;
        this.mSelectSoreNumId = selectSoreNumId;
        this.mPositionPermission = positionPermission;
        this.mPermissions = mPermissions;
    }

    /**
     * Only updates the flag; rows already bound keep their old distance label and click behavior
     * until the caller makes the adapter rebind them.
     */
    public void setPermission(boolean mPositionPermission) {
        this.mPositionPermission = mPositionPermission;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter shows no rows instead of throwing.
        return mStoreInfoList != null ? mStoreInfoList.size() : 0;
    }

    @NonNull
    @Override
    public StoreInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_store_map_select, parent, false);
        return new StoreInfoHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreInfoHolder holder, int position) {
        // The item is captured by the click listeners below, so each listener acts on the store
        // that was bound most recently.
        ConfigOrderStoreItemEntity item = mStoreInfoList.get(position);
        // An empty preselected id never matches. Both branches set the colors and the badge, so a
        // recycled holder does not keep the previous row's highlight.
        if (!TextUtils.isEmpty(mSelectSoreNumId) && TextUtils.equals(mSelectSoreNumId, item.sub_unit_num_id)) {
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.si_fff9e3));
            holder.storeContainer.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.si_eba20d));
            holder.currect_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.currect_shop, View.VISIBLE);
        } else {
            holder.storeContainer.getDelegate().setStrokeColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
            holder.currect_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.currect_shop, View.GONE);
        }
        // Online shops show only a name and an out-of-stock badge; the physical-store block is
        // hidden.
        if (item.shop_flag ==1){
            holder.ll_online_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_online_shop, View.VISIBLE);
            holder.ll_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_shop, View.GONE);
            holder.tv_online_name.setText(item.sub_unit_name);
            // A stock of 0 or below shows the badge.
            if (item.stock>0){
                holder.original_store_yun.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store_yun, View.GONE);
            }else {
                holder.original_store_yun.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.original_store_yun, View.VISIBLE);
            }

        }else {
            holder.ll_online_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_online_shop, View.GONE);
            holder.ll_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_shop, View.VISIBLE);
            // An empty name clears the text, so a recycled holder does not keep showing the
            // previous row's store name.
            if (!TextUtils.isEmpty(item.sub_unit_name)){
                if (TextUtils.isEmpty(mKeyword)) {
                    holder.tvStoreName.setText(item.sub_unit_name);
                } else {
                    holder.tvStoreName.setText(findSearch(Color.parseColor("#FFC832"),item.sub_unit_name, mKeyword));
                }
            } else {
                holder.tvStoreName.setText("");
            }
            // Distances are shown only with permission, and an empty distance hides the label.
            if (mPositionPermission) {
                if (TextUtils.isEmpty(item.distance)) {
                    holder.tvDistance.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tvDistance, View.GONE);
                } else {
                    holder.tvDistance.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tvDistance, View.VISIBLE);
                    // The distance string is parsed as meters, so a non-numeric value throws
                    // NumberFormatException. For example, "2500" becomes 2.5 and is shown as
                    // "距您:2.5km", while exactly "1000" stays on the meter branch as "1000m".
                    if (Double.parseDouble(item.distance)>1000){
                        // The result is not rounded, so "1234" is shown as "1.234km".
                        double i = Double.parseDouble(item.distance) / 1000;
                        holder.tvDistance.setText("距您:" + i + "km");
                    }else {
                        // A decimal string such as "850.5" is shown as whole meters, e.g. "850m".
                        holder.tvDistance.setText("距您:" + (int) Double.parseDouble(item.distance) + "m");
                    }
                }
            } else {
                // The prompt text stands in for the distance; tapping it goes to the permission
                // request in the listener below.
                holder.tvDistance.setText("查看距离");
            }
            holder.tvAddress.setText(TextUtils.isEmpty(item.address) ? "" : item.address);
            // A null business_hours is shown as an empty value after the prefix.
            holder.tvBusinessHours.setText("营业时间：周一至周日 " + (item.business_hours == null ? "" : item.business_hours));
            //电话
            if (TextUtils.isEmpty(item.phone)){
                holder.tvStorePhone.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.GONE);
            }else {
                holder.tvStorePhone.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.VISIBLE);
                holder.tvStorePhone.setText("电话: " + item.phone);
            }
            // Same stock rule as for online shops: a stock of 0 or below shows the "门店缺货" badge.
            if (item.stock >0){
                holder.original_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
            }else {
                holder.original_store.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.original_store, View.VISIBLE);
                holder.original_store.setText("门店缺货");
            }
            //是否是小时达和自提
            if (item.is_store_pick ==1 && item.is_store_rush_v2 ==1){
                holder.tv_store_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                holder.tv_store_tag.setText("自提/小时达");
            }else if (item.is_store_pick ==1){
                holder.tv_store_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                holder.tv_store_tag.setText("自提");
            }else if (item.is_store_rush_v2 ==1){
                holder.tv_store_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                holder.tv_store_tag.setText("小时达");
            }else {
                holder.tv_store_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
            }
        }
        // Listeners are reattached on every bind so that they refer to the current item and not a
        // recycled one.
        holder.actionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The popup receives the store's latitude, longitude and address, and dragging it
                // is enabled.
                new XPopup.Builder(mContext)
                        .enableDrag(true)
                        .asCustom(new OpenThirdMapPopup(mContext, item.latitude, item.longitude,item.address))
                        .show();
            }
        });
        holder.actionPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                AddressUtil.callPhone(mContext, item.phone);
            }
        });
        holder.tvDistance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The permission flag is read at click time, so a later setPermission call changes
                // this behavior even without a rebind.
                if(mPositionPermission){
                    HomeLocationShopEntity.getInstance().sub_unit_name = item.sub_unit_name;
                    HomeLocationShopEntity.getInstance().sub_unit_num_id = item.sub_unit_num_id;
                    // The singleton is filled from is_store_rush, while the tag above is chosen
                    // from is_store_rush_v2.
                    HomeLocationShopEntity.getInstance().is_store_rush = item.is_store_rush;
                    HomeLocationShopEntity.getInstance().is_store_pick = item.is_store_pick;
                    HomeLocationShopEntity.getInstance().shop_flag = item.shop_flag;
                    HomeLocationShopEntity.getInstance().distance = item.distance;
                    HomeLocationShopEntity.getInstance().latitude = item.latitude;
                    HomeLocationShopEntity.getInstance().longitude = item.longitude;
                    selectSuccess(item);
                }else {
                    // The host Activity receives the result for request code 1001.
                    PermissionUtils.requestPermissions((Activity) mContext, mPermissions, 1001);
                }
            }
        });
        // Row taps select a store only when a call id was given, so that selectSuccess has a
        // caller to answer.
        if (!TextUtils.isEmpty(mCallId)) {
            holder.storeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    HomeLocationShopEntity.getInstance().sub_unit_name = item.sub_unit_name;
                    HomeLocationShopEntity.getInstance().sub_unit_num_id = item.sub_unit_num_id;
                    HomeLocationShopEntity.getInstance().is_store_rush = item.is_store_rush;
                    HomeLocationShopEntity.getInstance().is_store_pick = item.is_store_pick;
                    HomeLocationShopEntity.getInstance().shop_flag = item.shop_flag;
                    HomeLocationShopEntity.getInstance().distance = item.distance;
                    HomeLocationShopEntity.getInstance().latitude = item.latitude;
                    HomeLocationShopEntity.getInstance().longitude = item.longitude;
                    selectSuccess(item);
                }
            });
        }
    }

    /**
     * Looks up each child view once per inflated row, so that binding does not repeat the
     * findViewById calls.
     */
    public class StoreInfoHolder extends RecyclerView.ViewHolder {
        public TextView tvStoreName,tvDistance,tvAddress,tvBusinessHours,tvStorePhone,currect_shop,tv_online_name;
        public LinearLayout llDistanceContainer,ll_online_shop,ll_shop;
        public ImageView actionMap, actionPhone;
        public RoundLinearLayout storeContainer;
        public RoundTextView original_store,tv_store_tag,tv_online_tag,original_store_yun;

        public StoreInfoHolder(View itemView) {
            super(itemView);
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvBusinessHours = itemView.findViewById(R.id.tv_business_hours);
            tvStorePhone = itemView.findViewById(R.id.tv_store_phone);
            actionMap = itemView.findViewById(R.id.action_map);
            actionPhone = itemView.findViewById(R.id.action_phone);
            storeContainer = itemView.findViewById(R.id.store_container);
            original_store = itemView.findViewById(R.id.original_store);
            tv_store_tag = itemView.findViewById(R.id.tv_store_tag);
            ll_online_shop = itemView.findViewById(R.id.ll_online_shop);
            ll_shop = itemView.findViewById(R.id.ll_shop);
            tv_online_name = itemView.findViewById(R.id.tv_online_name);
            tv_online_tag = itemView.findViewById(R.id.tv_online_tag);
            currect_shop = itemView.findViewById(R.id.currect_shop);
            original_store_yun = itemView.findViewById(R.id.original_store_yun);
        }
    }

    /**
     * Each entry in str is compiled as a regular expression, so characters such as "(" can throw
     * PatternSyntaxException. Every match is colored; for example, "中心" in "中心店中心" colors ranges
     * [0,2) and [3,5).
     */
    public static SpannableString findSearch(int color,String text, String... str) {

        SpannableString s = new SpannableString(text);

        for (int i = 0; i < str.length; i++) {
            //模式匹配
            Pattern p = Pattern.compile(str[i]);

            //正则匹配
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();

                // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a match is not
                // colored.
                s.setSpan(new ForegroundColorSpan(color),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    /**
     * The result map carries four keys: name, id, address and distance. It is sent as a success
     * before the Activity finishes, and the Activity cast throws ClassCastException if the context
     * is not an Activity.
     */
    private void selectSuccess(ConfigOrderStoreItemEntity entity) {
        Map<String,Object> map = new HashMap<>();
        map.put("sub_unit_name", entity.sub_unit_name);
        map.put("sub_unit_num_id", entity.sub_unit_num_id);
        map.put("address", entity.address);
        map.put("distance", entity.distance);
        CC.sendCCResult(mCallId, CCResult.success(map));
        ((Activity)mContext).finish();
    }
}
