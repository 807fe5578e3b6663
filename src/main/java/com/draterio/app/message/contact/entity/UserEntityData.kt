/*
 * Wraps one page of UserEntity results with paging counters. Every field is nullable, and all
 * default to false, 0, null or "".
 */
package com.draterio.app.message.contact.entity

data class UserEntityData(var first_page: Boolean? = false,
                          var last_page: Boolean? = false,
                          var list: ArrayList<UserEntity>? = null,
                          var page_num: Int? = 0,
                          var page_size: Int? = 0,
                          var pages: Int? = 0,
                          var total: Int? = 0,
                          var user_sex: String? = "") {
}
