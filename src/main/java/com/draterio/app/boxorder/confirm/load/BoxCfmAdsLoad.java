/*
 * Fetches the member's address list for the order confirmation page as one keyed loader in a
 * preloader group. The constructor parses an optional JSON parameter string into BoxCfmPar.
 * loadData posts the member token and number id to the address method and takes the string in a
 * "result" field when one is present. It then parses that text with Gson into an AddressListBean.
 */
package com.draterio.app.boxorder.confirm.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;
import com.draterio.app.boxorder.data.AddressListBean;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.boxorder.constant.BoxMethod.BOX_ORDER_ADS_METHOD;

/**
 * 盲盒订单提交数据加载-地址
 */
public class BoxCfmAdsLoad implements GroupedDataLoader<AddressListBean> {

    /**
     * Returned by keyInGroup so the group can find this loader's result.
     */
    public static final String BOX_CFM_ADS_LOAD = "BoxCfmAdsLoad";
    /**
     * Stays null when the constructor gets a null or empty string; loadData and getParam never
     * read it.
     */
    public BoxCfmPar mCfmPar;

    public BoxCfmAdsLoad(String jsonParams) {
        if (!TextUtils.isEmpty(jsonParams)) {
            mCfmPar = new Gson().fromJson(jsonParams,BoxCfmPar.class);
        }
    }

    @Override
    public AddressListBean loadData() {
        String jsonAdr = NetworkHelperUtil.transform(BOX_ORDER_ADS_METHOD,getParam(),String.class);
        try {
            if (!TextUtils.isEmpty(jsonAdr)){
                JSONObject jAdr = new JSONObject(jsonAdr);
                if (null != jAdr && jAdr.has("result")) {
                    // If result holds a nested object rather than a string, the cast throws and
                    // the catch leaves jsonAdr as the whole response.
                    jsonAdr = (String) jAdr.get("result");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gson returns null for a null or empty string, so an empty response yields a null
        // AddressListBean.
        return new Gson().fromJson(jsonAdr,AddressListBean.class);
    }

    public String getParam() {
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("access_token", MemberInfoUtil.getMemberToken());
            jParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jParam.toString();
    }
    @Override
    public String keyInGroup() {
        return BOX_CFM_ADS_LOAD;
    }
}
