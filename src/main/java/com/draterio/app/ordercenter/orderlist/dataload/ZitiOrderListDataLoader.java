/*
 * Fetches the first page of self-pickup orders for one status from the
 * queryUserPickUpOrderListForApp service, as a grouped preloader task. It parses and filters the
 * response the same way OrderListDataLoader does. Unlike that loader, it always requests 10 rows
 * and adds an so_sign field to the request. Its group key is the same string as
 * OrderListDataLoader's, so a consumer reads either loader's result under that one key.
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

public class ZitiOrderListDataLoader implements GroupedDataLoader<OrderListInfoBean> {


    public static final String ORDER_CENTER_DATA_LOADER = "OrderListDataLoader";

    private String mOrderStatus;
    private boolean isZiti;

    public ZitiOrderListDataLoader(String orderStatus,boolean ziti) {
        this.mOrderStatus = orderStatus;
        this.isZiti = ziti;
    }

    @Override
    public OrderListInfoBean loadData() {
        String result = NetworkHelperUtil.<String>transform("cn.exdl.mobile.pos.service.SaleOrderService.queryUserPickUpOrderListForApp",getParam(), String.class);
        OrderListInfoBean retResult = null;
        try {
            if(!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                // "result" carries the payload as an embedded JSON string, which Gson then parses
                // into the bean.
                String resDate = (String) jsonObject.get("result");
                retResult = new Gson().fromJson(resDate, OrderListInfoBean.class);
                OrderDataInfoBean dataInfoBean = retResult.data;
                // Status "3" filters with deleteBackQtyData and any other status with
                // deleteTypeData. Filtering happens only when the data has a non-empty list.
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
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("client_type", "1");
            object.put("order_status",mOrderStatus);
            object.put("page_num","1");
            object.put("ec_shop_num_id", NetworkConfig.getShopId());
            // so_sign is fixed at "114" and page_size at "10" for every status, unlike the
            // status-dependent page size in OrderListDataLoader.
            object.put("so_sign","114");
            object.put("page_size","10");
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
