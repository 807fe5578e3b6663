package com.draterio.app.integral.bean.wxpay;

import com.google.gson.annotations.SerializedName;

/**
 * Prepay reply's pay_response; object holds the WeChat pay parameters.
 */
public class OrderPayResponse {
    public ObjectBean object;

    public static class ObjectBean {
        public String appid;
        public String noncestr;
        public String partnerid;
        /**
         * The JSON key is "package", a Java keyword, so it is mapped onto packageX.
         */
        @SerializedName("package")
        public String packageX;
        public String prepayid;
        public String timestamp;
        public String sign;
    }
}
