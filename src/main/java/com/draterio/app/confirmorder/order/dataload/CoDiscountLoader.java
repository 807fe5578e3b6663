/*
 * Grouped preloader loader that asks the server for the settled amounts of one order in a
 * multi-order confirmation. The caller chooses the order with setOrder_position; loadData
 * snapshots that index, builds the request with getParam from the CoParam parsed in the
 * constructor (or replaced via setConfirmDiscountLoader) and the order's entry in the shared
 * CoReqParUtils mOrderPayList, then parses the response into a CoDisCountResult stamped with the
 * same index. Coupon, freight coupon, bag, stored-card, shop and delivery-type choices all come
 * from that order entry.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoCouponsBean;
import com.draterio.app.confirmorder.bean.CoDisCountResult;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.confirmorder.utils.CoUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 折扣  提交订单使用
 */

public class CoDiscountLoader implements GroupedDataLoader<CoDisCountResult> {
    public static final String CONFIRM_DISCOUNT_LOADER = "CoDiscountLoader";
    private CoParam mParam;
    /**
     * A WeakReference does not keep the Context from being collected.
     */
    private WeakReference<Context> mContext;
    private boolean mDiscountTag;
    private int request_position;
    private int order_position;
    private LoadingProgressDialog mLoading;

    /**
     * An empty or null param leaves mParam null until setConfirmDiscountLoader supplies one.
     */
    public CoDiscountLoader(String param, Context context, LoadingProgressDialog loading) {
        if (!TextUtils.isEmpty(param)) {
            mParam = new Gson().fromJson(param, CoParam.class);
        }
        mContext = new WeakReference<>(context);
        mLoading = loading;
    }

    /**
     * Sets order_position and request_position to the same index; loadData reads request_position,
     * so this is called before each load that targets a different order.
     */
    public void setOrder_position(int currentPosition) {
        order_position = currentPosition;
        request_position = order_position;
        Log.e("lcc", "order_position==" + order_position);
    }

    /**
     * Replaces the CoParam used by later getParam calls without parsing any JSON.
     */
    public void setConfirmDiscountLoader(CoParam param) {
        mParam = param;
    }

    @Override
    public CoDisCountResult loadData() {
        // The index is read once into a local so that the request body and the position stamped on
        // the result refer to the same order even if setOrder_position runs during the request.
        int currentPosition = request_position;
        Log.e("licc", "loadData currentPosition=" + currentPosition);
        String repMsg = NetworkHelperUtil.transform("xdl.app.cart.settle.amount", getParam(currentPosition), String.class);
        try {
            if (!TextUtils.isEmpty(repMsg)) {
                JSONObject jsonObject = new JSONObject(repMsg);
                // When present, result holds the payload and replaces repMsg; if parsing throws,
                // repMsg stays the raw response.
                if (jsonObject.has("result")) {
                    String result = jsonObject.getString("result");
                    repMsg = result;
                    Log.e("lcc", CONFIRM_DISCOUNT_LOADER + "=" + result);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a "result" field the whole response is parsed; an empty response makes Gson
        // yield null, which is returned without a position.
        CoDisCountResult bean = new Gson().fromJson(repMsg, CoDisCountResult.class);
        Log.e("licc", "CoDisCountResult currentPosition=" + currentPosition);
        if (bean != null) {
            // position tells the caller which mOrderPayList entry these amounts belong to.
            bean.position = currentPosition;
        }
        return bean;
    }

    /**
     * position must be a valid index into mOrderPayList; only JSONException is caught here, so an
     * index outside the list throws to loadData's caller.
     */
    public String getParam(int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("shop_id", NetworkConfig.getShopId());
            // mParam is dereferenced here and below, so it must be set; its flags choose the
            // wholesale, lucky bag, gift and shop fields.
            if (mParam.isWholesale) {
                jsonObject.put("wholesale_event_id", mParam.wholesale_event_id);
            }
            jsonObject.put("whether_open_player_card", CoReqParUtils.getInstance().mOrderPayList.get(position).whether_open_player_card);
            if (CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon != null) {
                // qtype "3" sends the coupon's qmz and activityid as the player-card coupon amount
                // and rule; "0", "1" and "2" send CoUtils.getDisCoupons of the coupon as discount,
                // cash or freight coupons, and any other qtype sends nothing.
                if (TextUtils.equals(CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.qtype, "3")) {
                    jsonObject.put("open_player_card_select_coupon_amount", CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.qmz);
                    jsonObject.put("open_player_card_select_coupon_rule_no", CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.activityid);
                } else {
                    if (TextUtils.equals("0", CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.qtype)) {
                        jsonObject.put("select_discount_coupons", CoUtils.getDisCoupons(CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon));
                        // org.json removes a key that is put with null, so only the discount list
                        // is sent; the cash branch mirrors this.
                        jsonObject.put("select_cash_coupons",null);
                    } else if (TextUtils.equals("1", CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.qtype)) {
                        jsonObject.put("select_discount_coupons", null);
                        jsonObject.put("select_cash_coupons", CoUtils.getDisCoupons(CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon));
                    } else if (TextUtils.equals("2", CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon.qtype)) {
                        jsonObject.put("select_freight_coupons", CoUtils.getDisCoupons(CoReqParUtils.getInstance().mOrderPayList.get(position).selectCoupon));
                    }
                }
            }

            JSONArray jsonFreightArray = new JSONArray();
            // A freight coupon goes in only for delivery orders with selectPostCoupons set, as a
            // single entry of ticket_id, coupon_no and hour_coupon_type false.
            if (CoReqParUtils.getInstance().mOrderPayList.get(position).selectPostCoupons != null && !CoReqParUtils.getInstance().mOrderPayList.get(position).is_ziti) {
                JSONObject selectFreightCoupons = new JSONObject();
                selectFreightCoupons.put("ticket_id", CoReqParUtils.getInstance().mOrderPayList.get(position).selectPostCoupons.activityid);
                selectFreightCoupons.put("coupon_no", CoReqParUtils.getInstance().mOrderPayList.get(position).selectPostCoupons.qbarcode);
                selectFreightCoupons.put("hour_coupon_type", false);
                jsonFreightArray.put(selectFreightCoupons);
            }
            // This put replaces any select_freight_coupons set by a qtype "2" coupon above, so the
            // key always holds this array, which is empty when no post coupon applies.
            jsonObject.put("select_freight_coupons", jsonFreightArray);
            if(CoReqParUtils.getInstance().mOrderPayList.get(position).bag_available){
                // Only when a bag is available: self-pickup orders send the user's bag_checked,
                // delivery orders always send true.
                jsonObject.put("bag_checked",CoReqParUtils.getInstance().mOrderPayList.get(position).is_ziti?CoReqParUtils.getInstance().mOrderPayList.get(position).bag_checked:true);
            }
            // The stored-card balance is sent only when the card switch is on; otherwise "0" is
            // sent.
            if (CoReqParUtils.getInstance().mOrderPayList.get(position).cardMoney_is_open) {
                jsonObject.put("stored_card_value", CoReqParUtils.getInstance().mOrderPayList.get(position).userMoney);
            } else {
                jsonObject.put("stored_card_value", "0");
            }
            jsonObject.put("integral", "0");
            // Default rush_shop_id: the nationwide shop when shop_flag is 1, else the regular
            // pick-up shop; the hour-change branch below can overwrite it.
            if (mParam.shop_flag == 1) {
                jsonObject.put("rush_shop_id", CoReqParUtils.getInstance().mOrderPayList.get(position).car_nation_wide_shop_model.sub_unit_num_id);
            } else {
                Log.e("sub_unit_num_id", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.sub_unit_num_id);
                jsonObject.put("rush_shop_id", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.sub_unit_num_id);
            }
            // so_sign "122" for draw_status "1" may be overwritten below by "110" or "123" in the
            // pick-up shop_flag 1 branch, where the gift value "123" is written last and wins.
            if(TextUtils.equals(mParam.draw_status,"1")){
                jsonObject.put("so_sign", "122");
            }
            // The hour-change branch sends adr_num_id only when an address is set, like the other branches.
            if (CoReqParUtils.getInstance().mOrderPayList.get(position).isOnlineHourChange) {
                // Hour-change orders send selected_type 2 and tran_type_num_id "3", and take
                // rush_shop_id from the nationwide or hour pick-up model only when that model is
                // non-null.
                jsonObject.put("tran_type_num_id", "3");
                jsonObject.put("selected_type", 2);
                jsonObject.put("emp_num_id", "999");
                if (CoReqParUtils.getInstance().mOrderPayList.get(position).adr != null) {
                    jsonObject.put("adr_num_id", CoReqParUtils.getInstance().mOrderPayList.get(position).adr.adr_num_id);
                }
                if (mParam.shop_flag == 1) {
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).car_nation_wide_shop_model != null) {
                        jsonObject.put("rush_shop_id", CoReqParUtils.getInstance().mOrderPayList.get(position).car_nation_wide_shop_model.sub_unit_num_id);
                    }
                } else {
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).cart_hour_shop_of_pick_up_model != null) {
                        jsonObject.put("rush_shop_id", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_hour_shop_of_pick_up_model.sub_unit_num_id);
                    }
                }
            } else {
                // A regular pick-up shop with shop_flag 1 sends tran_type_num_id "3" and
                // selected_type 4 for wholesale, 5 for lucky bag, otherwise 0.
                if (CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.shop_flag == 1) {
                    Log.e("licc", "cart_shop_of_pick_up_model position=" + position);
                    if (mParam.isWholesale) {
                        jsonObject.put("selected_type", 4);
                    } else {
                        if (mParam.isLuckBag) {
                            jsonObject.put("selected_type", 5);
                            // lucky_bag_event_id and quantity accompany selected_type 5; an empty
                            // quantity string is sent as "1".
                            jsonObject.put("lucky_bag_event_id", mParam.lucky_bag_event_id);
                            jsonObject.put("quantity", mParam.quantity.isEmpty()? "1": mParam.quantity);
                        } else {
                            jsonObject.put("selected_type", 0);
                        }
                    }
                    jsonObject.put("tran_type_num_id", "3");
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).adr != null) {
                        jsonObject.put("adr_num_id", CoReqParUtils.getInstance().mOrderPayList.get(position).adr.adr_num_id);
                    }
                    if (TextUtils.equals("integral_ordinary",mParam.mGoodsType)){
                        jsonObject.put("so_sign", "110");
                    }
                    if (mParam != null && mParam.is_good_gift) {
                        jsonObject.put("gift_freight_type", CoReqParUtils.getInstance().gift_freight_type);
                        jsonObject.put("so_sign", "123");
                    }
                } else {
                    Log.e("licc", "selected_type position=" + position);
                    // Self-pickup sends selected_type 1, tran_type_num_id "5" and the pick-up
                    // shop's sub_unit_num_id as adr_num_id in place of an address id.
                    if (CoReqParUtils.getInstance().mOrderPayList.get(position).is_ziti) {
                        jsonObject.put("selected_type", 1);
                        jsonObject.put("tran_type_num_id", "5");
                        jsonObject.put("adr_num_id", CoReqParUtils.getInstance().mOrderPayList.get(position).cart_shop_of_pick_up_model.sub_unit_num_id);
                    } else {
                        // Delivery: selected_type is 4, 5 or 3 by wholesale and lucky bag when
                        // shop_flag is 1, else 2. Example: shop_flag 0, pick-up shop_flag 0, not
                        // hour-change and is_ziti false give selected_type 2, tran_type_num_id "3"
                        // and rush_shop_id from the pick-up shop.
                        jsonObject.put("tran_type_num_id", "3");

                        if (mParam.shop_flag == 1) {
                            if (mParam.isWholesale) {
                                jsonObject.put("selected_type", 4);
                            } else {
                                if (mParam.isLuckBag) {
                                    jsonObject.put("selected_type", 5);
                                    jsonObject.put("lucky_bag_event_id", mParam.lucky_bag_event_id);
                                    jsonObject.put("quantity", mParam.quantity.isEmpty()? "1": mParam.quantity);
                                } else {
                                    jsonObject.put("selected_type", 3);
                                }
                            }
                        } else {
                            jsonObject.put("selected_type", 2);
                        }
                        if (CoReqParUtils.getInstance().mOrderPayList.get(position).adr != null) {
                            jsonObject.put("adr_num_id", CoReqParUtils.getInstance().mOrderPayList.get(position).adr.adr_num_id);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("lcc", CONFIRM_DISCOUNT_LOADER + " param=" + jsonObject.toString());
        return jsonObject.toString();
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_DISCOUNT_LOADER;
    }
}
