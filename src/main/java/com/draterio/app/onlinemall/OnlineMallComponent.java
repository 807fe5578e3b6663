/*
 * Routes calls from the CC component framework, by action name, to mall screens. Most branches
 * open a screen through OmViewUtils and send success at once, and an unknown action sends an
 * error. Two promotion actions first query a promotion label API. openPromSuitableGoods parses the
 * caller's JSON param, shows a loading dialog and posts the reserved number. On reply,
 * startPromGoods uses the first level group and first filter to open either a list of specific
 * item numbers or the apply-all list.
 */
package com.draterio.app.onlinemall;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponent;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.onlinemall.bean.MallFltrIds;
import com.draterio.app.onlinemall.bean.MallFltrItem;
import com.draterio.app.onlinemall.bean.MallGroupIds;
import com.draterio.app.onlinemall.bean.MallSuitableResult;
import com.draterio.app.onlinemall.bean.MallTypeParamBean;
import com.draterio.app.onlinemall.home.fragment.OnlineNewMallHomeFragment;
import com.draterio.app.onlinemall.sort.OnlineSortFragment;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineMallComponent implements IComponent {

    private LoadingProgressDialog mLoading;

    /**
     * Returning false tells CC that the result was already sent. "OnlineMallResult" returns true
     * without sending anything, so CC keeps that call open until a sendCCResult arrives with its
     * call id.
     */
    @Override
    public boolean onCall(CC cc) {
        String methodName = cc.getActionName();
        if (TextUtils.equals("OnlineMallInfo", methodName)) { //跳转到分类 商品列表
            OmViewUtils.openOnlineSort(cc, "OnlineMallInfo");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("OnlineMallResult", methodName)) { //跳转到分类 商品列表 返回
            OmViewUtils.openOnlineSort(cc, "OnlineMallResult");
            return true;
        } else if (TextUtils.equals("OnlineMallGiftInfo", methodName)) { //跳转到礼物分类
            OmViewUtils.openAssort(cc, "OnlineMallGiftInfo");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("OnGoodsListResult", methodName)) { //跳转到无标题商品列表
            OmViewUtils.openNotTitleGoodsList(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("suitableGood", methodName)) { //合适买 跳转商品列表
            OmViewUtils.openSuitableGoods(cc, "suitableGood");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("promSuitableGood", methodName)) { //合适买 跳转商品列表
            // Success is sent before the label query returns, so the caller sees success even if
            // no screen opens later.
            openPromSuitableGoods(cc, "promSuitableGood");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("promCashGood", methodName)) { //优惠购 进入商品列表
            openPromSuitableGoods(cc, "promCashGood");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("promApplyAllGood", methodName)) { //跳转商品列表
            OmViewUtils.openApplyAllGoods(cc, "promApplyAllGood");
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else if (TextUtils.equals("getSortFragment", methodName)) {
            // Hands a new home fragment back to the caller under the key "fragment", with no
            // screen opened.
            CC.sendCCResult(cc.getCallId(), CCResult.success("fragment", new OnlineNewMallHomeFragment()));
        } else if (TextUtils.equals("OnSearchView", methodName)) {
            OmViewUtils.openSearchView(cc);
            CC.sendCCResult(cc.getCallId(), CCResult.success());
        } else {
            CC.sendCCResult(cc.getCallId(), CCResult.error("失败"));
        }
        return false;
    }

    /**
     * Packs the type into a JSON "param" argument. For "OnlineMallResult" the call id goes in as
     * well, so the fragment gets that id.
     */
    private Fragment getSortFragment(CC cc, String mType) {
        OnlineSortFragment fragment = new OnlineSortFragment();
        MallTypeParamBean mallTypeParamBean = new MallTypeParamBean();
        mallTypeParamBean.mType = mType;
        if (TextUtils.equals(mType, "OnlineMallResult")) {
            mallTypeParamBean.mCallId = cc.getCallId();
        }
        Bundle bundle = new Bundle();
        bundle.putString("param", new Gson().toJson(mallTypeParamBean));
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openPromSuitableGoods(CC cc, final String type) {
        final Context context = cc.getContext();
        String paramItem = cc.getParamItem("param");
        // An empty param returns before any loading dialog is created.
        if (TextUtils.isEmpty(paramItem)) return;
        final LoadingProgressDialog loading = LoadingProgressDialog.createDialog(context, "");
        // The callback cancels the local loading variable. A later call that replaces mLoading
        // therefore doesn't change which dialog this request closes.
        mLoading = loading;
        loading.show();

        final MallSuitablePar promParam = new Gson().fromJson(paramItem, MallSuitablePar.class);
        // Without a reserved number there is nothing to query, so the dialog is cancelled and
        // nothing opens.
        if (promParam == null || TextUtils.isEmpty(promParam.reservedNo)) {
            mLoading.cancel();
            return;
        }
        // TypeChannel stores the action name and travels inside promParam's JSON to the next
        // screen; startPromGoods may overwrite it.
        promParam.TypeChannel = type;
        JSONObject param = new JSONObject();
        try {
            param.put("reserved_no", promParam.reservedNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts {"reserved_no": ...} to the promotion label endpoint; the callback decides which
        // list to open.
        NetworkHelperUtil.queryKLCWApi("promotion.promotion.lable.get", param.toString(), "post",  new NetworkCallback<String>() {

            @Override
            public void onSuccess(CCResult result, String mTypeString) {
                loading.cancel();
                try {
                    // An empty reply body shows the result's error message as a toast.
                    if (TextUtils.isEmpty(mTypeString)) {
                        BLToast.showToast(context, result.getErrorMessage());
                    } else {
                        MallSuitableResult mallSuitableResult = new Gson().fromJson(mTypeString, MallSuitableResult.class);
                        // A non-zero code or an empty group list ends with no toast; the loading
                        // dialog is already closed.
                        if (mallSuitableResult.code != 0 || mallSuitableResult.levelgroup_ids.size() == 0) {
                            return;
                        }
                        startPromGoods(context, mallSuitableResult, promParam);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(CCResult result) {
                loading.cancel();
                BLToast.showToast(context, result.getErrorMessage());
            }

            @Override
            public void onFinally(CCResult result) {

            }
        });
    }

    /**
     * Only the first level group and its first filter are read. For example, a first filter with
     * items "A" and "B" sets itemNumIds to ["A","B"] and opens the suitable-goods list. A first
     * filter with no items switches TypeChannel to "promCashGood" and opens the apply-all list. A
     * first group with no filters opens nothing.
     */
    private void startPromGoods(Context context, MallSuitableResult mallSuitableResult, MallSuitablePar promParam) {
        List<MallGroupIds> levelgroupIds = mallSuitableResult.levelgroup_ids;
        MallGroupIds mallGroupIds = levelgroupIds.get(0);
        if (mallGroupIds == null || mallGroupIds.levelfltr_ids.size() == 0) return;
        MallFltrIds mallFltrIds = mallGroupIds.levelfltr_ids.get(0);
        if (mallFltrIds == null || mallFltrIds.items.size() == 0) {
            promParam.TypeChannel = "promCashGood";
            OmViewUtils.openApplyAllGoods(context, new Gson().toJson(promParam));
            return;
        }
        List<MallFltrItem> items = mallFltrIds.items;
        List<String> itemList = new ArrayList<>();
        // Item numbers are copied in reply order, with duplicates kept.
        for (int i = 0; i < items.size(); i++) {
            itemList.add(items.get(i).item_num_id);
        }
        promParam.itemNumIds = itemList;
        OmViewUtils.openSuitableGoods(context, new Gson().toJson(promParam));
    }

    @Override
    public String getName() {
        // CC routes calls to this component by this name.
        return "OnlineMallComponent";
    }
}
