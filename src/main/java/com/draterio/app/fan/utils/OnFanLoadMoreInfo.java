/*
 * Reports the outcome of a load-more request: results or an error.
 */
package com.draterio.app.fan.utils;

import com.draterio.app.fan.bean.FanResultInfo;

public interface OnFanLoadMoreInfo {

    void onSuccess(FanResultInfo resultInfo);

    void onFailed(String error);
}
