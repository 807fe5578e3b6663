package com.draterio.app.confirmorder.bean;

/**
 * Describe: 商品详情规格 实体
 */
public class SpecData {

    public String item_num_id;//商品主键
    public String spec_name;//规格名称
    /**
     * The ids are kept as Strings.
     */
    public String spec_id;//规格主键
    public String spec_img_url;//规格图片
}
