package com.draterio.app.gift.entity

/**
 * Describe：一级标签实体
 */
data class OneLevelLabelEntity(var cat_id: String = "", var cat_name: String? = "",
        var parent_id: String? = "", var level: String? = "")
