/*
 * One page of recommended goods: status code and messages, a sequence id, an end field and the
 * CoGoodsEntity list.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * desc   : 推荐商品数据
 */
public class RecommendGoodsData {

    public int code;
    public int end;
    public String message;
    public String full_message;
    public String sequence_id;
    public List<CoGoodsEntity> lists;
}
