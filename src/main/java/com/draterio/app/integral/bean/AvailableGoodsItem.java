package com.draterio.app.integral.bean;

/**
 * Only dimension_content is read from each item.
 */
public class AvailableGoodsItem {

    /**
     * dimension_content : 43\\405600
     * dimension_image :
     * dimension_name : 条形码
     * dimension_type : 3
     * is_contain : 1
     */
    public String dimension_content;
}
