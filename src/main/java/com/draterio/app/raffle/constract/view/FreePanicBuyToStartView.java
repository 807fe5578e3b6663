/*
 * View callback that receives a FreePanicStartData page together with its refresh flag.
 */
package com.draterio.app.raffle.constract.view;

import com.draterio.app.raffle.entity.FreePanicStartData;

public interface FreePanicBuyToStartView {

    void returnPanicBuyToStartList(FreePanicStartData data,boolean isRefresh);

}
