/*
 * One style row tied to a widget data record, with ids, a sort key and a cancel sign.
 */
package com.draterio.app.home.bean;

public class HomeStyleInfo {
    public long series;
    public long tenant_num_id;
    public long data_sign;
    public long widgets_style_id;
    public long widgets_data_id;
    public long ec_shop_num_id;
    public long widgets_data_num_id;
    public long style_num_id;
    /**
     * All numeric fields are long, so ids copied from int fields of HomeDataInfo such as
     * tenant_num_id widen without loss.
     */
    public long order_sort;
    public String cancelsign;

    /**
     * Only cancelsign is quoted in toString.
     */
    @Override
    public String toString() {
        return "HomeStyleInfo{" +
                "series=" + series +
                ", tenant_num_id=" + tenant_num_id +
                ", data_sign=" + data_sign +
                ", widgets_style_id=" + widgets_style_id +
                ", widgets_data_id=" + widgets_data_id +
                ", ec_shop_num_id=" + ec_shop_num_id +
                ", widgets_data_num_id=" + widgets_data_num_id +
                ", style_num_id=" + style_num_id +
                ", order_sort=" + order_sort +
                ", cancelsign='" + cancelsign + '\'' +
                '}';
    }
}
