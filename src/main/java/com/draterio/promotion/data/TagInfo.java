/*
 * Holds one promotion tag entry: type, descriptions, corner text, grade, item and reserved
 * numbers, plus seckill timing and price.
 */
package com.draterio.promotion.data;

public class TagInfo {
    /**
     * type_num_id : 1
     * type_name : 京东
     * reserved_description : 123
     * corner_detail : 12456
     * grade : 1
     * tag_rignt_description : xls
     * item_num_id : 3789462
     * reserved_no : AAACWR1TNPWF41BL14
     */

    public long type_num_id;
    public String type_name;
    public String reserved_description;
    public String corner_detail;
    public String corner_with_no_param;
    public String corner_with_param;
    /**
     * TagBean treats grade 1 as the primary tag: its description becomes the display tag, and the
     * first one is dropped from the restored show list.
     */
    public int grade;
    public String tag_rignt_description;
    public long item_num_id;
    public String reserved_no;

    public String start_time;
    public String end_time;
    public double seckill_price;
    public int ecactivity_classify;
}
