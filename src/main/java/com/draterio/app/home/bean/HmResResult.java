/*
 * Describes one advertisement with ids, page type, status, name and remark, plus its list of
 * HmResData details.
 */
package com.draterio.app.home.bean;

import java.util.List;

public class HmResResult {

    public String advInfoId;
    public String page_type;
    public String advertisement_user_code;
    public String advertisement_code;
    public String advertisement_status;
    public String advertisement_name;
    public String remark;
    public List<HmResData> detail_list;
}
