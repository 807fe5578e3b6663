/*
 * Models a collected-goods list response: top-level status, request id, display and search
 * counters, then one ListsDTO per goods item. Each item carries identity, price, approval,
 * delivery, rating, seckill and timeliness fields, mostly as int flags. is_select starts false,
 * and tagBean and hourTagItemBean hold objects from other packages.
 */
package com.draterio.app.mine.bean;

import com.draterio.app.baseresource.bean.GoodsHourTagItemBean;
import com.draterio.promotion.data.TagBean;

import java.util.List;

public class MineCollectResult {

    public int code;
    public String message;
    public String request_id;
    public int is_show;
    public int search_count;
    public int end;
    /**
     * Has no initializer, so it stays null unless populated, and code iterating it has to allow
     * for that.
     */
    public List<ListsDTO> lists;


    /**
     * Static nested, so an item can be created without an outer MineCollectResult instance.
     */
    public static class ListsDTO {
        /**
         * is_select:是否选中
         * timeliness_alias: 时效别名
         * timeliness_desc: 时效描述
         * tagBean  event标签
         */
        public int order_sort;
        /**
         * The style id is a long while the shop and tenant ids are ints, so only the style id can
         * go past the int range.
         */
        public long style_num_id;
        public int shop_num_id;
        public int tenant_num_id;
        public String title;
        public String barcode;
        public int brand_id;
        public String brand_name;
        public String nospec;
        public String unit;
        public String default_item_num_id;
        public int default_item_store;
        public String ec_style_num_id;
        public String wap_approve_status;
        public String pc_approve_status;
        public String app_approve_status;
        public String mall_approve_status;
        public String approve_status;
        /**
         * Price and market price are doubles, so sums and equality checks can carry floating-point
         * rounding; show_mkt_price is a separate int flag.
         */
        public double price;
        public double mkt_price;
        public int is_recommend;
        public int is_new;
        public int is_timing;
        public int is_pick_up;
        public int is_get_home;
        public int is_express;
        public int rate_good_count;
        public int rate_count;
        public int rate_neutral_count;
        public int rate_bad_count;
        public String image_default_id;
        public String list_image;
        public int is_show;
        public int view_count;
        public int buy_count;
        public int data_sign;
        public int style_store;
        public int show_mkt_price;
        public int is_integral_item;
        public int exchange_qty;
        public int have_buy_qualification;
        public int sold_quantity;
        public String sub_title;
        public int aftersales_month_count;
        public String use_platform;
        public int is_seckill;
        public int seckill_is_effective;
        public int seckill_qty;
        public int seckill_limit_flag;
        public int seckill_countdown_time;
        public int timeliness_id;
        /**
         * The only field with an explicit initializer; false matches the Java default, so every
         * new item starts unselected.
         */
        public boolean is_select = false;
        public String timeliness_desc;
        public String timeliness_alias;
        public TagBean tagBean;
        /**
         * Both category fields are wildcard lists, so their elements can be read back only as
         * Object.
         */
        public List<?> cat_id;
        public List<?> cat1_id;
        public int is_hot;
        public int is_pre_sale;
        public int activity_type;
        public int restricted;
        /**
         * Holds a tag object from another package, left null until assigned.
         */
        public GoodsHourTagItemBean hourTagItemBean;

    }
}
