/*
 * Carries a code, a message and a full message, with a nested item holding two flags.
 */
package com.draterio.app.home.bean;

public class ShowRenewalEntity {

    public int code;
    public String message;
    public String full_message;
    public ShowRenewalEntityItem data;

    /**
     * Declared as a non-static inner class, so each instance needs an enclosing ShowRenewalEntity.
     */
    public class ShowRenewalEntityItem{
        public boolean isRenewal; //是否可以续费
        public boolean isShowBotton;  // 是否显示 续费/升级 按钮
    }
}
