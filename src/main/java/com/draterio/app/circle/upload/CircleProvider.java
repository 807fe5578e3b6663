/*
 * Supplies temporary storage credentials to the OSS SDK. The constructor copies four strings out
 * of a CircleTokenInfo. Each getFederationToken call then wraps those same stored strings in a new
 * OSSFederationToken.
 */
package com.draterio.app.circle.upload;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

/**
 * 上传视频
 */

public class CircleProvider extends OSSFederationCredentialProvider {
    // STS临时授权结果
    String ak;
    String sk;
    String token;
    String expiration;

    /**
     * A null circleTokenInfo throws NullPointerException here, before any field is set.
     */
    public CircleProvider(CircleTokenInfo circleTokenInfo){
        ak = circleTokenInfo.access_key_id;
        sk = circleTokenInfo.access_key_secret;
        token = circleTokenInfo.security_token ;
        expiration = circleTokenInfo.expiration;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(ak, sk, token, expiration);
    }
}
