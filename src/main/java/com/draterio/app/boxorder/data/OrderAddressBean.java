/*
 * Delivery address attached to an order detail, with city ids as long values and the names and
 * contact details as strings.
 */
package com.draterio.app.boxorder.data;

public class OrderAddressBean {
    public String prv_name;// "广东",
    /**
     * Unlike AddressInfoBean, ids here are long and there is no prv_num_id field.
     */
    public long city_num_id;// 16,
    public String city_name;// "深圳",
    public long city_area_num_id;// 17,
    public String city_area_name;// "罗湖区",
    public String adr;// 地址
    public String cont_empe;// 收货人
    public String contact_no;// 电话

    @Override
    public String toString() {
        return "OrderAddressBean{" +
                "prv_name='" + prv_name + '\'' +
                ", city_num_id=" + city_num_id +
                ", city_name='" + city_name + '\'' +
                ", city_area_num_id=" + city_area_num_id +
                ", city_area_name='" + city_area_name + '\'' +
                ", adr='" + adr + '\'' +
                ", cont_empe='" + cont_empe + '\'' +
                ", contact_no='" + contact_no + '\'' +
                '}';
    }
}
