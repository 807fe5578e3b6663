/*
 * One barrage text entry handed to the barrage library; getType always reports 0.
 */
package com.draterio.app.goodsdetails.bean;

import com.orient.tea.barragephoto.model.DataSource;

/**
 * 弹幕信息
 */
public class GoodsCollectUserList implements DataSource {
    public String barrage;

    @Override
    public int getType() {
        return 0;
    }
}
