/*
 * Links an item id and a check flag to its OmGoodsPrices; toString embeds the price object's own
 * string.
 */
package com.draterio.app.onlinemall.bean;

public class OmGoodInfo {
    public String item_num_id;
    public OmGoodsPrices price;
    public String is_checked;

    @Override
    public String toString() {
        return "OmGoodInfo{" +
                "item_num_id='" + item_num_id + '\'' +
                ", price=" + price +
                ", is_checked='" + is_checked + '\'' +
                '}';
    }
}
