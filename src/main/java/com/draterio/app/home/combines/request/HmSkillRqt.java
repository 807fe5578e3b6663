/*
 * Requests the goods of one seckill activity for the current shop and hands the parsed
 * HmSkillResult to the caller's callback. The first page is always requested. Page size comes from
 * the params' nubnub when nublayout is "yes", and is 10 otherwise. Every outcome goes through the
 * callback's onSuccess: an empty body or a failed request gives a new empty HmSkillResult, so the
 * caller receives a result object on each path.
 */
package com.draterio.app.home.combines.request;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmGoodsParam;
import com.draterio.app.home.bean.HmSkillResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_SKILL_METHOD;

public class HmSkillRqt {

      public static void requestSkillGoods(HmGoodsParam mParams, HmBaseGoodsCallBack callBack) {

         try {
            JSONObject jsonObject = new JSONObject ();
            try {
               jsonObject.put("shop_id", NetworkConfig.getShopId());
               jsonObject.put("ecactivity_num_id", mParams.seckill_id);
               jsonObject.put("page_no", "1");
               // nublayout must equal "yes" exactly, case included. If nubnub is null,
               // JSONObject.put removes the key, so page_size is then left out.
               if (TextUtils.equals ("yes", mParams.nublayout)) {
                  jsonObject.put("page_size", mParams.nubnub);
               } else {
                  jsonObject.put("page_size", "10");
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
            NetworkHelperUtil.queryKLCWApi(KEY_SKILL_METHOD, jsonObject.toString()
               , "post", new NetworkCallback<String>() {

                  @Override
                  public void onSuccess(CCResult result, String data) {
                     if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        HmSkillResult hmGoodsResult = gson.fromJson(data, HmSkillResult.class);
                        callBack.onSuccess(hmGoodsResult);
                     }else {
                        // An empty body gives a new HmSkillResult rather than null, the same as
                        // the failure branch below.
                        callBack.onSuccess(new HmSkillResult());
                     }
                  }

                  @Override
                  public void onFailed(CCResult result) {
                     callBack.onSuccess(new HmSkillResult());
                  }

                  @Override
                  public void onFinally(CCResult result) {

                  }
            });
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
}
