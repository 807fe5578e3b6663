/*
 * Callback that receives a list of SDK full user-profile records in a single call.
 */
package com.tencent.qcloud.im.selfbusiness.callback;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.List;

public interface TIMUserProfileCallBack {
    public void returnTIMUserProfile(List<V2TIMUserFullInfo> infos);
}
