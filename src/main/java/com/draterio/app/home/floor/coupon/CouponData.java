/*
 * Plain data holder for one coupon rule, filled by Gson in HmCouponFloor from the service reply
 * and then shared by reference with each style entry whose style_num_id equals its series. Gson
 * writes the private fields by reflection, matching each JSON key to the field name exactly, since
 * no field here carries @SerializedName. Keys missing from the reply leave numbers at zero and
 * strings and objects at null. Every accessor is a bare pass-through with no validation, so any
 * value, including null or a negative number, is stored as given.
 */
package com.draterio.app.home.floor.coupon;

public class CouponData {

    /**
     * Gson builds the object through the implicit no-argument constructor, so this initializer
     * runs and the flag reads false unless the reply carries a hasGet key; after that it changes
     * only through its setter.
     */
    private boolean hasGet = false;
    public boolean isHasGet() {
        return hasGet;
    }

    public void setHasGet(boolean hasGet) {
        this.hasGet = hasGet;
    }

    /**
     * code and message come straight from the reply; a reply without code reads as 0, the same as
     * an explicit 0, so the two cases cannot be told apart here.
     */
    private  int code;
    private String message;
    /**
     * series is the join key: HmCouponFloor compares it with each style entry's style_num_id, so a
     * reply lacking series reads as 0 and attaches only to an entry whose id is 0.
     */
    private long series;
    private String title;
    /**
     * Dates and times are kept as the raw strings sent by the service; nothing in this class
     * parses them or checks their format.
     */
    private String use_begin_date;
    private String use_begin_end;
    private String canuse_time_interval;
    private String use_instructions;
    /**
     * The amounts here and in least_cost, maximum_cost, income_value and third_party_value are
     * doubles, so decimal values such as 0.1 are held only approximately.
     */
    private double face_value;
    private int stock_qty;
    private String status;
    private int limit_usr_number;
    private String coupontype;
    private int tenant_num_id;
    private String create_dtme;
    private String last_updtme;
    private int create_user_id;
    private int data_sign;
    private double least_cost;
    private double maximum_cost;
    private int member_rights_type;
    private String applicable_platform;
    private String applicable_platform_simplified;
    private int use_platform;
    /**
     * The int fields from here down also default to 0 when the reply omits them, and nothing here
     * limits them to particular values.
     */
    private int qbarcode_channel;        //优惠券渠道
    private int sycn_to_promotion;       //是的同步数量到优惠券服务
    private int fixed_term;               //固定领取周期
    private int fixed_begin_term;          //固定领取周期开始时间
    private int total_qty;               //开始总数量
    private int new_member_type;    //会员新老等级
    private int coupon_center_show;   //优惠券中心显示
    private int share_other_sign;     //分享他人标记
    private int all_item_sign;        //适用所有商品标记
    private int discount_basis;       //折扣基数
    private double income_value;         //出资方接受值
    /**
     * apply_types is decoded as a nested CouponAppTypes object and stays null when the reply omits
     * it, so readers must null-check it before reaching its list.
     */
    private CouponAppTypes apply_types;
    private double third_party_value;

    public double getThird_party_value() {
        return third_party_value;
    }

    public void setThird_party_value(double third_party_value) {
        this.third_party_value = third_party_value;
    }

    public int getAll_item_sign() {
        return all_item_sign;
    }

    public void setAll_item_sign(int all_item_sign) {
        this.all_item_sign = all_item_sign;
    }

    public int getDiscount_basis() {
        return discount_basis;
    }

    public void setDiscount_basis(int discount_basis) {
        this.discount_basis = discount_basis;
    }

    /**
     * Returns the stored instance itself, so changes made through it show up in this coupon.
     */
    public CouponAppTypes getApply_types() {
        return apply_types;
    }

    public void setApply_types(CouponAppTypes apply_types) {
        this.apply_types = apply_types;
    }

    public int getShare_other_sign() {
        return share_other_sign;
    }

    public void setShare_other_sign(int share_other_sign) {
        this.share_other_sign = share_other_sign;
    }

    public int getCoupon_center_show() {
        return coupon_center_show;
    }

    public void setCoupon_center_show(int coupon_center_show) {
        this.coupon_center_show = coupon_center_show;
    }

    public int getNew_member_type() {
        return new_member_type;
    }

    public void setNew_member_type(int new_member_type) {
        this.new_member_type = new_member_type;
    }

    public int getTotal_qty() {
        return total_qty;
    }

    public void setTotal_qty(int total_qty) {
        this.total_qty = total_qty;
    }

    public int getQbarcode_channel() {
        return qbarcode_channel;
    }

    public void setQbarcode_channel(int qbarcode_channel) {
        this.qbarcode_channel = qbarcode_channel;
    }

    public int getSycn_to_promotion() {
        return sycn_to_promotion;
    }

    public void setSycn_to_promotion(int sycn_to_promotion) {
        this.sycn_to_promotion = sycn_to_promotion;
    }

    public int getFixed_term() {
        return fixed_term;
    }

    public void setFixed_term(int fixed_term) {
        this.fixed_term = fixed_term;
    }

    public int getFixed_begin_term() {
        return fixed_begin_term;
    }

    public void setFixed_begin_term(int fixed_begin_term) {
        this.fixed_begin_term = fixed_begin_term;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The value is a long, so the comparison in HmCouponFloor is numeric rather than by object
     * identity.
     */
    public long getSeries() {
        return series;
    }

    public void setSeries(long series) {
        this.series = series;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUse_begin_date() {
        return use_begin_date;
    }

    public void setUse_begin_date(String use_begin_date) {
        this.use_begin_date = use_begin_date;
    }

    public String getUse_begin_end() {
        return use_begin_end;
    }

    public void setUse_begin_end(String use_begin_end) {
        this.use_begin_end = use_begin_end;
    }

    public String getCanuse_time_interval() {
        return canuse_time_interval;
    }

    public void setCanuse_time_interval(String canuse_time_interval) {
        this.canuse_time_interval = canuse_time_interval;
    }

    public String getUse_instructions() {
        return use_instructions;
    }

    public void setUse_instructions(String use_instructions) {
        this.use_instructions = use_instructions;
    }

    /**
     * Returned unrounded, exactly as decoded from the reply.
     */
    public double getFace_value() {
        return face_value;
    }

    public void setFace_value(double face_value) {
        this.face_value = face_value;
    }

    public int getStock_qty() {
        return stock_qty;
    }

    public void setStock_qty(int stock_qty) {
        this.stock_qty = stock_qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLimit_usr_number() {
        return limit_usr_number;
    }

    public void setLimit_usr_number(int limit_usr_number) {
        this.limit_usr_number = limit_usr_number;
    }

    public String getCoupontype() {
        return coupontype;
    }

    public void setCoupontype(String coupontype) {
        this.coupontype = coupontype;
    }

    public int getTenant_num_id() {
        return tenant_num_id;
    }

    public void setTenant_num_id(int tenant_num_id) {
        this.tenant_num_id = tenant_num_id;
    }

    public String getCreate_dtme() {
        return create_dtme;
    }

    public void setCreate_dtme(String create_dtme) {
        this.create_dtme = create_dtme;
    }

    public String getLast_updtme() {
        return last_updtme;
    }

    public void setLast_updtme(String last_updtme) {
        this.last_updtme = last_updtme;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getData_sign() {
        return data_sign;
    }

    public void setData_sign(int data_sign) {
        this.data_sign = data_sign;
    }

    /**
     * least_cost and maximum_cost are independent fields; neither setter checks one against the
     * other.
     */
    public double getLeast_cost() {
        return least_cost;
    }

    public void setLeast_cost(double least_cost) {
        this.least_cost = least_cost;
    }

    public double getMaximum_cost() {
        return maximum_cost;
    }

    public void setMaximum_cost(double maximum_cost) {
        this.maximum_cost = maximum_cost;
    }

    public String getApplicable_platform() {
        return applicable_platform;
    }

    public void setApplicable_platform(String applicable_platform) {
        this.applicable_platform = applicable_platform;
    }

    public String getApplicable_platform_simplified() {
        return applicable_platform_simplified;
    }

    public void setApplicable_platform_simplified(String applicable_platform_simplified) {
        this.applicable_platform_simplified = applicable_platform_simplified;
    }

    public int getUse_platform() {
        return use_platform;
    }

    public void setUse_platform(int use_platform) {
        this.use_platform = use_platform;
    }

    public int getMember_rights_type() {
        return member_rights_type;
    }

    public void setMember_rights_type(int member_rights_type) {
        this.member_rights_type = member_rights_type;
    }

    /**
     * Like the other doubles, this reads 0.0 when the reply omits it.
     */
    public double getIncome_value() {
        return income_value;
    }

    public void setIncome_value(double income_value) {
        this.income_value = income_value;
    }
}
