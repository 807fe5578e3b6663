package com.allevia.socialsdk.model;

import com.allevia.socialsdk.model.token.AccessToken;

/**
 * What a successful third-party login gives the app: the login target (33 QQ, 34 WeChat) and
 * either WeChat's one-time auth code (the server trades it for a token) or the platform's token.
 */
public class LoginResult {

    private final int type;
    private String wxAuthCode;
    private AccessToken accessToken;

    public LoginResult(int type, String wxAuthCode) {
        this.type = type;
        this.wxAuthCode = wxAuthCode;
    }

    public LoginResult(int type, AccessToken accessToken) {
        this.type = type;
        this.accessToken = accessToken;
    }

    public int getType() {
        return type;
    }

    public String getWxAuthCode() {
        return wxAuthCode;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
