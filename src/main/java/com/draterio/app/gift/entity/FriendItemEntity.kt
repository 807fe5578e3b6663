/*
 * Holds one contact record and implements the indexablerv IndexableEntity interface, which indexes
 * entries by the contact name; all fields are nullable, with empty or zero defaults.
 */
package com.draterio.app.gift.entity

import me.yokeyword.indexablerv.IndexableEntity

data class FriendItemEntity(
    var id: Int? = 0,               // 主键
    var friend_code: String? = "",  // 联系人编码
    var friend_name: String? = "",  // 联系人名字
    var friend_phone: String? = "",// 联系人手机号
    var friend_relation: String? = "",   // 联系人与好友关系
    var friend_relation_name: String? = "",   // 好友关系
    var friend_img: String? = "",// 联系人头像
    var remark: String? = "",// 备注
    var is_delete: String? = "", // 是否被删除
    var creater: String? = "",   // 创建人
    var create_time: String? = "",   // 创建时间
    var updater: String? = "",   // 修改人
    var update_time: String? = "",   // 修改时间
    var remind_num: String? = "",   // 提醒次数
    var user_code: String? = "",    // 用户编码
) : IndexableEntity {

    override fun getFieldIndexBy(): String {
        // A null or empty friend_name returns "", so !! is only reached with a non-empty name, and
        // "Li" returns "Li".
        return if (friend_name.isNullOrEmpty()) "" else friend_name!!
    }

    override fun setFieldIndexBy(indexField: String?) {

    }

    override fun setFieldPinyinIndexBy(pinyin: String?) {

    }
}
