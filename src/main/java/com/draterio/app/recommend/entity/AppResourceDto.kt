/*
 * Holds one resource's codes, size, sort order, time, type and URL in mutable, nullable fields.
 */
package com.draterio.app.recommend.entity

data class AppResourceDto (
    var content_code: String? = "",
    var resource_code: Any? = Any(),
    var resource_height: Any? = Any(),
    var resource_sort: Int? = 0,
    var resource_time: Any? = Any(),
    var resource_type: String? = "",
    var resource_url: String? = "",
    var resource_width: String? = ""
)
