/*
 * Holds the settings for one section-title floor; HomeSingleTitleFactory fills it and
 * HomeSingleTitleHolder reads it.
 */
package com.draterio.app.home.floor.title;

public class HomeSingleTitleEntity {

    public int height = -1;
    /**
     * Colour text for Color.parseColor, such as "#FFFFFF"; null or empty gives a transparent
     * background.
     */
    public String bgColorRes;
    /**
     * An Android colour resource id, not a colour value; the factory passes R.color.hm_333333.
     */
    public int txColorRes;
    /**
     * The string "up" selects the upper title row in the holder; any other value, null included,
     * selects the lower row.
     */
    public String isTag;

    /**
     * true 标题居中
     **/
    public boolean isCenter;
    /**
     * true 有更多
     **/
    public boolean isMore;
    /**
     * 文字大小
     */
    public int txColorSize = -1;
    /**
     * 标题
     **/
    public String txChar;
    /**
     * 副标题
     **/
    public String txSubChar;

    /**
     * Both this and mMoreId must be non-empty for a click to open the link.
     */
    public String mMoreType;
    public String mMoreId;

    @Override
    public String toString() {
        return "HomeSingleTitleEntity{" +
                "height=" + height +
                ", bgColorRes=" + bgColorRes +
                ", txColorRes=" + txColorRes +
                ", isTag='" + isTag + '\'' +
                ", isCenter=" + isCenter +
                ", isMore=" + isMore +
                ", txColorSize=" + txColorSize +
                ", txChar='" + txChar + '\'' +
                ", txSubChar='" + txSubChar + '\'' +
                ", mMoreType='" + mMoreType + '\'' +
                ", mMoreId='" + mMoreId + '\'' +
                '}';
    }
}
