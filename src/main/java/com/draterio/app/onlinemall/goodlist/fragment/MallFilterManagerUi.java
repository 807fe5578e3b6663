/*
 * Drives the sort-tab bar and the shop header shown above a mall goods list, and links both to a
 * PreLoader group identified by mKey. The constructor looks up every view, fills the shop name and
 * tag from the HomeLocationShopEntity singleton, and then attaches the click handlers. bindView
 * must be called afterwards to decide whether the cart button shows and to start listening for
 * cart-quantity results. Each sort tab stores a key in refreshParam and calls refreshDataLoad,
 * which passes that key to the group's MallGoodsListDataLoad and reloads it. The price tab flips
 * between ascending and descending through isSelect, and every other sort tab resets that flag.
 */
package com.draterio.app.onlinemall.goodlist.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.lib.widget.bean.ShopCartQtyResult;
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.MallTableInfoEntity;
import com.draterio.app.onlinemall.goodlist.dataloader.MallGoodsListDataLoad;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.lang.ref.WeakReference;

public class MallFilterManagerUi {

    private View rootView;
    /**
     * True while price is sorted ascending with the up arrow highlighted, so the next price click
     * switches to descending; it starts false, so the first price click gives "priceAsc".
     */
    private boolean isSelect;//判断上下的选择
    /**
     * Held weakly so this helper does not keep the Context alive; each use goes through get().
     */
    private WeakReference<Context> mContext;
    /**
     * Sort key handed to the goods loader: empty means the default synthesis order, and the other
     * values used here are "priceAsc", "priceDesc", "soldQuantityDesc" and "newDesc".
     */
    private String refreshParam = "";
    private MallTableInfoEntity mInfoEntity;
    /**
     * PreLoader group id; both the cart-quantity listener and the goods-list refresh are looked up
     * under it.
     */
    private int mKey;
    private RelativeLayout mRlShop;
    private TextView mTvRed;
    private TextView shop_name ;
    private RoundTextView shop_tag ;
    private LinearLayout ll_shop ;

    public MallFilterManagerUi(int key, View fragment) {
        this.mKey = key;
        this.rootView = fragment;
        mContext = new WeakReference<Context>(rootView.getContext());
        // initView must run before initListener, because the listeners are attached to the views
        // it finds.
        initView();
        initListener();
    }

    public void bindView(String mCallId) {

        // An empty argument skips parsing, so mInfoEntity keeps whatever an earlier call stored
        // and the cart-button decision below repeats it.
        if (!TextUtils.isEmpty(mCallId)) {
            mInfoEntity = new Gson().fromJson(mCallId, MallTableInfoEntity.class);
        }
        // The cart button is hidden only when the parsed entity has a non-empty mCallId; with no
        // entity, or an empty mCallId, it is shown.
        if (mInfoEntity != null && !TextUtils.isEmpty(mInfoEntity.mCallId)) {
            mRlShop.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mRlShop, View.GONE);
        } else {
            mRlShop.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mRlShop, View.VISIBLE);
        }
        // Registers a listener under the key "MallShopCarDataLoader" in group mKey; it is called
        // with the cart-quantity result for that group.
        PreLoader.listenData(mKey, new GroupedDataListener<ShopCartQtyResult>() {
            @Override
            public void onDataArrived(ShopCartQtyResult object) {
                // A null result, a non-zero code or a missing total all hide the badge instead of
                // showing a stale or false count.
                if (object == null || object.code != 0 || object.total == null) {
                    mTvRed.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvRed, View.GONE);
                } else {
                    // The badge counts checked and unchecked items together, for example 60 + 45 =
                    // 105 shows "99+", 3 + 0 shows "3", and 0 + 0 hides the badge.
                    int goods_num = object.total.item_quantity + object.total.item_with_uncheck_quantity;
                    if (goods_num > 99) {
                        mTvRed.setText("99+");
                        mTvRed.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mTvRed, View.VISIBLE);
                    } else if (goods_num == 0) {
                        mTvRed.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mTvRed, View.GONE);
                    } else {
                        mTvRed.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mTvRed, View.VISIBLE);
                        mTvRed.setText(String.valueOf(goods_num));
                    }

                }
            }

            @Override
            public String keyInGroup() {
                return "MallShopCarDataLoader";
            }
        });
    }

    /**
     * Resolves every view from rootView, then ends with showShopInfo so the header is filled as
     * soon as the object is built.
     */
    private void initView() {
        mRlShop = rootView.findViewById(R.id.rl_shop);
        mTvRed = rootView.findViewById(R.id.tv_red);
        mSynthesis = rootView.findViewById(R.id.tv_synthesis);
        mLlPrice = rootView.findViewById(R.id.rl_price);
        mTvPrice = rootView.findViewById(R.id.tv_price);
        mImUp = rootView.findViewById(R.id.im_up);
        mImDown = rootView.findViewById(R.id.im_down);
        mTvSales = rootView.findViewById(R.id.tv_sales);
        mTvNew = rootView.findViewById(R.id.tv_new);
        mSynthesisLine = rootView.findViewById(R.id.vi_synthesis_line);
        mViPriceLine = rootView.findViewById(R.id.vi_price_line);
        mSalesLine = rootView.findViewById(R.id.vi_sales_line);
        viNewLine = rootView.findViewById(R.id.vi_new_line);
        shop_name = rootView.findViewById(R.id.shop_name);
        shop_tag = rootView.findViewById(R.id.shop_tag);
        ll_shop = rootView.findViewById(R.id.ll_shop);
        showShopInfo();
    }
    /**
     * 初始化事件
     */
    private void initListener() {
        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the store picker through the CC component with the current store id,
                // shop_type "4" and a request for a result; the callback runs on the main thread,
                // so it can touch views directly.
                CC.obtainBuilder("storeInfoComponent").setContext(mContext.get())
                        .setActionName("storeSelectActivity")
                        .addParam("selectStore", HomeLocationShopEntity.getInstance().sub_unit_num_id)
                        .addParam("shop_type", "4")
                        .addParam("result", true)
                        .build().callAsyncCallbackOnMainThread(new IComponentCallback() {
                    @Override
                    public void onResult(CC cc, CCResult result) {
                        // On success the header is re-read from the singleton and the list reloads
                        // with the last chosen sort key; on failure nothing changes.
                        if(result.isSuccess()) {
                            showShopInfo();
                            refreshDataLoad();
                        }
                    }
                });
            }
        });
        mRlShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Logs the "goodslist_cart" event before opening the cart screen.
                LwUMPushUtil.onUmengEvent(mContext.get(), "goodslist_cart", null);
                OmViewUtils.startShop(mContext.get());
            }
        });
        mSynthesis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSelectSynthesis();
                setUnSelectImage();
                // Synthesis uses the empty key, which is the default order.
                refreshParam = "";
                refreshDataLoad();
            }
        });
        mLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The price tab sets no key itself; setSelectImage chooses ascending or descending
                // and starts the refresh.
                setSelectPrice();
                setSelectImage();
            }
        });
        mTvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                setSelectSales();
                setUnSelectImage();
                // Sales sorts by sold quantity descending and resets the price arrows, so a later
                // price click starts again at ascending.
                refreshParam = "soldQuantityDesc";
                refreshDataLoad();
            }
        });
        mTvNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the synthesis and sales tabs, this handler resets the price arrows and
                // isSelect.
                VdsAgent.onClick(this, v);
                setSelectNew();
                setUnSelectImage();
                refreshParam = "newDesc";
                refreshDataLoad();
            }
        });
    }

    /**
     * Fetches the loader registered as "MallGoodsListDataLoad" in group mKey and gives it
     * refreshParam before calling refresh, so the reload uses the new sort; the store-picker
     * callback reuses whatever key was set last.
     */
    public void refreshDataLoad() {
        MallGoodsListDataLoad mallShopCarDataLoader = ((MallGoodsListDataLoad) PreLoader.getDataLoaderByKeyInGroup(mKey, "MallGoodsListDataLoad"));
        mallShopCarDataLoader.setParamData(refreshParam);
        PreLoader.refresh(mKey, "MallGoodsListDataLoad");
    }

    /**
     * Tab views declared here are assigned in initView before any listener can use them.
     */
    private TextView mSynthesis;
    private View mSynthesisLine;
    //价格
    private TextView mTvPrice;
    private ImageView mImUp;
    private ImageView mImDown;
    private View mViPriceLine;
    private RelativeLayout mLlPrice;

    //销量
    private TextView mTvSales;
    private View mSalesLine;

    //新品
    private TextView mTvNew;
    private View viNewLine;

    /**
     * 综合选中
     */
    public void setSelectSynthesis() {
        // Each setSelect method highlights exactly one tab's text and underline and dims the other
        // three; none of them touch the price arrows or isSelect.
        this.setSelectTextView(true, mSynthesis);
        this.setLineView(true, mSynthesisLine);
        this.setSelectTextView(false, mTvPrice);
        this.setLineView(false, mViPriceLine);
        this.setSelectTextView(false, mTvSales);
        this.setLineView(false, mSalesLine);
        this.setSelectTextView(false, mTvNew);
        this.setLineView(false, viNewLine);
    }

    /**
     * 新品选中
     */
    public void setSelectNew() {
        this.setSelectTextView(false, mSynthesis);
        this.setLineView(false, mSynthesisLine);
        this.setSelectTextView(false, mTvPrice);
        this.setLineView(false, mViPriceLine);
        this.setSelectTextView(false, mTvSales);
        this.setLineView(false, mSalesLine);
        this.setSelectTextView(true, mTvNew);
        this.setLineView(true, viNewLine);
    }

    /**
     * 价格选中
     */
    public void setSelectPrice() {
        this.setSelectTextView(false, mSynthesis);
        this.setLineView(false, mSynthesisLine);
        this.setSelectTextView(true, mTvPrice);
        this.setLineView(true, mViPriceLine);
        this.setSelectTextView(false, mTvSales);
        this.setLineView(false, mSalesLine);
        this.setSelectTextView(false, mTvNew);
        this.setLineView(false, viNewLine);
    }

    /**
     * 添加选中图片
     */
    private void setSelectImage() {

        // Trace: isSelect starts false, so the first click sets it true, highlights the up arrow
        // and sends "priceAsc"; the second click sets it false, highlights the down arrow and
        // sends "priceDesc"; further clicks keep alternating.
        if (isSelect) {
            isSelect = false;
            mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_up));
            mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_back_down));
            refreshParam = "priceDesc";
            refreshDataLoad();
        } else {
            isSelect = true;
            mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_back_up));
            mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_down));
            refreshParam = "priceAsc";
            refreshDataLoad();
        }
    }

    /**
     * 图片没有选中
     */
    private void setUnSelectImage() {
        // Greys both arrows and clears isSelect, so returning to the price tab begins with
        // ascending again.
        isSelect = false;
        mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_up));
        mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_down));
    }

    /**
     * 销量选中
     */
    public void setSelectSales() {
        this.setSelectTextView(false, mSynthesis);
        this.setLineView(false, mSynthesisLine);
        this.setSelectTextView(false, mTvPrice);
        this.setLineView(false, mViPriceLine);
        this.setSelectTextView(true, mTvSales);
        this.setLineView(true, mSalesLine);
        this.setSelectTextView(false, mTvNew);
        this.setLineView(false, viNewLine);
    }

    /**
     * 显示或隐藏控件
     */
    public void setLineView(boolean sta, View view) {
        if (sta) {
            view.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(view, View.VISIBLE);
        } else {
            // INVISIBLE, unlike GONE, keeps the underline's layout space, so hiding it does not
            // move the tabs.
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
        }
    }

    /**
     * 设置字体颜色
     */
    public void setSelectTextView(boolean sta, TextView view) {
        if (sta) {
            // Selected tabs use color_000000 and unselected ones use mall_888888.
            view.setTextColor(ContextCompat.getColor(mContext.get(), R.color.color_000000));
        } else {
            view.setTextColor(ContextCompat.getColor(mContext.get(), R.color.mall_888888));
        }
    }

    /**
     * Releases the root view and the context holder.
     */
    public void onDestroyView() {
        rootView = null;
        mContext = null;
    }

    /**
     * Public entry for callers outside this class to refill the shop header from the singleton.
     */
    public void setShopInfo() {
        showShopInfo();
    }

    @SuppressLint("SetTextI18n")
    private void showShopInfo(){
        // An empty shop name skips the whole update, leaving the previous name and tag on screen.
        if(!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_name)){
            shop_name.setText(HomeLocationShopEntity.getInstance().sub_unit_name);
            // Tags are checked in order of priority: shop_flag 1 wins, then pick and rush
            // together, then pick alone, then rush alone, else the tag is hidden; for example
            // shop_flag 0, is_store_pick 1 and is_store_rush 1 give "自提/小时达".
            if(HomeLocationShopEntity.getInstance().shop_flag == 1){
                shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shop_tag, View.VISIBLE);
                shop_tag.setText("全国直邮");
            } else if(HomeLocationShopEntity.getInstance().is_store_pick == 1
                    && HomeLocationShopEntity.getInstance().is_store_rush == 1){
                shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shop_tag, View.VISIBLE);
                shop_tag.setText("自提/小时达");
            } else if(HomeLocationShopEntity.getInstance().is_store_pick == 1){
                shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shop_tag, View.VISIBLE);
                shop_tag.setText("自提");
            } else if(HomeLocationShopEntity.getInstance().is_store_rush == 1){
                shop_tag.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(shop_tag, View.VISIBLE);
                shop_tag.setText("小时达");
            } else{
                shop_tag.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(shop_tag, View.GONE);
            }
        }
    }
}
