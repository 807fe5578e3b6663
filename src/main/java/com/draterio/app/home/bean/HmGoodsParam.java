/*
 * Extends HmBaseParam with a list of HmNavigateInfo, a last-item flag and an activity title.
 */
package com.draterio.app.home.bean;

import com.draterio.app.home.bean.base.HmBaseParam;

import java.util.List;

public class HmGoodsParam extends HmBaseParam {

    public List<HmNavigateInfo> navs ;
    public boolean isLast;
    public String activityTitle;
}
