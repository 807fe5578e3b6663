/*
 * Holds promotion tag details referenced from TagMode: type number, corner text with and without
 * parameters, a description, reserved number and the promotion price.
 */
package com.draterio.promotion.data;

public class promotionTagInfo {

    /**
     * type_num_id : 1
     * corner_detail : 12456
     * tag_rignt_description : xls
     * reserved_no : AAACWR1TNPWF41BL14
     * this_promotion_price : 11.11
     */

    public int type_num_id;
    public String corner_detail;
    public String corner_with_no_param;
    public String corner_with_param;
    public String tag_rignt_description;
    public String reserved_no;
    public double this_promotion_price;
}
