/*
 * Adds one item to the shopping cart. getShopParam assembles a JSON body from the current store
 * id, the member token and user id, and the last known location. addShop posts that body to the
 * "xdl.app.cart.add" API and reports the outcome with a toast.
 */
package com.draterio.app.recommend.utils;

import android.content.Context;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加购工具类
 * */
public class AddShopUtil {

    /**获取加购参数*/
    public static String getShopParam(Context context, String item_num_id) {
        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            itemJson.put("item_num_id", item_num_id);
            // Quantity is always one, sent as a string.
            itemJson.put("quantity", "1");
            itemJson.put("access_token", MemberInfoUtil.getMemberToken());
            itemJson.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            itemJson.put("use_platform", "2");
            // Both coordinates are sent only when latitude is non-empty; longitude is not checked
            // separately.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                itemJson.put("longitude",HomeLocationEntity.longitude);
                itemJson.put("latitude", HomeLocationEntity.latitude);
            }
        } catch (JSONException e) {
            // On a JSONException the fields put so far are still returned.
            e.printStackTrace();
        }
        return itemJson.toString();
    }

    /**加入购物车*/
    public static void addShop(Context context,String item_num_id){
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add",
                getShopParam(context,item_num_id), "post",
                new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String resultCount) {
                        try {
                            JSONObject responeJson = new JSONObject(resultCount);
                            // Success means a "code" field equal to 0, and any other response
                            // shows its "message". A missing or non-integer field raises a
                            // JSONException that is printed, with no toast.
                            if (responeJson.has("code") && responeJson.getInt("code") == 0){
                                BLToast.showToast(context,"添加成功");
                            }else {
                                BLToast.showToast(context,responeJson.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        // A failed call shows the error message carried in the CCResult.
                        BLToast.showToast(context,result.getErrorMessage());
                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }
}
