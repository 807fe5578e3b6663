package com.draterio.app.goodsdetails.floor.banner;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A banner entry whose flag is its view type: 1 is a video, 2 is an image.
 */
public class VideoMultyItem implements MultiItemEntity {

    public String coverUrl;
    public int flag;
    public String videoUrl;

    @Override
    public int getItemType() {
        return flag;
    }

}
