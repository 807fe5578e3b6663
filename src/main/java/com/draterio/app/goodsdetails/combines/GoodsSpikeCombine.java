/*
 * Fills the flash-sale floor for a goods item from three sources: optional JSON page parameters
 * given to the constructor, the goods-info result and the promotion tag result. The floor is added
 * with an empty entity when the UI is ready. Each listener then copies its fields into that one
 * shared entity and sends a change notice. The listeners can arrive in either order and write the
 * same fields, so the later one decides is_seckill and, when parameters exist, the time window,
 * status and is_spike. Tapping the floor reloads the goods info.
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
import com.draterio.app.util.DateUtil;
import com.draterio.promotion.data.TagBean;
import com.draterio.promotion.data.TagMode;

import java.text.DateFormat;
import java.text.ParseException;

/**
 * 商品秒杀帮助类
 * */
public class GoodsSpikeCombine extends AbstractFloorCombine implements GoodsSpikeEntity.GoodsSpikeItemEvent {

    private IUI mIUI;
    private GoodsSpikeEntity mSpikeEntity;
    private GoodsParamsBean mParamsBean;

    public GoodsSpikeCombine(int key, String params) {
        super(key);

        // Null or empty params leave mParamsBean null, and each later use checks for that before
        // reading it.
        if (!TextUtils.isEmpty(params)) {
            mParamsBean = new Gson().fromJson(params, GoodsParamsBean.class);
        }
    }

    @Override
    protected void onUIReady(IUI uiDelegate, boolean fromCache) {
        mIUI = uiDelegate;

        addSkillData();

        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>() {
            @Override
            public void onDataArrived(GoodsInfoBean goodsInfoBean) {

                // With no style, or on the welfare page type, the entity is left unfilled and no
                // change notice is sent; insertion is only requested again.
                if (goodsInfoBean == null || goodsInfoBean.style == null) {
                    info2Insert(mIUI);
                    return;
                }

                if (mParamsBean != null && !TextUtils.isEmpty(mParamsBean.mType) && TextUtils.equals("welfare", mParamsBean.mType)) { // 福利商城
                    info2Insert(mIUI);
                    return;
                }

                mSpikeEntity.is_seckill = goodsInfoBean.style.is_seckill;
                mSpikeEntity.style_store = goodsInfoBean.style.style_store;
                mSpikeEntity.item_is_seckill = goodsInfoBean.style.item_is_seckill;
                mSpikeEntity.seckill_begin = goodsInfoBean.style.seckill_begin;
                mSpikeEntity.seckill_end = goodsInfoBean.style.seckill_end;
                mSpikeEntity.seckill_price = goodsInfoBean.style.seckill_price;
                // Numeric prices are turned into text with String.valueOf, while the seckill
                // fields are copied as they are.
                mSpikeEntity.price = String.valueOf(goodsInfoBean.style.price);
                mSpikeEntity.seckill_countdown_time = goodsInfoBean.style.seckill_countdown_time;
                mSpikeEntity.seckill_is_effective = goodsInfoBean.style.seckill_is_effective;
                mSpikeEntity.mktPrice = String.valueOf(goodsInfoBean.style.mkt_price);

                // When page parameters exist, they supply the time window, status and is_spike,
                // which the style fields do not set.
                if (mParamsBean != null) {
                    mSpikeEntity.start_time = mParamsBean.start_time;
                    mSpikeEntity.end_time = mParamsBean.end_time;
                    mSpikeEntity.status = mParamsBean.status;
                    mSpikeEntity.is_spike = mParamsBean.is_spike;
                }

                mSpikeEntity.mSpikeItemEvent = GoodsSpikeCombine.this;

                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<TagBean>() {
            @Override
            public void onDataArrived(TagBean tagBean) {
                // Only a tag with ecactivity_classify 2 changes the entity, but every tag result
                // still triggers a change notice.
                if(isSec(tagBean)){
                    mSpikeEntity.is_seckill = "1";
                    mSpikeEntity.is_spike = "1";
                    mSpikeEntity.start_time = tagBean.item_promotion.tag_model.start_time;
                    mSpikeEntity.end_time = tagBean.item_promotion.tag_model.end_time;
                    mSpikeEntity.spikePrice = String.valueOf(tagBean.item_promotion.tag_model.seckill_price);

                    TagMode tagModel = tagBean.item_promotion.tag_model;
                    if (tagModel != null) {
                        long startTime = stringMillis(tagModel.start_time);
                        long endTime = stringMillis(tagModel.end_time);
                        // Status comes from comparing the current time with the window. Before
                        // start gives 1, strictly between start and end gives 2, and after end
                        // gives 0. A time exactly equal to start or end matches none of these and
                        // keeps the previous status. For example, start 10:00, end 12:00 and now
                        // 11:00 give status 2.
                        long currTime = DateUtil.getCurrentTimeInLong();
                        if (currTime < startTime) { // 未开始
                            mSpikeEntity.status = "1";
                        } else if (currTime > startTime && currTime < endTime) { // 已开始
                            mSpikeEntity.status = "2";
                        } else if (currTime > endTime) { // 已结束
                            mSpikeEntity.status = "0";
                        }
                    } else {
                        mSpikeEntity.status = "0";
                    }
                }

                infoCombineDataChanged();
            }

            @Override
            public String keyInGroup() {
                return "GoodsSalesDataLoader";
            }
        });
    }



    public static long stringMillis(String timeStr) {
        return stringMillis(timeStr, DateUtil.DEFAULT_FORMAT);
    }
    public static long stringMillis(String timeStr, DateFormat format) {
        try {
            // An unparseable string yields -1, so a bad start time counts as earlier than any
            // current time. If both times fail, the status becomes 0.
            return format.parse(timeStr).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    private void addSkillData() {
        // The entity is created before the listeners register, because both of them write into it.
        mSpikeEntity = new GoodsSpikeEntity();
        add(Floor.buildFloor(R.layout.gs_spike_item, mSpikeEntity));
        info2Insert(mIUI);
    }

    @Override
    public void onSpikeItemClick() {
        // Reloads goods info for this key so that the goods-info listener can refill the entity.
        PreLoader.refresh(getKey(), "GoodsInfoDataLoader");
    }


    //秒杀活动标签判断
    public boolean isSec(TagBean data){
        // Returns true only for a non-null bean whose tag model has ecactivity_classify 2, so a
        // true result also means tag_model is non-null.
        if (data == null) {
            return false;
        }
        if(data.item_promotion!=null
                && data.item_promotion.tag_model!= null){
            if(data.item_promotion.tag_model.ecactivity_classify == 2){
                return true;
            }
        }
        return false;
    }

}
