/*
 * Loads the decorated template instance behind the home page, choosing the route from
 * HomeParams.mType, which the constructor parses. For "HomeTag" it first lists the current shop's
 * templates, takes the first one's tmpl_num_id, and then requests that instance's details. For
 * "FeaturedTag" with a tmplNumId it requests the details directly. Both routes unwrap the reply's
 * "result" string and map it to HomeInstanceResult with Gson. getTempleParam builds the list query
 * and getParam builds the detail query, and both are scoped to NetworkConfig's shop id.
 */
package com.draterio.app.home.dataload;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.home.bean.HomeInstanceResult;
import com.draterio.app.home.bean.HomeParams;
import com.draterio.app.home.bean.HomeTempleInfo;
import com.draterio.app.home.bean.HomeTempleResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeTempleLoad implements GroupedDataLoader<HomeInstanceResult> {

    public final static String HOME_TEMPLE_LOAD = "HomeTempleLoad";
    /**
     * Holds mType and tmplNumId. It stays null when the constructor receives an empty string.
     */
    private HomeParams mParams;

    public HomeTempleLoad(String param) {
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mParams = gson.fromJson(param, HomeParams.class);
        }
    }

    @Override
    public String keyInGroup() {
        return HOME_TEMPLE_LOAD;
    }

    @Override
    public HomeInstanceResult loadData() {
        if (TextUtils.equals(mParams.mType, "HomeTag")) {
            //获取所有的模板数据
            String temple_list = "com.gb.soa.omp.cdecorate.api.service.ecsysshop.getTmplInstanceList";
            String result = NetworkHelperUtil.transform(temple_list, getTempleParam(), String.class);
            try {
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    result = (String) jsonObject.get("result");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            Gson gson = new Gson();
            HomeTempleResult templeResult = gson.fromJson(result, HomeTempleResult.class);
            // An empty or unparsable list reply returns an empty HomeInstanceResult and skips the
            // detail call.
            if (templeResult == null || templeResult.list == null || templeResult.list.size() == 0) {
                return new HomeInstanceResult();
            }
            //取第一条模板的数据
            HomeTempleInfo templeInfo = templeResult.list.get(0);
            if (templeInfo == null) {
                return new HomeInstanceResult();
            }
            //请求实例模板数据
            String temple_detail = "com.gb.soa.omp.decorate.service.impl.EcSysShopServiceImpl.getTmplInstanceDetails";
            // tmpl_num_id is converted to text because getParam takes the id as a string, the same
            // form the featured route passes.
            String detail = NetworkHelperUtil.transform(temple_detail, getParam(String.valueOf(templeInfo.tmpl_num_id)), String.class);
            // Cleared so that the list reply held in result is never parsed as a detail result
            // when the detail call returns nothing.
            result = null;
            try {
                if (!TextUtils.isEmpty(detail)) {
                    JSONObject jsonObject = new JSONObject(detail);
                    // If the detail call returns empty or parsing fails, result stays null
                    // and Gson returns null.
                    result = (String) jsonObject.get("result");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return gson.fromJson(result, HomeInstanceResult.class);

        } else if (TextUtils.equals(mParams.mType, "FeaturedTag") && !TextUtils.isEmpty(mParams.tmplNumId)) {
            //请求实例模板数据
            String temple_detail = "com.gb.soa.omp.decorate.service.impl.EcSysShopServiceImpl.getTmplInstanceDetails";
            // The featured route skips the list query and uses the caller's template id as given.
            String detail = NetworkHelperUtil.transform(temple_detail, getParam(mParams.tmplNumId), String.class);
            String result = null;
            try {
                if (!TextUtils.isEmpty(detail)) {
                    JSONObject jsonObject = new JSONObject(detail);
                    result = (String) jsonObject.get("result");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            Gson gson = new Gson();
            return gson.fromJson(result, HomeInstanceResult.class);
        }
        // Reached for any other mType, or for "FeaturedTag" with an empty tmplNumId. Unlike the
        // empty results above, callers get null here.
        return null;
    }

    /**
     * Builds the detail query for one template id within the current shop, with flash always sent
     * as "-1".
     */
    private String getParam(String tmplNum) {
        JSONObject js = new JSONObject();
        try {
            js.put("tmpl_num_id", tmplNum);
            js.put("ec_shop_num_id", NetworkConfig.getShopId());
            js.put("flash", "-1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }

    /**
     * Builds the list query: the first page of ten templates filtered by platform type, template
     * type and status "1", with branch_id and tmpl_title present but empty.
     */
    private String getTempleParam() {
        JSONObject js = new JSONObject();
        try {
            js.put("page_index", "1");
            js.put("page_size", "10");
            js.put("tmpl_platform_type", "1");
            js.put("ec_shop_num_id", NetworkConfig.getShopId());
            js.put("branch_id", "");
            js.put("tmpl_type", "1");
            js.put("tmpl_title", "");
            js.put("tmpl_status", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js.toString();
    }
}
