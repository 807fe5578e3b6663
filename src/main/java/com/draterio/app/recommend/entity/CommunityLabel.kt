/*
 * Holds one label record as a mutable data class whose properties are all nullable strings plus an
 * integer id.
 */
package com.draterio.app.recommend.entity

/**
 * Every one of the nineteen parameters has a default, so it can be built with no arguments, and
 * equals and copy cover all of them.
 */
data class CommunityLabel(
    var colour: String? = "",
    var connect_number: String? = "",
    var create_time: String? = "",
    var creater: String? = "",
    var id: Int? = 0,
    var img_url: String? = "",
    var is_delete: String? = "",
    var isvalid: String? = "",
    var isvarid_name: String? = "",
    var label_class_code: String? = "",
    var label_class_name: String? = "",
    var label_code: String? = "",
    var label_name: String? = "",
    var label_type_code: String? = "",
    var label_type_name: String? = "",
    var remark: String? = "",
    var sex_code: String? = "",
    var update_time: String? = "",
    var updater: String? = "",
)
