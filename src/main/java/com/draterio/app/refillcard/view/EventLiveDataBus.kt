/*
 * Shared Boolean event; the card home fragment resets to its first tab.
 */
package com.draterio.app.refillcard.view

import com.yxf.eventlivedata.EventLiveData

object EventLiveDataBus {

    /**
     * 首页用户信息
     */
    val userInfoUpdateEvent: EventLiveData<Boolean> = EventLiveData<Boolean>(-1, false)

}
