/*
 * Carries a template id, the isIp and first-enter flags, a type, and a private source reached
 * through a getter and setter.
 */
package com.draterio.app.home.bean;

public class HmParams {

    public String tmplNumId;
/**是不是ip IP不用请求实例化接口**/
    public boolean isIp = false;
    public boolean isFirstEnter;
    public String mType;

    private String source;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
