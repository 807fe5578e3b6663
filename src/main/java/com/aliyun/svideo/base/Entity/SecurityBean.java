package com.aliyun.svideo.base.Entity;

/**
 * Reply of the upload-credential calls (AliImgService / AliFileService getSecurityToken): code 0
 * with the temporary access key, secret, security token and their expiry time.
 */
public class SecurityBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String access_key_id;
        private String access_key_secret;
        private String security_token;
        private String expiration;

        public String getAccess_key_id() {
            return access_key_id;
        }

        public String getAccess_key_secret() {
            return access_key_secret;
        }

        public String getSecurity_token() {
            return security_token;
        }

        public String getExpiration() {
            return expiration;
        }
    }
}
