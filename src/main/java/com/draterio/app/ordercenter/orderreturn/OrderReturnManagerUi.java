/*
 * Drives the header and the action-button bar of the after-sale detail screen. It looks up views
 * in the activity's already inflated layout, listens through PreLoader for the OrderDetailBean
 * loaded under the activity's key, and turns the bean's order state into a horizontal row of
 * buttons. Button clicks open the customer-service web page or the logistics page, or show a
 * confirmation dialog. Confirming posts a cancel request and refreshes the same key, which feeds a
 * new bean back into the listener and rebuilds the buttons.
 */
package com.draterio.app.ordercenter.orderreturn;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.NetworkHelper;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.NoDoubleClickListener;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.ordercenter.R;
import com.draterio.app.ordercenter.bean.logistics.OrderLogisticsParamBean;
import com.draterio.app.ordercenter.bean.orderinfo.OrderDetailBean;
import com.draterio.app.ordercenter.button.OrderButtonAdapter;
import com.draterio.app.ordercenter.button.OrderButtonEntity;
import com.draterio.app.ordercenter.utils.OrderCenterUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderReturnManagerUi {

    private RecyclerView mRvButton;
    private OrderButtonAdapter mButtonAdapter;
    private List<OrderButtonEntity> mButtonEntityList;
    private WeakReference<OrderReturnActivity> mGoodsDetails;
    private OrderReturnActivity mRootView;
    private CardView mCvStatusView;
    private FrameLayout mLlBlack;
    private TextView mTvTitle;
    /**
     * Last bean received with code 0; the logistics and cancel actions read it, so they rely on a
     * successful load having arrived first.
     */
    private OrderDetailBean mOrderDetailBean;
    private LoadingProgressDialog mLoading;
    private int mKey;

    /**
     * Must be created after the activity has called setContentView, since every view is found in
     * that layout; the listener and button setup must follow initView because they use the fields
     * it sets.
     */
    public OrderReturnManagerUi(OrderReturnActivity goodsDetails, int key) {
        mGoodsDetails = new WeakReference<>(goodsDetails);
        mKey = key;
        mRootView = goodsDetails;
        initView();
        initListener();
        initStatusButton();
    }

    private void initView() {
        mLlBlack = getView(R.id.ll_black);
        mTvTitle = getView(R.id.tv_title);
        mRvButton = getView(R.id.rv_button);
        mCvStatusView = getView(R.id.cv_status_view);
        mTvTitle.setText("售后详情");
    }

    private void initListener() {
        mLlBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                mGoodsDetails.get().finish();
            }
        });

    }

    private void initStatusButton() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mGoodsDetails.get());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvButton.setLayoutManager(linearLayoutManager);
        // The loading dialog is created once here and reused by each cancel request, shown from
        // the dialog's confirm button and cancelled in onCancelApply's onFinally.
        if (mLoading == null)
            mLoading = LoadingProgressDialog.createDialog(mGoodsDetails.get(), "加载中...");
    }

    public void bindView(String param) {
        // Registers, on the key shared with the presenter, for the result of the loader whose
        // keyInGroup matches; the listener receives the first load and the results of
        // PreLoader.refresh on that key.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean mOrderDetailBeans) {
                // A code of -20999 sends the user to login; any other nonzero code is ignored and
                // leaves the previous bean and buttons in place.
                if (-20999 == mOrderDetailBeans.code) {
                    LwJumpUtil.startLogin((Context) mGoodsDetails.get());
                    return;
                }
                if (mOrderDetailBeans.code == 0) {
                    mOrderDetailBean = mOrderDetailBeans;
                    setButtonList(mOrderDetailBeans);
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }
        });
    }

    private void setButtonList(OrderDetailBean mOrderDetailBeans) {
        // The button list is derived from order_state and order_num_id; a state that yields no
        // buttons hides the whole status card below.
        mButtonEntityList = OrderCenterUtils.getReturnButton(mOrderDetailBeans.order_state, mOrderDetailBeans.order_num_id);
        // The adapter is created once and only given a new list on later loads, so the
        // RecyclerView keeps the same adapter across refreshes.
        if (mButtonAdapter == null) {
            mButtonAdapter = new OrderButtonAdapter(mButtonEntityList);
            mRvButton.setAdapter(mButtonAdapter);
        } else {
            mButtonAdapter.setAdvListBeanList(mButtonEntityList);
        }

        if (mButtonEntityList != null && mButtonEntityList.size() > 0)
            mCvStatusView.setVisibility(View.VISIBLE);
        else
            mCvStatusView.setVisibility(View.GONE);

        mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
            @Override
            public void onGoodButtonClick(OrderButtonEntity mOrderButtonEntity) {
                setButtonJump(mOrderButtonEntity);
            }
        });
    }


    private void setButtonJump(OrderButtonEntity mOrderButtonEntity) {

        // The three type checks are independent, and a type matches at most one branch; types
        // other than 10, 4 and 1 do nothing.
        if (TextUtils.equals("10", mOrderButtonEntity.mButtonType)) {
            LwJumpUtil.startWebViewLocal(mGoodsDetails.get(), NetworkConfig.getH5Url() + "custom", "客服页");
        }

        if (TextUtils.equals("4", mOrderButtonEntity.mButtonType)) {
            showDialog();
        }

        if (TextUtils.equals("1", mOrderButtonEntity.mButtonType)) {
            // Both the tracking number and the carrier name are required; if either is empty, a
            // toast is shown and no page opens.
            if (TextUtils.isEmpty(mOrderDetailBean.shiptranno) || TextUtils.isEmpty(mOrderDetailBean.tran_sim_name)) {
                BLToast.showToast(mGoodsDetails.get(), "物流单号异常");
                return;
            }
            OrderLogisticsParamBean mOrderLogisticsParamBeans = new OrderLogisticsParamBean();
            mOrderLogisticsParamBeans.expCode = mOrderDetailBean.shiptranno;
            mOrderLogisticsParamBeans.expName = mOrderDetailBean.tran_sim_name;
            String param = new Gson().toJson(mOrderLogisticsParamBeans);
            OrderCenterUtils.openLogisticsInfo(mGoodsDetails.get(), param);
        }
    }

    private void showDialog() {
        new LwAverageDialog.Builder(mGoodsDetails.get())
                .setMessage("是否确定申请订单？")
                .setNegativeButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown before the request and is cancelled in
                        // onFinally, on success and failure alike.
                        mLoading.show();
                        onCancelApply();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    private void onCancelApply() {
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
            mJSONObject.put("access_token", MemberInfoUtil.getMemberToken());
            mJSONObject.put("tml_num_id", mOrderDetailBean.order_num_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetworkHelper.queryKLCWApi("gb.refund.returnapply.cancel", mJSONObject.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult ccResult, String s) {
                // Refreshing the key reloads the detail, so bindView's listener receives the new
                // state and redraws the buttons.
                PreLoader.refresh(mKey);
                BLToast.showToast(mGoodsDetails.get(), "取消申请成功");
            }

            @Override
            public void onFailed(CCResult ccResult) {
                BLToast.showToast(mGoodsDetails.get(), "取消申请失败");
            }

            @Override
            public void onFinally(CCResult ccResult) {
                mLoading.cancel();
            }
        });
    }

    /**
     * Generic lookup in the activity's layout; the return type is inferred from the assigned
     * field, so a mismatched view type fails with a ClassCastException at the assignment.
     */
    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }
}
