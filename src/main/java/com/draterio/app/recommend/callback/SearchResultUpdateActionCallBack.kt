/*
 * Vote tap that reports both the row position and the vote item's position.
 */
package com.draterio.app.recommend.callback

interface SearchResultUpdateActionCallBack {

  fun onVoteClick(position:Int, voteItemPosition:Int)
}
