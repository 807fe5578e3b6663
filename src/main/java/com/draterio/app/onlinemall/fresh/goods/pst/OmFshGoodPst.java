/*
 * Loads one page of goods for a category tab, then adds promotion tags to them, and reports every
 * outcome through a single view callback. getGoodsDataList turns the tab's JSON into a list of
 * child category ids and sends a paged search. A non-empty page goes to the view at once, while
 * queryPrice fetches tags for the same items. queryPrice writes each matching tag into the goods
 * beans in place and hands the same bean to the view again, whether the tag request succeeds or
 * fails. pageNum is the state carried between calls and drives paging.
 */
package com.draterio.app.onlinemall.fresh.goods.pst;

import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.onlinemall.bean.MallGoodsInfoBean;
import com.draterio.app.onlinemall.bean.MallGoodsListBean;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OmFshGoodPst {
    /**
     * The page last requested. It is reset to 1 on a fresh load, raised by one on each load-more
     * and lowered again when a load-more fails, so after loads of true, false, false it is 3.
     */
    int pageNum = 1;    //页数
    private OmFshGoodView mOrderView;

    public OmFshGoodPst(OmFshGoodView view) {
        mOrderView = view;
    }

    /**
     * @Describe 获取底部商品
     */
    public void getGoodsDataList(String mTableInfo, boolean mLoading) {
        // The page changes before the request is sent; a failed load-more steps pageNum back in
        // onFailed.
        if (mLoading) {
            pageNum = 1;
        } else {
            pageNum += 1;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Category ids come from the tab's child list, not from the tab itself; a tab with no
            // children sends an empty array.
            jsonObject.put("cat_ids", getCatIds(mTableInfo));
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // Member id and token are sent only for a logged-in member, so guests can search too.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id",MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("access_token",MemberInfoUtil.getMemberToken());
            }
            jsonObject.put("page_no", pageNum);
            jsonObject.put("page_size", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mOpenParams = jsonObject.toString();
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", mOpenParams, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                Log.e("lcc", " getGoodsDataList result ==" + data);
                Gson gson = new Gson();
                MallGoodsListBean mGoodListBean = gson.fromJson(data, MallGoodsListBean.class);
                // A non-empty page reaches the view now and again once queryPrice finishes. An
                // empty or null result is reported as a new, empty bean.
                if (mGoodListBean != null && mGoodListBean.lists != null && mGoodListBean.lists.size() > 0) {
                    queryPrice(mGoodListBean, mLoading);
                    mOrderView.onSuccess(mGoodListBean, mLoading);
                } else {
                    mOrderView.onSuccess(new MallGoodsListBean(), mLoading);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                // A failed first page looks the same to the view as an empty page; a failed
                // load-more hands it no bean, so the list is not ended and the page is asked again.
                if (!mLoading) {
                    pageNum -= 1;
                }
                mOrderView.onSuccess(mLoading ? new MallGoodsListBean() : null, mLoading);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }


    /**
     * @Describe 获取其他分类id集合
     */
    private JSONArray getCatIds(String mTableInfo) {
        MallTableInfoEntity mTableInfoEntity = new Gson().fromJson(mTableInfo, MallTableInfoEntity.class);
        JSONArray jsonArray = new JSONArray();
        // If parsing gives null, or the tab has no child_list, the returned array stays empty.
        if (mTableInfoEntity != null) {
            if (mTableInfoEntity.child_list != null && mTableInfoEntity.child_list.size() > 0) {
                List<MallTableInfoEntity> mInfo = mTableInfoEntity.child_list;
                // For a tab whose children have cat_id 11 and 12, the result is [11,12].
                for (int i = 0; i < mInfo.size(); i++) {
                    jsonArray.put(mInfo.get(i).cat_id);
                }
            }
        }
        return jsonArray;
    }

    /**
     * @Describe 查询商品促销标签
     */
    public void queryPrice(MallGoodsListBean goodsListBean, boolean loading) {
        List<MallGoodsInfoBean> listInfo = goodsListBean.lists;
        // Nothing is requested and the view is not called for a null or empty list.
        if (listInfo == null || listInfo.isEmpty()) {
            return;
        }

        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < listInfo.size(); i++) {
            // Items are identified by each good's default_item_num_id, sent as strings.
            mJsonArray.put(String.valueOf(listInfo.get(i).default_item_num_id));
        }

        JSONObject mCustomer = new JSONObject();
        try {
            mCustomer.put("item_num_id_list", mJsonArray);
            // The location shop id is used when it is set; otherwise the configured shop id is
            // used.
            mCustomer.put("shop_id", TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id) ? NetworkConfig.getShopId() : HomeLocationShopEntity.getInstance().sub_unit_num_id);
            mCustomer.put("super_ec_shop_num_id","299000001");
            if (MemberInfoUtil.isLogin()) {
                mCustomer.put("access_token", MemberInfoUtil.getMemberToken());
                mCustomer.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                mCustomer.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            mCustomer.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));
            // Platform 9 is sent only when the location shop has an id and shop_flag is not 1.
            // Every other case, including an empty shop id, sends 2, and both key spellings carry
            // the same value.
            if (HomeLocationShopEntity.getInstance().shop_flag != 1&&!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)){
                mCustomer.put("plaform_id", "9");
                mCustomer.put("platform_id", "9");
            }else {
                mCustomer.put("plaform_id", "2");
                mCustomer.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("xp", "--促销标签---参数-----" + mCustomer.toString());
        String mOpenParams = mCustomer.toString();
        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", mOpenParams, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String data) {
                if (!TextUtils.isEmpty(data)) {
                    List<TagBean> tag_list = new Gson().fromJson(data, PromResult.class).tag_list;
                    if (tag_list != null) {
                        // Each good takes the last tag in tag_list whose item_num_id equals its
                        // default_item_num_id, and goods with no match keep whatever tagBean they
                        // had. For goods 101 and 102 with tags for 102 only, just the second good
                        // gets a tag.
                        for (int i = 0; i < listInfo.size(); i++) {
                            MallGoodsInfoBean goodsBean = listInfo.get(i);
                            for (int j = 0; j < tag_list.size(); j++) {
                                TagBean tagBean = tag_list.get(j);
                                if (tagBean.item_num_id == goodsBean.default_item_num_id) {
                                    goodsBean.tagBean = tagBean;
                                }
                            }
                        }
                    }
                }
                // The beans were changed in place, so this is the object the view already received
                // in getGoodsDataList, now carrying tags. An empty response or a missing tag_list
                // still reaches this call.
                mOrderView.onSuccess(goodsListBean, loading);
            }

            @Override
            public void onFailed(CCResult result) {
                // A failed tag request still hands the list, untagged, to the view.
                mOrderView.onSuccess(goodsListBean, loading);
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }
}
