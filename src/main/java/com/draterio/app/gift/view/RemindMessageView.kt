/*
 * Implemented by the screen that RemindMessagePresenter drives; a null goods page means a failed,
 * empty or unusable response.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.GoodsInfoEntity
import com.draterio.app.gift.entity.RemindItemEntity

interface RemindMessageView : MvpView {
    fun returnDataList(data: GoodsInfoEntity?, isRefresh: Boolean)
    fun returnDeleteSuccess()
    fun returnRemindDetail(item: RemindItemEntity)
}
