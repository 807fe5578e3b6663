/*
 * Carries one group-buy activity as a Serializable bean and derives display states from its raw
 * strings. The activity phase comes from the status codes combined with begin_time and end_time,
 * parsed with DateUtil.DEFAULT_FORMAT and compared against the device clock. isGroupEnd instead
 * compares group_expire_time with the stored current_time. The first joined user supplies the
 * group code that the share popup uses for file names and the QR payload, and the first image
 * supplies the cover picture.
 */
package com.draterio.app.group.data;

import android.text.TextUtils;

import com.draterio.app.util.DateUtil;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class GroupBuyData implements Serializable {
    private String title;
    private int id;
    private double coupon_amount;
    private double coupon_use_condition;
    private int coupon_type;
    private ArrayList<CouponData> coupons;
    private String begin_time;
    private String end_time;
    /**
     * Compared as strings: "0" forces not-started and "-1" forces ended, and "1" is required by
     * isActivity. Any other value leaves isNoStart and isEnd to the time checks and makes
     * isActivity false.
     */
    private String status;
    private List<ImageData> xdl_activity_imgs_base_dtos;
    private String activity_rule;
    private List<JoinUser> join_in_group_activity_info_dtos;
    private Object advertisements;
    private String share_title;
    private String group_expire_time;
    /**
     * Has no getter or setter in this class and is read only by isGroupEnd.
     */
    private String current_time;
    private String share_image;
    private String share_desc;
    private String coupon_name;
    private int can_groups_users;
    private int can_groups;
    private String coupon_rule_no;
    private int group_status;//1组团成功

    public List<ImageData> getXdl_activity_imgs_base_dtos() {
        return xdl_activity_imgs_base_dtos;
    }

    public void setXdl_activity_imgs_base_dtos(List<ImageData> xdl_activity_imgs_base_dtos) {
        this.xdl_activity_imgs_base_dtos = xdl_activity_imgs_base_dtos;
    }

    public String getCoupon_rule_no() {
        return coupon_rule_no;
    }

    public void setCoupon_rule_no(String coupon_rule_no) {
        this.coupon_rule_no = coupon_rule_no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    /**
     * The float overload widens to double, so 9.9f is stored as about 9.899999618530273 rather
     * than 9.9.
     */
    public void setCoupon_amount(float coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public double getCoupon_use_condition() {
        return coupon_use_condition;
    }

    public void setCoupon_use_condition(double coupon_use_condition) {
        this.coupon_use_condition = coupon_use_condition;
    }

    public int getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(int coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getActivity_rule() {
        return activity_rule;
    }

    public void setActivity_rule(String activity_rule) {
        this.activity_rule = activity_rule;
    }

    public List<JoinUser> getJoin_in_group_activity_info_dtos() {
        return join_in_group_activity_info_dtos;
    }

    public void setJoin_in_group_activity_info_dtos(List<JoinUser> join_in_group_activity_info_dtos) {
        this.join_in_group_activity_info_dtos = join_in_group_activity_info_dtos;
    }

    public Object getAdvertisements() {
        return advertisements;
    }

    public void setAdvertisements(Object advertisements) {
        this.advertisements = advertisements;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getGroup_expire_time() {
        return group_expire_time;
    }

    public void setGroup_expire_time(String group_expire_time) {
        this.group_expire_time = group_expire_time;
    }

    public int getCan_groups_users() {
        return can_groups_users;
    }

    public void setCan_groups_users(int can_groups_users) {
        this.can_groups_users = can_groups_users;
    }

    public int getCan_groups() {
        return can_groups;
    }

    public void setCan_groups(int can_groups) {
        this.can_groups = can_groups;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns true when status is "0". Otherwise, if begin_time is set, it returns true while the
     * device clock is still before its parsed millis. An unparsable begin_time gives -1, which any
     * current time exceeds, so it counts as started.
     */
    public boolean isNoStart() {
        if (TextUtils.equals("0", status)) {
            return true;
        }
        if (!TextUtils.isEmpty(begin_time)) {
            return !(DateUtil.getCurrentTimeInLong() >= string2Millis(begin_time, DateUtil.DEFAULT_FORMAT));
        }
        return false;
    }

    /**
     * Works like isNoStart: ended on status "-1", otherwise ended once the clock passes end_time,
     * with the end instant itself still counted as running. An unparsable end_time gives -1 and so
     * reads as ended.
     */
    public boolean isEnd() {
        if (TextUtils.equals("-1", status)) {
            return true;
        }
        if (!TextUtils.isEmpty(end_time)) {
            return !(DateUtil.getCurrentTimeInLong() <= string2Millis(end_time, DateUtil.DEFAULT_FORMAT));
        }
        return false;
    }

    /**
     * Needs both times, status "1", and the clock strictly between begin and end. At exactly the
     * begin millis isNoStart is already false but this is still false, so both can be false
     * together.
     */
    public boolean isActivity() {
        return (!TextUtils.isEmpty(end_time))&&!TextUtils.isEmpty(begin_time)&& TextUtils.equals("1", status) && (DateUtil.getCurrentTimeInLong() < string2Millis(end_time, DateUtil.DEFAULT_FORMAT)) && (DateUtil.getCurrentTimeInLong() > string2Millis(begin_time, DateUtil.DEFAULT_FORMAT));

    }

    /**
     * Returns epoch millis or -1 when parsing fails. A null time is not caught here, which is why
     * callers test for empty strings first.
     */
    public long string2Millis(String time, DateFormat format) {
        long l = -1;
        try {
            l = format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }
    public boolean isJoin(){
        return join_in_group_activity_info_dtos!=null&&join_in_group_activity_info_dtos.size()>0;
    }

    /**
     * Uses the stored current_time, not the device clock. No expiry means never ended, and a
     * missing current_time or a parse failure counts as ended. Otherwise it reports ended once
     * current is equal to or later than the expiry: equal strings give 0 >= 0, true.
     */
    public boolean isGroupEnd() {
        if (TextUtils.isEmpty(group_expire_time)) {
            return false;
        }
        if (this.current_time == null) {
            return true;
        }
        try {
            // These locals shadow the fields of the same name, so the strings must be read through
            // this.
            long current_time = DateUtil.DEFAULT_FORMAT.parse(this.current_time).getTime();
            long group_expire_time = DateUtil.DEFAULT_FORMAT.parse(this.group_expire_time).getTime();
            return (current_time - group_expire_time) >= 0;
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Only the first joined entry is used. When not joined it returns "", so names built from it
     * reduce to their suffix.
     */
    public String getGroupCode() {
        if (isJoin()) {
            return join_in_group_activity_info_dtos.get(0).getGroup_code();
        }
        return "";
    }

    /**
     * A null list, an empty list or a null first element give "". The first image's URL can still
     * be null.
     */
    public String getImg() {
        if (xdl_activity_imgs_base_dtos == null || xdl_activity_imgs_base_dtos.size() <= 0||xdl_activity_imgs_base_dtos.get(0)==null) {
            return "";
        }
        return xdl_activity_imgs_base_dtos.get(0).getImage_url();
    }

    public boolean isSuccess() {
        return group_status==1;
    }

    public ArrayList<CouponData> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<CouponData> coupons) {
        this.coupons = coupons;
    }
}
