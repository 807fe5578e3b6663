/*
 * Holds a coupon detail response with result code, messages, least_cost and apply_types.
 * apply_types splits type entries into two lists read from the JSON keys "10010" and "20010". The
 * Gson annotation import marks this as a Gson-mapped class. Each toString builds a text dump of
 * its fields.
 */
package com.draterio.app.coupon.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponDetail {

    public int code;
    public String message;
    /**
     * Typed as Object, so Gson can keep whatever JSON value arrives here (text, number, map or
     * list) without a type mismatch.
     */
    public Object full_message;
    public int least_cost;
    public ApplyTypesBean apply_types;

    @Override
    public String toString() {
        return "CouponDetail{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", full_message=" + full_message +
                ", apply_types=" + apply_types +
                '}';
    }

    public static class ApplyTypesBean {
        /**
         * A Java field name cannot start with a digit, so the annotation maps the numeric JSON key
         * onto this list.
         */
        @SerializedName("10010")
        public List<TypeBean> typeValidBeans;
        @SerializedName("20010")
        public List<TypeBean> typeFailBeans;

        public static class TypeBean {

            public int apply_type_num_id;
            public String apply_type_name;
            public String apply_type_value;

            @Override
            public String toString() {
                return "TypeBean{" +
                        "apply_type_num_id=" + apply_type_num_id +
                        ", apply_type_name='" + apply_type_name + '\'' +
                        ", apply_type_value='" + apply_type_value + '\'' +
                        '}';
            }
        }
    }
}
