/*
 * Callbacks that deliver a list of SpikeEntity and optional banner ad data to a screen.
 */
package com.draterio.app.spike.view

import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.spike.entity.SpikeEntity

interface SpikeHomeView {
    fun returnDataList(list: ArrayList<SpikeEntity>)

    fun returnBannerList(mList: List<AdResData>?)
}
