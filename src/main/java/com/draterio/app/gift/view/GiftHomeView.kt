/*
 * Callbacks for the gift home screen: the top-level label tabs and a banner list that may be null.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.BannerEntity
import com.draterio.app.gift.entity.OneLevelLabelEntity

import java.util.ArrayList

interface GiftHomeView : MvpView {
    fun returnTabList(data: ArrayList<OneLevelLabelEntity>)
    fun returnBannerList(mList: ArrayList<BannerEntity>?)
}
