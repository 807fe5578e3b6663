/*
 * Drives the title bar, search bar, cart badge and shop strip at the top of a goods detail screen.
 * The constructor finds the views, attaches click and scroll listeners, and subscribes to three
 * PreLoader groups under one shared key: cart quantities fill the red badge, goods info re-renders
 * the shop tag, and search keywords fill the search hint. Scrolling the list fades the title bar
 * from transparent with white icons to a solid grey background with black icons, and swaps the
 * shop button for the search bar. On pages opened from live, the bar stays hidden until a fixed
 * scroll depth, and EventBus events switch between the goods detail and the live room. The shop
 * name and tag come from the HomeLocationShopEntity singleton combined with the goods'
 * shop-service flag.
 */
package com.draterio.app.goodsdetails.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.draterio.app.baseresource.bean.SearchKeyWordResult;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.util.GoodsDetailTraceUtils;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.event.LiveGoodDetailShowEvent;
import com.draterio.app.lib.widget.event.LiveRoomShowEvent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.util.ColorUtil;
import com.draterio.app.util.UnitUtil;
import com.draterio.app.util.track.data.SearchData;

import java.lang.ref.WeakReference;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.greenrobot.eventbus.EventBus;

public class GoodsTabManager {
    private WeakReference<Activity> mContext;
    private View mRootView;
    private Activity mActivity;
    private View mBlackBg, mShareBg, mCartBg;
    public static final float KEY_OPAQUE = 0f; //不透明
    /**
     * Full value of the fade fraction: once the fraction reaches it, the bar is fully solid, and
     * below it each icon background gets this value minus the fraction as its alpha.
     */
    public static final float KEY_TRANSPARENCY = 1f; //透明
    /**
     * PreLoader id shared by all three data listeners registered in the constructor.
     */
    private int mKey; //缓存缓存key
    private ImageView mImBack, mImShare, mImCart;
    private LinearLayout mTitleView;
    private FrameLayout ll_shop_cart; //购物车
    private RoundRelativeLayout rl_search; //搜索栏
    private TextView tv_search;
    private RoundLinearLayout rl_shop; //按钮上的自提
    private LinearLayout rl_shop_bottom;
    private TextView shop_name_bottom;
    private TextView shop_name;
    private RoundTextView shop_tag, shop_tag_bottom;
    private RecyclerView mRecyclerView;

    private GoodsInfoBean mGoodsInfoBean;
    private GoodsParamsBean mParamsBean;


    /**
     * Scroll total used for the title fade; it is reset to 0 whenever the list is at its top.
     */
    private int mDistanceY = 0;
    /**
     * In dp; subtracted from 355dp, so the fade spans 286dp of scrolling.
     */
    private int mTitleViewHeight = 69;
    private TextView mTvRed;
    /**
     * Scroll threshold in px for live pages; it stays 0 when no root view is given, so in live
     * mode any scroll reaches it.
     */
    private int emptyHeight = 0;
    /**
     * Separate scroll total for the live threshold; unlike mDistanceY it is never reset at the
     * top.
     */
    private int scrollY;
    private String keyword = "";
    /**
     * Remembers which side of the threshold the last scroll was on, so each event is posted once
     * per crossing rather than on every scroll.
     */
    private boolean isShowVideo = false;

    public GoodsTabManager(Activity context, View rootView,int key){
        mContext = new WeakReference<>(context);
        mRootView = rootView;
        mKey = key;
        mActivity = context;
        if(rootView != null)
            emptyHeight = UIUtil.dip2px(rootView.getContext(), 200); //固定200dp的高度
        // Must run before initListener, which attaches listeners to the views found here.
        initView();
        initListener();
        monitorShopCar();
        monitorGoodInfo();
    }

    /**
     * 解析页面参数，直播来源时隐藏标题栏
     * @param pageJson
     */
    public void bindView(String pageJson) {
        // With empty JSON, mParamsBean stays null and scrolling takes the non-live path.
        if(!TextUtils.isEmpty(pageJson)) {
            mParamsBean = new Gson().fromJson(pageJson,GoodsParamsBean.class);
            // Hidden here; the scroll listener shows it again once scrollY reaches emptyHeight.
            if(mParamsBean.isFromLive){
                mTitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Re-renders the shop name and tag from the current singleton state, for example after the
     * user picks another shop.
     */
    public void setShopInfo() {
        shopShopInfo();
    }
    private void initView(){
        mBlackBg = getView(R.id.vi_black_bg);
        mImBack = getView(R.id.im_back);
        rl_search = getView(R.id.rl_search);
        tv_search = getView(R.id.tv_search);
        ll_shop_cart = getView(R.id.ll_shop_cart);
        mShareBg = getView(R.id.vi_share_bg);
        mCartBg = getView(R.id.vi_cart_bg);
        mImShare = getView(R.id.im_share);
        mImCart = getView(R.id.im_cart);
        mTitleView = getView(R.id.ll_title_view);
        rl_shop_bottom = getView(R.id.rl_shop_bottom);
        rl_shop = getView(R.id.rl_shop);
        shop_name_bottom = getView(R.id.shop_name_bottom);
        shop_name = getView(R.id.shop_name);
        shop_tag = getView(R.id.shop_tag);
        shop_tag_bottom = getView(R.id.shop_tag_bottom);
        mRecyclerView = getView(R.id.rv_goods_view);
        mTvRed = getView(R.id.mTvRed);
        // The first render runs with no goods info yet, so a tag shows only when shop_flag is 1.
        shopShopInfo();
    }
    private void monitorShopCar(){
        PreLoader.listenData(mKey, new GroupedDataListener<ShopCartQtyResult>() {
            @Override
            public String keyInGroup() {
                return "GoodsShopCarDataLoader";
            }

            @Override
            public void onDataArrived(ShopCartQtyResult data) {
                if(data != null && data.code == 0 && data.total != null){
                    // Adds checked and unchecked quantities: 60 + 45 = 105 shows "99+", and 0
                    // hides the badge. An error code or a missing total also hides it.
                    int total = data.total.item_quantity + data.total.item_with_uncheck_quantity;
                    if(total ==0){
                        mTvRed.setVisibility(View.GONE);
                    }else if(total > 99){
                        mTvRed.setText("99+");
                        mTvRed.setVisibility(View.VISIBLE);
                    }else{
                        mTvRed.setText(String.valueOf(total));
                        mTvRed.setVisibility(View.VISIBLE);
                    }
                }else{
                    mTvRed.setVisibility(View.GONE);
                }
            }
        });
    }
    private void monitorGoodInfo(){
        PreLoader.listenData(mKey, new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean bean) {
                // The tag depends on the goods' is_shop_service, so the shop info is rendered
                // again once the bean arrives.
                mGoodsInfoBean = bean;
                shopShopInfo();
            }
        });

        PreLoader.listenData(mKey, new GroupedDataListener<SearchKeyWordResult>() {
            @Override
            public String keyInGroup() {
                return "GoodsSearchKeyLoad";
            }

            @Override
            public void onDataArrived(SearchKeyWordResult keyWordResult) {
                // Only the first record's title is used; with no records, the current keyword and
                // hint stay as they are.
                if(keyWordResult.data != null && keyWordResult.data.records != null && keyWordResult.data.records.size()>0){
                  keyword = keyWordResult.data.records.get(0).title;
                  tv_search.setText(keyword);
                }
            }
        });
    }
    private void initListener(){
        rl_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until goods info has arrived; the call passes the current
                // shop id, the default item id and the source "3".
                if(mGoodsInfoBean != null && mGoodsInfoBean.style != null)
                    LwJumpUtil.jumpSelctShopActivity(mContext.get(), HomeLocationShopEntity.getInstance().sub_unit_num_id, String.valueOf(mGoodsInfoBean.style.default_item_num_id),"3");
            }
        });

        rl_shop_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGoodsInfoBean != null && mGoodsInfoBean.style != null)
                    LwJumpUtil.jumpSelctShopActivity(mContext.get(), HomeLocationShopEntity.getInstance().sub_unit_num_id, String.valueOf(mGoodsInfoBean.style.default_item_num_id),"3");
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example at density 3: emptyHeight is 600px; with dy 250 per scroll, scrollY goes
                // 250 and 500 (bar hidden), then 750, which shows the bar and posts the show event
                // once.
                if(mParamsBean != null && mParamsBean.isFromLive){
                    scrollY += dy;
                    if(scrollY >= emptyHeight){
                        mTitleView.setVisibility(View.VISIBLE);
                        // Past the threshold, the same fade logic as on non-live pages applies.
                        handleTitleBarColorEvaluate(dy);
                        if (!isShowVideo) {
                            Log.e("GoodsTabManager","LiveGoodDetailShowEvent");
                            EventBus.getDefault().post(new LiveGoodDetailShowEvent(true));
                        }
                        isShowVideo = true;
                    }else{
                        mTitleView.setVisibility(View.GONE);
                        // Crossing back below the threshold posts a false detail event and then a
                        // live-room event, only if the detail side was last shown.
                        if (isShowVideo) {
                            Log.e("GoodsTabManager","LiveRoomShowEvent");
                            EventBus.getDefault().post(new LiveGoodDetailShowEvent(false));
                            EventBus.getDefault().post(new LiveRoomShowEvent());
                        }
                        isShowVideo = false;
                    }
                }else{
                    handleTitleBarColorEvaluate(dy);
                }
            }
        });
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchData.enterGoods();
                // An empty keyword opens search with an empty string; otherwise the keyword is
                // sent as JSON {"mEnterTitle": keyword}.
                if (TextUtils.isEmpty(keyword)) {
                    LwJumpUtil.startSearchView(mContext.get(), "",SearchData.currentEnter);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("mEnterTitle", keyword);
                    LwJumpUtil.startSearchView(mContext.get(), new Gson().toJson(jsonObject),SearchData.currentEnter);
                }
            }
        });
        ll_shop_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The jump always happens; the trace is recorded only when goods info is present.
                LwJumpUtil.startAppShopLogin(mContext.get());
                if(mGoodsInfoBean != null && mGoodsInfoBean.style != null)
                    GoodsDetailTraceUtils.setDetailBtnTrace(String.valueOf(mGoodsInfoBean.style.default_item_num_id),"顶部菜单","购物车",mGoodsInfoBean.style.title);
            }
        });
    }

    private void handleTitleBarColorEvaluate(int dy) {
        // At the top of the list the total is reset to 0, so missed or uneven dy values cannot
        // leave the bar partly faded at rest.
        mDistanceY += dy;
        boolean canScrollUp = mRecyclerView.canScrollVertically(-1);
        if (!canScrollUp) {
            mDistanceY = 0;
        }
        // Fraction = |distance| / (355dp − 69dp). At density 3 the divisor is 858px, so a distance
        // of 429px gives 0.5: the icon backgrounds get alpha 0.5 and the title colour is halfway
        // between transparent and grey. The result is clamped to [0, 1] below.
        float fraction = Math.abs(mDistanceY) * 1f / (UnitUtil.dip2px(355) - UnitUtil.dip2px(mTitleViewHeight));
        fraction = fraction < 0 ? 0 : fraction;
        fraction = fraction > 1 ? 1 : fraction;
        // Only the search bar follows the fraction; the title container itself is kept fully
        // opaque.
        mTitleView.setAlpha(1.0f);
        rl_search.setAlpha(fraction);

        // After clamping, this branch runs only when the fraction is exactly 1, that is, after
        // 286dp or more of scrolling.
        if (fraction >= KEY_TRANSPARENCY) {
            mBlackBg.setAlpha(0f);
            mShareBg.setAlpha(0f);
            mCartBg.setAlpha(0f);
            mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_back_black));
            mImShare.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_share_balck));
            mImCart.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_cart_black));
            mTitleView.setBackgroundColor(ContextCompat.getColor(mContext.get(), R.color.c_F7F7F7));
            rl_shop.setVisibility(View.GONE);
            rl_search.setVisibility(View.VISIBLE);
        } else {
            mBlackBg.setAlpha(KEY_TRANSPARENCY - fraction);
            mShareBg.setAlpha(KEY_TRANSPARENCY - fraction);
            mCartBg.setAlpha(KEY_TRANSPARENCY - fraction);
            mImBack.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_back_white));
            mImShare.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_share_white));
            mImCart.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.icon_base_cart_white));
            mTitleView.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(mContext.get(), fraction, R.color.transparent, R.color.c_F7F7F7));
            rl_search.setVisibility(View.GONE);
            rl_shop.setVisibility(View.VISIBLE);
        }

    }
    /**
     * The return type is inferred from the caller's assignment, so a mismatched id fails with
     * ClassCastException at that assignment. The root view is searched when present; otherwise the
     * whole activity is searched.
     */
    public <T extends View> T getView(int id){
        if(mRootView != null){
            return mRootView.findViewById(id);
        }else{
            return mActivity.findViewById(id);
        }
    }
    /**
     * 商品详情展示店铺信息
     */
    private void shopShopInfo(){
        // With no shop id nothing is updated, and the previous texts and tags stay.
        if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_num_id)) {
            shop_name.setText(HomeLocationShopEntity.getInstance().sub_unit_name);
            shop_name_bottom.setText(HomeLocationShopEntity.getInstance().sub_unit_name);
            // A shop_flag of 1 decides the tag by itself, before the goods info is checked.
            if (HomeLocationShopEntity.getInstance().shop_flag == 1 ) {
                shop_tag_bottom.setVisibility(View.VISIBLE);
                shop_tag.setVisibility(View.VISIBLE);
                shop_tag.setText("全国直邮");
                shop_tag_bottom.setText("全国直邮");
            } else {
                //同时支持自提和小时达
                if(HomeLocationShopEntity.getInstance().is_store_pick == 1 && HomeLocationShopEntity.getInstance().is_store_rush == 1){
                    // When both pickup and hourly delivery are available, the combined tag shows
                    // only if the goods has shop service; without goods info the tags are hidden.
                    if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                       if (mGoodsInfoBean.style.is_shop_service == 1){ //APP商家服务
                           shop_tag_bottom.setVisibility(View.VISIBLE);
                           shop_tag.setVisibility(View.VISIBLE);
                           shop_tag.setText("自提/小时达");
                           shop_tag_bottom.setText("自提/小时达");
                       }else {
                           shop_tag_bottom.setVisibility(View.GONE);
                           shop_tag.setVisibility(View.GONE);
                       }
                    } else {
                        shop_tag.setVisibility(View.GONE);
                        shop_tag_bottom.setVisibility(View.GONE);
                    }
                } else {
                    if (null != mGoodsInfoBean && null != mGoodsInfoBean.style) {
                        if(mGoodsInfoBean.style.is_shop_service == 1){
                            // When only one mode is available, pickup is checked before hourly
                            // delivery; with neither, the tags are hidden.
                            if (HomeLocationShopEntity.getInstance().is_store_pick == 1) {
                                shop_tag_bottom.setVisibility(View.VISIBLE);
                                shop_tag.setVisibility(View.VISIBLE);
                                shop_tag.setText("自提");
                                shop_tag_bottom.setText("自提");
                            }else if (HomeLocationShopEntity.getInstance().is_store_rush == 1) {
                                shop_tag_bottom.setVisibility(View.VISIBLE);
                                shop_tag.setVisibility(View.VISIBLE);
                                shop_tag.setText("小时达");
                                shop_tag_bottom.setText("小时达");
                            }else{
                                shop_tag.setVisibility(View.GONE);
                                shop_tag_bottom.setVisibility(View.GONE);
                            }
                        } else {
                            shop_tag.setVisibility(View.GONE);
                            shop_tag_bottom.setVisibility(View.GONE);

                        }

                    }else {
                        shop_tag.setVisibility(View.GONE);
                        shop_tag_bottom.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

}
