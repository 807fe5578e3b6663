/*
 * View callback that receives one RaffleCodeListData result and whether it came from a refresh.
 */
package com.draterio.app.raffle.constract.view;

import com.draterio.app.raffle.entity.RaffleCodeListData;

public interface FreePanicBuyJoinedView {

    //返回数据列表
    void returnJoinList(RaffleCodeListData data,boolean isRefresh);
}
