package com.draterio.app.onlinemall.bean;

import java.util.List;

/**
 * Pairs a shop and item id with that item's promotion info and its list of normal tag models;
 * toString nests both through their own toString.
 */
public class MallTagBean {
    public int shop_id;
    public long item_num_id;
    public MallPromInfo item_promotion;
    public List<MallTagMode> norm_tag_models;

    @Override
    public String toString() {
        return "MallTagBean{" +
                "shop_id=" + shop_id +
                ", item_num_id=" + item_num_id +
                ", item_promotion=" + item_promotion +
                ", norm_tag_models=" + norm_tag_models +
                '}';
    }
}
