/*
 * Shared integer constants for positions and recommend item kinds; constructing the open class
 * adds nothing, since all members sit in the companion.
 */
package com.draterio.app.recommend.entity

open class Multiple {
    companion object {
        const val FIRST = 1
        const val SECOND = 2
        const val THIRD = 3
        const val FOUR = 4
        /**
         * The two groups reuse values, so RECOMMEND_USER equals FIRST (1) and a bare 1 does not
         * show which group it comes from.
         */
        const val RECOMMEND_USER = 1//推荐用户
        const val RECOMMEND_CIRCLE = 0//推荐圈子
        const val RECOMMEND_TEXT = 2//文字
        const val RECOMMEND_VIDEO = 3//视频
    }
}
