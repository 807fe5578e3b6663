/*
 * Single hook, voteSuccess, with no arguments and no return value.
 */
package com.draterio.app.recommend.callback

/**
 * 投票选择item时回调
 */
interface VoteClickCallBack {
    fun voteSuccess()
}
