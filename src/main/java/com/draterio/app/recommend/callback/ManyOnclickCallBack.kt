/*
 * Three hooks with no arguments: firstBlood, doubleKill and tripleKill.
 */
package com.draterio.app.recommend.callback

interface ManyOnclickCallBack {

  fun doubleKill()

  fun firstBlood()

  fun tripleKill()
}
