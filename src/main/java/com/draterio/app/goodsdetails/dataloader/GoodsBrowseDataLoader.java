/*
 * Records a browse of the goods through the browse method, as a keyed loader in a preloader group.
 * The constructor parses the goods param once. loadData posts the style id as "code", along with
 * member id, device id and activity type "2", then returns the unwrapped "result" parsed as a
 * String. There is no login or id check, so the request is always sent.
 */
package com.draterio.app.goodsdetails.dataloader;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.constant.GoodsMethod;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.util.LwJumpUtil;

import org.json.JSONObject;

/***
 * 商品浏览数据
 */
public class GoodsBrowseDataLoader implements GroupedDataLoader<String> {

    public static final String GOODS_BROWSE_DATA = "GoodsBrowseDataLoader";

    private GoodsParamsBean mParamsBean;

    /**
     * An empty param leaves mParamsBean null. getParams then skips it, so the request
     * body goes out without "code".
     */
    public GoodsBrowseDataLoader(String goodsParam){
        if(!TextUtils.isEmpty(goodsParam)){
            mParamsBean = new Gson().fromJson(goodsParam, GoodsParamsBean.class);
        }
    }

    @Override
    public String keyInGroup() {
        return GOODS_BROWSE_DATA;
    }

    @Override
    public String loadData() {
        String transform = NetworkHelperUtil.transform(GoodsMethod.KEY_GOODS_BROWSE_METHOD, getParams(), String.class);
        try {
            if(!TextUtils.isEmpty(transform)){
                JSONObject object = new JSONObject(transform);
                transform = (String) object.get("result");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Parses the unwrapped text as JSON into a String. Null or empty text gives null, and
        // after a failed unwrap the raw response is parsed instead.
        return new Gson().fromJson(transform,String.class);
    }

    private String getParams(){
        JSONObject object = new JSONObject();
        try {

            if (mParamsBean != null) {
                object.put("code",mParamsBean.styleNumId);
            }
            // Added without a login check, so a logged-out user sends whatever MemberInfoUtil
            // returns here.
            object.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            object.put("user_device", LwJumpUtil.getDeviceId());
            // The same fixed activity type goes with every browse record.
            object.put("activity_type","2");

        }catch (Exception e){
            e.printStackTrace();
        }

        return object.toString();
    }
}
