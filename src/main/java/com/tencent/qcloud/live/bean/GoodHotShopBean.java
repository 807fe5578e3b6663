/*
 * Bean of two fields, both kept as text rather than numbers.
 */
package com.tencent.qcloud.live.bean;

public class GoodHotShopBean {
    public String style_num_id;//款码编号
    public String num;//热销次数

}
