package com.draterio.app.message.contact.entity

/**
 * 通讯录里好友实体类
 */
data class ContractListEntity(
    var is_invitation : Boolean = false,//判断是否邀请
    var book_mobile: String? = null,
    var book_name: String? = null,
    var is_concern: String? = null,//是否关注
    var is_regist: String? = null,//是否注册
    var logo: String? = null,
    var sex: String? = null,
    var nick_name: String? = null,
    var count: String? = null,
    var adr: String? = null,
    var type: String? = null,
    var usr_num_id: String? = null
) {
}
