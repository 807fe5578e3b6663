/*
 * Data holder for a user shown on an open box: code, avatar, nickname, start, end and remind
 * times, and a corner index.
 */
package com.draterio.app.blindbox.entity

data class OpenBoxUserInfoEntity (
        //用户编号
        var user_code: String? = null,
        //用户头像
        var head_img: String? = null,
        //用户昵称
        var nick_name: String? = null,
        //开始时间
        var start: Long? = 0L,
        //结束时间
        var end: Long? = 0L,
        //提醒时间
        var remind: Long = 0,
        //角标
        var index: Int = 0
)
