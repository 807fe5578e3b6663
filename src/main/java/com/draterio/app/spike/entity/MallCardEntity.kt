/*
 * Carries a response code, messages and two integer counts, all with defaults.
 */
package com.draterio.app.spike.entity

data class MallCardEntity(
    var code: Int = 0,
    var message: String? = "",
    var full_message: String? = "",
    var variety: Int = 0,
    var number: Int = 0
)
