/*
 * Maps a payment response with code, message, status and a PayItemInfo of signing fields such as
 * sign, timestamp, noncestr and prepayid.
 */
package com.draterio.app.lib.thirdpay.bean;

import com.google.gson.annotations.SerializedName;

public class UnionPayInfo {
    public int code;
    public String message;
    public Object full_message;
    public PayItemInfo object;
    public String status;

    public class PayItemInfo {
        public String sign;
        public String appScheme;
        public String timestamp;
        public String noncestr;
        public String prepayid;
        /**
         * package is a Java keyword, so the field is renamed and mapped back to that JSON key.
         */
        @SerializedName(value = "package")
        public String _package;
        public String minipath;
        public String miniuser;//小程序的原始id
        public String msgType;
    }
}
