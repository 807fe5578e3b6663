/*
 * Holds a single balance value, save_money, kept as a string.
 */
package com.draterio.app.storeinfo.entity;

/**
 * Detail:余额
 *
 */


public class StCardMoneyInfo {
    public String save_money;

}
