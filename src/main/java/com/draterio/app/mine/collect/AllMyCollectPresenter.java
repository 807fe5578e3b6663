/*
 * Loads the user's collected goods page by page, enriches each page with activity tags and, when a
 * location is known, hour-delivery status, and sends bulk cancel requests. getCircleList posts the
 * page request. On success it gives the parsed result to the view, then calls queryPrice, whose
 * success in turn calls requestHourTag. Both enrichment steps write into the same list entries and
 * call returnRefreshList so the view can redraw. mPage is the shared state: each list request sets
 * it, and later callbacks read it again. Failed enrichment calls report nothing to the view.
 */
package com.draterio.app.mine.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.GoodsHourTagBean;
import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.mine.bean.MineCollectResult;
import com.draterio.promotion.data.PromResult;
import com.draterio.promotion.data.TagBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllMyCollectPresenter {
    private AllMyCollectView mMyView;
    /**
     * One-based page counter. It is set before each list request, so any callback reads whatever
     * the latest request left in it.
     */
    private int mPage = 1;

    public AllMyCollectPresenter(AllMyCollectView myView) {
        this.mMyView = myView;
    }

    /**
     * Requests 10 items per page; the page counter is stepped back if a load-more request fails.
     */
    public void getCircleList(boolean isRefresh) {
        // Example: after pages 1 and 2 have loaded, a load-more sets 3. If that call fails, the
        // view receives 3, the counter drops back to 2, and the next load-more asks for 3 again.
        if (isRefresh) {
            mPage = 1;
        } else {
            mPage += 1;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page_no", mPage);
        jsonObject.addProperty("page_size", 10);
        jsonObject.addProperty("shop_id", NetworkConfig.getShopId());
        jsonObject.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
        jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken());
        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.list", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Type type = new TypeToken<MineCollectResult>() {
                        }.getType();
                        try {
                            // An exception from parsing, from returnList or from queryPrice lands
                            // in the catch, which reports a null result with the same page.
                            MineCollectResult paragraph = (MineCollectResult) JsonConvertUtils.jsonToObject(result, type);
                            mMyView.returnList(paragraph, isRefresh, mPage);
                            // Tags are requested only after the view already has the list, so
                            // items first appear without tags and are redrawn when the tags
                            // arrive.
                            queryPrice(paragraph, isRefresh);
                        } catch (Exception e) {
                            mMyView.returnList(null, isRefresh, mPage);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        // The view is called before the decrement, so it sees the page number that
                        // failed.
                        mMyView.returnList(null, isRefresh, mPage);
                        if (!isRefresh) {
                            mPage -= 1;
                        }
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * Collects the style_num_id of every selected entry, so cancelCount always equals the array
     * length. With nothing selected it returns before any request, and the view gets no callback.
     */
    public void cancelCollect(Context context, ArrayList<MineCollectResult.ListsDTO> mList) {
        JSONObject jsonObject = new JSONObject();
        int cancelCount = 0;
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).is_select) {
                    cancelCount += 1;
                    jsonArray.put(mList.get(i).style_num_id);
                }
            }
            if (jsonArray.length() == 0) {
                return;
            }
            jsonObject.put("style_num_ids", jsonArray);
            jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into an effectively final local so the anonymous callback can read it.
        int finalCancelCount = cancelCount;
        NetworkHelperUtil.queryKLCWApi("xdl.goods.goodsCollect.save", jsonObject.toString(),
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult ccResult, String result) {
                        Type type = new TypeToken<XEntity>() {
                        }.getType();
                        try {
                            XEntity paragraph = (XEntity) JsonConvertUtils.jsonToObject(result, type);
                            // A parsed reply with a nonzero code reports a failure to the view.
                            if (paragraph.code == 0) {
                                mMyView.cancelCollect(true, finalCancelCount);
                            } else {
                                mMyView.cancelCollect(false, finalCancelCount);
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed counts as a failure, but the count is
                            // still passed along.
                            mMyView.cancelCollect(false, finalCancelCount);
                        }
                    }

                    @Override
                    public void onFailed(CCResult ccResult) {
                        mMyView.cancelCollect(false, finalCancelCount);
                    }

                    @Override
                    public void onFinally(CCResult ccResult) {

                    }
                });
    }

    /**
     * 获取商品活动标签
     */
    public void queryPrice(MineCollectResult list, boolean isRefresh) {
        // A null or empty page sends no tag request, so neither returnRefreshList nor
        // requestHourTag runs for it.
        List<MineCollectResult.ListsDTO> lists = list.lists;
        if (lists == null || lists.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < lists.size(); i++) {
            // Item ids are sent as strings here but as numbers in requestHourTag.
            array.put(String.valueOf(lists.get(i).default_item_num_id));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("item_num_id_list", array);
            String shopNumId = "";
            // Uses the located sub-unit shop id when present, otherwise falls back to the
            // configured shop id.
            if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                shopNumId = HomeLocationShopEntity.getInstance().sub_unit_num_id;
            } else {
                shopNumId = NetworkConfig.getShopId();
            }
            jsonObject.put("shop_id", shopNumId);
            jsonObject.put("super_ec_shop_num_id", "299000001");
            // Member identity is added only when logged in, while vip_type_num_id is sent either
            // way.
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken());
                jsonObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                jsonObject.put("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.put("vip_type_num_id", MemberInfoUtil.getMemberInfoByTag("vip_type_num_id"));

            // Sends "9" when shop_flag is not 1 and a sub-unit id exists, otherwise "2". The
            // plaform_id and platform_id keys always carry the same value.
            if (HomeLocationShopEntity.getInstance().shop_flag != 1 && !TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
                jsonObject.put("plaform_id", "9");
                jsonObject.put("platform_id", "9");
            } else {
                jsonObject.put("plaform_id", "2");
                jsonObject.put("platform_id", "2");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("ykcloud.basicdata.item.tag.list.get", jsonObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                Log.e("lcc", "queryPrice=" + result);
                // An empty reply leaves the tags as they were, but the view is still notified
                // below.
                if (!TextUtils.isEmpty(result)) {
                    List<TagBean> tagArr = new Gson().fromJson(result, PromResult.class).tag_list;
                    // Tags are matched to items by index, so the reply must list them in request
                    // order; items beyond the reply's entries get no tag.
                    for (int i = 0; i < lists.size(); i++) {
                        if (tagArr != null && i < tagArr.size()) {
                            lists.get(i).tagBean = tagArr.get(i);
                        }
                    }
                }
                // Passes mPage as read when the reply arrives, together with the size of this page
                // only.
                mMyView.returnRefreshList(mPage, lists.size());
                // Hour status is requested only when a latitude is known; requestHourTag repeats
                // this check and adds others.
                if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                    requestHourTag(lists);
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

    /**
     * 获取小时达状态
     */
    public void requestHourTag(List<MineCollectResult.ListsDTO> adapterList) {
        // Returns without a request when there is no latitude, when shop_flag is 1, or when the
        // list is null or empty.
        if (TextUtils.isEmpty(HomeLocationEntity.latitude) || HomeLocationShopEntity.getInstance().shop_flag == 1 || adapterList == null || adapterList.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (int i = 0; i < adapterList.size(); i++) {
            array.put(adapterList.get(i).default_item_num_id);
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("item_num_ids", array);
            obj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            // Sent as longitude, then latitude, joined by a comma.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude))
                obj.put("longitudeAndLatitude", HomeLocationEntity.longitude + "," + HomeLocationEntity.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("lcc", "param=" + obj.toString());
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.rushStatus", obj.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        Log.e("lcc", "requestHourTag=" + result);
                        List<GoodsHourTagItemBean> dataBeans = new Gson().fromJson(result, GoodsHourTagBean.class).search_style_dtos;
                        // Reply entries are matched to items by index, so the reply must follow
                        // request order.
                        for (int i = 0; i < adapterList.size(); i++) {
                            if (dataBeans != null && dataBeans.size() > 0) {
                                // Stock is only ever raised. For example, style_store 0 with a
                                // reply store of 5 becomes 5, which hides pic_out and allows the
                                // cart add in the adapter. A reply of 0 against a style_store of 3
                                // keeps 3.
                                if (dataBeans.get(i).store > adapterList.get(i).style_store) {
                                    adapterList.get(i).style_store = dataBeans.get(i).store;
                                }
                                adapterList.get(i).hourTagItemBean = dataBeans.get(i);
                            }
                        }
                        // The view redraws only when the reply was non-empty.
                        mMyView.returnRefreshList(mPage, adapterList.size());
                    }
                } catch (Exception e) {
                    // Any exception in this handler is only printed, and the view is not told.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult ccResult) {

            }

            @Override
            public void onFinally(CCResult ccResult) {

            }
        });
    }

}
