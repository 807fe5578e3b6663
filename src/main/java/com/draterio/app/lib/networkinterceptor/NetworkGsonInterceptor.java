/*
 * Turns the raw JSON string that a successful CC call leaves under "result" into the type named by
 * a TypeToken. String keeps the text, JSONObject and JSONArray are parsed with org.json, and any
 * other type goes through Gson. Without a type, the result passes through untouched.
 */
package com.draterio.app.lib.networkinterceptor;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.Chain;
import com.billy.cc.core.component.ICCInterceptor;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkGsonInterceptor implements ICCInterceptor {
    private Type type;
    private Gson gson = new Gson();

    private static final String KEY_RESULT = "result";

    /**
     * A null token or an exception from getType leaves type null, which turns off conversion in
     * intercept.
     */
    public NetworkGsonInterceptor(TypeToken token) {
        try {
            if (token != null) {
                this.type = token.getType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public CCResult intercept(Chain chain) {
        CCResult result = chain.proceed();
        if(type != null && result.isSuccess() && result.getCode() == 0){
            //获取参数
            try{
                JSONObject data = result.getData();
                if (data != null) {
                    String json = data.optString(KEY_RESULT);
                    // The string is removed before the converted value is put back under the same
                    // key. If parsing fails, the entry stays removed.
                    data.remove(KEY_RESULT);
                    if(type == String.class){
                        data.put(KEY_RESULT, json);
                    }else if(type == JSONObject.class){
                        data.put(KEY_RESULT,new JSONObject(json));
                    }else if(type == JSONArray.class){
                        data.put(KEY_RESULT,new JSONArray(json));
                    }else{
                        data.put(KEY_RESULT,gson.fromJson(json,type));
                    }
                }
            }catch(JSONException e) {
                e.printStackTrace();
                // A parse failure replaces the whole result with a CCResult error that carries the
                // exception message.
                result = CCResult.error(e.getMessage());
            }
        }
        return result;
    }

}
