/*
 * Plain data holder for one listed address. It carries region names and ids, street, contact,
 * availability, default and self-pickup flags, and the callback that a bound row invokes on user
 * actions. Fields are public and are read and written directly. toString prints most of them.
 */
package com.draterio.app.address.floor;

import android.content.Context;

public class AddressInfoEntity {

    /**
     * 1 默认使用该地址 0 未使用
     */
    public int default_sign;

    /**
     * Province, city and area each pair a display name with a numeric id.
     */
    public String prv_name;
    public int prv_num_id;
    public int city_num_id;
    public String city_name;
    public int city_area_num_id;
    public String city_area_name;
    public String adr;

    /**联系人*/
    public String cont_empe;
    /**手机号码*/
    public String contact_no;

    /**完整地址*/
    public String full_adr;
    /**
     * 地址状态  false（不可用地址，列表 不可点击） true (可用地址，列表可点击）
     */
    public boolean use_available;
    /**备注标签 */
    public String tag;


    /**地址类型*/
    public int address_type_id;
    /**经纬度*/
    public Object longitude_and_latitude;


    /**
     * Receiver for the row's click actions; AddressItemFloor captures it at bind time and calls it
     * on clicks, so it must be set before a row is tapped.
     */
    public AddressItemEvent itemEvent;
    public int adr_num_id;
    public int channel_num_id;
    public Object cont_empe_telephone;
    public Object zipcode;
    public double maplocation_x;
    public double maplocation_y;
    public String location_summary;
    //区分是否从定位页面传过来的，如果是的话点击后直接返回
    public String mPositioning;

    /**
     * Actions a bound row forwards with its entity; only onItemClick also receives the row's
     * Context, taken from the item view.
     */
    public interface AddressItemEvent {


        void onDeleteClick(AddressInfoEntity info);

        void onEditClick(AddressInfoEntity info);

        void onItemClick(Context context, AddressInfoEntity info);

        void onSelectClick(AddressInfoEntity info);

        void onZiiSelectClick(AddressInfoEntity info);
    }

    public String addr_id;
    /**用户ID*/
    public String user_id;

    /**
     * 自提地址标记，1 时显示为选中
     */
    public int selfpick_sign;

    @Override
    public String toString() {
        // Leaves out full_adr, use_available, tag, location_summary, mPositioning and
        // selfpick_sign, and prints itemEvent through its own toString.
        return "AddressInfoEntity{" +
                "default_sign=" + default_sign +
                ", adr_num_id=" + adr_num_id +
                ", channel_num_id=" + channel_num_id +
                ", prv_num_id=" + prv_num_id +
                ", prv_name='" + prv_name + '\'' +
                ", city_num_id=" + city_num_id +
                ", city_name='" + city_name + '\'' +
                ", city_area_num_id=" + city_area_num_id +
                ", city_area_name='" + city_area_name + '\'' +
                ", adr='" + adr + '\'' +
                ", cont_empe='" + cont_empe + '\'' +
                ", contact_no='" + contact_no + '\'' +
                ", cont_empe_telephone=" + cont_empe_telephone +
                ", zipcode=" + zipcode +
                ", maplocation_x=" + maplocation_x +
                ", maplocation_y=" + maplocation_y +
                ", address_type_id=" + address_type_id +
                ", longitude_and_latitude=" + longitude_and_latitude +
                ", addr_id=" + addr_id +
                ", user_id=" + user_id +
                ", itemEvent=" + itemEvent +
                '}';
    }
}
