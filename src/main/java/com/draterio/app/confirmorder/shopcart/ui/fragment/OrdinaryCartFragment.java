/*
 * Shows a shopping cart list with a recommendation feed under it, and lets the user check items,
 * change quantities, delete items or go to checkout. Every cart action goes through
 * OrdinaryCartPresenter; the view callbacks reEditState and reDeleteState then call getShopList
 * again, and returnShopCartList rebuilds mDataList and the totals bar from the server response.
 * mOrdinaryEditState switches the bottom bar between checkout mode (0) and delete mode (1), and
 * setTotalPay redraws the bar for the current mode. Recommendations are paged by pageNum and
 * sequence_id and are appended into mRecommendList. onViewCreated runs initPst before initData
 * because initData already calls the presenter.
 */
package com.draterio.app.confirmorder.shopcart.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CoGoodsEntity;
import com.draterio.app.confirmorder.bean.DeleteShopCartData;
import com.draterio.app.confirmorder.bean.RecommendGoodsData;
import com.draterio.app.confirmorder.bean.ScTemplateInfo;
import com.draterio.app.confirmorder.bean.ShopCartItem;
import com.draterio.app.confirmorder.bean.ShopCartListBean;
import com.draterio.app.confirmorder.bean.ShopCartResponse;
import com.draterio.app.confirmorder.shopcart.adapter.OrdinaryCartAdapter;
import com.draterio.app.confirmorder.shopcart.adapter.RecommendGoodListAdapter;
import com.draterio.app.confirmorder.shopcart.adapter.RecommendGoodsTitleAdapter;
import com.draterio.app.confirmorder.shopcart.adapter.ShopCartEmptyAdapter;
import com.draterio.app.confirmorder.shopcart.constract.OrdinaryCartPresenter;
import com.draterio.app.confirmorder.shopcart.constract.view.OrdinaryCartView;
import com.draterio.app.confirmorder.shopcart.ui.DelegateAdapter;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog;
import com.draterio.app.lib.widget.dialog.LwAverageDialog;
import com.draterio.app.lib.widget.event.ShopCartEvent;
import com.draterio.app.lib.widget.event.SkuChangeEvent;
import com.draterio.app.lib.widget.neterror.NeterrorLayout;
import com.draterio.app.lib.widget.neterror.OnNetRefresh;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.lib.widget.view.LwRefreshHeader;
import com.draterio.app.util.NetUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通购物车
 */
public class OrdinaryCartFragment extends Fragment implements OrdinaryCartView {

    /**
     * Made visible only when the fragment has no arguments, at the same point the back button is
     * hidden.
     */
    private View view;
    private TextView mFreeShipping,tvActionEdit;
    private RecyclerView recyclerView;
    private LinearLayout priceDiscountContainer,payContainer;
    /*底部操作栏容器*/
    private RelativeLayout actionBottomContainer,checkAllContainer;
    /*全选按钮*/
    private CheckBox cbSelectAll;
    /*结算按钮*/
    private RoundTextView tvActionAll;
    private TextView tvSelectCount,tvTotalPay,tvTotalDiscount;
    private VirtualLayoutManager mLayoutManager;
    private DelegateAdapter mDelegateAdapter;
    private ShopCartEmptyAdapter mShopCartEmptyAdapter;
    /**
     * Last non-empty cart response, set only in returnShopCartList. setEmptyCart sets it back to
     * null. Its total feeds the select-all toggle, the checkout tracking and setTotalPay.
     */
    private ShopCartResponse mShopCartData;
    private OrdinaryCartAdapter mOrdinaryCartAdapter;
    private RecommendGoodListAdapter recommendGoodListAdapter;
    private RecommendGoodsTitleAdapter recommendGoodsTitleAdapter;
    private LoadingProgressDialog mLoading;
    private NeterrorLayout errorLayout;
    /**
     * Cart groups passed to OrdinaryCartAdapter. They are replaced in place with clear and addAll
     * and then notifyDataSetChanged, and actionSelected and settlement scan them for checked
     * items.
     */
    private List<ShopCartListBean> mDataList = new ArrayList<>();
    private ImageView action_back;

    private SmartRefreshLayout refreshLayout;

    private OrdinaryCartPresenter mPresenter;

    /**
     * 0 means checkout mode and 1 means delete mode. actionEdit toggles it, setEmptyCart resets it
     * to 0, and actionSelected and setTotalPay branch on it.
     */
    private int mOrdinaryEditState = 0;
    /**
     * Backing list for RecommendGoodListAdapter. Page 1 replaces its contents and later pages
     * append to it.
     */
    private List <CoGoodsEntity> mRecommendList = new ArrayList<>();
    private int selectCount = 0;/*选中的数量*/
    /**
     * Recommendation page to request next; pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;
    /**
     * Token from the latest recommendation response, sent with the next page request.
     * Pull-to-refresh resets it to an empty string.
     */
    private String sequence_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and binds views here; adapters, the presenter and listeners are set up in
        // onViewCreated.
        View rootView = inflater.inflate(R.layout.fragment_ordinary_cart, container, false);
        initView(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard prevents a second registration when the view is recreated on the same fragment
        // instance, because unregistering happens only in onDestroy. EventBus throws if the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        TraceUtil.gwcPageView("购物车页");
        initPst();
        initData();
        initListener();
    }

    /**
     * Created once per fragment instance and reused across view recreations.
     */
    private void initPst(){
        if(mPresenter == null) {
            mPresenter = new OrdinaryCartPresenter(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offline, this shows the timeout error, hides the bottom bar and skips the cart request;
        // otherwise the cart is reloaded each time the fragment resumes.
        if(!NetUtil.checkNet(getContext())){
            errorLayout.onTimeoutError();
            actionBottomContainer.setVisibility(View.GONE);
            return;
        }

        mPresenter.getShopList();
    }

    private void initView(View rootView){
        view = rootView.findViewById(R.id.view);
        mFreeShipping = rootView.findViewById(R.id.tv_free_shipping);
        tvActionEdit = rootView.findViewById(R.id.tv_action_edit);
        action_back = rootView.findViewById(R.id.action_back);
        recyclerView = rootView.findViewById(R.id.rv);
        // Must exist before initDelegateAdapter, which builds the DelegateAdapter around this
        // layout manager.
        mLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        tvActionAll = rootView.findViewById(R.id.tv_action_all);
        cbSelectAll = rootView.findViewById(R.id.cb_select_all);
        tvSelectCount = rootView.findViewById(R.id.tv_select_count);
        tvTotalPay = rootView.findViewById(R.id.tv_total_pay);
        tvTotalDiscount = rootView.findViewById(R.id.tv_total_discount);
        actionBottomContainer = rootView.findViewById(R.id.action_bottom_container);
        errorLayout = rootView.findViewById(R.id.err_layout);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setRefreshHeader(new LwRefreshHeader(getContext()));
        priceDiscountContainer = rootView.findViewById(R.id.price_discount_container);
        payContainer = rootView.findViewById(R.id.pay_container);
        checkAllContainer = rootView.findViewById(R.id.check_all_container);
        // One loading dialog is created once and reused; showLoading does nothing while it is
        // null.
        if(mLoading == null){
            mLoading = LoadingProgressDialog.createDialog(getContext(), "");
        }
    }

    private void initData(){
        if(getArguments() == null){
            view.setVisibility(View.VISIBLE);
            action_back.setVisibility(View.GONE);
        }
        // initDelegateAdapter must run first because every later step adds its adapter to
        // mDelegateAdapter. Adapters are added in the order empty placeholder, cart items,
        // recommendation title, recommendation list.
        initDelegateAdapter();
        initShopCartEmptyAdapter();
        initOrdinaryCartAdapter();
        initRecommendTitleAdapter();
        initRecommendListAdapter();
        // Unlike onResume, the first recommendation request below is still sent when offline.
        if(!NetUtil.checkNet(getContext())){
            errorLayout.onTimeoutError();
            actionBottomContainer.setVisibility(View.GONE);
        }
        mPresenter.getRecommendList(pageNum,sequence_id);
    }

    private void initShopCartEmptyAdapter(){
        mShopCartEmptyAdapter = new ShopCartEmptyAdapter();
        mDelegateAdapter.addAdapter(mShopCartEmptyAdapter);
        mDelegateAdapter.notifyDataSetChanged();
    }

    /*创建适配器*/
    private void initDelegateAdapter(){
        mDelegateAdapter = new DelegateAdapter(mLayoutManager,false);
        recyclerView.setAdapter(mDelegateAdapter);
    }

    /*设置普通购物车商品*/
    private void initOrdinaryCartAdapter(){
        // Each callback opens the loading dialog before calling the presenter. returnShopCartList
        // or dismissLoading closes it once the reload or failure comes back.
        mOrdinaryCartAdapter = new OrdinaryCartAdapter(getContext(), mDataList, new OrdinaryCartAdapter.ShopCartClickListener() {
            /*选中某一条*/
            @Override
            public void checkBoxSelect(boolean checkStatue, ShopCartItem item) {
                showLoading(true);
                mPresenter.editGoodsCheck(checkStatue,item);
            }

            /*修改数量*/
            @Override
            public void quantityChanged(ShopCartItem item, int number) {
                showLoading(true);
                mPresenter.ediGoodsCount(item.cart_id,number);
            }

            /*选中一个店铺的全部*/
            @Override
            public void checkShopSelect(boolean checkStatue, String shopId) {
                showLoading(true);
                mPresenter.editShopCheck(checkStatue,shopId);
            }

            @Override
            public void deleteOutGoods(JSONArray cartIdArray) {
                showLoading(true);
                mPresenter.deleteShopCart(cartIdArray);
            }
        });
        mDelegateAdapter.addAdapter(mOrdinaryCartAdapter);
        mDelegateAdapter.notifyDataSetChanged();
    }

    /**
     * 加载推荐商品标题
     */
    private void initRecommendTitleAdapter(){
        recommendGoodsTitleAdapter = new RecommendGoodsTitleAdapter();
        mDelegateAdapter.addAdapter(recommendGoodsTitleAdapter);
    }

    /*加载推荐商品列表*/
    private void initRecommendListAdapter(){
        recommendGoodListAdapter = new RecommendGoodListAdapter(getActivity(),mRecommendList);
        mDelegateAdapter.addAdapter(recommendGoodListAdapter);
    }

    private void initListener(){
        //返回
        action_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //全选
        checkAllContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the server for the opposite of the current all_checked flag; the checkbox
                // is updated only after the list reloads through setTotalPay.
                if(mShopCartData.total != null) {
                    mPresenter.ediAllGoodsCheck(!mShopCartData.total.all_checked);
                }
            }
        });
        //结算或删除已选
        tvActionAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSelected();
            }
        });
        //编辑
        tvActionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionEdit();
            }
        });
        //刷新加载更多
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNum is advanced before the request and rolled back when it fails, so a
                // failed page is asked for again on the next load-more.
                pageNum ++;
                mPresenter.getRecommendList(pageNum,sequence_id);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                try {
                    // Resets paging and reloads the cart and the first recommendation page. Both
                    // responses call finishRefresh, so the header closes whichever arrives first.
                    pageNum = 1;
                    sequence_id = "";
                    mPresenter.getShopList();
                    mPresenter.getRecommendList(pageNum,sequence_id);
                 }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        //刷新
        errorLayout.setOnNetRefresh(new OnNetRefresh() {
            @Override
            public void onNetRefresh() {
                // Retrying from the error layout triggers autoRefresh only when the network is
                // back, which runs onRefresh above.
                if(NetUtil.checkNet(getContext())){
                    refreshLayout.autoRefresh();
                }
            }
        });
    }

    private void actionItemQuantity(ShopCartItem shopCartListBean, Integer quantity) {
    }

    /**
     * 删除已选商品或结算
     */
    private void actionSelected(){
        //删除已选状态
        if (mOrdinaryEditState == 1){
            JSONArray deleteList = new JSONArray();
            int selectedNumber = 0;
            for(ShopCartListBean shopDataListBean : mDataList){
                for (ShopCartItem itemDate : shopDataListBean.items){
                    if(itemDate.checked){
                        selectedNumber++;
                        deleteList.put(itemDate.cart_id);
                    }
                }
            }
            // With nothing checked, any open loading dialog is closed, a toast is shown and no
            // dialog opens.
            if(selectedNumber == 0){
                showLoading(false);
                BLToast.showToast(getContext(), "您还没有选择商品哦");
                return;
            }
            /*弹框*/
            LwAverageDialog mAverageDialog = new LwAverageDialog.Builder(getContext())
                    .setMessage("真的要抛弃我吗?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            showLoading(true);
                            // The confirmed delete sends the whole collected array in one request;
                            // reDeleteState then reloads the cart.
                            mPresenter.deleteShopCart(deleteList);
                        }
                    })
                    .setNegativeButton("点错了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mAverageDialog.show();
        }else {
            /*发送数据给订单界面*/
            GoodsFromPageData.setTypeShopCart();
            TraceUtil.gwcLocationClick(String.valueOf(mShopCartData.total.item_quantity),"","","结算");
            settlement();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转确认订单
     */
    private void settlement(){

        // Counts checked items in mDataList; with none, only a toast is shown and the
        // confirm-order screen is not opened.
        int selectedNumber = 0;
        for(ShopCartListBean shopDataListBean : mDataList){
            for (ShopCartItem itemDate : shopDataListBean.items) {
                if(itemDate.checked){
                    selectedNumber++;
                }
            }
        }
        if(selectedNumber < 1){
            BLToast.showToast(getContext(), "您还没有选择商品哦");
            return;
        }
        try {
            // The only payload passed to the confirm-order screen is a JSON object with an empty
            // sequence_number.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sequence_number","");
            LwJumpUtil.startConfirmOrderLogin(getActivity(), jsonObject.toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     切换编辑状态
     */
    public void actionEdit(){
        // Does nothing on an empty cart, so edit mode cannot be entered without items.
        if(mDataList.isEmpty()){
            return;
        }
        //编辑状态
        if (mOrdinaryEditState == 0){
            TraceUtil.gwcLocationClick("","","","编辑");
            payContainer.setVisibility(View.GONE);
            tvActionEdit.setText("完成");
            tvActionAll.setText("删除已选");
            mOrdinaryEditState = 1;
        }else {
            //完成编辑状态
            payContainer.setVisibility(View.VISIBLE);
            tvActionEdit.setText("编辑");
            tvActionAll.setText("结算");
            mOrdinaryEditState = 0;
        }

        // setTotalPay then rewrites the labels set above with the item count. For example, with
        // item_count 3, entering edit mode ends with "删除已选(3)".
        if(mShopCartData != null){
            setTotalPay(mShopCartData);
        }
    }

    @Override
    public void returnShopCartList(ShopCartResponse shopCartData) {
        // Refresh, error layout and loading dialog are reset first, so they close on every
        // outcome, including an empty cart.
        refreshLayout.finishRefresh();
        errorLayout.onConnected();
        showLoading(false);
        if(shopCartData == null){
            setEmptyCart();
            return;
        }
        // A null response or an empty data list both lead to the empty-cart state, which also
        // leaves edit mode.
        if(shopCartData.data == null || shopCartData.data.size() == 0){
            setEmptyCart();
        }else{
            actionBottomContainer.setVisibility(View.VISIBLE);
            mShopCartEmptyAdapter.setShowState(false);
            errorLayout.onConnected();
            mShopCartData = shopCartData;
            mDataList.clear();
            mDataList.addAll(shopCartData.data);
            mOrdinaryCartAdapter.notifyDataSetChanged();
            setTotalPay(shopCartData);
        }
    }

    @Override
    public void recommendDataList(RecommendGoodsData recommendGoodsData) {
        // Both refresh and load-more are finished, since this callback serves page 1 and later
        // pages alike.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // A failed request comes as null.
        if (recommendGoodsData == null) {
            if (pageNum > 1) {
                pageNum--;
            }
            return;
        }
        // Every non-null response replaces sequence_id, including page 1, so the next page
        // continues from this response.
        sequence_id = recommendGoodsData.sequence_id;
        if(pageNum == 1){
            // On page 1, a final response with no items hides the title and empties the list. Any
            // other page-1 response replaces the list and shows the title.
            if (recommendGoodsData.end == 1 && (recommendGoodsData.lists == null || recommendGoodsData.lists.size() == 0)){
                recommendGoodsTitleAdapter.setShowTitle(false);
                mRecommendList.clear();
                recommendGoodListAdapter.notifyDataSetChanged();
            }else {
                mRecommendList.clear();
                recommendGoodsTitleAdapter.setShowTitle(true);
                mRecommendList.addAll(recommendGoodsData.lists);
                recommendGoodListAdapter.notifyDataSetChanged();
            }
        }else{
            // Later pages append only when they carry items; an empty page leaves the list
            // unchanged.
            if(recommendGoodsData.lists != null && recommendGoodsData.lists.size() > 0){
                recommendGoodsTitleAdapter.setShowTitle(true);
                mRecommendList.addAll(recommendGoodsData.lists);
                recommendGoodListAdapter.notifyDataSetChanged();
            }
        }
        // end == 1 turns off load-more. For example, a page 1 response with end 1 and four items
        // shows those four and stops paging.
        if (recommendGoodsData.end == 1){
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * 设置购物车为空
     */
    private void setEmptyCart() {
        // Also resets edit mode and the button labels, so the next non-empty load starts in
        // checkout mode.
        refreshLayout.finishRefresh();
        mShopCartData = null;
        mDataList.clear();
        mShopCartEmptyAdapter.setShowState(true);
        mOrdinaryCartAdapter.notifyDataSetChanged();
        actionBottomContainer.setVisibility(View.GONE);
        tvActionEdit.setText("编辑");
        tvActionAll.setText("结算");
        payContainer.setVisibility(View.VISIBLE);
        mOrdinaryEditState = 0;
    }

    /**
     * 设置全选金额
     */
    @SuppressLint("SetTextI18n")
    private void setTotalPay(ShopCartResponse shopCartData){
        //设置是否全选
        if(shopCartData.total.all_checked){
            cbSelectAll.setChecked(true);
        }else{
            cbSelectAll.setChecked(false);
        }

        // "#.##" keeps at most two decimals and drops trailing zeros: 12.50 becomes "12.5", 12.0
        // becomes "12", and 3.456 becomes "3.46".
        DecimalFormat decimalFormat=new DecimalFormat("#.##");
        String discountStr = decimalFormat.format(shopCartData.total.total_amount);//返回的是String类型的
        tvTotalPay.setText("¥"+discountStr);

        // The discount row is shown only for a positive discount_amount.
        if (shopCartData.total.discount_amount > 0) {
            String discountStr1 = decimalFormat.format(shopCartData.total.discount_amount);//返回的是String类型的
            tvTotalDiscount.setText("¥"+discountStr1);
            priceDiscountContainer.setVisibility(View.VISIBLE);
        }else {
            priceDiscountContainer.setVisibility(View.GONE);
        }

        if(shopCartData.total.total_amount > 0){//总金额为0时按钮置灰
            tvActionAll.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.lw_black));
        }else {
            tvActionAll.getDelegate().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_999999));
        }

        // The button label shows item_count, while checkout tracking uses item_quantity. For
        // example, item_count 2 gives "结算(2)" in checkout mode.
        if(mOrdinaryEditState == 0){
            tvActionEdit.setText("编辑");
            tvActionAll.setText("结算"+"("+shopCartData.total.item_count+")");
            payContainer.setVisibility(View.VISIBLE);
            tvSelectCount.setText("全选");
        }else{
            payContainer.setVisibility(View.GONE);
            tvActionEdit.setText("完成");
            tvActionAll.setText("删除已选"+"("+shopCartData.total.item_count+")");
            tvSelectCount.setText("全选");
        }
    }

    @Override
    public void reDeleteState(DeleteShopCartData deleteData) {
        // Reloads the cart whatever the delete result is.
        mPresenter.getShopList();
    }

    @Override
    public void reEditState(DeleteShopCartData deleteData) {
        // A toast is shown only for a non-zero code with a non-empty message. The list is reloaded
        // either way, so the screen matches the server state.
        if (deleteData != null && deleteData.code != 0 && !TextUtils.isEmpty(deleteData.message)){
            BLToast.showToast(getActivity(), deleteData.message);
        }
        mPresenter.getShopList();
    }

    @Override
    public void dismissLoading() {
        showLoading(false);
    }

    @Override
    public void reShopTemplate(ScTemplateInfo scTemplateInfo) {
    }

    public void showLoading(boolean show){
        if(mLoading == null){
            return;
        }

        // The dialog is shown only when it is not already open and getUserVisibleHint() is true.
        // Hiding always calls dismiss.
        if(show){
            if(!mLoading.isShowing()){
                if (getUserVisibleHint()){
                    mLoading.show();
                }
            }
        }else{
            mLoading.dismiss();
        }
    }

    /*收到购物车事件，刷新数据*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shopCartClick(ShopCartEvent event) {
        try {
            // A ShopCartEvent reloads the cart on the main thread; any exception from the reload
            // is only printed.
            mPresenter.getShopList();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(SkuChangeEvent event){
    }
}
