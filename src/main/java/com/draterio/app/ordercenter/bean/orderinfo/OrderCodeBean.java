/*
 * Pick-up details of an order, mapped by Gson from order_pick_up_info in the order detail. It
 * holds the pick-up code and status, the pick-up window, the consignee, the sub-unit name and
 * address, map coordinates and audit fields. The fields are private and reached through getters
 * and setters, but Gson fills them directly by field name, so renaming a field breaks the mapping.
 * getZitiTime joins the two window timestamps into one display range.
 */
package com.draterio.app.ordercenter.bean.orderinfo;

public class OrderCodeBean {
    private long order_id;
    private int sub_unit_num_id;
    private String pick_up_code;
    private int status;
    /**
     * getZitiTime drops the last three characters of this value, which removes the ":ss" seconds
     * from a full "yyyy-MM-dd HH:mm:ss" timestamp.
     */
    private String pick_up_begin_time;
    /**
     * getZitiTime reads characters 11 to 15 of this value, so it must hold at least 16 characters.
     */
    private String pick_up_end_time;
    private String consignee;
    private String consignee_phone;
    private int shard_id;
    private String create_time;
    private String creator;
    private String last_update_time;
    private String last_updater;
    private String sub_unit_name;
    private String sub_unit_address;
    /**
     * The coordinates are kept as strings; nothing here parses them as numbers.
     */
    private String maplocation_x;
    private String maplocation_y;

    /**
     * Each accessor below reads or writes one field, with no defaults, so unset strings come back
     * null.
     */
    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public int getSub_unit_num_id() {
        return sub_unit_num_id;
    }

    public void setSub_unit_num_id(int sub_unit_num_id) {
        this.sub_unit_num_id = sub_unit_num_id;
    }

    public String getPick_up_code() {
        return pick_up_code;
    }

    public void setPick_up_code(String pick_up_code) {
        this.pick_up_code = pick_up_code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPick_up_begin_time() {
        return pick_up_begin_time;
    }

    public void setPick_up_begin_time(String pick_up_begin_time) {
        this.pick_up_begin_time = pick_up_begin_time;
    }

    public String getPick_up_end_time() {
        return pick_up_end_time;
    }

    public void setPick_up_end_time(String pick_up_end_time) {
        this.pick_up_end_time = pick_up_end_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public void setConsignee_phone(String consignee_phone) {
        this.consignee_phone = consignee_phone;
    }

    public int getShard_id() {
        return shard_id;
    }

    public void setShard_id(int shard_id) {
        this.shard_id = shard_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLast_update_time() {
        return last_update_time;
    }

    public void setLast_update_time(String last_update_time) {
        this.last_update_time = last_update_time;
    }

    public String getLast_updater() {
        return last_updater;
    }

    public void setLast_updater(String last_updater) {
        this.last_updater = last_updater;
    }

    public String getSub_unit_name() {
        return sub_unit_name;
    }

    public void setSub_unit_name(String sub_unit_name) {
        this.sub_unit_name = sub_unit_name;
    }

    public String getSub_unit_address() {
        return sub_unit_address;
    }

    public void setSub_unit_address(String sub_unit_address) {
        this.sub_unit_address = sub_unit_address;
    }

    public String getMaplocation_x() {
        return maplocation_x;
    }

    public void setMaplocation_x(String maplocation_x) {
        this.maplocation_x = maplocation_x;
    }

    public String getMaplocation_y() {
        return maplocation_y;
    }

    public void setMaplocation_y(String maplocation_y) {
        this.maplocation_y = maplocation_y;
    }

    /**
     * Returns "" unless both times are set. Otherwise it returns the begin time without its last
     * three characters, a dash, then characters 11–15 of the end time. For example, "YYYY-MM-DD
     * 09:00:00" and "YYYY-MM-DD 18:00:00" give "YYYY-MM-DD 09:00-18:00". An end string shorter
     * than 16 characters throws StringIndexOutOfBoundsException.
     */
    public String getZitiTime() {
        if (pick_up_begin_time != null && pick_up_end_time != null) {
            return pick_up_begin_time.substring(0,pick_up_begin_time.length() - 3) + "-" + pick_up_end_time.substring(11, 16);
        }else {
            return "";
        }
    }
}
