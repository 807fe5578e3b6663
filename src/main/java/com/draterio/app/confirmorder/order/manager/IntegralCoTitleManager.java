/*
 * Sets up the title bar of IntegralConfirmOrderActivity and decides, from the preloaded order
 * data, whether that screen stays open. The constructor finds the bar's views, sets the title and
 * shows a loading dialog at once. bindView then listens on PreLoader under the given key. When the
 * result arrives, the dialog is cancelled and the Activity is either kept or finished with a
 * toast. The Activity is held strongly for view lookups and the back button, and through a weak
 * reference for colours, the dialog, toasts and finish.
 */
package com.draterio.app.confirmorder.order.manager;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoParam;
import com.draterio.app.confirmorder.bean.CoShopCartBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.order.IntegralConfirmOrderActivity;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

import java.lang.ref.WeakReference;

public class IntegralCoTitleManager {
    private WeakReference<IntegralConfirmOrderActivity> mContext;
    private IntegralConfirmOrderActivity mRootView;
    private LinearLayout mLlBlack;
    private TextView mTvTitle;
    private RelativeLayout mRlTitleView;
    private LoadingProgressDialog mLoading;

    private int mKey;
    private CoParam mCoParam;

    public IntegralCoTitleManager(IntegralConfirmOrderActivity context) {
        mContext = new WeakReference<>(context);
        mRootView = context;
        initView();
        initListener();
    }

    private void initView(){
        mLlBlack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mRlTitleView = getView(R.id.rl_title_view);
        mTvTitle.setText("确认订单");
        mRlTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_FFFFFF));
        // The null check means the dialog is created and shown once per manager. It stays up until
        // disLoading runs in onDataArrived.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
            mLoading.show();
        }
    }

    private void initListener(){
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRootView.finish();
            }
        });
    }

    public void bindView(int key, String param) {
        mKey = key;
        if (!TextUtils.isEmpty(param)){
            mCoParam = new Gson().fromJson(param, CoParam.class);
        }

        // The key must be the id returned by the preload call for this listener to receive that
        // group's data. keyInGroup selects which loader's result in the group is delivered here.
        PreLoader.listenData(mKey, new GroupedDataListener<ConfirmOrderResult>() {

            @Override
            public String keyInGroup() {
                return "ConfirmOrderInfoLoader";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult result) {
                // The dialog is cancelled before either branch runs, so it is gone whether the
                // screen is kept or finished.
                disLoading();
                if (result != null && result.code == 0){
                    // With code 0, an empty or missing settles list is treated like an empty cart.
                    CoShopCartBean shop_cart_item = (result.settles != null && result.settles.size() > 0)
                            ? result.settles.get(0).shop_cart_item : null;
                    // For example, code 0 with a first settle whose cart list holds two items
                    // keeps the page. The same result with an empty list shows result.message and
                    // finishes.
                    if (shop_cart_item != null &&
                            shop_cart_item.cartitemlist != null &&
                            shop_cart_item.cartitemlist.size() != 0){
                        // cart has items: stay on the page
                    }else {
                        BLToast.showToast(mContext.get(), result.message);
                        mContext.get().finish();
                    }
                }else {
                    // This branch is also reached with a null result, which has no message to show.
                    if (result != null) {
                        BLToast.showToast(mContext.get(), result.message);
                    }
                    // Any non-zero code closes the screen, after the message toast when a result
                    // exists.
                    mContext.get().finish();
                }
            }
        });
    }

    /**
     * Does nothing when no dialog was created.
     */
    private void disLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    public <T extends View> T getView(int viewId) {
        return mRootView.findViewById(viewId);
    }
}
