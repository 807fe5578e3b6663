/*
 * Receives a friend profile or null, with a flag for refresh.
 */
package com.draterio.app.gift.view

import com.hannesdorfmann.mosby3.mvp.MvpView
import com.draterio.app.gift.entity.FriendProfileEntity

interface FriendProfileView : MvpView {
    fun returnDataList(data: FriendProfileEntity?, refresh: Boolean)
}
