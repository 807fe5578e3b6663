/*
 * Plain data holder for the sales floor: the shop id and the store's promotion tags.
 */
package com.draterio.app.goodsdetails.floor.sales;

import com.draterio.promotion.data.TagInfo;

import java.util.List;

public class GoodsSalesEntity {

    public int shop_id; //门店ID
    public List<TagInfo> promotion_tag_info_list;
}
