/*
 * Single hook, getNewCoupon, with no arguments and no return value.
 */
package com.draterio.app.recommend.callback

interface FUseReceiveGiftPopupCallBack {
    fun getNewCoupon()
}
