/*
 * Fetches data for the category page and hands it to an ISortRqtListener. Each public query method
 * builds a JSON body and sends it through NetworkHelperUtil.queryKLCWApi. It then parses the
 * response string and calls the matching listener method. The category request takes the longest
 * path: the response is unwrapped and parsed into MallTypeInfoBean, and ConvertData drops entries
 * with cat_type "2". getOneHolder then builds the tab list, and getTwoHolder builds a flat list of
 * titles and goods rows from the same entries. The listener is the only shared state.
 */
package com.draterio.app.onlinemall.sort.presenter;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draterio.app.baseresource.JsonConvertUtils;
import com.draterio.app.baseresource.XEntity;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.bean.MallTypeInfoBean;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.bean.OmResData;
import com.draterio.app.onlinemall.bean.OmResResult;
import com.draterio.app.onlinemall.sort.adapter.OnlineViewType;
import com.draterio.app.onlinemall.sort.holder.OnlineBaseHolder;
import com.draterio.app.onlinemall.utils.OmToolsUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSortPresenter {

    // 分类UI更新监听
    public ISortRqtListener mRequestData;

    public OnlineSortPresenter(ISortRqtListener requestListener) {
        mRequestData = requestListener;
    }

    // 查询缺省搜素关键字
    public void getSearchKeyDefault() {
        JSONObject sJsonOb = new JSONObject();
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.keyword.def", "",
                "post", new NetworkCallback<String>() {
                    @Override
                    public void onSuccess(CCResult result, String content) {
                        if (null == mRequestData) return;
                        if (!TextUtils.isEmpty(content)) {
                            // The whole response is parsed into SearchKeyWordResult through a
                            // TypeToken; an empty response or a failed request sends nothing to
                            // the listener.
                            Type type = new TypeToken<SearchKeyWordResult>() {
                            }.getType();
                            SearchKeyWordResult keyWordResult = (SearchKeyWordResult) JsonConvertUtils.jsonToObject(content, type);
                            mRequestData.returnSearchDefault(keyWordResult);
                        }
                    }

                    @Override
                    public void onFailed(CCResult result) {
                        if (null == mRequestData) return;

                    }

                    @Override
                    public void onFinally(CCResult result) {

                    }
                });
    }

    // 查询图标资源code
    public void queryBoxResCode() {
        JSONObject sData = new JSONObject();
        try {
            // The same code is sent as the request filter and then given to
            // OmToolsUtil.getResDataById to pick the matching entry from the returned list, so
            // both values must stay equal.
            sData.put("advertisement_user_code", "800018");
        } catch (Exception e) { e.printStackTrace(); }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppAdvertisementService.listAdvertisement", sData.toString(),
                "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String content) {
                if (null == mRequestData) return;
                if (!TextUtils.isEmpty(content)) {
                    // The response is read as an XEntity wrapping a list of OmResResult, and its
                    // data list is what getResDataById searches.
                    Type mType = new TypeToken<XEntity<ArrayList<OmResResult>>>() {
                    }.getType();
                    XEntity<List<OmResResult>> mEntity = (XEntity<List<OmResResult>>) JsonConvertUtils.jsonToObject(content, mType);
                    mRequestData.getBoxCode(OmToolsUtil.getResDataById(mEntity.data, "800018"));
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (null == mRequestData) return;
                // On failure the listener still gets a fresh OmResData, so getBoxCode is called on
                // both the success and failure paths.
                mRequestData.getBoxCode(new OmResData());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    // 查询购物车数量
    public void queryCartNumber() {
        JSONObject sData = new JSONObject();
        // If a put throws, the exception is printed and the request still goes out with the fields
        // set so far.
        try {
            sData.put("use_platform", "2");
            sData.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            sData.put("access_token", MemberInfoUtil.getMemberToken());
            // Coordinates are added only when latitude is non-empty; longitude is sent alongside
            // it without its own check.
            if (!TextUtils.isEmpty(HomeLocationEntity.latitude)){
                sData.put("latitude", HomeLocationEntity.latitude);
                sData.put("longitude", HomeLocationEntity.longitude);
            }
        } catch (Exception e) { e.printStackTrace(); }
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.total", sData.toString(),
                "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String content) {
                if (null == mRequestData) return;
                if (!TextUtils.isEmpty(content)) {
                    ShopCartQtyResult entity = new Gson().fromJson(content, ShopCartQtyResult.class);
                    // The count adds checked and unchecked items, e.g. 3 checked plus 2 unchecked
                    // gives 5.
                    mRequestData.getCartNumber(entity.total.item_quantity + entity.total.item_with_uncheck_quantity);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                if (null == mRequestData) return;
                mRequestData.getCartErrorMsg(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    // 请求gb一级分类标签树形列表(联动列表)
    public void requestOneLevee(MallTypeParamBean mParamBean) {
        // The shop id is the only request field; mParamBean is not sent but is carried into the
        // second-level title holders.
        JSONObject sData = new JSONObject();
        try {
            sData.put("shop_id", NetworkConfig.getShopId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.gb.soa.omp.masterdata.api.service.EcSyscategoryCatService.get", sData.toString(),
                "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String content) {
                try {
                    if (!TextUtils.isEmpty(content)) {
                        // The category data arrives as a string under "result", and that string
                        // replaces content; if it cannot be read, the exception is printed and
                        // content is parsed as received.
                        JSONObject jsonObject = new JSONObject(content);
                        content = (String) jsonObject.get("result");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An empty content makes Gson return null, which is reported like an empty list.
                MallTypeInfoBean infoBean = new Gson().fromJson(content, MallTypeInfoBean.class);
                // Missing data and an empty category list both go to setRequestOneData, the same
                // error path a failed request uses.
                if (null == infoBean || null == infoBean.categorys || infoBean.categorys.size() == 0) {
                    setRequestOneData("");
                    return;
                }
                List<MallTableInfoEntity> awardEntity = ConvertData(infoBean.categorys);
                if (null == awardEntity) {
                    setRequestOneData("");
                    return;
                }
                // 绑定数据
                if (null != mRequestData){
                    // Both holder lists come from the same filtered list, so tabs and sections
                    // follow one order.
                    mRequestData.getOneCategory(getOneHolder(awardEntity),
                            getTwoHolder(awardEntity, mParamBean));
                }
            }

            @Override
            public void onFailed(CCResult result) {
                setRequestOneData(result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    // 删除数据中商品过滤
    public List<MallTableInfoEntity> ConvertData(List<MallTableInfoEntity> mEntity) {
        // Returns a new list without entries whose cat_type is "2" and leaves the input unchanged.
        // The copy-on-write list iterates over a snapshot, so removing inside the for-each loop
        // does not throw as an ArrayList would. E.g. types [1, 2, 1] keep the first and third
        // entries. Only top-level entries are checked; child_list contents stay.
        CopyOnWriteArrayList<MallTableInfoEntity> mDataList = new CopyOnWriteArrayList<>(mEntity);
        for (MallTableInfoEntity tableInfoEntity : mDataList) {
            if (TextUtils.equals("2", tableInfoEntity.cat_type)) {
                mDataList.remove(tableInfoEntity);
            }
        }
        return mDataList;
    }

    // 一级数据转Holder数据
    public List<OnlineBaseHolder> getOneHolder(List<MallTableInfoEntity> mEntity) {
        List<OnlineBaseHolder> mDataList = new ArrayList<>();
        // Only index 0 is marked selected, so three categories give flags true, false, false; an
        // empty input yields an empty list.
        for (int i = 0; i < mEntity.size(); i++) {
            MallTableInfoEntity oneInfoBean = mEntity.get(i);
            OnlineBaseHolder baseHolder = new OnlineBaseHolder();
            baseHolder.mOneTabInfo = oneInfoBean;
            if (i == 0) {
                baseHolder.isSelectTag = true;
            } else {
                baseHolder.isSelectTag = false;
            }
            mDataList.add(baseHolder);
        }
        return mDataList;
    }

    // 二级数据转Holder数据
    public List<OnlineBaseHolder> getTwoHolder(List<MallTableInfoEntity> mEntity, MallTypeParamBean mParamBean) {
        List<OnlineBaseHolder> mDataList = new ArrayList<>();
        for (int i = 0; i < mEntity.size(); i++) {
            MallTableInfoEntity oneInfoBean = mEntity.get(i);
            // A category title is a second-level header. Each is followed by its goods rows, so the
            // list order matches the display order.
            OnlineBaseHolder baseHolder = new OnlineBaseHolder(OnlineViewType.CATEGORY_TITLE);
            // Only title holders get mParamBean; goods rows carry the parent entry in mTwoTabInfo
            // and the child in mThreeTabInfo.
            baseHolder.mTwoTabInfo = oneInfoBean;
            baseHolder.mParamBean = mParamBean;
            mDataList.add(baseHolder);

            // A category without children still keeps its title row, e.g. A with children a1, a2
            // and B with none give [title A, goods a1, goods a2, title B].
            if (null == oneInfoBean.child_list || oneInfoBean.child_list.size() <= 0) {
                continue;
            }

            for (int j = 0; j < oneInfoBean.child_list.size(); j++) {
                MallTableInfoEntity childInfoBean = oneInfoBean.child_list.get(j);
                OnlineBaseHolder childHolder = new OnlineBaseHolder(OnlineViewType.CATEGORY_GOODS);
                childHolder.mTwoTabInfo = oneInfoBean;
                childHolder.mThreeTabInfo = childInfoBean;
                mDataList.add(childHolder);
            }
        }
        return mDataList;
    }

    // 绑定一级标签数据,异常
    public void setRequestOneData(String msg) {
        // Does nothing when no listener is set.
        if (null != mRequestData){
            mRequestData.getOneErrorMsg(msg);
        }
    }
}
