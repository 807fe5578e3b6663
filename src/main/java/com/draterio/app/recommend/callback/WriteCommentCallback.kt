package com.draterio.app.recommend.callback

/**提交评论后回调**/
interface WriteCommentCallback {
    /**
     * 刷新评论列表状态
     *
     * @param isSuccess true成功
     */
    fun insertCommentState(isSuccess:Boolean, message:String?)
}
