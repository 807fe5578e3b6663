/*
 * Passes a login-update flag and a position to voteUpdate.
 */
package com.draterio.app.recommend.callback

interface VoteLoginUpdateCallBack {
    fun voteUpdate(isLoginUpdate:Boolean, position:Int)
}
