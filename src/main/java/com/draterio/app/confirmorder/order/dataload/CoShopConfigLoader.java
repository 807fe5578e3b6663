/*
 * Fetches the mall configuration as a grouped preloader task keyed by CONFIRM_CONFIG_LOADER. The
 * constructor parses the JSON param into a CoParam, and loadData sends an empty JSON body to the
 * config method and maps the reply with Gson.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoShopConfigResult;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 获取商城的配置信息
 * */
public class CoShopConfigLoader implements GroupedDataLoader<CoShopConfigResult> {

    public static final String CONFIRM_CONFIG_LOADER = "CoShopConfigLoader";
    private CoParam mParam;

    public CoShopConfigLoader(String param){
        if(!TextUtils.isEmpty(param)){
            mParam = new Gson().fromJson(param,CoParam.class);
        }
    }


    @Override
    public CoShopConfigResult loadData() {
        // mParam is read unconditionally, so the constructor must have received a non-empty param;
        // a null return means no config is loaded.
        if(mParam.shop_flag == 0){//shop_flag 为 0 时不请求配置
            return null;
        }

        String result = NetworkHelperUtil.transform("xdl.app.ccart.nationwide.config",getParam(), String.class);
        // An empty reply makes Gson return null.
        CoShopConfigResult coResult = new Gson().fromJson(result,CoShopConfigResult.class);
        return coResult;
    }

    @Override
    public String keyInGroup() {
        return CONFIRM_CONFIG_LOADER;
    }

    public String getParam(){
        JSONObject object = new JSONObject();
        return object.toString();
    }
}
