/*
 * Response holder: a code, two messages and a list of GoodsHourTagItemBean entries.
 */
package com.draterio.app.baseresource.bean;

import java.util.List;

/**
 * @function: 限时抢购商品库存数据实体
 */
public class GoodsHourTagBean {


    public String message;
    public String full_message;
    public int code;
    public List<GoodsHourTagItemBean> search_style_dtos;

}
