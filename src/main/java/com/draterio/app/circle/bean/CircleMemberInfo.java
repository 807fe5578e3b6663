/*
 * Holds one circle member's codes, names, head_url and is_concern as strings, plus a local
 * isSelected flag.
 */
package com.draterio.app.circle.bean;

public class CircleMemberInfo {

    public String user_code;
    public String head_url;
    public String user_name;
    public String is_concern;
    public String nick_name;
    public boolean isSelected;
}
