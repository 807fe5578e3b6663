/*
 * Requests the freight charge for a box order once a delivery address is known. The constructor
 * parses the order parameters into BoxCfmPar, and setAddressBean must be called before loadData.
 * loadData returns null unless both are present. getParam builds the request from the member
 * token, the address fields and the order ids. loadData takes the string in a "result" field when
 * present, converts it to an XEntity and returns that entity's data.
 */
package com.draterio.app.boxorder.confirm.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.boxorder.confirm.par.BoxCfmPar;
import com.draterio.app.boxorder.data.AddressInfoBean;
import com.draterio.app.boxorder.data.BoxFreightResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.boxorder.constant.BoxMethod.BOX_ORDER_FREIGHT_METHOD;

/**
 * 盲盒订单提交-运费数据加载
 */
public class BoxCfmFegLoad implements GroupedDataLoader<BoxFreightResult> {

    public static final String BOX_CFM_FEG_LOAD = "BoxCfmFegLoad";
    /**
     * Set only through setAddressBean and read by getParam, which dereferences it without a check.
     */
    private AddressInfoBean mAddressBean;
    private BoxCfmPar mCfmPar;

    public void setAddressBean(AddressInfoBean addressBean) {
        this.mAddressBean = addressBean;
    }

    public BoxCfmFegLoad(String jsonParams) {
        if (!TextUtils.isEmpty(jsonParams)) {
            mCfmPar = new Gson().fromJson(jsonParams, BoxCfmPar.class);
        }
    }

    @Override
    public BoxFreightResult loadData() {
        // Checking here means getParam never sees a null address and no request goes out without
        // both inputs.
        if (null == mAddressBean || null == mCfmPar) {
            return null;
        }
        String jsonResult = NetworkHelperUtil.transform(BOX_ORDER_FREIGHT_METHOD, getParam(), String.class);
        try {
            if (!TextUtils.isEmpty(jsonResult)) {
                JSONObject jAdr = new JSONObject(jsonResult);
                if (null != jAdr && jAdr.has("result")) {
                    // A non-string result makes the cast throw, and the catch keeps the full
                    // response text for conversion.
                    jsonResult = (String) jAdr.get("result");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If jsonToObject returns null for an empty or bad response, no data is returned.
        XEntity<BoxFreightResult> result = (XEntity<BoxFreightResult>) JsonConvertUtils.jsonToObject(jsonResult,new TypeToken<XEntity<BoxFreightResult>>() {}.getType());
        return result == null ? null : result.data;
    }

    public String getParam() {
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("access_token", MemberInfoUtil.getMemberToken());
            jParam.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            // Address fields map onto request keys under different names: contact_no is sent as
            // phone_number and cont_empe as name.
            jParam.put("city_area_num_id", mAddressBean.city_area_num_id);
            jParam.put("prv_num_id", mAddressBean.prv_num_id);
            jParam.put("phone_number", mAddressBean.contact_no);
            jParam.put("city_num_id", mAddressBean.city_num_id);
            jParam.put("adr", mAddressBean.adr);
            jParam.put("name", mAddressBean.cont_empe);
            // When mOrderIfs is null, tml_num_id_list is left out of the request entirely.
            if (null != mCfmPar && null != mCfmPar.mOrderIfs) {
                JSONArray jArray = new JSONArray();
                for (int i = 0; i < mCfmPar.mOrderIfs.size(); i++) {
                    // Each tmlNumId must parse as a decimal long, so "1024" becomes 1024. A
                    // non-numeric id throws NumberFormatException, which the JSONException catch
                    // does not handle.
                    jArray.put(Long.parseLong(mCfmPar.mOrderIfs.get(i).tmlNumId));
                }
                jParam.put("tml_num_id_list", jArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jParam.toString();
    }

    @Override
    public String keyInGroup() {
        return BOX_CFM_FEG_LOAD;
    }
}
