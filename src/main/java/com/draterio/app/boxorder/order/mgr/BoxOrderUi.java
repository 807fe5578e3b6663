/*
 * Drives the header and footer of the order detail screen for a BoxOrderInfoAvy, which it holds
 * through a weak reference. The constructor looks up the views and wires the back, confirm and
 * customer-service clicks. bindView subscribes to the preloaded OrderDetailBean. Each successful
 * delivery replaces mDetailBean and toggles the confirm button. That button opens a receipt popup,
 * and on success the popup refreshes the same preload group, so new data comes back through the
 * same listener. The confirm popup reads mDetailBean, so data must have arrived before the button
 * is used.
 */
package com.draterio.app.boxorder.order.mgr;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.boxorder.R;
import com.draterio.app.boxorder.data.OrderDetailBean;
import com.draterio.app.boxorder.order.BoxOrderInfoAvy;
import com.draterio.app.boxorder.order.load.BoxOrderLoad;
import com.draterio.app.boxorder.pop.BoxCollectGoodsPop;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;

import java.lang.ref.WeakReference;

public class BoxOrderUi {


    private WeakReference<BoxOrderInfoAvy> mContext;
    private LinearLayout mLlBack;
    private TextView mTvTitle;
    private TextView mTvDefine;
    private TextView tvTell;
    private RelativeLayout mLlFoot;
    private OrderDetailBean mDetailBean;
    /**
     * Preload group id saved by bindView so the popup callback can refresh the order detail loader
     * in that group.
     */
    private int mKey;

    public BoxOrderUi(BoxOrderInfoAvy context) {
        mContext = new WeakReference<>(context);
        initView();
        initListener();
    }

    private void initView(){

        // Views are looked up on the activity, so this object must be built after the activity has
        // set its content view.
        mLlBack = mContext.get().findViewById(R.id.ll_back);
        mTvTitle = mContext.get().findViewById(R.id.tv_title);
        mTvDefine = mContext.get().findViewById(R.id.tv_define);
        tvTell = mContext.get().findViewById(R.id.tv_tell);
        mLlFoot = mContext.get().findViewById(R.id.ll_foot);

        mTvTitle.setText("订单详情");
    }

    private void initListener(){

        mLlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                mContext.get().finish();
            }
        });

        mTvDefine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                showCollectGood();
            }
        });

        tvTell.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Opens the local web view at the H5 base URL plus "custom", with a fixed page
                // title.
                LwJumpUtil.startWebViewLocal(mContext.get(), NetworkConfig.getH5Url()+"custom","客服页");
            }
        }));
    }

    /**
     * 显示收货弹窗
     */
    private void showCollectGood(){

        new XPopup.Builder(mContext.get()).enableDrag(false)
                .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                .asCustom(new BoxCollectGoodsPop(mContext.get(), mDetailBean.order_num_id, new BoxCollectGoodsPop.ITaskRst() {
                    @Override
                    public void onClickTag(String tmlNumId) {
                        // This key string must equal BoxOrderLoad.BOX_CFM_INFO_LOADER so that
                        // loader runs again and onDataArrived updates the footer.
                        PreLoader.refresh(mKey, "BoxCfmInfoLoader");
                    }
                })).show();
    }

    public void bindView(int orderInfo){

        mKey = orderInfo;
        PreLoader.listenData(orderInfo, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public String keyInGroup() {
                return BoxOrderLoad.BOX_CFM_INFO_LOADER;
            }

            @Override
            public void onDataArrived(OrderDetailBean data) {

                // Null data or a non-zero code is ignored, so the previous mDetailBean and footer
                // state stay as they were.
                if (data == null || data.code != 0){
                    return;
                }
                mDetailBean = data;
                setFootView();
            }
        });
    }

    /**
     * 给足部赋值
     */
    private void setFootView(){


        // The confirm button shows only for order_state 2, 27 or 28. Any other state, for example
        // 3, hides it with GONE so it takes no space.
        if (2 == mDetailBean.order_state ||
                27 == mDetailBean.order_state ||
                28 == mDetailBean.order_state ){
            mTvDefine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvDefine, View.VISIBLE);
        }else {
            mTvDefine.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mTvDefine, View.GONE);
        }
    }

    public void onDestroy() {
        mContext = null;
    }

}
