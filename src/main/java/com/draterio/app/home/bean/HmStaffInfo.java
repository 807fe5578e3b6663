/*
 * Holds one staff member's code, mobile, name, role, row number, shop and user type.
 */
package com.draterio.app.home.bean;

public class HmStaffInfo {

    public String CODE;
    public String MOBILENO;
    public String NAME;
    public String ROLENAME;
    public int ROW_NUM;
    public String SHOPCODE;
    public String SHOPJOBTYPE;
    public String SHOPNAME;
    public String USERTYPE;
}
