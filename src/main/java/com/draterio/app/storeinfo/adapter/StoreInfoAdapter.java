/*
 * Builds the store rows of a vlayout list, binding each StoreInfoEntity to its name, tags, stock
 * note, distance, address, hours and phone. The current shop and the selected store are drawn
 * differently from other rows. The layout helper passed in decides how DelegateAdapter places the
 * rows. The keyword, call id and selected-store setters only store values, so the caller must
 * refresh the adapter before rows reflect them. With no call id, rows offer map and phone actions;
 * with one, tapping a row returns that store's details to the CC call and finishes the activities.
 */
package com.draterio.app.storeinfo.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.aliyun.svideo.base.utils.PermissionUtils;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.pop.OpenThirdMapPopup;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.StoreInfoEntity;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StoreInfoAdapter extends DelegateAdapter.Adapter<StoreInfoAdapter.StoreInfoHolder> {

    private Context mContext;
    private LinearLayoutHelper mLayoutHelper;
    private ArrayList<StoreInfoEntity> mStoreInfoList;
    private String mKeyword;
    /**
     * CC call id. When it is not empty the list works as a store picker: the map and phone icons
     * are hidden and tapping a row answers this call.
     */
    private String mCallId;
    /**
     * Sub-unit number id of the selected store; the row with the same id gets the F7F7F7
     * background.
     */
    private String mSelectSoreNumId;
    /**
     * Only the value 1 turns on the service tag and the stock note; any other value hides both on
     * every row.
     */
    private int is_new;
    /**
     * Item number id; when it is not empty, rows show an out-of-stock note for stores whose stock
     * is zero or below.
     */
    private String itemNumId;

    /**
     * type becomes is_new and num becomes itemNumId; the list is kept by reference and may be
     * null, in which case getItemCount reports zero.
     */
    public StoreInfoAdapter(Context context, LinearLayoutHelper layoutHelper, ArrayList<StoreInfoEntity> storeInfoList, int type,String num) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        this.mStoreInfoList = storeInfoList;
        this.is_new = type;
        this.itemNumId = num;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public StoreInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_infomation, parent, false);
        StoreInfoHolder holder = new StoreInfoHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull StoreInfoHolder holder, int position) {
        StoreInfoEntity item = mStoreInfoList.get(position);
        // An empty store name clears the text on a recycled row. With a keyword set, each
        // literal match is tinted FFC832.
        if (!TextUtils.isEmpty(item.getSub_unit_name())) {
            if (TextUtils.isEmpty(mKeyword)) {
                holder.tvStoreName.setText(item.getSub_unit_name());
            } else {
                holder.tvStoreName.setText(findSearch(Color.parseColor("#FFC832"), item.getSub_unit_name(), mKeyword));
            }
        } else {
            holder.tvStoreName.setText("");
        }
        /* 标签（值为 1 表示是）
        is_store_pick 门店自提
        is_store_rush 小时达
        shop_flag 满足全国直邮的门店 */
        if (is_new == 1){
            // shop_flag 1 takes priority over the pickup and rush flags. Otherwise both flags give
            // the combined label, one flag gives its own label, and neither hides the tag. For
            // example, shop_flag 1 with both flags set still shows only 全国直邮.
            if (item.getShop_flag() == 1 ){
                holder.tv_store_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                holder.tv_store_tag.setText("全国直邮");
            }else {
                if (item.getIs_store_pick() == 1 && item.getIs_store_rush() == 1){
                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提/小时达");
                }else if (item.getIs_store_pick() == 1){
                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提");
                }else if (item.getIs_store_rush() == 1){
                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("小时达");
                }else {
                    holder.tv_store_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
                }
            }

            // Stock is checked only when an item number id is set: stock 5 hides the note, and
            // stock 0 or below shows 门店缺货.
            if (!TextUtils.isEmpty(itemNumId)){
                if (item.getStock() > 0){
                    holder.original_store.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
                }else {
                    holder.original_store.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.VISIBLE);
                    holder.original_store.setText("门店缺货");
                }
            }else {
                holder.original_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
            }
        }else {
            holder.tv_store_tag.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
            holder.original_store.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);

        }

        // The store matching NetworkConfig.getShopId() shows the shop_yun marker and hides its
        // phone and address rows; every other store shows them. Each visibility change here and in
        // the blocks below is also reported to VdsAgent.
        if (TextUtils.equals(item.getSub_unit_num_id(), NetworkConfig.getShopId())) {
            holder.shop_yun.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.shop_yun, View.VISIBLE);
            holder.rl_phone.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.rl_phone, View.GONE);
            holder.ll_address.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_address, View.GONE);
        } else {
            holder.shop_yun.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.shop_yun, View.GONE);
            holder.rl_phone.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.rl_phone, View.VISIBLE);
            holder.ll_address.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_address, View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getDistance())) {
            holder.llDistanceContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.llDistanceContainer, View.GONE);
        } else {
            holder.llDistanceContainer.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.llDistanceContainer, View.VISIBLE);
            // The distance string is parsed and divided by 1000 to print kilometres unrounded:
            // "1500" shows 距您:1.5km and "1234" shows 距您:1.234km. A non-numeric string makes
            // parseDouble throw NumberFormatException.
            double length = Double.parseDouble(item.getDistance()) / 1000;
            holder.tvDistance.setText("距您:" + length + "km");
        }
        holder.tvAddress.setText(TextUtils.isEmpty(item.getAddress())?"":item.getAddress());
        holder.tvBusinessHours.setText("营业时间：周一至周日 " + item.getBusiness_hours());

        if (TextUtils.isEmpty(item.getPhone())) {
            holder.tvStorePhone.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.GONE);
        } else {
            holder.tvStorePhone.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.VISIBLE);
            holder.tvStorePhone.setText("电话: " + item.getPhone());
        }

        if (TextUtils.isEmpty(mCallId)) {
            holder.actionMap.setVisibility(View.VISIBLE);
            holder.actionPhone.setVisibility(View.VISIBLE);
        } else {
            holder.actionMap.setVisibility(View.GONE);
            holder.actionPhone.setVisibility(View.GONE);
        }

        // Both branches set a colour, so a recycled row's delegate background is reset; without
        // the else branch, a row could keep the selected F7F7F7.
        if (!TextUtils.isEmpty(mSelectSoreNumId) && TextUtils.equals(mSelectSoreNumId, item.getSub_unit_num_id())) {
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorF7F7F7));
        } else {
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF));
        }

        holder.actionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The OpenThirdMapPopup is built from this row's latitude, longitude and address,
                // with drag turned on.
                XPopup.Builder builder = new XPopup.Builder(mContext);
                BasePopupView paySuccessPopup = builder
                        .enableDrag(true)
                        .asCustom(new OpenThirdMapPopup(mContext, item.getLatitude(), item.getLongitude(), item.getAddress()));
                paySuccessPopup.show();
            }
        });
        holder.actionPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A call is placed only when READ_PHONE_STATE is already granted. Otherwise the
                // permission is requested with request code 0 and a toast asks the user to turn it
                // on; that tap places no call.
                String[] permissionPhone = new String[]{Manifest.permission.READ_PHONE_STATE};
                boolean group = PermissionUtils.checkPermissionsGroup(mContext, permissionPhone);
                if (!group) {
                    PermissionUtils.requestPermissions((Activity) mContext, permissionPhone, 0);
                    BLToast.showToast(mContext, "请开启电话权限");
                } else {
                    JumpUtils.callPhone(mContext, item.getPhone());
                }

            }
        });
        // The row click listener is attached only in picker mode, when a call id is set.
        if (!TextUtils.isEmpty(mCallId)) {
            holder.storeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // These keys and values make up the success result that the CC call with
                    // mCallId receives.
                    Map<String, Object> params = new HashMap<>();
                    params.put("sub_unit_name", item.getSub_unit_name());
                    params.put("sub_unit_num_id", item.getSub_unit_num_id());
                    params.put("address", item.getAddress());
                    params.put("hours", item.getBusiness_hours());
                    params.put("phone", item.getPhone());
                    params.put("latitude", item.getLatitude());
                    params.put("longitude", item.getLongitude());
                    // The result is sent before finishAllActivity, so the call is answered before
                    // the screens close.
                    CC.sendCCResult(mCallId, CCResult.success(params));

                    JumpUtils.finishAllActivity();
                }
            });
        }

    }

    public void setKeyword(String mKeyword) {
        this.mKeyword = mKeyword;
    }

    public void setCallId(String mCallId) {
        this.mCallId = mCallId;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        if (mStoreInfoList == null) {
            return 0;
        }
        return mStoreInfoList.size();
    }

    public class StoreInfoHolder extends RecyclerView.ViewHolder {
        public TextView tvStoreName;
        public TextView tvDistance;
        public TextView tvAddress;
        public TextView tvBusinessHours;
        public TextView tvStorePhone;
        public ImageView actionMap;
        public ImageView actionPhone;
        public LinearLayout llDistanceContainer;
        public RoundLinearLayout storeContainer;
        public TextView shop_yun;
        public LinearLayout ll_address;
        public RelativeLayout rl_phone;
        public RoundTextView tv_store_tag;
        public RoundTextView original_store;

        public StoreInfoHolder(View itemView) {
            super(itemView);
            tvStoreName = itemView.findViewById(R.id.tv_store_name);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvBusinessHours = itemView.findViewById(R.id.tv_business_hours);
            tvStorePhone = itemView.findViewById(R.id.tv_store_phone);
            actionMap = itemView.findViewById(R.id.action_map);
            actionPhone = itemView.findViewById(R.id.action_phone);
            llDistanceContainer = itemView.findViewById(R.id.ll_distance_container);
            storeContainer = itemView.findViewById(R.id.store_container);
            shop_yun = itemView.findViewById(R.id.shop_yun);
            ll_address = itemView.findViewById(R.id.ll_address);
            rl_phone = itemView.findViewById(R.id.rl_phone);
            tv_store_tag = itemView.findViewById(R.id.tv_store_tag);
            original_store = itemView.findViewById(R.id.original_store);
        }
    }

    /**
     * Tints every non-overlapping literal occurrence of each keyword in turn. Keywords are quoted,
     * so characters such as . or * match themselves. For example, text ABAB with keyword AB gets
     * spans [0,2) and [2,4). Spans from later keywords may overlap earlier ones. An empty keyword
     * would match at every position with zero-length spans; onBindViewHolder never passes one.
     */
    public static SpannableString findSearch(int color, String text, String... keyword) {
        SpannableString sp = new SpannableString(text);
        for (int i = 0; i < keyword.length; i++) {
            //创建模式对象，关键字按字面匹配
            Pattern pattern = Pattern.compile(Pattern.quote(keyword[i]));
            //创建匹配器
            Matcher matcher = pattern.matcher(sp);
            //判断是否可以匹配
            while (matcher.find()) {
                //修改字体颜色
                ForegroundColorSpan span = new ForegroundColorSpan(color);
                //开始位置
                int start = matcher.start();
                //结束位置
                int end = matcher.end();
                //当前样式作用的范围[start,end)
                sp.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sp;
    }


    /**
     * Only stores the id; rows change their background after the caller has them rebound.
     */
    public void setSelectSoreNumId(String selectSoreNumId) {
        this.mSelectSoreNumId = selectSoreNumId;
    }
}
