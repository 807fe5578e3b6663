/*
 * View callback that receives a FreePanicStartData page and its refresh flag.
 */
package com.draterio.app.raffle.constract.view;

import com.draterio.app.raffle.entity.FreePanicStartData;

public interface FreePanicBuyOverView {

    void returnPanicBuyOverList(FreePanicStartData data,boolean isRefresh);

}
