package com.tencent.qcloud.live.bean;

public class LiveNoticeBean  {

    /**
     * type holds the category or notice kind listed in the notes below as text.
     */
    public String type;
    public String value;
    public int status;
    /*
    1，firstCategory：直播间商品一级分类
    2，secondCategory：直播间商品二级分类
    3，thirdCategory：直播间商品三级分类
    */
    /*
    1.直播间公告
    2.直播推荐
    3.直播间分享
    */
}
