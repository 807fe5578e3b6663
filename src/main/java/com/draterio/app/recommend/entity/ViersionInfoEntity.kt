/*
 * Holds an app version's update details plus the text of a backend popup.
 */
package com.draterio.app.recommend.entity

/**
 * Every field is mutable and defaulted, so it can be built with no arguments: isignore starts
 * false, all others null.
 */
data class ViersionInfoEntity(
    var isignore: Boolean = false,
    //版本号
    var edition_code: String? = null,
    //版本名称
    var edition: String? = null,
    //平台
    var platform: String? = null,
    //升级方式
    var renew: String? = null,
    //升级版本介绍title
    var remind: String? = null,
    //升级版本介绍
    var logs: String? = null,
    var is_delete: String? = null,

    //后台弹窗
    var title: String? = null,
    var loading: String? = null,
    var description: String? = null

)
