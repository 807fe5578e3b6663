/*
 * Binds a list of store entries into rows of a vlayout DelegateAdapter section. Each row is either
 * a compact online-shop variant or a physical-store variant with name, distance, address, hours,
 * phone and tags. What a row shows depends on the shop_type passed to the constructor and on the
 * selected-store id, search keyword and call id, which are set through setters and read at bind
 * time. Tapping a row picks that store, but only when a call id is set. Depending on shop_type it
 * first asks for confirmation in a popup, shows a toast, or updates the HomeLocationShopEntity
 * singleton. selectSuccess then returns the store's fields as a CC success result for that call id
 * and finishes all activities.
 */
package com.draterio.app.storeinfo.adapter;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.address.pop.OpenThirdMapPopup;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.storeinfo.R;
import com.draterio.app.storeinfo.entity.GoodsStoreInfoEntity;
import com.draterio.app.storeinfo.pop.ChangeShopPopup;
import com.draterio.app.storeinfo.utils.JumpUtils;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsStoreInfoAdapter extends DelegateAdapter.Adapter<GoodsStoreInfoAdapter.StoreInfoHolder> {

    private Context mContext;
    private LinearLayoutHelper mLayoutHelper;
    /**
     * The list passed to the constructor is kept as the same reference, so changes made to it by
     * the caller appear after the next refresh; ChangeShopPopup also receives it.
     */
    private ArrayList<GoodsStoreInfoEntity> mStoreInfoList;
    /**
     * Search text to highlight in store names; when empty, names are shown plain.
     */
    private String mKeyword;
    /**
     * Id of the currently chosen store, matched against sub_unit_num_id to highlight a row; when
     * empty, no row is highlighted.
     */
    private String mSelectSoreNumId;
    /**
     * CC call id that selectSuccess answers; row clicks are wired only when it is non-empty.
     */
    private String mCallId;
    /**
     * Mode string compared with "1", "2", "3" and "4" in bind and click handling; any other value
     * falls into the default branches.
     */
    private String shop_type;

    public GoodsStoreInfoAdapter(Context context, LinearLayoutHelper linearLayoutHelper,
                                 ArrayList<GoodsStoreInfoEntity> storeInfoEntities,String shops_type){
        mContext = context;
        mLayoutHelper = linearLayoutHelper;
        mStoreInfoList = storeInfoEntities;
        shop_type = shops_type;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public StoreInfoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_infomation, parent, false);
        return new StoreInfoHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull StoreInfoHolder holder, int position) {
        // position comes from RecyclerView and is within getItemCount, so the list is non-null
        // here.
        GoodsStoreInfoEntity item = mStoreInfoList.get(position);
        // Every branch sets both the background and stroke colours, so a recycled row never keeps
        // the highlight of a previously selected store.
        if(!TextUtils.isEmpty(mSelectSoreNumId) && TextUtils.equals(mSelectSoreNumId,item.sub_unit_num_id)){
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.si_fff9e3));
            holder.storeContainer.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.si_eba20d));
            holder.currect_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.currect_shop, View.VISIBLE);
        }else {
            holder.storeContainer.getDelegate().setStrokeColor(ContextCompat.getColor(mContext,R.color.color_FFFFFF));
            holder.storeContainer.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_FFFFFF));
            holder.currect_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.currect_shop, View.GONE);
        }
        // shop_flag 1 selects the online layout and hides the physical-store block; every other
        // value shows the full store details.
        if(item.shop_flag == 1){

            holder.ll_online_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_online_shop, View.VISIBLE);
            holder.ll_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_shop, View.GONE);
            holder.tv_online_name.setText(item.sub_unit_name);
            // The out-of-stock marker for online shops appears only in mode "3" when stock is zero
            // or negative; in all other modes it is hidden.
            if(TextUtils.equals(shop_type,"3")){
                if(item.stock > 0){

                    holder.original_store_yun.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.original_store_yun, View.GONE);
                }else {
                    holder.original_store_yun.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.original_store_yun, View.VISIBLE);
                }
            }else {

                holder.original_store_yun.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store_yun, View.GONE);
            }
        }else {

            holder.ll_online_shop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.ll_online_shop, View.GONE);
            holder.ll_shop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.ll_shop, View.VISIBLE);

            // When the name is empty, tvStoreName is cleared so a recycled row does not show
            // the previous store's name.
            if(!TextUtils.isEmpty(item.sub_unit_name)){
                if(TextUtils.isEmpty(mKeyword)) {
                    holder.tvStoreName.setText(item.sub_unit_name);
                }else {
                    SpannableString light = findSearch(Color.parseColor("#FFC832"), item.sub_unit_name, mKeyword);
                    holder.tvStoreName.setText(light);
                }
            }else {
                holder.tvStoreName.setText("");
            }

            // No distance hides the whole distance block instead of showing an empty value.
            if(TextUtils.isEmpty(item.distance)){
                holder.llDistanceContainer.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.llDistanceContainer, View.GONE);
            }else {
                holder.llDistanceContainer.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.llDistanceContainer, View.VISIBLE);
                //处理距离
                double distNum = Double.parseDouble(item.distance);
                // Converts metres to kilometres, for example "1500" becomes 1.5 and is shown as
                // 距您:1.5km, while "1234" shows 1.234km, because the double is concatenated without
                // rounding.
                double distance = distNum / 1000;
                holder.tvDistance.setText("距您:"+distance +"km");
            }
            holder.tvAddress.setText(TextUtils.isEmpty(item.address)? "" : item.address);

            // business_hours is concatenated as is, so a null value is shown as the text "null".
            holder.tvBusinessHours.setText("营业时间："+"周一至周日 "+item.business_hours);
            if(TextUtils.isEmpty(item.phone)){
                holder.tvStorePhone.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.GONE);
            }else {
                holder.tvStorePhone.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(holder.tvStorePhone, View.VISIBLE);
                holder.tvStorePhone.setText("电话: "+item.phone);
            }

            // Mode "1" marks only the selected store with the 原门店 label and hides the service tag
            // for it.
            if(TextUtils.equals(shop_type,"1")){
                if(!TextUtils.isEmpty(mSelectSoreNumId) && TextUtils.equals(mSelectSoreNumId,item.sub_unit_num_id)){
                    holder.original_store.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.VISIBLE);
                    holder.original_store.setText("原门店");
                    holder.tv_store_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
                }else {
                    holder.original_store.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
                }
            }else if(TextUtils.equals(shop_type,"3")){
                if(item.stock > 0){

                    holder.original_store.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
                }else {
                    holder.original_store.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.original_store, View.VISIBLE);
                    holder.original_store.setText("门店缺货");
                }
                // Both flags set gives the combined tag, either flag alone gives its own tag, and
                // neither hides the tag; mode "4" below repeats this without the stock label.
                if(item.is_store_pick == 1 && item.is_store_rush == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提/小时达");
                }else if(item.is_store_pick == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提");
                }else  if(item.is_store_rush == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("小时达");
                }else {

                    holder.tv_store_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
                }
            }else if(TextUtils.equals(shop_type,"4")){

                holder.original_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
                if(item.is_store_pick == 1 && item.is_store_rush == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提/小时达");
                }else if(item.is_store_pick == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("自提");
                }else  if(item.is_store_rush == 1){

                    holder.tv_store_tag.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.VISIBLE);
                    holder.tv_store_tag.setText("小时达");
                }else {

                    holder.tv_store_tag.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
                }
            }else {

                holder.original_store.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.original_store, View.GONE);
                holder.tv_store_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(holder.tv_store_tag, View.GONE);
            }
        }

        // Listeners are set again on every bind, so each one captures the item of the row's
        // current position.
        holder.actionMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                new XPopup.Builder(mContext)
                        .enableDrag(true)
                        .asCustom(new OpenThirdMapPopup(mContext,item.latitude,item.longitude,item.address))
                        .show();
            }
        });
        holder.actionPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);

                JumpUtils.callPhone(mContext,item.phone);
            }
        });
        // Without a call id there is nobody to send a selection result to, so the row gets no
        // click handling.
        if(!TextUtils.isEmpty(mCallId)){

            holder.storeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // In mode "1", tapping the store that is already selected does nothing;
                    // tapping another store opens a confirmation popup that cannot be dismissed by
                    // touching outside or dragging.
                    if(TextUtils.equals(shop_type,"1")){
                        if(TextUtils.equals(item.sub_unit_num_id,mSelectSoreNumId)){
                            return;
                        } else {
                            new XPopup.Builder(mContext)
                                    .enableDrag(false)
                                    .dismissOnTouchOutside(false)
                                    .asCustom(new ChangeShopPopup(mContext, mSelectSoreNumId, mStoreInfoList, item, new ChangeShopPopup.OnDigClickListener() {
                                        @Override
                                        public void onSuccess() {
                                            // Only the popup's success path completes the
                                            // selection; onFailure leaves the screen unchanged.
                                            selectSuccess(item);
                                        }
                                        @Override
                                        public void onFailure() {

                                        }
                                    })).show();
                        }
                    }else  if(TextUtils.equals(shop_type,"2")){

                        // Mode "2" selects immediately and only warns with a toast that the goods
                        // may change.
                        BLToast.showToast(mContext,"门店变更，请留意您购买的商品变化！");
                        selectSuccess(item);
                    }else {
                        // Other modes copy the chosen store into the shared HomeLocationShopEntity
                        // singleton before returning the result, so it is updated before the
                        // activities finish.
                        HomeLocationShopEntity.getInstance().sub_unit_name = item.sub_unit_name;
                        HomeLocationShopEntity.getInstance().sub_unit_num_id = item.sub_unit_num_id;
                        HomeLocationShopEntity.getInstance().is_store_rush = item.is_store_rush;
                        HomeLocationShopEntity.getInstance().is_store_pick = item.is_store_pick;
                        HomeLocationShopEntity.getInstance().shop_flag= item.shop_flag;
                        selectSuccess(item);
                    }
                }
            });
        }
    }

    /**
     * Stored only and not followed by a notify call; the highlight changes when rows are bound
     * again.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    /**
     * Must be set before rows are bound for taps to select stores, because bind checks it when
     * attaching the click listener.
     */
    public void setCallId(String callID){
        this.mCallId = callID;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty section instead of throwing.
        return mStoreInfoList == null ? 0 : mStoreInfoList.size();
    }

    /**
     * Caches the row's child views once per inflated layout so binding does not search the view
     * tree.
     */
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
        public RoundTextView original_store;
        public RoundTextView tv_store_tag;
        public LinearLayout ll_online_shop;
        public LinearLayout ll_shop;
        public TextView tv_online_name;
        public RoundTextView tv_online_tag;
        public RoundTextView original_store_yun;
        public TextView currect_shop;
        public StoreInfoHolder(@NonNull View itemView) {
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
            original_store = itemView.findViewById(R.id.original_store);
            tv_store_tag = itemView.findViewById(R.id.tv_store_tag);

            ll_online_shop = itemView.findViewById(R.id.ll_online_shop);
            ll_shop = itemView.findViewById(R.id.ll_shop);
            tv_online_name = itemView.findViewById(R.id.tv_online_name);
            tv_online_tag = itemView.findViewById(R.id.tv_online_tag);
            original_store_yun = itemView.findViewById(R.id.original_store_yun);
            currect_shop = itemView.findViewById(R.id.currect_shop);
        }
    }
    /**
     * 查询字符串中是否包含关键字
     *
     * @param keyworld 需要高亮的关键字
     * @param str      需要高亮的字符串，这是要匹配的元字符串
     * @return SpannableString  高亮后显示的字段
     */
    public static SpannableString findSearch(int textColor, String str, String... keyworld) {
        // Spans are added to a new SpannableString, so the input string itself is unchanged.
        SpannableString s = new SpannableString(str);
        // Each keyword is searched on its own, and overlapping matches from different keywords
        // receive separate colour spans.
        for (int i = 0; i < keyworld.length; i++) {
            //按字面匹配关键字
            Pattern p = Pattern.compile(Pattern.quote(keyworld[i]));
            Matcher m = p.matcher(s);
            int start;
            int end;
            //查询包含该子串的位置，可以查出多个位置
            while (m.find()) {
                start = m.start();
                end = m.end();
                //改变对应字段的颜色
                s.setSpan(new ForegroundColorSpan(textColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return s;
    }

    /**
     * Read by bind for highlighting and by the mode "1" click check; like the other setters, it
     * takes effect on the next bind.
     */
    public void setSelectSoreNumId(String selectSoreNumId) {
        this.mSelectSoreNumId = selectSoreNumId;
    }

    /**
     * Builds the result map that is sent back to the caller identified by mCallId.
     */
    private void selectSuccess(GoodsStoreInfoEntity item){
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("sub_unit_name", item.sub_unit_name);
        resultMap.put("sub_unit_num_id",item.sub_unit_num_id);
        resultMap.put("address",item.address);
        resultMap.put("distance",item.distance);
        // store_stock is added only when the stock list has entries and then comes from the first
        // entry alone; otherwise the key is absent.
        if (item.item_stock_dto_list != null && item.item_stock_dto_list.size() > 0) {
            resultMap.put("store_stock", String.valueOf(item.item_stock_dto_list.get(0).available_qty));
        }
        // The result is sent before all activities are finished, so the caller receives it even
        // though this screen closes.
        CC.sendCCResult(mCallId, CCResult.success(resultMap));
        JumpUtils.finishAllActivity();
    }
}
