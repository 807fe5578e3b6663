/*
 * Loads a home template instance for the preloader, with one shared-preferences slot as the
 * fallback copy. The constructor parses a JSON string into HmParams, and its mType selects the
 * route. For "HomeTag" it queries a template list, takes the first entry's tmpl_num_id, then
 * requests that template's details. A detail reply with code 0 is saved and returned, and failures
 * fall back to getResultData, which reads the saved copy. For "FeaturedTag" it fetches details for
 * the tmplNumId given in the params and returns them without touching the cache.
 */
package com.draterio.app.home.dataload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HmInstanceResult;
import com.draterio.app.home.bean.HmParams;
import com.draterio.app.home.bean.HmTempleInfo;
import com.draterio.app.home.bean.HmTempleResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.util.ContextUtil;
import com.draterio.app.util.SharedPreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HmTempleLoad implements GroupedDataLoader<HmInstanceResult> {

    public static final String HOME_TEMPLE_LOAD = "HomeTempleLoad";

    /**
     * Stays null when the constructor gets an empty string, and loadData then returns null at
     * once.
     */
    private HmParams mParams;

    public HmTempleLoad(String msg) {
        if (!TextUtils.isEmpty(msg)){
            Gson gson = new Gson();
            mParams = gson.fromJson(msg, HmParams.class);
        }
    }
    @Override
    public String keyInGroup() {
        return HOME_TEMPLE_LOAD;
    }

    @Override
    public HmInstanceResult loadData() {
        String instanceValue = null;
        if (mParams == null) {
            return null;
        }
        if (TextUtils.equals(mParams.mType, "HomeTag")){
            // isCache becomes true only when the list call returns an empty response.
            boolean isCache = false;
            String cache = "";
            String serviceHomePage = "com.gb.soa.omp.cdecorate.api.service.ecsysshop.getTmplInstanceList";
            String parameterValue = NetworkHelperUtil.transform(serviceHomePage, getTempleParam(), String.class);

            try {
                if (!TextUtils.isEmpty(parameterValue)) {
                    JSONObject json = new JSONObject(parameterValue);
                    parameterValue = (String) json.get("result");
                }else {
                    isCache = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 接口无数据时读取本地缓存
            if (isCache) {
                try {
                    cache = getCacheData(ContextUtil.context);
                } catch (Exception e) {

                }
            }
            // A non-empty cache ends the call here. For example, an empty list response with a
            // stored payload returns that payload flagged isCache. With no stored payload,
            // parameterValue is empty, Gson gives null, and the else branch below returns an empty
            // HmInstanceResult.
            if (!TextUtils.isEmpty(cache)) {
                return getResultData();
            }

            // If the list response was non-empty but could not be unwrapped, parameterValue still
            // holds the raw response here.
            HmTempleResult templeResult = new Gson().fromJson(parameterValue, HmTempleResult.class);
            if (templeResult != null && templeResult.list != null && templeResult.list.size() != 0) {
                // Only the first template of the requested page (page 1, ten per page, per
                // getTempleParam) is used.
                HmTempleInfo templeInfo = templeResult.list.get(0);

                if (templeInfo == null) {
                    return getResultData();
                }

                // The detail request reuses getParam with the template's numeric id turned into a
                // string.
                parameterValue = NetworkHelperUtil.transform("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2", getParam(String.valueOf(templeInfo.tmpl_num_id)), String.class);

                try {
                    if (!TextUtils.isEmpty(parameterValue)) {
                        JSONObject json = new JSONObject(parameterValue);
                        instanceValue = (String) json.get("result");
                    } else {
                        return getResultData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // instanceValue stays null if the detail response could not be unwrapped, so Gson
                // returns null and the cached copy is used.
                HmInstanceResult instanceResult = new Gson().fromJson(instanceValue, HmInstanceResult.class);
                if (instanceResult == null) {
                    return getResultData();
                }
                instanceResult.isCache = isCache;
                if (!isCache) {
                    try {
                        // Only a code of 0 with a non-empty payload overwrites the stored copy, so
                        // an error reply never replaces the last good instance.
                        if(instanceResult.code == 0 && !TextUtils.isEmpty(instanceValue)) {
                            saveData(ContextUtil.context, instanceValue);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A non-zero code returns the stored copy, or an empty HmInstanceResult when
                // nothing has been saved yet.
                return instanceResult.code != 0? getResultData() : instanceResult;

            } else {
                return getResultData();
            }
        } else if (TextUtils.equals(mParams.mType, "FeaturedTag")){
            // With an empty tmplNumId this branch is skipped and the method ends by returning
            // null.
            if (!TextUtils.isEmpty(mParams.tmplNumId)){
                Log.e("licc", "mParams.tmplNumId=" + mParams.tmplNumId);
                String tempInfo = NetworkHelperUtil.transform("com.ykcloud.soa.omp.basicdata.api.service.BdShopTmplInstanceService.getTmplInstanceDetailsV2", getParam(mParams.tmplNumId), String.class);

                try {
                    if (!TextUtils.isEmpty(tempInfo)) {
                        JSONObject json = new JSONObject(tempInfo);
                        instanceValue = (String) json.get("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Unlike HomeTag, no code check or cache fallback applies here. A null parse
                // returns null, and otherwise the result is tagged with the requested tmplNumId.
                HmInstanceResult resultInfo = new Gson().fromJson(instanceValue, HmInstanceResult.class);
                if (resultInfo == null) {
                    return null;
                }
                resultInfo.tmpl_num_id = mParams.tmplNumId;
                return resultInfo;
            }
        }

        return null;
    }

    /**
     * Empty storage gives a fresh HmInstanceResult. Otherwise the stored JSON is parsed and
     * flagged isCache so callers know it did not come from the network.
     */
    private HmInstanceResult getResultData() {
        String homeCache = getCacheData(ContextUtil.context);
        if (TextUtils.isEmpty(homeCache)){
            return new HmInstanceResult();
        }else {
            HmInstanceResult instanceResult = new Gson().fromJson(homeCache, HmInstanceResult.class);
            instanceResult.isCache = true;
            return instanceResult;
        }
    }

    /**
     * saveData and getCacheData must use the same "HOME_DATA"/"homeData" pair. It is a single
     * slot, so it holds only the latest successful HomeTag payload.
     */
    private void saveData(Context context, String result) {
        SharedPreferenceUtil.setStringDataIntoSP(context, "HOME_DATA", "homeData", result);
    }

    private String getCacheData(Context context) {
        String data = SharedPreferenceUtil.getStringValueFromSP(context, "HOME_DATA", "homeData", "");
        return data;
    }

    /**
     * Detail request body: the template id, the shop id from NetworkConfig, and flash set to "-1".
     */
    private String getParam(String mTempleNumId) {
        JSONObject room = new JSONObject();
        try {
            room.put("tmpl_num_id", mTempleNumId);
            room.put("ec_shop_num_id", NetworkConfig.getShopId());
            room.put("flash", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return room.toString();
    }

    /**
     * List query with every value sent as a string: the first page of ten, fixed platform, type
     * and status values, and the current shop id. branch_id and tmpl_title are sent empty.
     */
    private String getTempleParam() {
        JSONObject room = new JSONObject();
        try {
            room.put("page_index", "1");
            room.put("page_size", "10");
            room.put("tmpl_platform_type", "1");
            room.put("ec_shop_num_id", NetworkConfig.getShopId());
            room.put("branch_id", "");
            room.put("tmpl_type", "1");
            room.put("tmpl_title", "");
            room.put("tmpl_status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return room.toString();
    }
}
