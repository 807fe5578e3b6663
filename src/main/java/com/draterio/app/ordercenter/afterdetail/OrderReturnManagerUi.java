/*
 * Manages the title bar and the bottom row of action buttons on the return-detail screen. The
 * constructor finds the views, wires the back button, and prepares a horizontal button list and a
 * loading dialog. bindView then listens on the preloader key, and each result with code 0 is
 * stored and turned into buttons. A tap on a button opens customer service, opens logistics, or
 * confirms and sends a cancel request. A successful cancel refreshes the same key, so the listener
 * rebuilds the buttons from the new detail.
 */
package com.draterio.app.ordercenter.afterdetail;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CCResult;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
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

    // 布局界面
    private OrderReturnActivity mRootView;
    // 页面弱引用
    private WeakReference<OrderReturnActivity> mGoodsDetails;
    // 预加载key
    private int mKey;

    private FrameLayout mLlBlack;
    private TextView mTvTitle;
    private RecyclerView mRvButton;
    private OrderButtonAdapter mButtonAdapter;
    private List<OrderButtonEntity> mButtonEntityList;
    private RelativeLayout mTitleView;
    private CardView mCvStatusView;
    private LoadingProgressDialog mLoading;
    private OrderDetailBean mOrderDetailBean;

    /**
     * mRootView must be set before initView, because getView reads it. The activity builds this
     * object after setContentView, so findViewById can find the title and button views.
     */
    public OrderReturnManagerUi(OrderReturnActivity rootView, int key){
        mGoodsDetails = new WeakReference<>( rootView );
        mKey = key;
        this.mRootView = rootView;
        this.initView();
        this.initListener();
        this.initStatusButton();
    }

    private void initView(){
        mLlBlack = getView(R.id.ll_black);
        mTvTitle = getView(R.id.tv_title);
        mRvButton = getView(R.id.rv_button);
        mTitleView = getView( R.id.rl_title_view );
        mCvStatusView = getView( R.id.cv_status_view );

        mTvTitle.setText( "售后详情" );
        mTitleView.setBackgroundColor( ContextCompat.getColor( mGoodsDetails.get(), R.color.color_FFFFFF) );
    }

    private void initListener(){
        mLlBlack.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick( View v ) {
                mGoodsDetails.get().finish();
            }
        });
    }

    public void bindView( String param ){
        // The string returned by keyInGroup picks which loader of the key's group this listener
        // takes data from. The listener stays registered, so every refresh of mKey delivers here
        // again.
        PreLoader.listenData(mKey, new GroupedDataListener<OrderDetailBean>() {
            @Override
            public void onDataArrived(OrderDetailBean orderDetailBean) {
                // A non-zero code is ignored. mOrderDetailBean and the current buttons keep their
                // previous values.
                if( orderDetailBean.code == 0  ){
                    mOrderDetailBean = orderDetailBean;
                    setButtonList( orderDetailBean );
                }
            }

            @Override
            public String keyInGroup() {
                return "OrderReturnDataLoader";
            }
        });
    }

    private void initStatusButton(){
        LinearLayoutManager layoutManagerButton = new LinearLayoutManager( mGoodsDetails.get() );
        layoutManagerButton.setOrientation(LinearLayoutManager.HORIZONTAL );
        mRvButton.setLayoutManager( layoutManagerButton );
        //初始化进度条
        if (mLoading == null) {
            // Created once and reused. It is shown before the cancel request and cancelled in that
            // request's onFinally.
            mLoading = LoadingProgressDialog.createDialog( mGoodsDetails.get(), "加载中..." );
        }
    }

    /**
     * 设置按钮控制
     * @param orderDetailBean
     */
    private void setButtonList( OrderDetailBean orderDetailBean ){
        mButtonEntityList = OrderCenterUtils.getReturnButton( orderDetailBean, orderDetailBean.order_state, orderDetailBean.order_num_id );
        // The first result creates and attaches the adapter. Later results, after a resume or a
        // cancel, only swap the list into the existing adapter.
        if( mButtonAdapter == null ){
            mButtonAdapter = new OrderButtonAdapter( mButtonEntityList );
            mRvButton.setAdapter( mButtonAdapter );
        }else{
            //刷新按钮列表
            mButtonAdapter.setAdvListBeanList( mButtonEntityList );
        }

        // A null or empty button list hides the whole status card. VdsAgent is given each
        // visibility change as well.
        if( mButtonEntityList != null && mButtonEntityList.size() > 0 ){
            mCvStatusView.setVisibility( View.VISIBLE );
            VdsAgent.onSetViewVisibility( mCvStatusView, View.VISIBLE );
        }else{
            mCvStatusView.setVisibility( View.GONE );
            VdsAgent.onSetViewVisibility( mCvStatusView, View.GONE );
        }

        // The click handler is set again on every result, which keeps it pointing at setButtonJump
        // whichever branch made the adapter.
        mButtonAdapter.setItemEvent(new OrderButtonAdapter.GoodButtonItemEvent() {
            @Override
            public void onGoodButtonClick(OrderButtonEntity mEntity) {
                setButtonJump(mEntity);
            }
        });
    }

    /**
     * 按钮跳转
     * @param mButtonEntity
     */
    private void setButtonJump( OrderButtonEntity mButtonEntity ){
        //联系客服
        if( TextUtils.equals( "10",  mButtonEntity.mButtonType) ){
            // Type "10" opens the H5 base URL plus "custom". This is a separate if, so the chain
            // below still runs for "10" but matches neither "4" nor "1".
            LwJumpUtil.startWebViewLocal( mGoodsDetails.get(), NetworkConfig.getH5Url() + "custom", "客服页" );
        }

        //取消申请
        if( TextUtils.equals( "4",  mButtonEntity.mButtonType) ){
            showDialog();
        }else if( TextUtils.equals( "1",  mButtonEntity.mButtonType) ){ //物流详情
            // Logistics opens only when both the tracking number and the carrier name are present.
            // For example, an empty tran_sim_name shows the toast instead.
            if( !TextUtils.isEmpty( mOrderDetailBean.shiptranno ) && !TextUtils.isEmpty( mOrderDetailBean.tran_sim_name ) ){
                OrderLogisticsParamBean logisticsBean = new OrderLogisticsParamBean();
                logisticsBean.expCode = mOrderDetailBean.shiptranno;
                logisticsBean.expName = mOrderDetailBean.tran_sim_name;
                logisticsBean.orderNumId = mOrderDetailBean.order_num_id;
                // The logistics page gets its tracking number, carrier and order id as one JSON
                // string.
                String logisticsJson = new Gson().toJson( logisticsBean );
                OrderCenterUtils.openLogisticsInfo( mGoodsDetails.get(), logisticsJson );
            }else{
                BLToast.showToast( mGoodsDetails.get(), "物流单号异常" );
            }
        }
    }

    private void showDialog() {
        // The button labelled "是" (yes) is set as the negative button, and only it starts the
        // cancel. "否" just closes the dialog.
        LwAverageDialog dg = new LwAverageDialog.Builder( mGoodsDetails.get())
                .setMessage( "是否确定申请订单？" )
                .setNegativeButton( "是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        VdsAgent.onClick( this, dialog, which );
                        // The loading dialog is shown before the request, because the callback's
                        // onFinally cancels it whether the request succeeds or fails.
                        mLoading.show();
                        onCancelApply();
                        dialog.dismiss();
                    }
                })
                .setPositiveButton( "否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog , int which ) {
                        VdsAgent.onClick( this, dialog, which );
                        dialog.dismiss();
                    }
                })
                .create();
        dg.show();
        VdsAgent.showDialog( (Dialog) dg );
    }

    /**
     * 取消申请
     */
    private void onCancelApply(){
        JSONObject jsonBean = new JSONObject();
        try {
            // The request needs the member's user id and token, and it sends the order number as
            // tml_num_id.
            jsonBean.put( "usr_num_id", MemberInfoUtil.getMemberUsrNumId() );
            jsonBean.put( "access_token", MemberInfoUtil.getMemberToken() );
            jsonBean.put( "tml_num_id", mOrderDetailBean.order_num_id );
        }catch ( JSONException e ){
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi( "cn.exdl.order.service.GoodsReturnService.cancelReturnGoodsProduce", jsonBean.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult cc, String jsonObject) {
                //刷新页面
                PreLoader.refresh( mKey );
                // The refresh just above reruns the loader for mKey. bindView's listener then
                // receives the updated detail and rebuilds or hides the buttons.
                BLToast.showToast( mGoodsDetails.get(), "取消申请成功" );
            }

            @Override
            public void onFailed(CCResult cc) {
                BLToast.showToast( mGoodsDetails.get(), "取消申请失败" );
            }

            @Override
            public void onFinally(CCResult cc) {
                // Runs after either outcome, so the loading dialog never stays open once the
                // request ends.
                mLoading.cancel();
            }
        });
    }

    @SuppressWarnings(value = "unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked. A view of another type fails with ClassCastException where the
        // caller assigns it, not here.
        return (T) mRootView.findViewById(id);
    }
}
