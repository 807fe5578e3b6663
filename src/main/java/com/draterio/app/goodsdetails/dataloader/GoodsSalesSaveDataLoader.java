/*
 * Records a share relation when a goods page is opened from a share. For a logged-in member it
 * posts a BROWSE relation between the sharing user and the item. For a guest it stores the share
 * user id and item id in FromWebShareSaveIdData. The constructor parses the page's JSON parameters
 * into GoodsParamsBean, which loadData and getParams then read. loadData always returns an empty
 * string, and the service response is only logged.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.util.global.FromWebShareSaveIdData;

import org.json.JSONObject;

public class GoodsSalesSaveDataLoader implements GroupedDataLoader<String> {
    public static final String GOODS_BROWSE_DATA = "GoodsBrowseDataLoader";
    private GoodsParamsBean mParamsBean;

    public GoodsSalesSaveDataLoader(String param) {
        if (!TextUtils.isEmpty(param)) {
            Log.e("lcc", "param==" + param);
            mParamsBean = new Gson().fromJson(param, GoodsParamsBean.class);
        }
    }

    @Override
    public String loadData() {

        // Nothing is sent or stored unless the page came from a web share or carries a share user
        // id.
        if (mParamsBean.isShareFromWeb || !TextUtils.isEmpty(mParamsBean.shareUserId)) {
            if (MemberInfoUtil.isLogin()) {
                String rest = "cn.exdl.order.service.EmployeeConsumerRelationService.addEmployeeConsumerRelations";

                String jsonResult = NetworkHelperUtil.transform(rest, getParams(), String.class);
                try {
                    if (!TextUtils.isEmpty(jsonResult)) {

                        Log.e("lcc", "bind success =" + jsonResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                FromWebShareSaveIdData.setShareId(mParamsBean.shareUserId, mParamsBean.item_num_id);
            }
        }

        return "";
    }

    private String getParams() {
        JSONObject parmas = new JSONObject();
        try {
            // distribut_type 1 and relation_type BROWSE are fixed; user_id is the current member's
            // number id.
            parmas.put("distribut_type", 1);

            parmas.put("share_user_id", mParamsBean.shareUserId);
            parmas.put("item_num_id", mParamsBean.item_num_id);
            parmas.put("relation_type", "BROWSE");
            parmas.put("user_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return parmas.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_BROWSE_DATA;
    }
}
