package com.draterio.app.goodsdetails.bean;

/**
 * FileName: GoodsFormatInfo
 * DES:
 */
public class GoodsFormatInfo {

    /**
     * prop_id : 2000152500000000000000090180475859
     * prop_image : http://img.alicdn.com/tps/TB1.pTjOVXXXXaPXFXXXXXXXXXX-100-100.png
     * prop_name : 配色
     * prop_value : 国风
     * prop_value_id : 18869298068
     */

    public String prop_id;
    public String prop_image;
    public String prop_name;
    public String prop_value;
    /**
     * Long id of the property value.
     */
    public long prop_value_id;

}
