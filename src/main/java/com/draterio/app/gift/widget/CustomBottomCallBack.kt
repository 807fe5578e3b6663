/*
 * Callback through which the bottom sheets report the picked item's type and code.
 */
package com.draterio.app.gift.widget

interface CustomBottomCallBack {
    fun onClickType(type: String, code: String)
}
