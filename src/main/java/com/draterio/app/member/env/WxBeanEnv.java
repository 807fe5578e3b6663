/*
 * Row model for EnvWxAdapter: title is shown, and isSelect adds the (当前) suffix.
 */
package com.draterio.app.member.env;

public class WxBeanEnv {
    public String title;
    public boolean isSelect = false;
}
