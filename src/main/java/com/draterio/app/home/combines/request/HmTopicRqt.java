/*
 * Fetches topics for a list of topic codes, sent to the server as one comma-joined string. Gson
 * parses the reply into HmTopicResult, and only its data.list reaches the callback's onSuccess.
 * Transport failures and unusable replies go to onFailed instead.
 */
package com.draterio.app.home.combines.request;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmTopicInfo;
import com.draterio.app.home.bean.HmTopicResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import java.util.List;

import org.json.JSONObject;

import static com.draterio.app.home.constant.HmMethod.KEY_QUERY_TOPIC_METHOD;

public class HmTopicRqt {

   /**
    * An empty list leaves the builder empty, so lastIndexOf returns -1 and there is no trailing
    * comma to drop; the codes are then sent as an empty string.
    */
   public static void requestTopic(List<String> topicCodeList, HmBaseCallBack<List<HmTopicInfo>> callBack) {

      try {
         JSONObject jsonObject = new JSONObject();
         StringBuilder stringBuilder = new StringBuilder();
         int size = topicCodeList.size();
         // Each code is followed by a comma, so ["a","b"] builds "a,b," and the trailing comma is
         // removed next to give "a,b".
         for(int i = 0; i < size; i++){
            stringBuilder.append(topicCodeList.get(i));
            stringBuilder.append(",");
         }
         int index = stringBuilder.lastIndexOf(",");
         if(index >= 0){
            stringBuilder.deleteCharAt(index);
         }
         jsonObject.put("topic_codes", stringBuilder.toString());
         NetworkHelperUtil.queryKLCWApi(KEY_QUERY_TOPIC_METHOD, jsonObject.toString()
            , "post", new NetworkCallback<String>() {

               @Override
               public void onSuccess(CCResult result, String data) {

                  Gson gson = new Gson();
                  HmTopicResult hmTopicResult = gson.fromJson(data, HmTopicResult.class);
                  // A body that Gson parses to null, a missing data object or a missing list is
                  // reported through onFailed with an empty message. An empty list still counts as
                  // success.
                  if(hmTopicResult != null && hmTopicResult.data != null && hmTopicResult.data.list != null){
                     callBack.onSuccess(hmTopicResult.data.list);
                  }else {
                     callBack.onFailed("");
                  }
               }

               @Override
               public void onFailed(CCResult result) {
                  // Transport failures pass on the error text carried by the CCResult.
                  callBack.onFailed(result.getErrorMessage());
               }

               @Override
               public void onFinally(CCResult result) {

               }
            });
      } catch (Exception e) {
         // topicCodeList must not be null, since size() would throw; this catch only prints the
         // exception and no callback runs.
         e.printStackTrace();
      }
   }
}
