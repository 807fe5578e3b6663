/*
 * Sets up the title bar of the group-buy confirm-order screen and runs an early check on the
 * preloaded order data. The constructor finds the views, sets the title and background colour, and
 * shows a loading dialog at once. bindView joins the same preloader group as the payment manager.
 * When the data arrives the dialog is dismissed, and the screen closes on an error code or an
 * empty cart list, while the back button simply finishes the activity.
 */
package com.draterio.app.confirmorder.spellorder.mgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoShopCartBean;
import com.draterio.app.confirmorder.bean.ConfirmOrderResult;
import com.draterio.app.confirmorder.spellorder.CfGroupOrderAvy;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;

import java.lang.ref.WeakReference;

public class CfGroupTitleMgr {
    private WeakReference<CfGroupOrderAvy> mContext;
    private CfGroupOrderAvy mRootView;
    private LinearLayout mLlBlack;
    private TextView mTvTitle;
    private RelativeLayout mRlTitleView;

    private int mKey;
    private LoadingProgressDialog mLoading;

    /**
     * 构造
     * view
     */
    public CfGroupTitleMgr(CfGroupOrderAvy view) {
        mContext = new WeakReference<>(view);
        mRootView = view;
        initView();
        initListener();
    }

    private void initView() {
        mLlBlack = getView(R.id.ll_back);
        mTvTitle = getView(R.id.tv_title);
        mRlTitleView = getView(R.id.rl_title_view);
        mTvTitle.setText("确认订单");
        mRlTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.co_FFE100));
        // initView runs only from the constructor, so mLoading is null here and the dialog is
        // always created and shown while the preloaded data is awaited.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(mContext.get(), "");
            mLoading.show();
        }
    }

    private void initListener() {
        mLlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mRootView.finish();
            }
        });
    }

    /**
     * 填入数据
     */
    public void bindView(int key, String param) {
        mKey = key;
        // Uses the same group name as CfGroupPayMgr, so both listeners receive one
        // ConfirmOrderResult for this key.
        PreLoader.listenData(mKey, new GroupedDataListener<ConfirmOrderResult>() {
            @Override
            public String keyInGroup() {
                return "CfGroupInfoLdr";
            }

            @Override
            public void onDataArrived(ConfirmOrderResult orderResult) {
                // Dismissed before the checks, so the dialog closes on the error paths and the
                // normal path alike.
                disLoading();
                if (orderResult == null || orderResult.code != 0) {
                    BLToast.showToast(mContext.get(), orderResult == null ? "" : orderResult.message);
                    mContext.get().finish();
                    return;
                }
                CoShopCartBean bean = orderResult.shop_cart_item;
                // An empty or missing cart list is treated as an error even when code is 0, and
                // the server message is shown before closing; with a non-empty list nothing more
                // happens here.
                if (bean == null || bean.cartitemlist == null || bean.cartitemlist.size() == 0) {
                    BLToast.showToast(mContext.get(), orderResult.message);
                    mContext.get().finish();
                }
            }
        });
    }

    private void disLoading() {
        if (mLoading != null) {
            mLoading.cancel();
        }
    }

    /**
     * findViewByID
     */
    public <T extends View> T getView(int id) {
        return mRootView.findViewById(id);
    }
}
