/*
 * Wraps one SecurityInfo and hands its key id, secret, security token and expiration to the OSS
 * client whenever the SDK asks for a federation token.
 */
package com.draterio.app.mine.utils;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.draterio.app.mine.edit.bean.MineSecurityResult;

/**
 * Gives the OSS client the temporary credentials of the security token reply.
 */
public class MineTokenProvider extends OSSFederationCredentialProvider {

    private final MineSecurityResult.SecurityInfo mInfo;

    /**
     * info must not be null; its fields are read at each token request, not here.
     */
    public MineTokenProvider(MineSecurityResult.SecurityInfo info) {
        this.mInfo = info;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        return new OSSFederationToken(mInfo.access_key_id, mInfo.access_key_secret,
                mInfo.security_token, mInfo.expiration);
    }
}
