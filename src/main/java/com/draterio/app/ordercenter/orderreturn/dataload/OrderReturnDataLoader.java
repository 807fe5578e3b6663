/*
 * Builds the request for one return order, fetches its detail from the network and parses it into
 * an OrderDetailBean for the preloader group. The constructor parses the order parameters once,
 * and both getParam and loadData read them. The response is a JSON envelope whose "result" field
 * holds the detail as a JSON string, which Gson then parses into the bean.
 */
package com.draterio.app.ordercenter.orderreturn.dataload;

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
 * 描述：退货单详情-加载数据接口类
 */
public class OrderReturnDataLoader implements GroupedDataLoader<OrderDetailBean> {

    /**
     * Key returned by keyInGroup, which names this loader within its preloader group.
     */
    public static final String ORDER_RETURN_DATA_LOADER = "OrderReturnDataLoader";
    /**
     * Parsed from the constructor argument; supplies the shop id, order id and gift user type.
     */
    private OrderParamBean mParamBean;

    /**
     * 退货单详情加载数据接口实例化
     * @param paramBean 订单参数 JSON
     */
    public OrderReturnDataLoader(String paramBean) {

        if (!TextUtils.isEmpty(paramBean)) {
            mParamBean = new Gson().fromJson(paramBean, OrderParamBean.class);
        }
    }

    /**
     * 加载退货单详情数据
     * @return
     */
    @Override
    public OrderDetailBean loadData() {
        // Sends the parameters from getParam under this method name and asks for the raw response
        // as a String.
        String result = NetworkHelperUtil.transform("order.new.usr.order.detail.get", getParam(), String.class);

        try {
            // An empty response skips envelope parsing; Gson then returns null for it, so loadData
            // returns null.
            if(!TextUtils.isEmpty(result)) {

                JSONObject objectAll = new JSONObject(result);
                // Replaces the envelope with the inner JSON string. If parsing throws, result
                // is cleared so the envelope is not parsed as the detail.
                result = (String) objectAll.get("result");
            }
        } catch (Exception e) {
            // Exception rather than JSONException is caught because the String cast throws
            // ClassCastException when "result" is not a string.
            e.printStackTrace();
            result = null;
        }
        // 取出解析后数据
        OrderDetailBean detailBean = new Gson().fromJson(result, OrderDetailBean.class);
        // The bean gets the shop id from the request parameters, so callers can read it back from
        // the bean.
        if (detailBean != null) {
            detailBean.ec_shop_num_id = mParamBean.ec_shop_num_id;
        }
        return detailBean;
    }

    /**
     * 加载退货单详情请求参数
     * @return
     */
    private String getParam() {

        // Values are added one by one; if a put throws, the keys added so far are still sent.
        JSONObject object = new JSONObject();
        try {

            object.put("client_type", "1");// 客户端类型
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);//所属电商店铺编号
            object.put("access_token", MemberInfoUtil.getMemberToken());//令牌
            object.put("parent_tml_num_id", mParamBean.orderNumId);//订单id
            object.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());//用户id
            // An empty or null type becomes "", so the key is always sent; org.json drops a key
            // whose value is put as null.
            object.put("gift_user_type", !TextUtils.isEmpty(mParamBean.giftUserType) ? mParamBean.giftUserType : "");// 消费者类型

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * 返回分组中的key
     * @return
     */
    @Override
    public String keyInGroup() {
        // Same constant as ORDER_RETURN_DATA_LOADER, so the key stays fixed for lookups in the
        // group.
        return ORDER_RETURN_DATA_LOADER;
    }
}
