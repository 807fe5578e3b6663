/*
 * Carries the SMS code result that hintSMSSuccess receives.
 */
package com.draterio.app.setting.entity

/**
 * All fields have defaults, so verify_result starts false.
 */
data class SmsBean(
    var code: Int = 0,
    var message: String? = null,
    var full_message: String? = null,
    var token: String? = null,
    var verify_code: String? = null,
    var verify_result: Boolean = false,
)
