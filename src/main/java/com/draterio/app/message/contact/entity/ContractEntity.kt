/*
 * Holds one page of ContractListEntity rows along with paging counts and first/last-page flags.
 */
package com.draterio.app.message.contact.entity

/**
 * Every field is nullable and has a default, so it can be built with no arguments.
 */
data class ContractEntity(
    var first_page: Boolean? = false,
    var last_page: Boolean? = false,
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0,
    var list: ArrayList<ContractListEntity>? = ArrayList()
) {
}
