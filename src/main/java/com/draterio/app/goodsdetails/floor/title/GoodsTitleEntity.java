/*
 * Carries what one title row shows, its height in dp and an optional click callback, for
 * GoodsTitleFloor to render.
 */
package com.draterio.app.goodsdetails.floor.title;

public class GoodsTitleEntity {

    public String mName, mPraise;
    public boolean praiseVisible, arrowVisible, isShow;
    public TitleItemEvent mTitleItemEvent;
    public int height;//高度 单位dp

    public GoodsTitleEntity() {
        isShow = false;
        // -1 means keep the layout's own height; GoodsTitleFloor resizes the row only for other
        // values.
        height = -1;
    }

    @Override
    public String toString() {
        return "GoodsTitleEntity{" +
                "mName='" + mName + '\'' +
                ", mPraise='" + mPraise + '\'' +
                ", praiseVisible=" + praiseVisible +
                ", arrowVisible=" + arrowVisible +
                ", height=" + height +
                '}';
    }

    public interface TitleItemEvent {
        void onItemClick(GoodsTitleEntity entity);
    }
}
