/*
 * Groups an advertisement configuration (code, name, status, user code, page type and remark) with
 * its detail_list of OmResData entries; toString prints each entry through OmResData's toString.
 */
package com.draterio.app.onlinemall.bean;

import java.util.List;

public class OmResResult {
    public String advertisement_code;
    public String advertisement_name;
    public String advertisement_status;
    public String advertisement_user_code;
    public List<OmResData> detail_list;
    public String page_type;
    public String remark;

    /**
     * An empty detail_list prints as [] and a null one as null.
     */
    @Override
    public String toString() {
        return "HmResResult{" +
                "advertisement_code='" + advertisement_code + '\'' +
                ", advertisement_name='" + advertisement_name + '\'' +
                ", advertisement_status='" + advertisement_status + '\'' +
                ", advertisement_user_code='" + advertisement_user_code + '\'' +
                ", detail_list=" + detail_list +
                ", page_type='" + page_type + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
