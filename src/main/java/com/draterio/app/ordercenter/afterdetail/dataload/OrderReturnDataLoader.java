/*
 * Loads the after-sales order detail for a grouped preloader. The constructor turns the JSON
 * parameter string into an OrderParamBean. loadData builds the request body with getParam and
 * calls "xdl.app.order.detail" through NetworkHelperUtil.transform. It then unwraps the "result"
 * string, parses it into an OrderDetailBean and stamps the shop id onto it. keyInGroup gives the
 * fixed key that identifies this loader within its group.
 */
package com.draterio.app.ordercenter.afterdetail.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReturnDataLoader implements GroupedDataLoader<OrderDetailBean> {

    public static final String ORDER_RETURN_DATA_LOADER = "OrderReturnDataLoader";
    /**
     * Stays null when the constructor gets an empty string, yet loadData and getParam both read
     * its fields, so a non-empty parameter string is required before loading.
     */
    private OrderParamBean mParamBean;

    public OrderReturnDataLoader(String paramBean) {
        if (!TextUtils.isEmpty(paramBean)) {
            mParamBean = new Gson().fromJson(paramBean, OrderParamBean.class);
        }
    }

    @Override
    public OrderDetailBean loadData() {
        // The method name and the body from getParam are passed through, and the raw response is
        // requested as a String so the envelope can be unwrapped by hand below.
        String transform = NetworkHelperUtil.transform("xdl.app.order.detail", getParam(), String.class);
        try {
            // The response envelope carries the detail JSON as a string under "result"; if that
            // value is missing or not a String, transform is cleared so the envelope is not parsed
            // as the detail.
            if (!TextUtils.isEmpty(transform)) {
                JSONObject jsonObject = new JSONObject(transform);
                Object result = jsonObject.get("result");
                transform = (String) result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            transform = null;
        }
        // An empty or null response makes Gson return null here, and null is returned as is.
        OrderDetailBean detailBean = new Gson().fromJson(transform, OrderDetailBean.class);
        if (detailBean != null) {
            // The shop id is copied from the request parameters so that later users of the bean
            // have it even when the response body leaves it out.
            detailBean.ec_shop_num_id = mParamBean.ec_shop_num_id;
        }
        return detailBean;
    }

    /**
     * Builds the request body from the order parameters plus the logged-in member's token and user
     * id, with client_type fixed at "1".
     */
    private String getParam() {
        JSONObject object = new JSONObject();
        try {
            object.put("client_type", "1");
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("parent_tml_num_id", mParamBean.orderNumId);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // A null or empty gift type is sent as "" so the key is always present in the request.
            object.put("gift_user_type", !TextUtils.isEmpty(mParamBean.giftUserType) ? mParamBean.giftUserType : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_RETURN_DATA_LOADER;
    }
}
