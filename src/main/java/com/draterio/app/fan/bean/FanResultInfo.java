/*
 * Fan list response; code 0 plus non-null data means usable page.
 */
package com.draterio.app.fan.bean;

/**
 * 活跃粉丝的实体类
 */
public class FanResultInfo {

    /**
     * code : 0
     * data : {}
     */

    public int code;
    public FanListInfo data;
}
