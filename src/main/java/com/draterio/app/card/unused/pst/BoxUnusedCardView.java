/*
 * Receives each list page from the presenter, null on failure, with the request's refresh flag.
 */
package com.draterio.app.card.unused.pst;

import com.draterio.app.card.data.BoxCardResult;

/**
 * @describe 盒子卡列表
 */
public interface BoxUnusedCardView {
    void returnDataList(BoxCardResult result , boolean isRefresh);

}
