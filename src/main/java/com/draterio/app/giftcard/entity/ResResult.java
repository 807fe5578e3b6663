/*
 * Advertisement header with its list of ResData detail entries; all fields are public and filled
 * directly.
 */
package com.draterio.app.giftcard.entity;

import java.util.List;

public class ResResult {
    public String advertisement_code;//广告编码
    public String advertisement_name;//广告名称
    public String page_type;//页面类型
    public String remark;//备注
    public String advertisement_user_code;//广告用户代码
    public String advertisement_status;//广告状态
    public List<ResData> detail_list;//广告详情列表



}
