/*
 * Holds one freight template row: shop and tenant ids, sort order, shipping status and names, a
 * free flag, and fee and free-shipping settings kept as raw strings.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 赠品运费模板
 */
public class GiftFreightBean {
    public String template_id;
    public int ec_shop_num_id;
    public int tenant_num_id;
    public int freight_sort;
    public int shipping_status;
    public String shipping_alias;
    public String shipping_name;
    public String shipping_desc;
    public int is_free;
    public String fee_conf;
    public String free_conf;
    public String modifie_time;
    public String series;
}
