/*
 * Plain data holder for one title floor: the factory fills its public fields, the holder reads
 * them to choose the visible layout, background, texts and more-link target, and toString prints
 * every field.
 */
package com.draterio.app.home.floor.title;

public class HmSingleTitleEntity {

    public int height = -1;
    /**
     * A color string handed to Color.parseColor by the holder, not a resource id.
     */
    public String bgColorRes;
    public int txColorRes;
    /**
     * The value "up" selects the upper title block; anything else selects the lower one.
     */
    public String isTag;
    public int widgets_data_up_title;// 0-main_title 1-center_title 2-right_title
    public boolean isMore; //是否显示箭头
    public int txColorSize=-1;
    public String txChar;
    public String txSubChar;
    /**
     * mMoreType and mMoreId are handed to LwJumpUtil.startLinkType when the title is clicked.
     */
    public String mMoreType;
    public String mMoreId;

    @Override
    public String toString() {
        return "HomeSingleTitleEntity{" +
                "height=" + height +
                ", bgColorRes='" + bgColorRes + '\'' +
                ", txColorRes=" + txColorRes +
                ", isTag='" + isTag + '\'' +
                ", widgets_data_up_title=" + widgets_data_up_title +
                ", isMore=" + isMore +
                ", txColorSize=" + txColorSize +
                ", txChar='" + txChar + '\'' +
                ", txSubChar='" + txSubChar + '\'' +
                ", mMoreType='" + mMoreType + '\'' +
                ", mMoreId='" + mMoreId + '\'' +
                '}';
    }
}
