/*
 * Receives a gift order page or null, tagged with the refresh flag.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.GiftOrderEntity

interface GiftListView : MvpView {
    fun returnDataList(data: GiftOrderEntity?, isRefresh: Boolean)
}
