/*
 * Builds a single bottom countdown floor backed by a GoodsSpikeEntity and keeps that entity
 * updated from two preloaded results grouped under this combine's key. onUIReady first adds the
 * floor. It then registers a goods-info listener that copies the seckill flags, and a sales-tag
 * listener that marks the item as a spike and copies sold-out and price data. Each arrival ends in
 * infoCombineDataChanged. A click on the floor reloads the goods-info loader, which runs the first
 * listener again.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.google.gson.Gson;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.bean.GoodsParamsBean;
import com.draterio.app.goodsdetails.floor.spike.GoodsSpikeEntity;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;
import com.draterio.promotion.data.TagBean;

/**
 * Describe:底部倒计时信息
 */
public class BottomSpikeCombine extends AbstractFloorCombine implements GoodsSpikeEntity.GoodsSpikeItemEvent {

    private IUI mIUI;
    private GoodsParamsBean mParamsBean;
    private GoodsSpikeEntity mSpikeEntity;

    /**
     * extraParams is JSON for GoodsParamsBean; when it is null or empty, mParamsBean stays null
     * and the info listener leaves is_spike untouched.
     */
    public BottomSpikeCombine(int combineKey, String extraParams) {
        super(combineKey);
        if (!TextUtils.isEmpty(extraParams)){
            Gson gson = new Gson();
            mParamsBean = gson.fromJson(extraParams,GoodsParamsBean.class);
        }
    }

    @Override
    protected void onUIReady(IUI iui, boolean reload) {
        mIUI = iui;
        // The entity must exist before the listeners are registered, since both write into
        // mSpikeEntity without a null check.
        addSkillData();
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>(){

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean result){
                // Without style data the floor is still inserted, with the entity left unchanged.
                if (null == result || null == result.style) {
                    info2Insert(mIUI);
                    return;
                }

                mSpikeEntity.is_seckill = result.style.is_seckill;
                mSpikeEntity.item_is_seckill = result.style.item_is_seckill;
                // mParamsBean is set only when extraParams was non-empty, so is_spike is copied
                // only when extra params were given.
                if (mParamsBean != null) {
                    mSpikeEntity.is_spike = mParamsBean.is_spike;
                }

                infoCombineDataChanged();
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<TagBean>(){

            @Override
            public String keyInGroup() {
                return "GoodsSalesDataLoader";
            }

            @Override
            public void onDataArrived(TagBean result){
                if (isSec(result)) {
                    // is_spike is also written by the info listener from mParamsBean, so when both
                    // run, its final value depends on which result arrives last.
                    mSpikeEntity.is_spike = "1";
                    mSpikeEntity.seckill_qty_sold_out = result.item_promotion.tag_model.seckill_qty_sold_out;
                    mSpikeEntity.person_seckill_qty_sold_out = result.item_promotion.tag_model.person_seckill_qty_sold_out;
                    if (result.item_promotion.tag_model != null && result.item_promotion.tag_model.promotion_tag_info != null) {
                        mSpikeEntity.this_promotion_price = result.item_promotion.tag_model.promotion_tag_info.this_promotion_price;
                    }
                }

                // Runs whether or not the tags mark a seckill, so a non-seckill result still
                // triggers a data-changed pass.
                infoCombineDataChanged();
            }
        });
    }


    private void addSkillData(){
        mSpikeEntity = new GoodsSpikeEntity();
        Floor spikeFloor = Floor.buildFloor(R.layout.gs_bottom_spike_view, mSpikeEntity);
        add(spikeFloor);

        info2Insert(mIUI);
    }

    @Override
    public void onSpikeItemClick() {
        PreLoader.refresh(getKey(),"GoodsInfoDataLoader");
    }

    /**
     * 判断是否是秒杀
     */
    public boolean isSec(TagBean tagBean){
        // For example, ecactivity_classify 2 gives true and 1 gives false, while a null bean,
        // item_promotion or tag_model gives false rather than throwing.
        return tagBean != null && tagBean.item_promotion != null
                && tagBean.item_promotion.tag_model != null && tagBean.item_promotion.tag_model.ecactivity_classify == 2;
    }
}
