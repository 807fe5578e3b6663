/*
 * Top-level exchange category with an id, name, series text and type, its child categories, and a
 * local selection flag and sort order.
 */
package com.draterio.app.integral.bean;

import java.util.List;

public class IgSelectTypeBean {

    /**
     * child_list : []
     * category_id : 1168630789004509184
     * category_name : 领取3次
     * category_type : 5
     * series : 4
     */

    public String category_id;
    public String category_name;
    public String series;
    public int category_type;
    public List<IgSelectTypeChildBean> child_list;
    public boolean is_select;
    public int sort;
}
