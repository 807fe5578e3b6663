/*
 * Response envelope of code and messages wrapping a page of roles in data.
 */
package com.draterio.app.mine.bean;

public class MineRolesResult {
    public int code;
    public String message;
    public Object full_message;
    public MineRolesInfo data;
}
