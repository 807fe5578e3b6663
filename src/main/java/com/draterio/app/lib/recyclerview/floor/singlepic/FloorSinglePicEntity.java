/*
 * Carries one image floor's URL, dp height, pixel margins and optional click callback, with -1
 * marking unset numbers.
 */
package com.draterio.app.lib.recyclerview.floor.singlepic;

/**
 * 单个图片,可设置外边距
 */

public class FloorSinglePicEntity {

    /**
     * 高度 dp
     */
    public int height = -1;
    public String mUrl;
    /**
     * 左
     */
    public int left = -1;
    /**
     * 上
     */
    public int top = -1;
    /**
     * 右
     */
    public int right = -1;
    /**
     * 下
     */
    public int bottom = -1;

    public interface ItemEvent {
        /**
         * FloorSinglePicHolder always passes 0 as position.
         */
        void onClick(FloorSinglePicEntity data, int position);
    }

    public ItemEvent itemEvent;

    /**
     * Leaves the margins at -1 and itemEvent null, so no margins are applied and clicks do
     * nothing.
     */
    public static FloorSinglePicEntity getSinglePicData(String Url, int Height) {
        FloorSinglePicEntity entity = new FloorSinglePicEntity();
        entity.mUrl = Url;
        entity.height = Height;
        return entity;
    }

}
