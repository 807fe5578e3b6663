/*
 * Drives the company picker: the constructor finds the title bar and list in the activity, parses
 * the caller's JSON param and wires the clicks. bindView then waits on the PreLoader key for the
 * delivery list, and copies and sorts it into the adapter. A tapped row becomes a code/value JSON
 * success result, sent to the caller's call id, and then the screen closes. On destroy the manager
 * sends an error result for the same call id and destroys the preload.
 */
package com.draterio.app.ordercenter.company;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.delivery.OrderDeliveryBean;
import com.draterio.app.ordercenter.bean.delivery.OrderDeliveryResult;
import com.draterio.app.ordercenter.company.adapter.OrderCompanyAdapter;
import com.draterio.app.ordercenter.company.dataload.OrderCompanyLoad;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCompanyManager {

    private int mKey;//预缓存标记
    private String mParam; //参数
    private OrderCompanyParam mParamBean;
    private FrameLayout mLlBack;
    private TextView mTvTitle;
    private RelativeLayout mTitleView;
    private ListView mCompany;
    /**
     * Weak and strong references point at the same activity; mRootView is cleared in onDestroy,
     * while the weak one serves for context and finish calls.
     */
    private WeakReference<OrderCompanyActivity> mGoodsDetails;
    private OrderCompanyActivity mRootView;

    private OrderCompanyAdapter mCompanyAdapter;

    public OrderCompanyManager(int Key, String param, OrderCompanyActivity mRoot) {
        mGoodsDetails = new WeakReference<OrderCompanyActivity>(mRoot);
        mRootView = mRoot;
        mKey = Key;
        mParam = param;
        initView();
        initListener();
    }

    /** *  init ui */
    private void initView() {
        mLlBack = mRootView.findViewById(R.id.ll_black);
        mTvTitle = mRootView.findViewById(R.id.tv_title);
        mTitleView = mRootView.findViewById(R.id.rl_title_view);
        mCompany = mRootView.findViewById(R.id.ll_company);
        mTvTitle.setText("选择快递公司");
        mTitleView.setBackgroundColor(ContextCompat.getColor(mGoodsDetails.get(),R.color.order_FFE100));
        // mParamBean stays null for a null or empty param, and then no result of any kind is sent
        // to a caller.
        if(!TextUtils.isEmpty(mParam))mParamBean = new Gson().fromJson(mParam,OrderCompanyParam.class);
        mCompanyAdapter = new OrderCompanyAdapter(mGoodsDetails.get());
        mCompany.setAdapter(mCompanyAdapter);
    }

    private void initListener() {
        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mGoodsDetails.get().finish();
            }
        });

        mCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                setSelectBean(i);
            }
        });
    }

    /** * 数据Ui进行绑定 */
    public void bindView() {
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDeliveryBean>() {
            @Override
            public void onDataArrived(OrderDeliveryBean data) {
                if (data == null) return;
                // A null or empty results list leaves the adapter's previous data in place.
                if (data != null && data.results != null && data.results.size() != 0) {
                    List<OrderDeliveryResult> brandData = getDeliveryResult(data.results);
                    if(brandData.size() == 0)BLToast.showToast(mGoodsDetails.get(),"数据为空");
                    mCompanyAdapter.setBrandData(brandData);
                }
            }

            @Override
            public String keyInGroup() {
                // Must equal OrderCompanyLoad.keyInGroup so this listener receives that loader's
                // data.
                return OrderCompanyLoad.ORDER_DELIVERY_DATA_LOAD;
            }
        });
    }

    private void setSelectBean(int position){
        if(mCompanyAdapter == null){return;}
        OrderDeliveryResult item = mCompanyAdapter.getItem(position);
        // For an item with code c and value v, the caller receives {"code":c,"value":v} as a
        // string under the key "data".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",item.code);
            jsonObject.put("value",item.value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mParamBean != null) {
            CC.sendCCResult(mParamBean.mCallId, CCResult.success("data", jsonObject.toString()));
        }
        mGoodsDetails.get().finish();
    }

    /**
     * Returns a new, sorted list of copies built from each item's value and code, so the input
     * list is never reordered. The adapter's letter headers compare neighbouring rows and depend
     * on this order.
     */
    private List<OrderDeliveryResult> getDeliveryResult(List<OrderDeliveryResult> results) {
        List<OrderDeliveryResult> resultList = new ArrayList<>();
        if (results == null || results.size() == 0) return resultList;
        for (OrderDeliveryResult result : results) {
            resultList.add(new OrderDeliveryResult(result.value,result.code));
        }
        Collections.sort(resultList);
        return resultList;
    }

    /** * 进行数据预请求 */
    public static int preLoad(String  param) {
        // Starts OrderCompanyLoad through PreLoader; the returned key identifies it for listenData
        // and destroy.
        int key = PreLoader.preLoad(new OrderCompanyLoad());
        return key;
    }

    public void onDestroy(){
        // onSetResult runs on every destroy, whether or not a row was chosen.
        onSetResult();
        mRootView = null;
        PreLoader.destroy(mKey);
    }

    public void onSetResult(){
        // Sends an error result only when a non-empty call id came with the param.
        if(mParamBean != null && !TextUtils.isEmpty(mParamBean.mCallId)){
            CC.sendCCResult(mParamBean.mCallId, CCResult.error(null));
        }
    }
}
