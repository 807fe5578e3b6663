/*
 * Drives a bottom sheet where the user picks a goods specification and a quantity, then adds it to
 * the cart, buys it now or sets a restock reminder. The constructor inflates the layout into a
 * GoodsShareDialog and parses the JSON param into mParamsBean and mType. For the "ShoppingCartSku"
 * and "mallList" modes it then fetches the spec list from the server; for other modes it uses the
 * list it was given. The selected index mCurrentPosition and the stock style_store are shared
 * state, read by the quantity buttons, the price setters and every request. The text on
 * bt_determine also serves as state, since addGoodsShop branches on it, and callers push goods
 * info, prices and sold-out state in later through the public setters.
 */
package com.draterio.app.goodsdetails.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CCResult;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.draterio.app.baseresource.bean.GoodsSkuBean;
import com.draterio.app.baseresource.bean.GoodsSkuItemBean;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.adapter.GoodsSkuItemAdapter;
import com.draterio.app.goodsdetails.bean.GoodSubscribeEntity;
import com.draterio.app.goodsdetails.bean.GoodsAddResult;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.bean.GoodsStyleBean;
import com.draterio.app.goodsdetails.util.GoodsUtils;
import com.draterio.app.goodsdetails.util.SalesUtils;
import com.draterio.app.goodsdetails.view.GoodsShareDialog;
import com.draterio.app.koc.lottery.view.MaxHeightRecyclerView;
import com.draterio.app.image.imageloader.Image;
import com.draterio.app.lib.network.NetworkCallback;
import com.draterio.app.lib.network.NetworkConfig;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil;
import com.draterio.app.lib.widget.BLToast;
import com.draterio.app.lib.widget.bean.MemberInfoUtil;
import com.draterio.app.lib.widget.event.OmFreshCountEvent;
import com.draterio.app.lib.widget.event.SkuChangeEvent;
import com.draterio.app.lib.widget.location.HomeLocationEntity;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.StringUtil;
import com.draterio.app.util.track.TraceUtil;
import com.draterio.app.util.track.data.GoodsFromPageData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsBottomBuilder {

    /**
     * Result code from the cart-add call that makes addShop open the login page instead of showing
     * the server message.
     */
    public static final int TAG_ERROR_LOGIN = -20999;
    /**
     * Tags passed to setNumber: TAG_LESS decrements the quantity, and any other tag, TAG_ADD here,
     * increments it.
     */
    public static final String TAG_LESS = "LESS";
    public static final String TAG_ADD = "ADD";

    /**
     * The context is held weakly, so mContext.get() returns null once it has been collected; only
     * the picture click listener checks for that before using it.
     */
    private WeakReference<Context> mContext;
    private OnSukSelectListener mListener;
    /**
     * Specs shown in the flex grid, indexed by mCurrentPosition. getSkuList replaces the whole
     * list with the server's list.
     */
    private List<GoodsSkuItemBean> item_spec_list;
    /**
     * Key handed to PreLoader.refresh after a successful cart add, so the loader registered under
     * it reloads the cart data.
     */
    private int mKey;
    private GoodsInfoBean mGoodInfoBean;

    /**
     * Cart entry whose spec is being changed; addShop sends it with SkuChangeEvent in
     * "ShoppingCartSku" mode.
     */
    public long cartId;
    /**
     * Mode switch. "mallList" shows the add/buy pair and uses stock to detect sold out.
     * "ShoppingCartSku" loads specs from the server and posts SkuChangeEvent after an add. Any
     * other value uses the passed list and bottom_state.
     */
    public String mType;
    private GoodsParamsBean mParamsBean;
    /**
     * Raw JSON from the caller; initParam parses it into mParamsBean.
     */
    public String mParam;

    private GoodsShareDialog mSheetDialog;
    private ImageView iv_back;
    private TextView tv_style;
    private RoundTextView tv_info;
    private ImageView mGoodsPic;
    private TextView mPrice;
    private TextView originalPrice;
    private TextView tvMoney;
    private TextView mName;

    private RoundLinearLayout ll_add_shop,ll_buy;
    private RelativeLayout viewWjk;
    private TextView tv_wjk_price;
    private LinearLayout mLlLess;
    private LinearLayout mLlAdd;
    private EditText mTvNumber;
    private MaxHeightRecyclerView rv_style;
    private RelativeLayout rl_count;
    private RelativeLayout mLlDetermine;
    private RoundTextView bt_determine;
    private LinearLayout ll_add_buy;
    /**
     * Stays 0, the first spec, when no spec is flagged isSelect and the server returns no match.
     */
    private int mCurrentPosition = 0;
    /**
     * Stock of the current spec. It caps increments in setNumber, and 0 sends "mallList" taps to
     * the online mall. Selection, getSkuList, setData and setGoodsStore all write it, and the last
     * writer wins.
     */
    private int style_store;
    private String mCurrentPicUrl;
    // 2 商铺售罄
    private int bottom_state = 3;
    private GoodsSkuItemAdapter mAdapter;

    /**
     * Order matters: buildViews must fill the view fields before anything touches them, and
     * initParam must set mType before the visibility check and initSkuData read it. The grid
     * adapter is built here only for a non-empty passed list; getSkuList may build it again later.
     */
    public GoodsBottomBuilder(Context context, int key , String param, List<GoodsSkuItemBean> skuItemBeans,int state, OnSukSelectListener listener) {
        this.mContext = new WeakReference<>(context);
        this.mParam = param;
        this.mListener = listener;
        this.item_spec_list = skuItemBeans;
        this.bottom_state = state;
        View view = this.buildViews();
        mSheetDialog = new GoodsShareDialog(mContext.get());
        mSheetDialog.setContentView(view);
        this.mKey = key;
        initParam();
        // "mallList" gets the separate add-to-cart and buy buttons; every other mode gets the
        // single confirm button.
        if(!TextUtils.isEmpty(mType) && TextUtils.equals("mallList" , mType)){
            ll_add_buy.setVisibility(View.VISIBLE);
            bt_determine.setVisibility(View.GONE);
        }else{
            ll_add_buy.setVisibility(View.GONE);
            bt_determine.setVisibility(View.VISIBLE);
        }
        if(item_spec_list != null && item_spec_list.size() > 0 ){
            initFlexAdapter();
        }
        initSkuData();
        initListener();
    }

    /**
     *  设置购物车id和数量
    * */
    public void setCartId(long cartId , int number){
        this.cartId = cartId;
        if(number > 0){
            mTvNumber.setText(String.valueOf(number));
        }

    }

    /**
     *  获取当前商品库存 style_store
     * */
    public void setGoodsStore(int style_store){
        this.style_store = style_store;
    }

    /**
     * An empty mParam leaves mParamsBean null. When the JSON has no mType, the field keeps its
     * current value, which is null during construction.
     */
    private void initParam(){
        if(!TextUtils.isEmpty(mParam)){
            mParamsBean = new Gson().fromJson(mParam ,GoodsParamsBean.class);
            if(mParamsBean.mType != null){
                mType =mParamsBean.mType;
            }
        }
    }

    /**
     * Lays the spec chips out left to right, wrapping to new rows. Each call creates a new adapter
     * over the current item_spec_list, which is how the grid picks up the list that getSkuList
     * replaces.
     */
    private void initFlexAdapter() {
        FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(mContext.get());
        mFlexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mFlexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        mFlexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mFlexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        mAdapter = new GoodsSkuItemAdapter(mContext.get(), item_spec_list, new GoodsSkuItemAdapter.OnSelectOnclick() {

            @Override
            public void onTabSelect(int position) {
                // Index and stock are stored before anything else, because the button branch below
                // reads style_store.
                mCurrentPosition = position;
                style_store = item_spec_list.get(mCurrentPosition).stock;
                mName.setText("已选：" + item_spec_list.get(position).spec_name);
                if(TextUtils.isEmpty(item_spec_list.get(position).spec_desc)){
                    tv_info.setVisibility(View.GONE);
                }else{
                    tv_info.setText(item_spec_list.get(position).spec_desc);
                    tv_info.setVisibility(View.VISIBLE);
                }
                mCurrentPicUrl = item_spec_list.get(position).spec_img_url;
                Image.setPic(mCurrentPicUrl, mGoodsPic);
                // The caller receives the chosen bean, so it can update prices through
                // setSalesPrice, setNoSalesPrice or setWanCardPrice.
                mListener.onSelect(item_spec_list.get(position));

                // Only an in-stock spec restores the normal buttons. Tapping a spec with stock 0
                // leaves whatever confirm, reminder or sold-out state the buttons already show.
                if(style_store > 0){
                    if(!TextUtils.isEmpty(mType) && TextUtils.equals("mallList" , mType)){
                        ll_add_buy.setVisibility(View.VISIBLE);
                        bt_determine.setVisibility(View.GONE);
                    }else{
                        ll_add_buy.setVisibility(View.GONE);
                        bt_determine.setVisibility(View.VISIBLE);
                        bt_determine.setText("确 定");
                        bt_determine.setTextColor(ContextCompat.getColor(mContext.get() , R.color.white));
                        bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                        rl_count.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rv_style.setLayoutManager(mFlexboxLayoutManager);
        rv_style.setAdapter(mAdapter);
    }

    /**
     * Resets the button to the confirm label and shows the counter. Cart and mall modes then wait
     * for getSkuList; other modes take the selection from the isSelect flags in the passed list.
     */
    private void initSkuData(){

        bt_determine.setText("确 定");
        rl_count.setVisibility(View.VISIBLE);

        if(TextUtils.equals("ShoppingCartSku" ,mType) || TextUtils.equals("mallList" ,mType)){
            tv_style.setVisibility(View.VISIBLE);
            getSkuList();
        }else{
            if(item_spec_list != null && item_spec_list.size() > 0){
                tv_style.setVisibility(View.VISIBLE);
                // The loop does not break, so the last flagged spec wins. With flags at indexes 1
                // and 3, mCurrentPosition ends at 3.
                for(int i = 0 ;i < item_spec_list.size() ;i++){
                    if(item_spec_list.get(i).isSelect){
                        mCurrentPosition = i ;
                        mName.setText("已选：" + item_spec_list.get(i).spec_name);
                        mCurrentPicUrl =item_spec_list.get(i).spec_img_url;
                        Image.setPic(mCurrentPicUrl, mGoodsPic);
                        style_store = item_spec_list.get(i).stock;
                    }
                }

                // At startup the description comes from index 0, not from the selected index.
                if(item_spec_list.get(0) != null && !TextUtils.isEmpty(item_spec_list.get(0).spec_desc)){
                    tv_info.setText(item_spec_list.get(0).spec_desc);
                    tv_info.setVisibility(View.VISIBLE);
                }else{
                    tv_info.setVisibility(View.GONE);
                }

                // In the sold-out state, the server is asked whether a reminder exists for the
                // selected spec, and the answer relabels the button.
                if(bottom_state ==2){
                    checkGoodsSub(item_spec_list.get(mCurrentPosition));

                }
            }else{
                tv_style.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the layout named by getContentViewLayoutId and caches every view the class uses.
     * The constructor calls it before any other method so these fields are set.
     */
    private View buildViews() {
        View mRootView = View.inflate(mContext.get(), getContentViewLayoutId(), null);
        iv_back = mRootView.findViewById(R.id.iv_back);
        tv_style = mRootView.findViewById(R.id.tv_style);
        mGoodsPic = mRootView.findViewById(R.id.im_goods_pic);
        mPrice = mRootView.findViewById(R.id.tv_price);
        tvMoney = mRootView.findViewById(R.id.tv_money);
        mName = mRootView.findViewById(R.id.tv_name);
        originalPrice = mRootView.findViewById(R.id.original_price);
        mLlLess = mRootView.findViewById(R.id.ll_less);
        mTvNumber = mRootView.findViewById(R.id.tv_number);
        mLlAdd = mRootView.findViewById(R.id.ll_add);
        rv_style = mRootView.findViewById(R.id.rv_style);
        rl_count = mRootView.findViewById(R.id.rl_count);
        mLlDetermine = mRootView.findViewById(R.id.ll_determine);
        bt_determine = mRootView.findViewById(R.id.bt_determine);
        viewWjk = mRootView.findViewById(R.id.wjk);
        tv_wjk_price = mRootView.findViewById(R.id.tv_wjk_price);
        tv_info = mRootView.findViewById(R.id.tv_info);
        ll_add_shop = mRootView.findViewById(R.id.ll_add_shop);
        ll_buy = mRootView.findViewById(R.id.ll_buy);
        ll_add_buy = mRootView.findViewById(R.id.ll_add_buy);
        return mRootView;
    }

    /**
     * The confirm container and the add-to-cart button both go through addGoodsShop. The buy
     * button runs the detail request first, then goBuy.
     */
    private void initListener() {
        iv_back.setOnClickListener(v ->
            isDisDialog()
        );
        mLlLess.setOnClickListener(v ->
                setNumber(TAG_LESS)
        );
        mLlAdd.setOnClickListener(v ->
                setNumber(TAG_ADD)
        );
        mLlDetermine.setOnClickListener(v ->
                addGoodsShop()
        );
        ll_add_shop.setOnClickListener(v ->
                addGoodsShop()
        );
        ll_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGoodDetail();
            }
        });

        mGoodsPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the current picture in a full-screen PhotoView dialog and turns the status
                // bar black while it shows. Dismissing resets the bar to transparent. The context
                // must be an Activity for the cast, and tapping the image closes the dialog.
                if (!TextUtils.isEmpty(mCurrentPicUrl) && mContext.get() != null) {
                    final Activity activity = (Activity) mContext.get();
                    Dialog dialog = new Dialog(mContext.get(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                    PhotoView photoView = new PhotoView(mContext.get());
                    dialog.setContentView(photoView);

                    GoodsUtils.setImagePic(photoView, mCurrentPicUrl);
                    photoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                        }
                    });
                    activity.getWindow().setStatusBarColor(Color.BLACK);
                    dialog.show();
                }
            }
        });
    }

    /**
     *  商品详情
     */
    public void getGoodDetail() {
        // goBuy runs on both success and failure, so navigation never depends on this response;
        // the body is only logged.
        JSONObject param = new JSONObject();
        try {
            param.put("style_num_id", item_spec_list.get(mCurrentPosition).style_num_id);
            param.put("shop_id", NetworkConfig.getShopId());
            param.put("user_num_id", MemberInfoUtil.getMemberUsrNumId());
            param.put("access_token", MemberInfoUtil.getMemberToken());
            // The source tag is the Base64 of the current page type, an underscore, then the
            // Base64 of the source type.
            param.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType)
                    + "_" + (StringUtil.changeStrToBase64(GoodsFromPageData.sourceType)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.detail", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                Log.e("licc","getGoodDetail="+s);
                goBuy();
            }

            @Override
            public void onFailed(CCResult result) {
                goBuy();
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     * Builds the order-confirmation parameters from the selected spec. The quantity field's text
     * is sent as-is, unparsed, shop_stock is fixed at "0", and source_page is "1" only when
     * sourcePage equals "TZ_Game".
     */
    private void goBuy(){
        try {
            JSONObject param = new JSONObject();
            param.put("item_num_id", String.valueOf(item_spec_list.get(mCurrentPosition).item_num_id));
            param.put("style_num_id", item_spec_list.get(mCurrentPosition).style_num_id);
            param.put("quantity", mTvNumber.getText().toString());
            param.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            param.put("shop_stock", "0");
            if (!TextUtils.isEmpty(mParamsBean.sourcePage) && TextUtils.equals(mParamsBean.sourcePage, "TZ_Game")) {
                param.put("source_page", "1");///游戏中心跳转填写1
            } else {
                param.put("source_page", "0");
            }
            LwJumpUtil.startBottomConfirmOrderLogin(mContext.get(), param.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

        /**
         * 加入购物车，用户动作，修改购物车和底部按钮
         */
    private void addGoodsShop() {
        // The button's label doubles as state. A reminder already set makes the tap do nothing,
        // and the reminder label passes the tap to the listener and closes the sheet.
        if(bt_determine.getText().toString().equals("已设置提醒") ){
            return;
        }
        if(bt_determine.getText().toString().equals("到货提醒")){
            mListener.onSubGoods();//点击添加到货提醒
            isDisDialog();
            return;
        }

        // Sold-out routing: "mallList" decides by zero stock, other modes by bottom_state 2.
        // Either way the user goes to the online mall and the sheet closes.
        if (TextUtils.equals("mallList", mType)) {
            if (style_store == 0) {//商店售缺 库存为0时
                LwJumpUtil.startOnlineMall(mContext.get());
                isDisDialog();
                return;
            }
        }else{
            if (bottom_state==2) {
                LwJumpUtil.startOnlineMall(mContext.get());
                isDisDialog();
                return;
            }
        }

        // The quantity field must hold an integer; any other text leaves the sheet open and
        // nothing is sent.
        String keyNumber = mTvNumber.getText().toString();
        // A user who is not logged in is sent to login; the sheet stays open and no request is
        // built.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(mContext.get());
        } else {
            int number;
            try {
                number = Integer.parseInt(keyNumber);
            } catch (NumberFormatException e) {
                return;
            }
            // The sheet closes before the request is built, and addShop's onFinally dismisses it
            // again.
            isDisDialog();
            JSONObject param = new JSONObject();
            try {
                // This request sends the location's sub_unit_num_id as shop_id, while getSkuList
                // sends NetworkConfig's shop id under that key.
                param.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);

                // Item id fallback order: the selected spec, then mParamsBean.item_num_id in
                // "mallList", then the goods info's default item.
                if (null != item_spec_list && item_spec_list.size() > 0 ) {
                    param.put("item_num_id", String.valueOf(item_spec_list.get(mCurrentPosition).item_num_id));
                } else {
                    if (TextUtils.equals("mallList", mType)) {
                        param.put("item_num_id", String.valueOf(mParamsBean.item_num_id));
                    } else {
                        param.put("item_num_id", String.valueOf(mGoodInfoBean.style.default_item_num_id));
                    }
                }
                // The quantity goes out as the original text; the parsed number is used only for
                // tracking in addShop.
                param.put("quantity", keyNumber);
                param.put("access_token", MemberInfoUtil.getMemberToken());
                param.put("usr_num_id", MemberInfoUtil.getMemberUsrNumId());
                param.put("use_platform", "2");
                param.put("user_code", MemberInfoUtil.getMemberUsrNumId());
                // Coordinates are added only when the latitude is non-empty; the longitude is not
                // checked on its own.
                if (!TextUtils.isEmpty(HomeLocationEntity.latitude)) {
                    param.put("longitude", HomeLocationEntity.longitude);
                    param.put("latitude", HomeLocationEntity.latitude);
                }
                param.put("_sc", StringUtil.changeStrToBase64(GoodsFromPageData.currentPageType)
                        + "_" + (StringUtil.changeStrToBase64(GoodsFromPageData.sourceType)));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            addShop(param.toString(), number);
        }
    }

    /*商品规格*/
    private void getSkuList() {
        // Requests the specs for mParamsBean.styleNumId. sub_unit_num_id is included unless the
        // location's shop_flag is 1.
        JSONObject skuParam = new JSONObject();
        try {
            skuParam.put("shop_id", NetworkConfig.getShopId());
            if (HomeLocationShopEntity.getInstance().shop_flag != 1) {
                skuParam.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
            }
            skuParam.put("style_num_id", mParamsBean.styleNumId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.mall.cart.item.spec.get", skuParam.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                GoodsSkuBean bean = new Gson().fromJson(s, GoodsSkuBean.class);
                if (bean.code == 0 && bean.item_spec_list != null && bean.item_spec_list.size() > 0) {
                    // Marks the spec whose style_num_id matches the params and fills price, name
                    // and picture from it. With no break, the last match wins. With no match,
                    // mCurrentPosition keeps its earlier value, which is 0 at construction.
                    for (int j = 0; j < bean.item_spec_list.size(); j++) {
                        if (Long.valueOf(bean.item_spec_list.get(j).style_num_id) == mParamsBean.styleNumId) {
                            tvMoney.setVisibility(View.VISIBLE);
                            mPrice.setText(GoodsUtils.connerPrices(bean.item_spec_list.get(j).price));
                            mName.setText("已选：" + bean.item_spec_list.get(j).spec_name);
                            bean.item_spec_list.get(j).isSelect = true;
                            mCurrentPosition = j;//当前商品位置
                            mCurrentPicUrl = bean.item_spec_list.get(j).spec_img_url;
                            Image.setPic(mCurrentPicUrl, mGoodsPic);
                        }
                    }
                    // Server stock is adopted only in "mallList"; "ShoppingCartSku" keeps the
                    // stock set earlier.
                    if (TextUtils.equals("mallList", mType)) {//库存
                        style_store = bean.item_spec_list.get(mCurrentPosition).stock;
                    }
                    // The server list, including the isSelect flag set above, replaces the passed
                    // list, and the grid is rebuilt over it.
                    item_spec_list = new ArrayList<>();
                    item_spec_list.addAll(bean.item_spec_list);
                    initFlexAdapter();
                    // Zero stock triggers the reminder check, which replaces the add/buy buttons
                    // with the reminder button.
                    if (style_store == 0) {
                        checkGoodsSub(item_spec_list.get(mCurrentPosition));
                    }
                }
            }

            @Override
            public void onFailed(CCResult result) {
            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    /**
     *  查询商品是否可以设置提醒
     ***/
    public void checkGoodsSub(GoodsSkuItemBean bean) {
        // The server's data "1" means a reminder is already set, which gives the grey label that
        // addGoodsShop ignores. Any other value gives the reminder label, which a tap forwards to
        // the listener. Both paths hide the add/buy pair and make the counter INVISIBLE, so its
        // space stays, and a failure leaves the buttons unchanged.
        JSONObject param = new JSONObject();
        try {
            param.put("item_num_id", bean.style_num_id);
            param.put("item_name", bean.item_name);
            param.put("sub_unit_num_id", HomeLocationShopEntity.getInstance().sub_unit_num_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("xdl.substance.app.restockRemin.get", param.toString(), "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                Log.e("licc", "addNoGoodsSub=" + s);
                GoodSubscribeEntity bean = new Gson().fromJson(s, GoodSubscribeEntity.class);
                if (!TextUtils.isEmpty(bean.data) && TextUtils.equals(bean.data, "1")) {
                    ll_add_buy.setVisibility(View.GONE);
                    bt_determine.setVisibility(View.VISIBLE);
                    rl_count.setVisibility(View.INVISIBLE);
                    bt_determine.setText("已设置提醒");
                    bt_determine.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
                    bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
                } else {
                    ll_add_buy.setVisibility(View.GONE);
                    bt_determine.setVisibility(View.VISIBLE);
                    rl_count.setVisibility(View.INVISIBLE);
                    bt_determine.setText("到货提醒");
                    bt_determine.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
                    bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));

                }
            }

            @Override
            public void onFailed(CCResult result) {

            }

            @Override
            public void onFinally(CCResult result) {
            }
        });
    }

    private void addShop(String param, int number) {
        // Code 0 refreshes the cart badge through EventBus, records tracking, reloads the
        // preloaded cart and records the style id. In "ShoppingCartSku" it also posts the spec
        // change for cartId. TAG_ERROR_LOGIN opens login, other codes toast the server message,
        // and onFinally closes the sheet in every case.
        NetworkHelperUtil.queryKLCWApi("xdl.app.cart.add", param, "post", new NetworkCallback<String>() {
            @Override
            public void onSuccess(CCResult result, String s) {
                GoodsAddResult bean = new Gson().fromJson(s, GoodsAddResult.class);
                if (bean.code == 0) {
                    BLToast.showToast(mContext.get(), "添加成功");
                    //通知更新购物车角标和数量
                    EventBus.getDefault().post(new OmFreshCountEvent());

                    //添加购物车时出发埋点
                    if (!TextUtils.equals("mallList", mType)) {
                        //商品详情添加购物车
                        if ( mGoodInfoBean != null ) {
                            // Outside "mallList", tracking happens only once setData has supplied
                            // goods info; in "mallList" it needs a non-empty spec list.
                            TraceUtil.productAddCart("商品详情", "加入购物车", "" + mGoodInfoBean.style.default_item_num_id, mGoodInfoBean.style.title, number, "");
                        }
                    } else {
                        if (TextUtils.equals("mallList", mType) && item_spec_list != null && item_spec_list.size() > 0 ) {
                            TraceUtil.productAddCart("分类导航页", "加入购物车", item_spec_list.get(mCurrentPosition).item_num_id,
                                    item_spec_list.get(mCurrentPosition).item_name, number, "");
                        }
                    }

                    //刷新购物车数据
                    PreLoader.refresh(mKey, "GoodsShopCarDataLoader");

                    //购物车切换规格
                    if (TextUtils.equals("ShoppingCartSku", mType)) {
                        EventBus.getDefault().post(new SkuChangeEvent(item_spec_list.get(mCurrentPosition), cartId));
                        isDisDialog();
                    }
                    // The style id recorded comes from the goods info when set, otherwise from the
                    // params.
                    if(mGoodInfoBean == null){
                        SalesUtils.addCartRecord(""+mParamsBean.styleNumId);
                    }else{
                        SalesUtils.addCartRecord(""+mGoodInfoBean.style.style_num_id);
                    }

                } else if (TAG_ERROR_LOGIN == bean.code) {
                    LwJumpUtil.startLogin(mContext.get());
                } else {
                    BLToast.showToast(mContext.get(), bean.message);
                }
            }

            @Override
            public void onFailed(CCResult result) {
                BLToast.showToast(mContext.get(), "添加失败");
            }

            @Override
            public void onFinally(CCResult result) {
                isDisDialog();
            }
        });
    }


    public void setData(GoodsInfoBean bean) {
        // Stores the goods info. A non-null style replaces style_store with style.style_store. The
        // default picture is used only when there is no spec list, so a spec's picture is not
        // overwritten.
        mGoodInfoBean = bean;
        if (bean != null && bean.style != null) {
            GoodsStyleBean style = bean.style;
            style_store = style.style_store;
            if (item_spec_list == null || item_spec_list.size() == 0) {
                mCurrentPicUrl = style.image_default_id;
                Image.setPic(mCurrentPicUrl, mGoodsPic);
            }
            if (mParamsBean != null && mParamsBean.whether_player_card_rights_and_interests) {
                viewWjk.setVisibility(View.VISIBLE);
                //万家卡价格
                SpannableString spannableStr = new SpannableString("¥" + GoodsUtils.connerPrices(mParamsBean.player_card_exclusive_price));
                // The size is 6 dip because the second argument is true, and the span range 0 to 1
                // covers only the leading symbol.
                AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(6, true);
                //缩小首字符 ¥
                spannableStr.setSpan(textSize, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_wjk_price.setText(spannableStr);

            } else {
                viewWjk.setVisibility(View.GONE);
            }

            // Price choice. A spike with status "2" shows the spike price and strikes through the
            // selected spec's price; any other spike status shows mkt_price. A non-spike with
            // salesPrice shows that text unformatted over a struck-through spec price; otherwise
            // style.price is shown. With mParamsBean null, no price is touched.
            if (mParamsBean != null) {
                if (!TextUtils.isEmpty(mParamsBean.is_spike) && TextUtils.equals("1", mParamsBean.is_spike)) {
                    tvMoney.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("2", mParamsBean.status)) {//秒杀
                        originalPrice.setVisibility(View.VISIBLE);
                        // spikePrice must parse as a double; this call sits outside the try below,
                        // so only the original-price lookup's exceptions are caught.
                        mPrice.setText(GoodsUtils.connerPrices(Double.parseDouble(mParamsBean.spikePrice)));
                        try {
                            originalPrice.setText(GoodsUtils.connerPrices(item_spec_list.get(mCurrentPosition).price));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        originalPrice.setPaintFlags(originalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        originalPrice.setVisibility(View.GONE);
                        mPrice.setText(GoodsUtils.connerPrices(style.mkt_price));
                    }

                } else {//正常
                    tvMoney.setVisibility(View.VISIBLE);
                    if (mParamsBean.salesPrice != null && !TextUtils.isEmpty(mParamsBean.salesPrice)) {
                        mPrice.setText(mParamsBean.salesPrice);
                        originalPrice.setVisibility(View.VISIBLE);
                        // The struck-through price is filled only when mCurrentPosition is inside
                        // the list; otherwise the view keeps its earlier text.
                        if(item_spec_list!=null && item_spec_list.size() > mCurrentPosition){
                            originalPrice.setText(GoodsUtils.connerPrices(item_spec_list.get(mCurrentPosition).price));
                        }
                        originalPrice.setPaintFlags(originalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        originalPrice.setVisibility(View.GONE);
                        mPrice.setText(GoodsUtils.connerPrices(style.price));
                    }
                }
            }
        }
    }

    /**
     * 加减逻辑
     */
    private void setNumber(String tag) {
        // Decrement floors at 1: 3 becomes 2, and 1 or 0 becomes 1. Increment stops at
        // style_store: with stock 5, 4 becomes 5, while 5 shows the limit toast. With stock 0,
        // every increment shows the toast.
        String keyNumber = mTvNumber.getText().toString();
        // The field is editable, so text that is not an integer is ignored here.
        int ikeyNumber;
        try {
            ikeyNumber = Integer.parseInt(keyNumber);
        } catch (NumberFormatException e) {
            return;
        }
        if (TextUtils.equals(TAG_LESS, tag)) {
            if (ikeyNumber > 1) {
                mTvNumber.setText(String.valueOf(ikeyNumber - 1));
            } else {
                mTvNumber.setText("1");
            }
        } else {
            if (ikeyNumber >= style_store) {
                BLToast.showToast(mContext.get(), "不能再添加了!");
            } else {
                mTvNumber.setText(String.valueOf(ikeyNumber + 1));
            }
        }
    }

    /**
     * Called from several paths, sometimes twice for one action, once in addGoodsShop and again in
     * addShop's onFinally.
     */
    public void isDisDialog() {
        if (mSheetDialog == null) {
            return;
        } else {
            mSheetDialog.dismiss();
        }
    }

    /**
     * Callers show the sheet through this dialog; the class itself never calls show on it.
     */
    public GoodsShareDialog getBottomDialog() {
        return (mSheetDialog == null) ? null : mSheetDialog;
    }

    private int getContentViewLayoutId() {
        return R.layout.gs_details_view;
    }

    /**
     * onSelect fires after each grid tap with the chosen spec. onSubGoods fires when the reminder
     * button is tapped, right before the sheet closes.
     */
    public interface OnSukSelectListener {
        /**
         * 选择规格时，返回当前所选规格
         */
        void onSelect(GoodsSkuItemBean skuBean);

        /**
         * 点击到货提醒
         */
        void onSubGoods();
    }

    /**
     * Replaces both the mode and the params and resets the quantity to 1. It does not redo the
     * button visibility or spec loading from the constructor, so the button layout stays as built.
     */
    public void setType( String mType , GoodsParamsBean mParam) {
        this.mType = mType;
        this.mParamsBean = mParam;
        mTvNumber.setText("1");
    }

    /**
     * 商品是否售卖
     */
    public void setBottomState(int state) {
        // State 2 shows a greyed sold-out label and hides the counter; any other state restores
        // the confirm label. The sold-out label matches neither label addGoodsShop checks, so taps
        // follow the sold-out routing.
        this.bottom_state = state;
        if (state==2) {
            //商铺售罄:
            bt_determine.setText("商品已售罄，请查看其他商品");
            bt_determine.setTextColor(ContextCompat.getColor(mContext.get() , R.color.color_333333));
            bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
            rl_count.setVisibility(View.INVISIBLE);
        }else{
            bt_determine.setTextColor(ContextCompat.getColor(mContext.get() , R.color.white));
            bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            bt_determine.setText("确 定");
            rl_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the same two button states as checkGoodsSub's success path, for callers that ran the
     * reminder query themselves.
     */
    public void setSubBottomBtn(GoodSubscribeEntity bean){
        if (!TextUtils.isEmpty(bean.data) && TextUtils.equals(bean.data, "1")) {
            ll_add_buy.setVisibility(View.GONE);
            bt_determine.setVisibility(View.VISIBLE);
            rl_count.setVisibility(View.INVISIBLE);
            bt_determine.setText("已设置提醒");
            bt_determine.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
            bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.gs_efefef));
        } else {
            ll_add_buy.setVisibility(View.GONE);
            bt_determine.setVisibility(View.VISIBLE);
            rl_count.setVisibility(View.INVISIBLE);
            bt_determine.setText("到货提醒");
            bt_determine.setTextColor(ContextCompat.getColor(mContext.get(), R.color.white));
            bt_determine.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.color_333333));
        }
    }

    /**
     * Shows the sale price over the selected spec's struck-through price, so item_spec_list must
     * be non-null and contain mCurrentPosition.
     */
    public void setSalesPrice(double price){
        mPrice.setText(GoodsUtils.connerPrices(price));
        originalPrice.setVisibility(View.VISIBLE);
        originalPrice.setText(GoodsUtils.connerPrices(item_spec_list.get(mCurrentPosition).price));
        originalPrice.setPaintFlags(originalPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Shows the selected spec's own price and hides the struck-through original, with the same
     * list requirement as setSalesPrice.
     */
    public void setNoSalesPrice(){
        mPrice.setVisibility(View.VISIBLE);
        mPrice.setText(GoodsUtils.connerPrices(item_spec_list.get(mCurrentPosition).price));
        originalPrice.setVisibility(View.GONE);
    }

    /**
     * Uses the same shrunken-symbol span as setData but with the price passed in, and a false flag
     * hides the card price row.
     */
    public void setWanCardPrice(boolean flag , double price){
        if(flag){
            viewWjk.setVisibility(View.VISIBLE);
            SpannableString spannableStr = new SpannableString("¥" + GoodsUtils.connerPrices(price) );
            AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(6, true);
            //缩小首字符 ¥
            spannableStr.setSpan(textSize, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_wjk_price.setText(spannableStr);
        }else{
            viewWjk.setVisibility(View.GONE);
        }
    }

    /**
     * Changes only the mode and resets the quantity to 1; mParamsBean is left as it was.
     */
    public void  setType(String  type){
        mType = type;
        mTvNumber.setText("1");
    }

}
