/*
 * Builds and sends the confirm-order request for one checkout, as a grouped preloader task found
 * by a fixed key. The constructor parses a JSON parameter string into a CoParam, and
 * setConfirmOrderInfoLoader may replace it and the chosen address before loadData runs. loadData
 * picks the remote method from the goods type, sends the body built by getParam, unwraps an
 * optional "result" field and maps the reply into a ConfirmOrderResult. State is shared through
 * the CoReqParUtils singleton, which receives quantity and reserved_no and supplies
 * gift_freight_type, while getParam reads HomeLocationShopEntity for the buy type and the default
 * address.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.ConfirmOrderBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取确认订单数据
 * */
public class CoOrderInfoLoader implements GroupedDataLoader<ConfirmOrderResult> {

    /**
     * Key returned by keyInGroup, under which the preloader group holds this loader's result.
     */
    public static final String CONFIRM_ORDER_INFO_LOADER = "ConfirmOrderInfoLoader";
    private CoParam mParam;
    /**
     * Held weakly so that a pending load does not keep the context alive.
     */
    private WeakReference<Context> mContext;
    /**
     * Address id sent as adr_num_id; loadData overwrites it from the reply's adr on the buy-now
     * path, so a later load reuses the address the server returned.
     */
    private String selectAddress;

    public CoOrderInfoLoader(String param, Context context) {
        mContext = new WeakReference<Context>(context);
        // With an empty param mParam stays null, and loadData and getParam dereference it, so a
        // param or a call to setConfirmOrderInfoLoader must come before loading.
        if(!TextUtils.isEmpty(param)){
            mParam = new Gson().fromJson(param,CoParam.class);
            if (mParam.quantity!=null&&!TextUtils.isEmpty(mParam.quantity)) {
                // Integer.valueOf throws NumberFormatException for non-numeric text such as "2a",
                // which the constructor does not catch.
                CoReqParUtils.getInstance().quantity = Integer.valueOf(mParam.quantity);
            }
        }
    }

    /**
     * 设置选择的商品数据
     * */
    public void setConfirmOrderInfoLoader(CoParam coParam, String selectedAddressId){
        mParam = coParam;
        // An empty id keeps the previous selectAddress instead of clearing it.
        if(!TextUtils.isEmpty(selectedAddressId)){
            selectAddress = selectedAddressId;
        }
    }

    @Override
    public ConfirmOrderResult loadData() {
        // "shop" maps to the cart settle method, "ordinary" and "integral_ordinary" to the buy-now
        // method, and any other type to an empty method name.
        String method = TextUtils.equals("shop",mParam.mGoodsType) ? "xdl.app.cart.settleOrderMerge" :
                TextUtils.equals("ordinary",mParam.mGoodsType) ||
                        TextUtils.equals("integral_ordinary",mParam.mGoodsType) ? "gb.mall.order.order.now.buy" : "";
        String result = NetworkHelperUtil.transform(method,getParam(), String.class);

        // The reply may wrap the payload in a "result" field; if so it is unwrapped, and if it is
        // absent or unparsable the raw reply is parsed below.
        try {
            if(!TextUtils.isEmpty(result)){
                JSONObject jsonResult = new JSONObject(result);
                if(jsonResult.has("result")){
                    result = jsonResult.getString("result");
                    Log.e("lcc", "CoOrderInfoLoader=" + result);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // A buy-now reply holds a single ConfirmOrderBean, which is wrapped into a one-element
        // settles list so both paths return the same shape.
        if(TextUtils.equals("ordinary",mParam.mGoodsType) ||
                TextUtils.equals("integral_ordinary",mParam.mGoodsType)){
            ConfirmOrderResult orderResult = new ConfirmOrderResult();
            List<ConfirmOrderBean> orderBeans = new ArrayList<>();
            ConfirmOrderBean shopBean = new Gson().fromJson(result,ConfirmOrderBean.class);
            if(shopBean != null && shopBean.adr != null){
                selectAddress = String.valueOf(shopBean.adr.adr_num_id);
            }
            // An empty or failed reply parses to no bean and loads nothing, as on the cart path.
            // Code 0 means success; otherwise settles stays unset and only the error code and
            // message are passed on.
            if (shopBean == null){
                return null;
            }
            if (shopBean.code ==0){
                orderBeans.add(shopBean);
                orderResult.settles = orderBeans;
            }else {
                orderResult.code = shopBean.code;
                orderResult.message = shopBean.message;
            }

            return orderResult;
        }else{
            // Cart replies already have the ConfirmOrderResult shape; an empty reply gives null.
            ConfirmOrderResult  orderResult = new Gson().fromJson(result,ConfirmOrderResult.class);
            // Only the first deduct of the first settle is used; its reserved_no goes to
            // CoReqParUtils, and any missing link in the chain skips the write and leaves the old
            // value.
            if(orderResult != null && orderResult.settles != null
                    && orderResult.settles.size()>0 && orderResult.settles.get(0).total !=null
                    && orderResult.settles.get(0).total.deducts != null
                    && orderResult.settles.get(0).total.deducts.size() > 0){
                CoReqParUtils.getInstance().reserved_no = orderResult.settles.get(0).total.deducts.get(0).reserved_no;
            }
            return orderResult;
        }
    }

    /**
     * Fields that depend on the goods type are added first, then token, user id and shop ids are
     * added for every type. A JSONException is printed and the partly filled object is still
     * returned.
     */
    private String getParam(){
        JSONObject object = new JSONObject();
        try {
            if(TextUtils.equals("shop",mParam.mGoodsType)){
                object.put("tran_type_num_id", "3");
                object.put("integral",mParam.integral);
                // Wholesale takes priority over lucky bag when both flags are set; a plain cart
                // settle uses 2.
                if(mParam.isWholesale){
                    object.put("selected_type",4);//大宗特价 4
                    object.put("wholesale_event_id",mParam.wholesale_event_id);
                }else if(mParam.isLuckBag){
                    object.put("selected_type",5);//福袋 5
                    object.put("lucky_bag_event_id",mParam.lucky_bag_event_id);
                }else{
                    object.put("selected_type",2);
                }
            }else if(TextUtils.equals("ordinary",mParam.mGoodsType)){
                object.put("item_num_id",mParam.item_num_id);//当前商品id
                object.put("quantity",mParam.quantity);//购买商品数量
                object.put("integral",mParam.integral);
                // A draw item (draw_status "1") sets only so_sign 122 and skips the shop, delivery
                // type and address fields.
                if(!TextUtils.isEmpty(mParam.draw_status) && TextUtils.equals(mParam.draw_status,"1")){
                    object.put("so_sign","122");//抽奖商品
                }else{
                    object.put("rush_shop_id",CoUtils.getNowBuyShopInfo(mParam));
                    // buyType 3 sends selected_type 2 with tran_type 3 and always an address,
                    // falling back to the home location address; buyType 2 sends selected_type 1
                    // with tran_type 5 and an address only if one was chosen.
                    if(HomeLocationShopEntity.getInstance().buyType == 3){
                        object.put("selected_type",2);
                        object.put("tran_type_num_id", "3");
                        if(!TextUtils.isEmpty(selectAddress)){
                            object.put("adr_num_id",selectAddress);
                        }
                        else {
                            object.put("adr_num_id",HomeLocationShopEntity.getInstance().addressId);
                        }
                    }else if( HomeLocationShopEntity.getInstance().buyType == 2){
                        object.put("selected_type",1);
                        object.put("tran_type_num_id", "5");
                        if(!TextUtils.isEmpty(selectAddress)){
                            object.put("adr_num_id",selectAddress);
                        }
                    }else{
                        // The type here follows whether the buy shop equals the current shop: the
                        // same shop gives tran_type 3 with selected_type 0, another shop gives
                        // tran_type 5 with selected_type 1, and shop_flag 1 forces selected_type 3
                        // in both cases.
                        if(TextUtils.equals(CoUtils.getNowBuyShopInfo(mParam), NetworkConfig.getShopId())){
                            if(mParam.shop_flag == 1){
                                object.put("selected_type",3);
                            }else{
                                object.put("selected_type",0);
                            }
                            object.put("tran_type_num_id", "3");
                        }else {
                            if(mParam.shop_flag == 1){
                                object.put("selected_type",3);
                            }else{
                                object.put("selected_type",1);
                            }

                            object.put("tran_type_num_id", "5");
                        }

                        if(!TextUtils.isEmpty(selectAddress)){
                            object.put("adr_num_id",selectAddress);
                        }
                    }
                }
                // A gift item overwrites so_sign with 123, even if the draw branch set 122, and
                // sends the freight type held in CoReqParUtils.
                if(mParam != null && mParam.is_good_gift){
                    object.put("gift_freight_type",CoReqParUtils.getInstance().gift_freight_type);
                    object.put("so_sign","123");
                }
            }else if(TextUtils.equals("integral_ordinary",mParam.mGoodsType)){
                object.put("item_num_id",mParam.item_num_id);//当前商品id
                object.put("quantity",mParam.quantity);//购买商品数量
                object.put("so_sign","110");
            }

            object.put("access_token",MemberInfoUtil.getMemberToken());
            object.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
            // Draw items always use the current shop id; otherwise a non-empty groupCode switches
            // both shop fields to the blind shop id.
            if(!TextUtils.isEmpty(mParam.draw_status) && TextUtils.equals(mParam.draw_status,"1")) {
                object.put("shop_id", NetworkConfig.getShopId());
                object.put("ec_shop_num_id", NetworkConfig.getShopId());
            }else {
                if (TextUtils.isEmpty(mParam.groupCode)) {
                    object.put("shop_id", NetworkConfig.getShopId());
                    object.put("ec_shop_num_id", NetworkConfig.getShopId());
                } else {
                    object.put("shop_id", NetworkConfig.getBlindShopId());
                    object.put("ec_shop_num_id", NetworkConfig.getBlindShopId());
                }
            }
            Log.e("lcc", "ConfirmOrderResult param keys=" + object.names());
        }catch (Exception e){
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_ORDER_INFO_LOADER;
    }
}
