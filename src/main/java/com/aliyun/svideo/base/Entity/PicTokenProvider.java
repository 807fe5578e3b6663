/*
 * Supplies OSS credentials taken from a SecurityBean: the constructor copies the key id, secret,
 * security token and expiration once, and each getFederationToken call wraps those same values in
 * a new token.
 */
package com.aliyun.svideo.base.Entity;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

public class PicTokenProvider extends OSSFederationCredentialProvider {
    String ak;
    String sk;
    String token;
    String expiration;


    public PicTokenProvider(SecurityBean data){
        this.ak=data.getData().getAccess_key_id();
        this.sk=data.getData().getAccess_key_secret();
        this.token=data.getData().getSecurity_token();
        this.expiration=data.getData().getExpiration();
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // The stored values are reused as captured; this class does not refresh them.
        OSSFederationToken ossFederationToken = new OSSFederationToken(ak,sk,token,expiration);
        return ossFederationToken;
    }
}
