/*
 * Fetches one page of reviews for a style from the "order.new.goods.traderate.find" service and
 * turns it into a GoodsPraiseResult. loadData sends the JSON built by getParams, takes the string
 * held under "result" in the reply, and parses that string with Gson. keyInGroup returns the
 * constant that a listener also returns, so that listener receives this loader's data.
 */
package com.draterio.app.goodsdetails.praise;

import android.text.TextUtils;
import android.util.Log;

import com.billy.android.preloader.interfaces.GroupedDataLoader;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.bean.GoodsPraiseResult;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;

import org.json.JSONObject;

/**
 * 商品评价列表数据源
 */
public class GoodsPraiseLoader implements GroupedDataLoader<GoodsPraiseResult>
{
    public static final String GOODS_PRAISE_LOAD = "GoodsPraiseLoader";
    private String mStyleNumId;

    public GoodsPraiseLoader(String styleNumId) {
        mStyleNumId = styleNumId;
    }

    @Override
    public GoodsPraiseResult loadData() {
        String s = NetworkHelperUtil.transform( "order.new.goods.traderate.find",
                getParams(), String.class );

        try {
            if (!TextUtils.isEmpty(s)) {
                JSONObject object = new JSONObject(s);
                // The reply carries the review JSON as a string in its "result" field, and that
                // string replaces s before parsing.
                s = (String) object.get("result");
                Log.e("lcc","result="+s);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().fromJson( s, GoodsPraiseResult.class );
    }

    private String getParams()
    {
        JSONObject params = new JSONObject();
        try
        {
            params.put("shop_id", NetworkConfig.getShopId());
            params.put("style_num_id", mStyleNumId);
            // One page of up to 1000 items is requested, so the screen gets everything in a single
            // call instead of paging.
            params.put("page_no", 1);
            params.put("page_size", 1000);
        }
        catch ( Exception e)
        {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public String keyInGroup() {
        return GOODS_PRAISE_LOAD;
    }


}
