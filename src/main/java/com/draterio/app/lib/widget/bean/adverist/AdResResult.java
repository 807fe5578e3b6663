/*
 * Holder for one advertisement with its header fields and a list of AdResData detail entries.
 */
package com.draterio.app.lib.widget.bean.adverist;

import java.util.List;

public class AdResResult {

    public String page_type;
    public String advertisement_status;
    public String advertisement_code;
    public String advertisement_user_code;
    public String remark;
    public String advertisement_name;

    public List<AdResData> detail_list;
}
