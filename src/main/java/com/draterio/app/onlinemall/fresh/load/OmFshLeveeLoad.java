/*
 * Preloader task that fetches the configured shop's category list and drops categories whose
 * cat_type is "2" before returning it. loadData unwraps the response's result string and passes it
 * to ConvertData, which is public and depends only on its argument.
 */
package com.draterio.app.onlinemall.fresh.load;

import android.text.TextUtils;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeInfoBean;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OmFshLeveeLoad implements GroupedDataLoader<MallTypeInfoBean> {
    public static final String OM_FSH_LEVEE_LOAD = "OmFshLeveeLoad";

    @Override
    public MallTypeInfoBean loadData() {
        String conditionContent = NetworkHelperUtil.transform(
                "com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get", getParam(), String.class);

        try {
            if (!TextUtils.isEmpty(conditionContent)) {
                // If the response cannot be parsed, or result is not a string, the exception is
                // caught and the raw response goes to ConvertData.
                JSONObject jsonObject = new JSONObject(conditionContent);
                Object o = jsonObject.get("result");
                conditionContent = (String) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ConvertData(conditionContent);
    }

    public MallTypeInfoBean ConvertData(String result){
        // Empty or null content gives a new, empty bean rather than null.
        if(TextUtils.isEmpty(result)){
            return new MallTypeInfoBean();
        }

        Gson gson = new Gson();
        MallTypeInfoBean mInfoBean = gson.fromJson(result, MallTypeInfoBean.class);
        if(mInfoBean.categorys !=null && mInfoBean.categorys.size()>0){
            // Removing inside the loop works because a CopyOnWriteArrayList iterator walks a
            // snapshot taken when the loop starts; with an ordinary list the remove would throw
            // ConcurrentModificationException. Categories of types 1, 2, 1 leave two entries, and
            // the filtered copy replaces the parsed list.
            CopyOnWriteArrayList<MallTableInfoEntity> copyOnWriteArrayList = new CopyOnWriteArrayList<>(mInfoBean.categorys);
            for(MallTableInfoEntity entity : copyOnWriteArrayList){
                if(TextUtils.equals("2",entity.cat_type)){
                    copyOnWriteArrayList.remove(entity);
                }
            }
            mInfoBean.categorys = copyOnWriteArrayList;
        }

        return mInfoBean;
    }

    private String getParam() {

        JSONObject mCustomer = new JSONObject();
        try {
            // Categories are requested for the configured shop id.
            mCustomer.put("shop_id", NetworkConfig.getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mCustomer.toString();
    }

    @Override
    public String keyInGroup() {
        return OM_FSH_LEVEE_LOAD;
    }
}
