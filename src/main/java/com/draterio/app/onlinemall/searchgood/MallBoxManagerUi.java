/*
 * Drives the sort bar and store header of MallSearchActivity's results. It finds the bar's views,
 * draws the chosen tab bold with a visible underline and the others grey with hidden underlines,
 * and asks the preloaded OnlineSearchDataLoader under mKey to reload with a sort string. The price
 * tab switches between ascending and descending on repeated taps. The other tabs reset the arrows
 * and that toggle. The store header shows HomeLocationShopEntity data and opens a store picker
 * through CC, redrawing after a successful pick.
 */
package com.draterio.app.onlinemall.searchgood;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.billy.android.preloader.PreLoader;
import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.flyco.roundview.RoundTextView;
import com.draterio.app.lib.network.entity.HomeLocationShopEntity;
import com.draterio.app.onlinemall.R;
import com.draterio.app.onlinemall.searchgood.loader.OnlineSearchDataLoader;

import java.lang.ref.WeakReference;

public class MallBoxManagerUi {

    private TextView mSynthesis;
    private RelativeLayout mLlPrice;
    private TextView mTvPrice;
    private ImageView mImUp;
    private ImageView mImDown;
    private TextView mTvSales;
    private View mSynthesisLine;
    private View mViPriceLine;
    private View mSalesLine;
    /**
     * True while the list is sorted by price ascending; the next price tap reads it to pick the
     * opposite order.
     */
    private boolean isSelect;
    private LinearLayout ll_shop;
    private TextView shop_name;
    private RoundTextView shop_tag;
    /**
     * Used for findViewById, while mContext supplies colors, drawables and the CC context.
     * onDestroyView clears both, so no click handler or style helper may run after it.
     */
    private MallSearchActivity rootView;
    private WeakReference<MallSearchActivity> mContext;
    /**
     * PreLoader id whose group must hold a loader named "OnlineSearchDataLoader"; refreshDataLoad
     * relies on it.
     */
    private int mKey;
    private TextView tv_new;
    private View vi_new_line;

    public MallBoxManagerUi(int key, MallSearchActivity view) {
        mKey = key;
        rootView = view;
        mContext = new WeakReference<>(view);
        // initView must run first, because initListener attaches click listeners to the views it
        // finds.
        initView();
        initListener();
    }

    private void initView() {
        mSynthesis = rootView.findViewById(R.id.tv_synthesis);
        mLlPrice = rootView.findViewById(R.id.rl_price);
        mTvPrice = rootView.findViewById(R.id.tv_price);
        mImUp = rootView.findViewById(R.id.im_up);
        mImDown = rootView.findViewById(R.id.im_down);
        mTvSales = rootView.findViewById(R.id.tv_sales);
        mSynthesisLine = rootView.findViewById(R.id.vi_synthesis_line);
        mViPriceLine = rootView.findViewById(R.id.vi_price_line);
        mSalesLine = rootView.findViewById(R.id.vi_sales_line);
        shop_name = rootView.findViewById(R.id.shop_name);
        shop_tag = rootView.findViewById(R.id.shop_tag);
        ll_shop = rootView.findViewById(R.id.ll_shop);
        tv_new = rootView.findViewById(R.id.tv_new);
        vi_new_line = rootView.findViewById(R.id.vi_new_line);
        // Fills the store header right away, before any picker result arrives.
        showShopInfo();
    }

    private void initListener() {

        ll_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the store picker with the current sub_unit_num_id preselected, shop_type
                // "4" and result true. The reply arrives on the main thread.
                CC.obtainBuilder("storeInfoComponent")
                        .setContext(mContext.get())
                        .setActionName("storeSelectActivity")
                        .addParam("selectStore", HomeLocationShopEntity.getInstance().sub_unit_num_id)
                        .addParam("shop_type","4")
                        .addParam("result",true)
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                // showShopInfo rereads the shared HomeLocationShopEntity
                                // singleton, so a failed or cancelled pick leaves the header as it
                                // was.
                                if (result.isSuccess()) {
                                    showShopInfo();
                                }
                            }
                        });
            }
        });

        mSynthesis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectSynthesis();
                setUnSelectImage();
                // An empty sort string is the sort for the synthesis tab.
                refreshDataLoad("");
            }
        });

        mLlPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectPrice();
                // The price tab has no refreshDataLoad call here; setSelectImage sends priceAsc or
                // priceDesc itself.
                setSelectImage();
            }
        });
        mTvSales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectSales();
                setUnSelectImage();
                refreshDataLoad("soldQuantityDesc");
            }
        });
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectNew();
                setUnSelectImage();
                refreshDataLoad("newDesc");
            }
        });
    }

    /**
     * Sets the sort on the registered loader before refresh, so the reload uses the new value.
     * With no loader under mKey, setParamData throws.
     */
    public void refreshDataLoad(String sortType) {
        OnlineSearchDataLoader loader = (OnlineSearchDataLoader) PreLoader.getDataLoaderByKeyInGroup(mKey, "OnlineSearchDataLoader");
        loader.setParamData(sortType);
        PreLoader.refresh(mKey, "OnlineSearchDataLoader");
    }

    public void setSelectSynthesis() {
        setSelectTextView(true,mSynthesis);
        setLineView(true,mSynthesisLine);
        setSelectTextView(false,mTvPrice);
        setLineView(false,mViPriceLine);
        setSelectTextView(false,	mTvSales);
        setLineView(false,mSalesLine);
        setSelectTextView(false,tv_new);
        setLineView(false,vi_new_line);
    }

    public void setSelectPrice() {
        setSelectTextView(false,mSynthesis);
        setLineView(false,mSynthesisLine);
        setSelectTextView(true,mTvPrice);
        setLineView(true,mViPriceLine);
        setSelectTextView(false,mTvSales);
        setLineView(false,mSalesLine);
        setSelectTextView(false,tv_new);
        setLineView(false,vi_new_line);
    }
    /**
     * Flips the price order. From the start (isSelect false), the first tap sorts priceAsc with
     * the up arrow dark. A second tap sorts priceDesc with the down arrow dark. A third tap goes
     * back to ascending.
     */
    private void setSelectImage() {
        if(isSelect){
            isSelect = false;
            mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_up));
            mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_back_down));
            refreshDataLoad("priceDesc");
        }else{
            isSelect = true;
            mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_back_up));
            mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_down));
            refreshDataLoad("priceAsc");
        }
    }

    private void setUnSelectImage() {
        // Resets the toggle, so a later price tap starts again at ascending.
        isSelect = false;
        mImUp.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_up));
        mImDown.setImageDrawable(ContextCompat.getDrawable(mContext.get(), R.mipmap.mall_grey_down));
    }

    public void setSelectSales() {
        setSelectTextView(false,mSynthesis);
        setLineView(false,mSynthesisLine);
        setSelectTextView(false,mTvPrice);
        setLineView(false,mViPriceLine);
        setSelectTextView(true,mTvSales);
        setLineView(true,mSalesLine);
        setSelectTextView(false,tv_new);
        setLineView(false,vi_new_line);
    }

    public void setSelectNew() {
        setSelectTextView(false,mSynthesis);
        setLineView(false,mSynthesisLine);
        setSelectTextView(false,mTvPrice);
        setLineView(false,mViPriceLine);
        setSelectTextView(false,mTvSales);
        setLineView(false,mSalesLine);
        setSelectTextView(true,tv_new);
        setLineView(true,vi_new_line);
    }


    /**
     * INVISIBLE keeps the underline's space, so the tabs do not shift when the selection changes.
     */
    public void setLineView(boolean isSelect, View view) {
        if (isSelect) {
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.INVISIBLE);
        }
    }

    public void setShopInfo() {
        showShopInfo();
    }

    /**
     * Selected text is dark and bold; the rest is grey and regular.
     */
    public void setSelectTextView(boolean isSelect, TextView textView) {
        if (isSelect) {
            textView.setTextColor(ContextCompat.getColor(mContext.get(),R.color.mall_333333));
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            textView.setTextColor(ContextCompat.getColor(mContext.get(),R.color.mall_888888));
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    public void onDestroyView() {
        // After this, any use of mContext.get() or rootView throws, so listeners that fire later
        // are not handled.
        rootView = null;
        mContext = null;
    }

    private void showShopInfo() {
        // An empty store name skips the whole update, so the old name and tag stay.
        if (!TextUtils.isEmpty(HomeLocationShopEntity.getInstance().sub_unit_name)) {
            shop_name.setText(HomeLocationShopEntity.getInstance().sub_unit_name);

            // shop_flag 1 wins over the pickup and rush flags. With shop_flag 0, is_store_pick 1
            // and is_store_rush 1, the combined pickup and hourly label is shown. With both flags
            // 0, the tag is hidden.
            if (HomeLocationShopEntity.getInstance().shop_flag == 1) {
                shop_tag.setVisibility(View.VISIBLE);
                shop_tag.setText("全国直邮");
            } else {
                if (HomeLocationShopEntity.getInstance().is_store_pick == 1 && HomeLocationShopEntity.getInstance().is_store_rush ==1) {
                    shop_tag.setVisibility(View.VISIBLE);
                    shop_tag.setText("自提/小时达");
                } else if (HomeLocationShopEntity.getInstance().is_store_pick == 1) {
                    shop_tag.setVisibility(View.VISIBLE);
                    shop_tag.setText("自提");
                } else if (HomeLocationShopEntity.getInstance().is_store_rush == 1) {
                    shop_tag.setVisibility(View.VISIBLE);
                    shop_tag.setText("小时达");
                } else {
                    shop_tag.setVisibility(View.GONE);
                }
            }
        }
    }
}
