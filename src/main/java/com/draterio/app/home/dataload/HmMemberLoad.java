/*
 * Works as a grouped data loader that loads the member settings list. It unwraps the reply's
 * "result" string and parses it with Gson into HmMemberListResult.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.HmMemberListResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_MEMBER_SETTING;

public class HmMemberLoad  implements GroupedDataLoader<HmMemberListResult> {

   public static final String HOME_MEMBER_LOAD = "HomeMemberListLoad";

   @Override
   public HmMemberListResult loadData() {
      String fromNetwork = NetworkHelperUtil.transform(
         KEY_MEMBER_SETTING,
         getParam(),
         String.class
      );

      try{
         if (!TextUtils.isEmpty(fromNetwork)) {
            JSONObject json =  new JSONObject(fromNetwork);
            String jsonResult = (String) json.get ("result");
            fromNetwork = jsonResult;
            Log.e("licc","HmMemberListResult = " + fromNetwork);
         }
      } catch(Exception ex){
         ex.printStackTrace();
      }

      // 指定解析的类型
      Gson gson = new Gson();
      // The result is null when the reply is null or empty.
      HmMemberListResult hmTotalResult = gson.fromJson(fromNetwork, HmMemberListResult.class);
      return hmTotalResult;
   }

   /**
    * No fields are put, so the request body is always the empty object "{}".
    */
   private String getParam()
   {
      JSONObject object = new JSONObject ();
      return object.toString ();
   }
   @Override
   public String keyInGroup() {
      return HOME_MEMBER_LOAD;
   }
}
