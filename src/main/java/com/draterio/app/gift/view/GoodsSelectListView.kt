/*
 * Receives a goods info page or null, tagged with the refresh flag.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.GoodsInfoEntity

interface GoodsSelectListView : MvpView {
    fun returnDataList(data: GoodsInfoEntity?, isRefresh: Boolean)
}
