/*
 * Shows a bottom popup listing the gift items of the shopping cart's gift groups, at most 60% of
 * the window high. The constructor only stores the groups; onCreate then finds the views, flattens
 * every group's gift_items into one list, and puts it on the RecyclerView through a
 * DelegateAdapter holding a single ShopCartGiveAwayAdapter. The dismiss icon closes the popup.
 */
package com.draterio.app.confirmorder.shopcart.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.draterio.app.confirmorder.R;
import com.draterio.app.confirmorder.bean.CartGiftEntity;
import com.draterio.app.confirmorder.shopcart.adapter.ShopCartGiveAwayAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartGiveawayPopup extends BottomPopupView {

    private RecyclerView recyclerView;
    private ImageView ivDismiss;
    /**
     * Set by the constructor and walked in initData, so it must not be null when onCreate runs; an
     * enhanced for over null throws NullPointerException.
     */
    private List<CartGiftEntity.GiftGroupsEntity> mGiftGroups;
    /**
     * Flat list shared with ShopCartGiveAwayAdapter; initData appends to it without clearing
     * first.
     */
    private List<CartGiftEntity.GiftGroupsEntity.GiftItemsEntity> mDataList = new ArrayList<>();
    private DelegateAdapter mDelegateAdapter;
    private VirtualLayoutManager mLayoutManager;
    private ShopCartGiveAwayAdapter mGiveAwayAdapter;

    public ShopCartGiveawayPopup(Context context, List<CartGiftEntity.GiftGroupsEntity> dataList) {
        super(context);

        this.mGiftGroups = dataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_shop_cart_give_away;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The order matters: initData needs recyclerView and mLayoutManager from initView, and
        // initListener needs ivDismiss.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivDismiss = findViewById(R.id.iv_dismiss);
        recyclerView = findViewById(R.id.rv);

        mLayoutManager = new VirtualLayoutManager(getContext());
    }

    private void initData() {
        for (CartGiftEntity.GiftGroupsEntity giftGroupsEntity : mGiftGroups) {
            // Groups with null or empty gift_items add nothing; groups holding 2, null and 3 items
            // give 5 list entries.
            if (giftGroupsEntity.gift_items == null || giftGroupsEntity.gift_items.isEmpty()) {
                continue;
            }
            for (CartGiftEntity.GiftGroupsEntity.GiftItemsEntity giftItemsEntity : giftGroupsEntity.gift_items) {
                mDataList.add(giftItemsEntity);
            }
        }

        initDelegateAdapter();
        initGiveAwayAdapter();
    }

    private void initDelegateAdapter() {
        // DelegateAdapter is built on the layout manager from initView; the RecyclerView is
        // given that manager here.
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mDelegateAdapter);
    }

    private void initGiveAwayAdapter() {
        mGiveAwayAdapter = new ShopCartGiveAwayAdapter(getContext(), mDataList);
        // The gift adapter is the only sub-adapter, so the list shows nothing but the flattened
        // gifts.
        mDelegateAdapter.addAdapter(mGiveAwayAdapter);

        mDelegateAdapter.notifyDataSetChanged();
        mGiveAwayAdapter.notifyDataSetChanged();
    }

    private void initListener() {
        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the VdsAgent hook before the popup closes.
                VdsAgent.onClick(this, view);
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 60% of the window height, truncated to int; a 2000 px window gives
        // 1200 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .6F);
    }
}
