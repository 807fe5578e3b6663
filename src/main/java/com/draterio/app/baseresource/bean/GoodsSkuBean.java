/*
 * Response holder with a code, two messages and the GoodsSkuItemBean list in item_spec_list.
 */
package com.draterio.app.baseresource.bean;

import java.util.List;

/**
 * @function: 商品规格实体类
 */
public class GoodsSkuBean {

    public String message;
    public String full_message;
    public List<GoodsSkuItemBean> item_spec_list;
    public int code;

}
