/*
 * Describes a title row: dp height, background and text color resource ids, a bold flag, the text
 * size, the text and a click callback. For FloorSingleTitleHolder, -1 in height or size, and 0 in
 * a color id, mean unset.
 */
package com.draterio.app.lib.recyclerview.floor.singletitle;

import com.draterio.app.lib.recyclerview.R;

/**
 * 单个分类标题
 */
public class FloorSingleTitleEntity {
    /**
     * 高度  dp
     */
    public int height = -1;

    public int bgColorRes;
    public int txColorRes;

    /**
     * Defaults to false, and neither preset sets it.
     */
    public boolean isBold;
    /**
     * 字体大小
     */
    public int txColorSize = -1;
    public String txChar;

    public interface SingleTitleItemEvent {
        void lookAllOnClick(FloorSingleTitleEntity data);
    }
    /**
     * Stays null unless the caller sets it, and a null value makes row clicks do nothing.
     */
    public SingleTitleItemEvent itemEvent;

    public static FloorSingleTitleEntity getSingTitle() {
        // This preset gives 45 dp height, white text at size 14, and a transparent background.
        return getTitle(45, "为你推荐", R.color.white, 14);
    }

    public static FloorSingleTitleEntity getFootTitle() {
        return getTitle(50, "已经到底了哦！", R.color.fl_666666, 11);
    }

    /**
     * con is the text color resource id. The background is always transparent, and bold and
     * itemEvent keep their defaults.
     */
    public static FloorSingleTitleEntity getTitle(int height, String title, int con, int txColorSize) {
        FloorSingleTitleEntity singleTitle = new FloorSingleTitleEntity();
        singleTitle.bgColorRes = R.color.transparent;
        singleTitle.txColorRes = con;
        singleTitle.txColorSize = txColorSize;
        singleTitle.txChar = title;
        singleTitle.height = height;
        return singleTitle;
    }

    @Override
    public String toString() {
        return "FloorSingleTitleEntity{" +
                "height=" + height +
                ", bgColorRes=" + bgColorRes +
                ", txColorRes=" + txColorRes +
                ", isBold=" + isBold +
                ", txColorSize=" + txColorSize +
                ", txChar='" + txChar + '\'' +
                ", itemEvent=" + itemEvent +
                '}';
    }
}
