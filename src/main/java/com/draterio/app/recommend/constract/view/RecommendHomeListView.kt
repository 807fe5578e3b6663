/*
 * Declares one feed callback with nullable data, refresh and last-page flags.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.AttentionData

interface RecommendHomeListView {

    //数据返回
    fun returnAttentionList(data: AttentionData?, isRefresh: Boolean, isLastPage: Boolean)

}
