/*
 * Receives a banner list and a gift manager page, either of which may be null; the page comes with
 * its refresh flag.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.GiftManagerEntity

import java.util.ArrayList

interface GiftManagerView : MvpView {
    fun returnBannerList(mList: ArrayList<BannerEntity>?)
    fun returnDataList(data: GiftManagerEntity?, isRefresh: Boolean)
}
