/*
 * Banner floor data: media entries, a live-room flag and the barrage user list.
 */
package com.draterio.app.goodsdetails.floor.banner;

import com.draterio.app.goodsdetails.bean.GoodsCollectUserList;

import java.util.List;

public class GoodsBannerEntity {

    public List<VideoMultyItem> urls;
    public boolean isFromLive; //是否来自直播间
    public List<GoodsCollectUserList> mList;

}
