/*
 * Holds the fields of a WeChat Pay app payment request, all as strings.
 */
package com.draterio.app.baseresource.bean;

import com.google.gson.annotations.SerializedName;

public class BaseWxPay {
    public String targetName;
    public String actionName;
    /**
     * The JSON key is package, a Java keyword, so it maps to packageX.
     */
    @SerializedName("package")
    public String packageX;
    public String appid;
    public String sign;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;

    /**
     * Quotes all nine fields into one line under the label AppWxPay; null fields print as null.
     */
    @Override
    public String toString() {
        return "AppWxPay{" +
            "targetName='" + targetName + '\'' +
            ", actionName='" + actionName + '\'' +
            ", packageX='" + packageX + '\'' +
            ", appid='" + appid + '\'' +
            ", sign='" + sign + '\'' +
            ", partnerid='" + partnerid + '\'' +
            ", prepayid='" + prepayid + '\'' +
            ", noncestr='" + noncestr + '\'' +
            ", timestamp='" + timestamp + '\'' +
            '}';
    }
}
