package com.draterio.app.goodsdetails.bean;

import java.util.List;

/**
 * FileName: GoodsPicListBean
 * DES: 预览商品图集合
 */
public class GoodsPicListBean {

    /**
     * Index of the image to open first in urls.
     */
    public int position;
    /**
     * Image urls for the preview.
     */
    public List<String> urls;
}
