/*
 * One product detail line: ids, quantity, selection, image, title, seckill fields, price and
 * stock, plus a spec list of which only the first name is surfaced.
 */
package com.draterio.app.confirmorder.bean;

import java.util.List;

/**
 * Describe: 商品详情Item 实体
 */
public class ProductItem {

    public Long cart_id;//详情主键
    public Long item_num_id;//商品主键
    public Long style_num_id;//商品规格主键
    public int quantity;//商品数量
    public List<SpecData> product_spec_list;
    public int is_checked;//是否选中
    public String image_default_id;//商品图片
    public String title;//商品名称
    public Long shop_id;//店铺主键
    public String is_seckill;
    public String seckill_desc;
    public Price price;
    public Long store;

    /**
     * Returns the first spec's name, or an empty string when the list is null or empty; later
     * specs are ignored, and a null spec_name in the first entry comes back as null.
     */
    public String getSpecName(){
        if (null != product_spec_list && product_spec_list.size() > 0){
            return product_spec_list.get(0).spec_name;
        }
        return "";
    }
}
