/*
 * Share hooks: onActionFirstClick, onClickType with an int type and a channel string, and
 * doCopyLink.
 */
package com.draterio.app.recommend.callback

interface CustomShareCallBack {

  fun onActionFirstClick()

  fun onClickType(type: Int, channl: String)

  fun doCopyLink()
}
