/*
 * Gson model of a coupon's apply_types object, where the JSON key "1001" fills a list of
 * apply-type beans.
 */
package com.draterio.app.home.floor.coupon;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponAppTypes {


    @SerializedName("1001")
    public List<_$1001Bean> _$1001;

    public static class _$1001Bean {

        public int qty;
        public String apply_type_name;
        public Object apply_type_value;
        public int apply_type_num_id;
    }
}
