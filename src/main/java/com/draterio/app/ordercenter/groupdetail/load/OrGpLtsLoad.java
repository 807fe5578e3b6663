/*
 * Loads tracking information for a group-buy order through two chained synchronous requests. The
 * first asks the order logistics service for the shipment records of the order number. The first
 * record's carrier name and tracking number then feed a second request to a tracking lookup
 * service, and that reply's "result" is mapped to the returned OrderLogisticsResult. When a step
 * finds no records, no carrier, no number or throws, a fresh empty OrderLogisticsResult is
 * returned instead.
 */
package com.draterio.app.ordercenter.groupdetail.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsCode;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsInfos;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsResult;
import com.draterio.app.ordercenter.bean.orderinfo.OrderParamBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拼团物流加载器
 */
public class OrGpLtsLoad implements GroupedDataLoader<OrderLogisticsResult> {

    private OrderParamBean mParamBean;
    public static final String OR_GP_LTS_LOAD = "OrGpLtsLoad";

    /**
     * The bean stays null when param is empty, yet both request builders read its fields.
     */
    public OrGpLtsLoad(String param) {

        // 转换参数
        if (!TextUtils.isEmpty(param)) mParamBean = new Gson().fromJson(param, OrderParamBean.class);
    }

    @Override
    public OrderLogisticsResult loadData() {

        // 物流网络
        String data = NetworkHelperUtil.transform("cn.exdl.order.service.OrderLogisticsService." +
                "getLogisticsInfoForAppByTmlNumId", getparamLogistic(), String.class);

        // Any exception in either request's parsing, such as a "result" that is not a string, is
        // caught and falls through to the empty result at the end.
        try {

            if (!TextUtils.isEmpty(data)) {

                // 处理数据
                data = (String) new JSONObject(data).get("result");

                // 初步物流实体类
                OrderLogisticsCode logisticsCode = new Gson().fromJson(data, OrderLogisticsCode.class);

                // 判断物流商品是否存在
                if (logisticsCode == null || logisticsCode.infos.size() == 0) return new OrderLogisticsResult();

                // 获取物流信息
                OrderLogisticsInfos infos = logisticsCode.infos.get(0);

                // 判断物流公司与物流编号是否存在
                if (TextUtils.isEmpty(infos.tran_sim_name)) return new OrderLogisticsResult();
                // The tracking number is read from ship_tran_no first, and shiptranno is used only
                // when that is empty. For example, "" and "X1" gives "X1".
                String exp_no = TextUtils.isEmpty(infos.ship_tran_no) ? infos.shiptranno : infos.ship_tran_no;
                if (TextUtils.isEmpty(exp_no)) return new OrderLogisticsResult();

                // 网络请求
                String dat = NetworkHelperUtil.transform("com.xdl.cn.appservice.KdniaoService.findLogisticsInformation",
                        getParam(exp_no, infos.tran_sim_name), String.class);
                // The second reply is unwrapped the same way. An empty reply makes the JSONObject
                // constructor throw, which ends in the empty result.
                dat = (String) new JSONObject(dat).get("result");

                // 转换数据
                return new Gson().fromJson(dat, OrderLogisticsResult.class);
            }
        } catch (Exception e) {e.printStackTrace();}
        // Reached when the first response is empty or when any step above threw.
        return new OrderLogisticsResult();
    }

    @Override
    public String keyInGroup() {
        return OR_GP_LTS_LOAD;
    }

    /**
     * 网络请求参数
     */
    private String getParam(String exp_no, String exp_name) {
        JSONObject object = new JSONObject();
        try {
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
            object.put("access_token", MemberInfoUtil.getMemberToken());
            object.put("exp_no", exp_no);
            object.put("exp_name", exp_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 网络请求参数
     */
    private String getparamLogistic() {

        JSONObject object = new JSONObject();
        try {
            object.put("ec_shop_num_id", mParamBean.ec_shop_num_id);
            object.put("tml_num_id", mParamBean.orderNumId);
        } catch (JSONException e) {e.printStackTrace();}
        return object.toString();
    }

}
