/*
 * Builds one banner floor backed by a GoodsBannerEntity and fills it from two grouped preloaded
 * results: goods info supplies the image and video items, and barrage data supplies a merged list
 * of user entries. Both listeners write into the same entity, which addBannerData creates before
 * they are registered. Both also copy isFromLive, so it is set whichever result arrives first.
 * Each complete result ends in infoCombineDataChanged; missing data ends in info2Insert with the
 * entity left as it was.
 */
package com.draterio.app.goodsdetails.combines;

import android.text.TextUtils;

import com.billy.android.preloader.PreLoader;
import com.billy.android.preloader.interfaces.GroupedDataListener;
import com.draterio.app.goodsdetails.R;
import com.draterio.app.goodsdetails.bean.GoodsCollectUserList;
import com.draterio.app.goodsdetails.bean.GoodsCollectUserResult;
import com.draterio.app.goodsdetails.bean.GoodsInfoBean;
import com.draterio.app.goodsdetails.floor.banner.GoodsBannerEntity;
import com.draterio.app.goodsdetails.floor.banner.VideoMultyItem;
import com.draterio.app.lib.recyclerview.Floor;
import com.draterio.app.lib.recyclerview.floormanager.AbstractFloorCombine;
import com.draterio.app.lib.recyclerview.floormanager.IUI;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:商品头图样式
 */
public class GoodsBannerCombine extends AbstractFloorCombine {

    private IUI mIUI;
    /**
     * Passed in by the constructor and copied onto the entity in both listeners.
     */
    private boolean isFromLive;
    private GoodsBannerEntity mBannerEntity;

    public GoodsBannerCombine(int combineKey,boolean isLive) {
        super(combineKey);
        isFromLive = isLive;
    }


    @Override
    protected void onUIReady(IUI iui, boolean reload) {
        mIUI = iui;
        addBannerData();
        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsInfoBean>(){

            @Override
            public String keyInGroup() {
                return "GoodsInfoDataLoader";
            }

            @Override
            public void onDataArrived(GoodsInfoBean result){
                if (null == result || null == result.style) {
                    info2Insert(mIUI);
                    return;
                }

                if (TextUtils.isEmpty(result.style.list_image)){
                    info2Insert(mIUI);
                    return;
                }

                List<VideoMultyItem> mList = new ArrayList<>();

                // list_image holds comma-separated image URLs; "a.jpg,b.jpg" yields two items with
                // flag 2, in that order.
                String bannerList[] = result.style.list_image.split(",");
                for (int i = 0;i < bannerList.length;i ++){
                    VideoMultyItem multyItem = new VideoMultyItem();
                    multyItem.coverUrl = bannerList[i];
                    multyItem.flag = 2;
                    mList.add(multyItem);
                }

                // A video becomes an extra flag 1 item at index 0 that reuses the first image as
                // its cover, so "a.jpg,b.jpg" plus a video gives [video/a.jpg, a.jpg, b.jpg].
                if (!TextUtils.isEmpty(result.style.list_video)){
                    VideoMultyItem multyItem = new VideoMultyItem();
                    multyItem.coverUrl = bannerList[0];
                    multyItem.flag = 1;
                    multyItem.videoUrl = result.style.list_video;
                    mList.add(0,multyItem);
                }

                // The whole list is replaced on each arrival, so a refresh does not append
                // duplicates.
                mBannerEntity.urls = mList;
                mBannerEntity.isFromLive = isFromLive;
                infoCombineDataChanged();
            }
        });

        PreLoader.listenData(getKey(), new GroupedDataListener<GoodsCollectUserResult>(){

            @Override
            public String keyInGroup() {
                return "GoodsBarrageDataLoader";
            }

            @Override
            public void onDataArrived(GoodsCollectUserResult result) {
                if (null == result){
                    info2Insert(mIUI);
                    return;
                }

                // Barrages are concatenated in a fixed order: collect, cart, pv, then order. Null
                // or empty groups are skipped, so 2 collect and 1 order entries give 3 items with
                // the collect ones first.
                List<GoodsCollectUserList> mList = new ArrayList<>();
                if (null != result.collect_barrage && result.collect_barrage.size() > 0){
                    mList.addAll(result.collect_barrage);
                }
                if (null != result.cart_barrage && result.cart_barrage.size() > 0){
                    mList.addAll(result.cart_barrage);
                }
                if (null != result.pv_barrage && result.pv_barrage.size() > 0){
                    mList.addAll(result.pv_barrage);
                }
                if (null != result.order_barrage && result.order_barrage.size() > 0){
                    mList.addAll(result.order_barrage);
                }

                // An all-empty result still replaces the list, with an empty one.
                mBannerEntity.mList = mList;
                mBannerEntity.isFromLive = isFromLive;
                infoCombineDataChanged();
            }
        });
    }

    private void addBannerData(){
        mBannerEntity = new GoodsBannerEntity();
        Floor bannerFloor = Floor.buildFloor(R.layout.gs_bann_item, mBannerEntity);
        add(bannerFloor);

        info2Insert(mIUI);
    }
}
