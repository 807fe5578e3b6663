package com.draterio.app.fan.bean;

/**
 * 活跃粉丝的实体类
 */
public class FanResultBean {

    /**
     * code : 0
     * message : 处理成功！
     * full_message : null
     */

    public int code;
    /**
     * FanCombine shows this as a toast when code is not 0.
     */
    public String message;
    public Object full_message;
}
