/*
 * Pairs a URL signature string with an error message, both package-private fields reached through
 * plain getters and setters.
 */
package com.tencent.qcloud.im.selfbusiness.entity;

public class UserSigPojo {

    String urlSig;
    String errMessage;

    public String getUrlSig() {
        return urlSig;
    }

    public void setUrlSig(String urlSig) {
        this.urlSig = urlSig;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }
}
