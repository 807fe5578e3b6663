package com.draterio.app.message.contact.entity

/**
 * 发现好友通讯录实体类
 */
data class DisContractEntity(
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0,
    var last_page:Boolean = false,
    var list: ArrayList<DisContractListEntity>? = ArrayList()
) {
}
