/*
 * Callbacks the presenter uses to give the screen list pages, enrichment refreshes and cancel
 * outcomes.
 */
package com.draterio.app.mine.collect;

import com.draterio.app.mine.bean.MineCollectResult;

public interface AllMyCollectView {

    void returnList(MineCollectResult result, boolean isRefresh, int pageNum);

    void returnRefreshList(int pageNum, int itemSize);

    void cancelCollect(boolean success, int cancelCount);
}
