/*
 * Maps a coupon status response; apply_types splits the applicable channels into two lists keyed
 * by the JSON names "10010" and "20010", each entry a TypeBean with id, name and value.
 */
package com.draterio.app.goodsdetails.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponDetail {

    /**
     * code : 0
     * message : 可领取
     * full_message : 可领取
     * least_cost : 0
     * apply_types : {"10010":[{"apply_type_num_id":5,"apply_type_name":"大麦网","apply_type_value":"dm"}],"20010":[{"apply_type_num_id":1,"apply_type_name":"口碑","apply_type_value":"koubei"}]}
     */

    public int code;
    public String message;
    /**
     * Declared Object so Gson accepts any JSON shape here; it becomes a String, a Double, a list
     * or a map depending on the response.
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
        @SerializedName("10010")
        public List<TypeBean> typeValidBeans;
        @SerializedName("20010")
        public List<TypeBean> typeFailBeans;


        public static class TypeBean {
            /**
             * apply_type_num_id : 5
             * apply_type_name : 大麦网
             * apply_type_value : dm
             */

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
