/*
 * Fetches the first page of the order list for one status from the xdl.app.order.list endpoint, as
 * a grouped preloader task. loadData builds the request with getParam, unwraps the response,
 * parses it with Gson, then filters the list through OrderCenterUtils. The filter is chosen by
 * status. Status "3" also gets a larger page than every other status.
 */
package com.draterio.app.ordercenter.orderlist.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.orderlist.OrderDataInfoBean;
import com.draterio.app.ordercenter.bean.orderlist.OrderListInfoBean;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListDataLoader implements GroupedDataLoader<OrderListInfoBean> {

    public static final String ORDER_CENTER_DATA_LOADER = "OrderListDataLoader";

    private String mOrderStatus;
    private boolean isZiti;

    public OrderListDataLoader(String orderStatus,boolean ziti) {
        this.mOrderStatus = orderStatus;
        this.isZiti = ziti;
    }

    @Override
    public OrderListInfoBean loadData() {
        String result = NetworkHelperUtil.<String>
                transform("xdl.app.order.list",getParam(), String.class);
        OrderListInfoBean retResult = null;
        try {
            if(!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // The response is a JSON object whose "result" field holds the payload as a JSON
                // string. It is therefore parsed twice: once here, and again by Gson.
                String resDate = (String) jsonObject.get("result");
                retResult = new Gson().fromJson(resDate, OrderListInfoBean.class);
                OrderDataInfoBean dataInfoBean = retResult.data;
                // Lists for status "3" pass through deleteBackQtyData and all others through
                // deleteTypeData. Either filter is skipped when data is absent or the list is
                // empty.
                if(TextUtils.equals("3",mOrderStatus)){
                    if(dataInfoBean != null && dataInfoBean.list.size() != 0) {
                        dataInfoBean.list = OrderCenterUtils.deleteBackQtyData(dataInfoBean.list);
                    }
                }else {
                    if(dataInfoBean != null && dataInfoBean.list.size() != 0) {
                        dataInfoBean.list = OrderCenterUtils.deleteTypeData(dataInfoBean.list);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return retResult;
    }

    private String getParam(){
        JSONObject object = new JSONObject();
        try {
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("client_type", "1");
            object.put("order_status",mOrderStatus);
            object.put("page_num","1");
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            // The page number is always "1". Status "3" asks for 50 rows and every other status
            // for 10.
            if(TextUtils.equals("3",mOrderStatus)){
                object.put("page_size","50");
            }else {
                object.put("page_size","10");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_CENTER_DATA_LOADER;
    }


}
