/*
 * Child exchange category with the parent's fields but no further children; its series may hold a
 * comma-separated list, such as "4,5" in the sample.
 */
package com.draterio.app.integral.bean;

public class IgSelectTypeChildBean {

    /**
     * category_id : 1168630789004509184
     * category_name : 领取3次
     * category_type : 5
     * series : 4,5
     */

    public String category_id;
    public String category_name;
    public String series;
    public int category_type;
    public boolean is_select;
    public int sort;
}
