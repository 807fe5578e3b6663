package com.draterio.app.recommend.callback

/**处理评论回调事件**/
interface ContentCommentCallBack {
    /**删除评论**/
    fun  deleteCommentState(success:Boolean,messgae:String?) {}

    /**新增评论**/
    fun  addCommentState(success:Boolean,messgae:String?) {}

    /**刷新评论**/
    fun refreshComment() {}

    /**评论数变化，需刷新内容上的评论**/
    fun updateContentCommentsCount(refresh: Boolean) {}

}
