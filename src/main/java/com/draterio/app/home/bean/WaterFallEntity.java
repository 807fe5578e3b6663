/*
 * Plain holder for one waterfall feed entry: style and content codes, advertisement detail type,
 * image and link, list position, calculate type and order.
 */
package com.draterio.app.home.bean;

public class WaterFallEntity {

    public String styleNumId;
    public int adapterPosition;
    public String advertisementDetailType;
    public String advertisementDetailImgUrl;
    public String advertisementDetailUrl;
    public String advertisementUserCode;
    public String contentCode;
    public int calculateType;
    public int orderNum;
}
