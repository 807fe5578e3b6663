package com.draterio.app.setting.entity

/**
 * 版本更新信息
 */
data class ViersionInfoEntity(
    var isignore: Boolean = false,
    var edition_code: String? = null,
    var edition: String? = null,
    var platform: String? = null,
    var renew: String? = null,
    var remind: String? = null,
    var logs: String? = null,
    var is_delete: String? = null,
    var title: String? = null,
    var loading: String? = null,
    var description: String? = null,
)
