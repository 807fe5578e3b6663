/*
 * Callback handed to the zone combine that receives either a parsed activity page or a failure
 * string.
 */
package com.draterio.app.raffle.home.floor;

import com.draterio.app.raffle.home.bean.RaffleIpResultInfo;

/**
 * 抽奖专区加载更多回调
 */
public interface RaffleIpLoadMore {
    void onSuccess(RaffleIpResultInfo resultInfo);

    void onFailed(String mResult);

}
