/*
 * Two strings, a consignee name and phone number, with no other state or checks.
 */
package com.draterio.app.confirmorder.bean;

/**
 * desc   : 到店自提默认提货人信息
 */
public class StoreUserInfo {
    public String consignee;
    public String consignee_phone;
}
