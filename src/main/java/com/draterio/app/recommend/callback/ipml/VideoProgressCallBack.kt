/*
 * Contract of two argument-less hooks, autoExpendGoods and beginPlay, left to implementers.
 */
package com.draterio.app.recommend.callback.ipml

interface VideoProgressCallBack {

    fun autoExpendGoods()

    fun beginPlay()
}
