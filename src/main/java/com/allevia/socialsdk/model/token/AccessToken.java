package com.allevia.socialsdk.model.token;

/**
 * The token a platform's own sign-in hands back (QQ gives openid and access token; unionid when
 * the app is bound to an open platform account).
 */
public class AccessToken {

    private final String openid;
    private final String unionid;
    private final String access_token;

    public AccessToken(String openid, String unionid, String access_token) {
        this.openid = openid;
        this.unionid = unionid;
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getAccess_token() {
        return access_token;
    }
}
