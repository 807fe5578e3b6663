/*
 * Works as a grouped data loader that loads the member benefit list for one card type. It parses
 * the unwrapped "result" string into HmMemberEquityResult.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.HmMemberEquityResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_MEMBER_EQUITY_LIST;

public class HmMemberEquityLoad implements GroupedDataLoader<HmMemberEquityResult> {

   public static final String HOME_MEMBER_EQUITY_LOAD = "HomeMemberEquityLoad";
   /**
    * Defaults to 1 and is sent as a number. setCardType must run before loadData for a different
    * type to be requested.
    */
   private int member_type = 1;
   public void setCardType(int member_type){
      this.member_type = member_type;
   }
   @Override
   public HmMemberEquityResult loadData() {
      String fromNetwork = NetworkHelperUtil.transform(
         KEY_MEMBER_EQUITY_LIST,
         getParam(),
         String.class
      );

      // When the reply is empty or its "result" is not a string, fromNetwork keeps the raw value.
      // An empty one then makes Gson return null.
      try{
         if (!TextUtils.isEmpty(fromNetwork)) {
            JSONObject json =  new JSONObject(fromNetwork);
            String jsonResult = (String) json.get ("result");
            fromNetwork = jsonResult;
            Log.e("licc","HmMemberEquityLoad = " + fromNetwork);
         }
      } catch(Exception ex){
         ex.printStackTrace();
      }

      // 指定解析的类型
      Gson gson = new Gson();
      HmMemberEquityResult hmDecorateResult = gson.fromJson(fromNetwork, HmMemberEquityResult.class);
      return hmDecorateResult;
   }

   private String getParam()
   {
      JSONObject object = new JSONObject();

      try {
         object.put("member_card_type", member_type);
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return object.toString();
   }    @Override
   public String keyInGroup() {
      return HOME_MEMBER_EQUITY_LOAD;
   }
}
