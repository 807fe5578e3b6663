/*
 * Data holder for one box group's details: names, images, sale time, stock and quantity counts,
 * status and delete flags kept as strings, and a list of image entries. Counts are int and stay 0
 * when the key is absent.
 */
package com.draterio.app.blindbox.entity;

import java.util.ArrayList;

public class BlindBoxDetailEntity {

    public String id;
    public String creator_id;
    public String create_time;
    public String updater_id;
    public String update_time;
    public String remark;
    public String box_group_code;
    public String box_group_name;
    public String box_group_desc;
    public String head_img_url;
    public String backgroud_img_url;
    public int min_box_qty;
    public String sale_time;
    public int free_tips_qty;
    public int sku_total_qty;
    public int surplus_stock_qty;
    public String status;
    public String box_product_class_name;
    public int pump_box_time;
    public String min_box_img_url;
    public String min_box_detail_img_url;
    public String is_delete;
    public String classify_id;
    /**
     * Typed as a single String; box_group_goods_imgs_dtos is the only list field here.
     */
    public String box_broup_product_dtos;
    public int up_box_qty;
    public int down_box_qty;
    public int box_port_sale_qty;
    public int box_port_qty;
    public int assembly_qty;
    /**
     * The fully qualified type name points to the bean in this same package.
     */
    public ArrayList<com.draterio.app.blindbox.entity.BoxGroupGoodsImgsDtosBean> box_group_goods_imgs_dtos;

}
