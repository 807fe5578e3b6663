/*
 * Launch parameters decoded from JSON; userId and loginId feed the request bodies.
 */
package com.draterio.app.attention.bean;

public class AttentionParamInfo {

    public String title;
    public String type;
    public String loginId;
    public String userId;
    public String mPos;
}
