package com.draterio.app.mine.edit.bean;

/**
 * 上传凭证: the temporary OSS credentials the server issues for an avatar upload.
 */
public class MineSecurityResult {
    public int code;
    public String message;
    public SecurityInfo data;

    public static class SecurityInfo {
        public String access_key_id;
        public String access_key_secret;
        public String security_token;
        public String expiration;
    }
}
