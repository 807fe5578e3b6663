package com.draterio.app.fan.bean;

import java.util.List;

/**
 * 人气推荐
 */
public class FanRcmResult {

    /**
     * code : 0
     * message : 处理成功！
     * data : []
     * full_message : null
     */

    public int code;
    /**
     * Shown as a toast when code is non-zero.
     */
    public String message;
    public Object full_message;
    public List<FanRemItemInfo> data;

}
