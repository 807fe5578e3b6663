/*
 * Supplies Alibaba OSS upload credentials taken from a SecurityBean. The constructor copies the
 * access key id, secret, security token and expiration out of the bean's data, and
 * getFederationToken builds a new OSSFederationToken from those four values on each call.
 */
package com.draterio.app.gift.entity;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.aliyun.svideo.base.Entity.SecurityBean;

public class PicTokenProvider extends OSSFederationCredentialProvider
{

    String ak;
    String sk;
    String token;
    String expiration;

    /**
     * securityBean and its getData() must both be non-null, or construction throws
     * NullPointerException.
     */
    public PicTokenProvider( SecurityBean securityBean )
    {
        ak = securityBean.getData().getAccess_key_id();
        sk = securityBean.getData().getAccess_key_secret();
        token = securityBean.getData().getSecurity_token();
        expiration = securityBean.getData().getExpiration();
    }

    @Override
    public OSSFederationToken getFederationToken() {
       return              new OSSFederationToken(ak, sk, token, expiration);

    }
}
