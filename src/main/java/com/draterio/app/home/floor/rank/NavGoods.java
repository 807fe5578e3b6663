/*
 * Holds one goods entry of a ranking tab, carrying only its style number id.
 */
package com.draterio.app.home.floor.rank;

public class NavGoods {
    private long style_num_id;

    public long getStyle_num_id() {
        return style_num_id;
    }

    public void setStyle_num_id(long style_num_id) {
        this.style_num_id = style_num_id;
    }
}
