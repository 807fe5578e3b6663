/*
 * Loads the spec list of the goods being bought, as a grouped preloader task keyed by
 * ORDER_SKU_DATA. The constructor parses a CoParam and takes its sub_unit_num_id, which
 * setSub_unit_num_id may replace before loading. loadData sends the shop, optional sub-unit and
 * style ids, unwraps the "result" field, marks the spec whose style matches the chosen one and
 * stores its index in CoReqParUtils.
 */
package com.draterio.app.confirmorder.order.dataload;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.utils.CoReqParUtils;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 商品规格信息预加载类
 */
public class GoodsSkuDataLoader implements GroupedDataLoader<GoodsSkuBean> {
    public static final String ORDER_SKU_DATA = "GoodsOrderSkuDataLoader";
    private CoParam mParamsBean;
    private String sub_unit_num_id;
    public GoodsSkuDataLoader(String param){
        if (!TextUtils.isEmpty(param)){
            mParamsBean = new Gson().fromJson(param,CoParam.class);
            sub_unit_num_id = mParamsBean.sub_unit_num_id;
        }
    }
    public void setSub_unit_num_id(String sub_unit_num_id){
        this.sub_unit_num_id = sub_unit_num_id;
    }

    @Override
    public GoodsSkuBean loadData() {
        // For the "shop" goods type nothing is requested and null is returned.
        if(!TextUtils.equals("shop",mParamsBean.mGoodsType)){
            String result = NetworkHelperUtil.transform("xdl.mall.cart.item.spec.get", getParams(), String.class);
            try {
                if(!TextUtils.isEmpty(result)){
                    JSONObject jsonObject = new JSONObject(result);
                    // The get needs a "result" field holding a string; if it is missing or has
                    // another type, the exception is caught and the whole reply is parsed instead.
                    result = (String)jsonObject.get("result");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            GoodsSkuBean  skuBean = new Gson().fromJson(result,GoodsSkuBean.class);
            if(skuBean != null && skuBean.item_spec_list != null && skuBean.item_spec_list.size()>0){
                for (int i = 0; i < skuBean.item_spec_list.size(); i++) {

                    // Long.valueOf throws on a non-numeric style_num_id, and that is not caught.
                    // If several entries match, each is marked and the last match's index stays in
                    // currentSkuPosition.
                    long style =Long.valueOf(skuBean.item_spec_list.get(i).style_num_id);
                    if(style == mParamsBean.style_num_id){//外部点击规格的id
                        skuBean.item_spec_list.get(i).isSelect = true;
                        CoReqParUtils.getInstance().
                                currentSkuPosition = i;
                        Log.e("licc","skuStore="+skuBean.item_spec_list.get(i).stock);
                    }
                }
            }
            return skuBean;
        }else{
            return null;
        }
    }

    /**
     * 获取参数
     */
    private String getParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("shop_id", NetworkConfig.getShopId());
            // The sub-unit id is sent only when it is set and differs from the current shop id; a
            // sub-unit equal to the shop id is left out.
            if(!TextUtils.isEmpty(sub_unit_num_id) && !TextUtils.equals(sub_unit_num_id,NetworkConfig.getShopId())){
                object.put("sub_unit_num_id",sub_unit_num_id);
            }
            object.put("style_num_id", mParamsBean.style_num_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("licc","GoodsSkuDataLoader param" + object.toString());
        return object.toString();
    }

    @Override
    public String keyInGroup() {
        return ORDER_SKU_DATA;
    }
}
