package com.draterio.app.goodsdetails.bean;

/**
 * FileName: GoodsPicInfoBean
 * DES: 商品图文详情
 */
public class GoodsPicInfoBean {

    /**
     * Return code of the picture and text description request. It is a string here.
     */
    public String code; //数据返回码
    public String message; //错误码
    public String full_message; //错误码描述

    public String head_desc; //顶部文字描述
    public String end_desc;//底部文字描述
    /**
     * Full page description of the goods.
     */
    public String wap_desc; //页面详细描述

}
