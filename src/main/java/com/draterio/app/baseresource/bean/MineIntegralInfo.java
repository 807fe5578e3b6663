/*
 * full_message is an Object, accepting any JSON shape; point is a double.
 */
package com.draterio.app.baseresource.bean;

/**
 * @function: 我的 -- 积分实体类返回
 */
public class MineIntegralInfo {


    public String message;
    public Object full_message;
    public double point;
    public int code;

}
