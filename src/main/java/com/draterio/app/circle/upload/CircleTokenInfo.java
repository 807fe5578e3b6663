/*
 * Plain holder for the four credential strings that CircleProvider reads. toString lists every
 * field by name.
 */
package com.draterio.app.circle.upload;

/**
 * 上传视频
 *
 */

public class CircleTokenInfo {
    public String access_key_id;
    public String access_key_secret;
    public String security_token;
    public String expiration;

    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so this never throws on
        // unset fields.
        return "CircleTokenInfo{" +
                "access_key_id='" + access_key_id + '\'' +
                ", access_key_secret='" + access_key_secret + '\'' +
                ", security_token='" + security_token + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }
}
