/*
 * Carries five string parameters used when opening the personal center; every field stays null
 * until assigned.
 */
package com.draterio.app.mine.bean;

/**
 * 作用：个人中心跳转参数
 */
public class MineParamInfo {
    /**
     * usrOtherNumId:用户编码
     * usrLoginNumId:当前用户编码
     * mCallId:当前用户编码2
     * type:哪里进入的
     * circleCode:需要看的人
     * */
    public String usrOtherNumId;
    public String usrLoginNumId;
    public String mCallId;
    public String type;
    public String circleCode;
}
