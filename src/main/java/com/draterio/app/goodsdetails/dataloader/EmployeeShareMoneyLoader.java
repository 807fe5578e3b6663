/*
 * Fetches the distribution amount for one item at one price, as a keyed loader in a preloader
 * group. setItemNumId must run before loadData; while the item id is null or empty, loadData
 * returns null without a request. The request carries item id and actual price, and adds member id
 * and token only when a member is logged in. The "result" string of the response is parsed into
 * EmployeeCommissionResult.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.EmployeeCommissionResult;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.constant.GoodsMethod;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONObject;

public class EmployeeShareMoneyLoader implements GroupedDataLoader<EmployeeCommissionResult> {

    public static final String GOODS_COMMISSION_DATA = "GoodsShareMoneyLoader";

    private String itemNumId;
    private GoodsParamsBean mParamsBean;
    private String mPrice;

    @Override
    public String keyInGroup() {
        return GOODS_COMMISSION_DATA;
    }

    /**
     * Both values go into the request body as given, the price under "actual_price".
     */
    public void setItemNumId(String id,String price){
        itemNumId = id;
        mPrice = price;
    }

    @Override
    public EmployeeCommissionResult loadData() {
        if(TextUtils.isEmpty(itemNumId)){
            return null;
        }

        String result = NetworkHelperUtil.transform(GoodsMethod.KEY_AMOUNT_SHARE_MONEY, getParams(), String.class);
        try {
            if(!TextUtils.isEmpty(result)){
                JSONObject object = new JSONObject(result);
                // Unwraps the payload string. If this throws, result stays the raw response, and
                // Gson parses that.
                result = (String) object.get("result");

                Log.e("GoodsLog","EmployeeShareMoneyLoader =" + result);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return new Gson().fromJson(result,EmployeeCommissionResult.class);
    }

    private String getParams(){
        JSONObject object = new JSONObject();
        try {

            object.put("item_num_id",itemNumId);
            object.put("actual_price",mPrice);
            // A logged-out user still gets a request; only the member fields are left out.
            if(MemberInfoUtil.isLogin()){
                object.put("usr_num_id",MemberInfoUtil.getMemberUsrNumId());
                object.put("access_token",MemberInfoUtil.getMemberToken());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // the token is left out of the log
        Log.e("GoodsLog","EmployeeShareMoneyLoader getParams item_num_id=" + itemNumId + ", actual_price=" + mPrice);

        return object.toString();
    }

}
