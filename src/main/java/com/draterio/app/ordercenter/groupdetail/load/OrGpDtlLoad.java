/*
 * Loads one group-buy order's detail for a grouped preloader. The constructor parses a JSON
 * parameter string into an order parameter bean. loadData builds the request from that bean plus
 * the member token and user id, calls the order-detail service synchronously, takes the "result"
 * field and maps it with Gson. It then rewrites the state for finished stock and copies the
 * group-buy id from the parameters. keyInGroup returns the fixed key under which the group keeps
 * this loader's result.
 */
package com.draterio.app.ordercenter.groupdetail.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团订单详情加载器
 */
public class OrGpDtlLoad implements GroupedDataLoader<OrderDetailBean> {

    private OrderParamBean mParamBean;
    public static final String OR_GP_DTL_LOAD = "OrGpDtlLoad";

    /**
     * The bean stays null when param is empty, and loadData and getParam read its fields, so a
     * non-empty parameter string is needed before loading.
     */
    public OrGpDtlLoad(String param) {

        // 转换参数
        if (!TextUtils.isEmpty(param)) mParamBean = new Gson().fromJson(param, OrderParamBean.class);
    }

    @Override
    public OrderDetailBean loadData() {

        // 网络请求
        String data = NetworkHelperUtil.transform("cn.exdl.order.service." +
                "CancelOrderRelationService.getUsrOrderDetail", getParam(), String.class);

        // A parse failure, or a "result" value that is not a string and so fails the cast, lands
        // in the catch, which clears data so the mapping below yields null.
        try {

            // 处理数据
            if (!TextUtils.isEmpty(data)) data = (String) new JSONObject(data).get("result");

        } catch (Exception e) {data = null; e.printStackTrace();}
        // If the response was empty or lacked "result", Gson gets a null string and yields a null
        // bean, which is returned as no data.
        OrderDetailBean detailBean = new Gson().fromJson(data, OrderDetailBean.class);
        if (detailBean == null) return null;
        // When the state is 3, 4 or 5 and all_remain is 0, the order is reported as state 9. For
        // example, state 4 with all_remain 0 becomes 9, while state 4 with all_remain 2 stays 4.
        if (detailBean.order_state == 3 || detailBean.order_state == 4 || detailBean.order_state == 5){
            if (detailBean.all_remain == 0){
                detailBean.order_state = 9;
            }
        }
        // g_buy_id comes from the caller's parameters, not the response, and replaces whatever
        // Gson mapped.
        detailBean.g_buy_id = mParamBean.g_buy_id;
        return detailBean;
    }

    @Override
    public String keyInGroup() {
        return OR_GP_DTL_LOAD;
    }

    /**
     * 网络请求参数
     */
    private String getParam() {

        JSONObject object = new JSONObject();
        try {

            object.put("client_type", "1");
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("parent_tml_num_id", mParamBean.orderNumId);
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            // gift_user_type is always sent, as an empty string when the bean has none.
            object.put("gift_user_type", !TextUtils.isEmpty(mParamBean.giftUserType) ? mParamBean.giftUserType : "");
        } catch (JSONException e) {e.printStackTrace();}
        return object.toString();
    }
}
