/*
 * View callback for three results: a FreePanicStartData page with its refresh flag, a Boolean
 * check for one item, and the XEntity<String> reply to a join.
 */
package com.draterio.app.raffle.constract.view;

import com.draterio.app.raffle.entity.FreePanicStartData;
import com.draterio.app.raffle.entity.FreePanicStartItem;
import com.draterio.app.baseresource.XEntity;

public interface FreePanicBuyingView {

    void returnPanicBuyingList(FreePanicStartData data,boolean isRefresh);

    //是否符合抢购条件
    void returnJudgeRaffleState(Boolean isOk, FreePanicStartItem data);

    //参与抢购的结果
    void returnJoinRaffleState(XEntity<String> data, FreePanicStartItem item);
}
