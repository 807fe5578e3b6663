/*
 * Drives the search box and bottom cart bar of the MallApplyAllGoods screen: it finds the views,
 * wires the search, cancel, clear and navigation listeners, and turns cart data into a price and a
 * tip. A search stores the typed word on the "MallApplyAllLoader" data loader in the PreLoader
 * group mKey, posts a RefreshListPageNumEvent and refreshes that loader. bindView must be called
 * after construction to parse the channel parameters and to listen for the cart result under
 * "MallSuitableShopLoad". The price comes from flattening carts into shop promotions, then into
 * goods items, and summing the discounted totals of the checked items.
 */
package com.draterio.app.onlinemall.suitable.allgoods;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.lib.widget.util.LwJumpUtil;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.bean.OmCurrentCart;
import com.draterio.app.onlinemall.bean.OmGoodsItem;
import com.draterio.app.onlinemall.bean.OmShopPromotion;
import com.draterio.app.onlinemall.bean.OmShopResult;
import com.draterio.app.onlinemall.home.event.RefreshListPageNumEvent;
import com.draterio.app.onlinemall.suitable.allgoods.loader.MallApplyAllLoader;
import com.draterio.app.onlinemall.suitable.floor.MallSuitablePar;
import com.draterio.app.onlinemall.utils.OmViewUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallApplyShopUi {

    /**
     * Used for findViewById; cleared together with mContext in onDestroyView.
     */
    private MallApplyAllGoods rootView;
    /**
     * Listeners reach the activity through this reference for navigation and keyboard hiding.
     */
    private WeakReference<MallApplyAllGoods> mContext;
    private FrameLayout frameCover;
    private TextView mTvPrice;
    private TextView mTvTips;
    private TextView mTvShop;
    /**
     * HTML tip text built only in the promApplyAllGood branch and rendered with Html.fromHtml.
     */
    private String mCornerDetail;
    private EditText et_search;
    private TextView tv_cancel;
    private TextView tv_all;
    private ImageView im_delete;
    /**
     * Last submitted search word; cancel puts it back in the box, and clear resets it to empty.
     */
    private String saveStr = "";
    private RelativeLayout mRlShop;
    /**
     * Parsed in bindView; stays null while bindView only gets empty strings.
     */
    private MallSuitablePar mParam;
    /**
     * PreLoader group key shared by the search loader lookups and the cart listener.
     */
    private int mKey;

    /**
     * initView must run first because every listener in initListener is attached to a view it
     * finds.
     */
    public MallApplyShopUi(int key, MallApplyAllGoods context) {
        mKey = key;
        rootView = context;
        mContext = new WeakReference<>(context);
        initView();
        initListener();
    }


    private void initView() {
        mTvPrice = rootView.findViewById(R.id.tv_price);
        mTvTips = rootView.findViewById(R.id.tv_tips);
        mTvShop = rootView.findViewById(R.id.tv_shop);
        mRlShop = rootView.findViewById(R.id.rl_shop);
        et_search = rootView.findViewById(R.id.et_search);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_all = rootView.findViewById(R.id.tv_all);
        frameCover = rootView.findViewById(R.id.frameCover);
        im_delete = rootView.findViewById(R.id.im_delete);
    }


    private void initListener() {
        mTvShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Opens the shop page through OmViewUtils with the activity held by mContext.
                OmViewUtils.startShop(mContext.get());
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action runs a search; the page-number
                // event is posted before the loader's word is set and the loader is refreshed.
                EventBus.getDefault().post(new RefreshListPageNumEvent());
                // Kept so a later cancel can restore the submitted word instead of unsubmitted
                // edits.
                saveStr = et_search.getText().toString();
                ((MallApplyAllLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,
                        "MallApplyAllLoader")).setSearchWord(et_search.getText().toString());
                PreLoader.refresh(mKey, "MallApplyAllLoader");
                OmViewUtils.hideSoftInput((Activity) mContext.get());
                // Returning false leaves the action unconsumed, so the default handling still
                // runs.
                return false;
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Clearing focus fires the focus listener, which hides cancel and the cover; the
                // text then reverts, e.g. after submitting "milk" and typing "milkshake", cancel
                // shows "milk".
                et_search.clearFocus();
                et_search.setText(saveStr);
                InputMethodManager imm = (InputMethodManager)mContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mContext.get().getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                VdsAgent.onFocusChange(this, v, hasFocus);
                // Focus switches between edit mode (cancel button and cover shown, tv_all hidden)
                // and idle mode (the reverse).
                if (hasFocus) {
                    tv_cancel.setVisibility(View.VISIBLE);
                    // Each visibility change is also reported to VdsAgent.
                    VdsAgent.onSetViewVisibility(tv_cancel, View.VISIBLE);
                    tv_all.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_all, View.GONE);
                    frameCover.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(frameCover, View.VISIBLE);
                } else {
                    tv_cancel.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(tv_cancel, View.GONE);
                    tv_all.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tv_all, View.VISIBLE);
                    frameCover.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(frameCover, View.GONE);
                }
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The delete icon is shown only while the box has text; these changes are not
                // reported to VdsAgent.
                if (editable.toString().length() != 0) {
                    im_delete.setVisibility(View.VISIBLE);
                } else {
                    im_delete.setVisibility(View.GONE);
                }
            }
        });

        im_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // setText("") fires afterTextChanged, which hides the delete icon; saveStr is
                // reset so cancel will not bring the old word back.
                et_search.setText("");
                saveStr = "";
                et_search.clearFocus();
                EventBus.getDefault().post(new RefreshListPageNumEvent());
                ((MallApplyAllLoader) PreLoader.getDataLoaderByKeyInGroup(mKey,
                        "MallApplyAllLoader")).setSearchWord(et_search.getText().toString());
                PreLoader.refresh(mKey, "MallApplyAllLoader");
                InputMethodManager imm = (InputMethodManager)mContext.get().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mContext.get().getWindow().getDecorView().getWindowToken(), 0);
            }
        });

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Leaves this screen's list for the online mall entry via LwJumpUtil.
                LwJumpUtil.startOnlineMall(mContext.get());
            }
        });
    }


    public void bindView(String param) {
        // An empty param skips parsing, so any mParam from an earlier call is kept.
        if (!TextUtils.isEmpty(param)) {
            Gson gson = new Gson();
            mParam = gson.fromJson(param, MallSuitablePar.class);
        }
        PreLoader.listenData(mKey, new GroupedDataListener<OmShopResult>() {
            @Override
            public void onDataArrived(OmShopResult data) {
                // A missing result or a nonzero code is shown like an empty cart: price 0 and the
                // prompt tip.
                if (data == null || data.code != 0) {
                    setPrices("0");
                    setTips("快去选购商品参加活动吧");
                    return;
                }
                List<OmCurrentCart> current_cart = data.current_cart;
                if (current_cart == null || current_cart.size() == 0) {
                    setPrices("0");
                    setTips("快去选购商品参加活动吧");
                } else {
                    // mParam is only set when bindView received a non-empty JSON string; without
                    // it the bar is handled as for other channels.
                    if (mParam != null && TextUtils.equals(mParam.TypeChannel, "promApplyAllGood")) {
                        mRlShop.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(mRlShop, View.VISIBLE);
                        // Example with leastCost "100": a checked total of 70 gives endCost 30 and
                        // the tip "再买" plus a red ¥30 price; once the total reaches 100 the tip
                        // names the discount, by rate for type "0" and by amount for type "1".
                        double couponPrices = getCouponPrices(current_cart);
                        // leastCost is parsed on every arrival; a non-numeric value throws
                        // NumberFormatException.
                        if (Double.parseDouble(mParam.leastCost) > couponPrices) {
                            double endCost = Double.parseDouble(mParam.leastCost) - couponPrices;
                            mCornerDetail = "再买"+ getFontPrice("2", String.valueOf(endCost)) +"可享受优惠";
                        } else {
                            // Any type other than "0" or "1" leaves mCornerDetail as it was before
                            // this arrival.
                            if (TextUtils.equals("0", mParam.type)) {
                                mCornerDetail = "已满足优惠条件,下单使用该券可享"+ getFontPrice(mParam.type, mParam.qmz);
                            } else if (TextUtils.equals("1", mParam.type)) {
                                mCornerDetail = "已满足优惠条件,下单使用该券可立减"+ getFontPrice(mParam.type, mParam.qje);
                            }
                        }
                        setPrices(OmViewUtils.converyPrices(couponPrices));
                        mTvTips.setText(Html.fromHtml(mCornerDetail));
                    } else if (mParam != null && TextUtils.equals(mParam.TypeChannel, "promCashGood")) {
                        // No threshold in this channel: any positive checked total shows the price
                        // with the ready tip.
                        double couponPrices = getCouponPrices(current_cart);
                        if (couponPrices > 0) {
                            setPrices(OmViewUtils.converyPrices(couponPrices));
                            setTips("已满足优惠条件,下单使用该券可享抵扣优惠");
                        } else {
                            setPrices("0");
                            setTips("快去选购商品参加活动吧");
                        }
                    } else {
                        // Other channels hide the bar and leave price and tip text unchanged.
                        mRlShop.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(mRlShop, View.GONE);
                    }
                }
            }

            @Override
            public String keyInGroup() {
                // Ties this listener to the loader keyed "MallSuitableShopLoad" inside group mKey.
                return "MallSuitableShopLoad";
            }
        });
    }


    /**
     * Type "0" divides value by 10 with BigDecimal, e.g. "85" gives "8.5折"; dividing by 10 always
     * terminates, so the unscaled divide cannot throw. Any other type, such as the "2" passed for
     * the remaining amount, parses value as a double and formats it as a ¥ price.
     */
    public String getFontPrice(String type, String value) {
        if (TextUtils.equals("0", type)) {
            BigDecimal qmz = new BigDecimal(value);
            String font = "<font color='#F5341F'>" + qmz.divide(new BigDecimal("10")) + "折</font>";
            return font;
        } else {
            return "<font color='#F5341F'>¥"+ OmViewUtils.converyPrices(Double.parseDouble(value)) +"</font>";
        }
    }


    /**
     * Sums dis_after_total_price over items whose is_checked is "1"; with checked items at 30 and
     * 20 and an unchecked one at 50 the result is 50. Null or empty input gives 0.
     */
    public double getCouponPrices(List<OmCurrentCart> list) {
        double couponPrices = 0;
        if (list == null || list.size() == 0) {
            return couponPrices;
        }
        List<OmGoodsItem> couponGoodItems = getCouponGoodItem(list);
        if (couponGoodItems == null || couponGoodItems.size() == 0) {
            return couponPrices;
        }
        for (OmGoodsItem step : couponGoodItems) {
            if (TextUtils.equals("1", step.item.is_checked)) {
                couponPrices += step.item.price.dis_after_total_price;
            }
        }
        return couponPrices;
    }


    /**
     * Collects the items of every promotion in order, skipping null or empty item lists.
     */
    public List<OmGoodsItem> getCouponGoodItem(List<OmCurrentCart> data) {
        List<OmGoodsItem> resultList = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return resultList;
        }
        List<OmShopPromotion> promotions = getPromotions(data);
        if (promotions == null && promotions.size() == 0) {
            return resultList;
        }
        for (int i = 0; i < promotions.size(); i++) {
            List<OmGoodsItem> items = promotions.get(i).items;
            if (items != null && items.size() != 0) {
                resultList.addAll(items);
            }
        }
        return resultList;
    }


    /**
     * Concatenates each cart's shop_promotion list in cart order.
     */
    public List<OmShopPromotion> getPromotions(List<OmCurrentCart> list) {
        List<OmShopPromotion> resultList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return resultList;
        }
        for (OmCurrentCart item : list) {
            resultList.addAll(item.shop_promotion);
        }
        return resultList;
    }


    /**
     * Callers pass a formatted price or "0"; the yuan sign is added here.
     */
    public void setPrices(String price) {
        mTvPrice.setText("¥" + price);
    }


    public void setTips(String tips) {
        mTvTips.setText(tips);
    }


    /**
     * Drops both references to the screen so this object no longer holds it after the view is
     * destroyed.
     */
    public void onDestroyView() {
        rootView = null;
        mContext = null;
    }

}
