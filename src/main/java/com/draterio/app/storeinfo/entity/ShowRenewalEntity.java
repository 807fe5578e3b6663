/*
 * Response carrying a code, two messages and a nested item with two flags.
 */
package com.draterio.app.storeinfo.entity;

/**
 * desc:显示续盟
 */
public class ShowRenewalEntity {

    public int code;
    public String message;
    public String full_message;
    public  ShowRenewalEntityItem data;

    /**
     * A non-static inner class, so building one by hand needs an outer ShowRenewalEntity instance.
     */
    public class ShowRenewalEntityItem{
        public boolean isShowBotton;
        public boolean isRenewal;
    }
}
