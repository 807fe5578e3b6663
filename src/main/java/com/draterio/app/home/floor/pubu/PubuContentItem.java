/*
 * Row model for the waterfall adapter: getItemType returns itemType, and the adapter matches it
 * against the four constants to pick a layout and the payload field it binds.
 */
package com.draterio.app.home.floor.pubu;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.draterio.app.home.bean.HmGoodsInfo;
import com.draterio.app.home.bean.HmResData;
import com.draterio.app.home.bean.HmResResult;

public class PubuContentItem implements MultiItemEntity {

    public int itemType;
    public static final int ROTA = 1;
    public static final int GOOD = 2;
    public static final int AD = 3;
    public static final int CONTENT = 4;

    public HmResResult rotaData;
    public HmResData adData;
    public HmGoodsInfo hmGoodsInfo;
    public PubuContentData contentData;

    @Override
    public int getItemType() {
        return itemType;
    }
}
