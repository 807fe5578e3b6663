/*
 * Gives the OSS SDK fixed credentials that are copied from a CircleTokenInfo when the provider is
 * constructed.
 */
package com.draterio.app.circle.bean;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 *
 * 自定义阿里OSSCredentialProvider类（STS校验码类）
 */

public class CircleProvider extends OSSFederationCredentialProvider {
    String ak;
    String sk;
    String token;
    String expiration;

    /**
     * A null data argument throws NullPointerException on the first read; the values are copied
     * once, so later changes to data are not seen.
     */
    public CircleProvider(CircleTokenInfo data) {
        ak = data.access_key_id;
        sk = data.access_key_secret;
        token = data.security_token;
        expiration = data.expiration;
    }


    /**
     * Builds a new OSSFederationToken from the stored strings on each call; nothing here refreshes
     * them, so new credentials need a new provider.
     */
    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(ak, sk, token, expiration);
    }
}
