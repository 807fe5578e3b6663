/*
 * Carries the key id, key secret, security token and expiration strings that CircleProvider
 * copies; toString prints each field by name.
 */
package com.draterio.app.circle.bean;

public class CircleTokenInfo {
    public String access_key_id;
    public String access_key_secret;
    public String security_token;
    public String expiration;

    @Override
    public String toString() {
        return "CircleTokenInfo{" +
                "access_key_id='" + access_key_id + '\'' +
                ", access_key_secret='" + access_key_secret + '\'' +
                ", security_token='" + security_token + '\'' +
                ", expiration='" + expiration + '\'' +
                '}';
    }
}
