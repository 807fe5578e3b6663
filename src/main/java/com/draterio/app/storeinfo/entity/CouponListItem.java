/*
 * Models one coupon list entry with private fields behind plain getter and setter pairs: effective
 * window and creation times, raffle activity and coupon codes, type, an effective flag and audit
 * fields. Every value is stored exactly as set, with no parsing or checks. Fields that the sample
 * shows as null are typed Object. toString labels each value with the sample's snake_case key
 * rather than the Java field name.
 */
package com.draterio.app.storeinfo.entity;

/**
 * Detail:优惠券列表item实体类
 */


public class CouponListItem {

    /**
     * effective_start_time : 2020-04-02 11:50:04
     * create_time : 2020-04-02 11:50:10
     * effective_end_time : 2020-04-02 14:50:04
     * raffle_activity_code : A202004143012
     * type : 1
     * updater : null
     * is_delete : null
     * effective : 1
     * update_time : null
     * user_code : null
     * raffle_coupon_name : 刮刮券
     * creater : null
     * raffle_coupon_code : C2020041400043
     */

    private String effectiveStartTime;
    /**
     * Times are held as Strings, so ordering or range checks need parsing first.
     */
    private String createTime;
    private String effectiveEndTime;
    private String raffleActivityCode;
    private String type;
    /**
     * Typed Object because the sample shows only null; any value set is kept without conversion,
     * as with the other Object fields.
     */
    private Object updater;
    private Object isDelete;
    /**
     * A string flag rather than a boolean, so callers compare it as text.
     */
    private String effective;
    private Object updateTime;
    private Object userCode;
    private String raffleCouponName;
    private Object creater;
    private String raffleCouponCode;

    /**
     * Stores the text unchanged; no time format is checked here, and the same holds for the other
     * time setters.
     */
    public void setEffectiveStartTime(String effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public String getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setRaffleActivityCode(String raffleActivityCode) {
        this.raffleActivityCode = raffleActivityCode;
    }

    public String getRaffleActivityCode() {
        return raffleActivityCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public Object getUpdater() {
        return updater;
    }

    /**
     * Takes any Object, so a boolean, a number or a string is stored as given.
     */
    public void setIsDelete(Object isDelete) {
        this.isDelete = isDelete;
    }

    public Object getIsDelete() {
        return isDelete;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getEffective() {
        return effective;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUserCode(Object userCode) {
        this.userCode = userCode;
    }

    public Object getUserCode() {
        return userCode;
    }

    public void setRaffleCouponName(String raffleCouponName) {
        this.raffleCouponName = raffleCouponName;
    }

    public String getRaffleCouponName() {
        return raffleCouponName;
    }

    public void setCreater(Object creater) {
        this.creater = creater;
    }

    public Object getCreater() {
        return creater;
    }

    /**
     * Stores the coupon code as given, with no format check.
     */
    public void setRaffleCouponCode(String raffleCouponCode) {
        this.raffleCouponCode = raffleCouponCode;
    }

    public String getRaffleCouponCode() {
        return raffleCouponCode;
    }

    /**
     * Wraps every value in single quotes, Object fields included, so a null prints as 'null'; the
     * header reads ListItem, not the class name.
     */
    @Override
    public String toString() {
        return "ListItem{" +
                        "effective_start_time = '" + effectiveStartTime + '\'' +
                        ",create_time = '" + createTime + '\'' +
                        ",effective_end_time = '" + effectiveEndTime + '\'' +
                        ",raffle_activity_code = '" + raffleActivityCode + '\'' +
                        ",type = '" + type + '\'' +
                        ",updater = '" + updater + '\'' +
                        ",is_delete = '" + isDelete + '\'' +
                        ",effective = '" + effective + '\'' +
                        ",update_time = '" + updateTime + '\'' +
                        ",user_code = '" + userCode + '\'' +
                        ",raffle_coupon_name = '" + raffleCouponName + '\'' +
                        ",creater = '" + creater + '\'' +
                        ",raffle_coupon_code = '" + raffleCouponCode + '\'' +
                        "}";
    }
}
