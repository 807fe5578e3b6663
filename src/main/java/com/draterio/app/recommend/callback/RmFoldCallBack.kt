/*
 * Reports success and an optional message for comment delete results and for comment fold results.
 */
package com.draterio.app.recommend.callback

interface RmFoldCallBack  {
    fun deleteCommentState(success:Boolean, msg:String?)
    fun foldCommentState(success:Boolean, msg:String?)
}
