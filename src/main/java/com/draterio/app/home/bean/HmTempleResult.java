/*
 * Carries a list of HmTempleInfo with an integer code and a message.
 */
package com.draterio.app.home.bean;

import java.util.List;

/***
 * 获取实例化模板类
 */
public class HmTempleResult {

    public int code;
    public List<HmTempleInfo> list;
    public String message;
}
