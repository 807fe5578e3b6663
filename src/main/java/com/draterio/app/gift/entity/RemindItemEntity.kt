/*
 * Holds one reminder row and also acts as an expandable, multi-type adapter item whose children
 * are RemindItemEntity. Level and item type both depend only on whether remind_gift_code is null
 * or empty.
 */
package com.draterio.app.gift.entity

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class RemindItemEntity(
    var overdue: String? = "",
    var friend_img: String? = "",
    var friend_name: String? = "",
    var friend_relation: String? = "",
    var friend_relation_name: String? = "",
    var friend_phone: String? = "",
    var remind_gift_code: String? = "",
    var user_code: String? = "",
    var friend_code: String? = "",
    var remind_reason_code: String? = "",
    var remind_reason_name: String? = "",
    var gift_solar_date: String? = "",
    var gift_lunar_date: String? = "",
    var remind_gift_date: String? = "",
    var remind_days: String? = "",
    var is_show_lunar: String? = "",
    var remind_remark: String? = "",
    var device_calendar_code: String = "",
    var is_show: Boolean = true

) : AbstractExpandableItem<RemindItemEntity>(), MultiItemEntity {


    /**
     * A null or empty remind_gift_code gives level 0, and any other code gives level 1.
     */
    override fun getLevel(): Int {
        if (remind_gift_code.isNullOrEmpty()) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Item types are one above the matching levels: an empty code gives type 1 and a non-empty
     * code gives type 2.
     */
    override fun getItemType(): Int {
        if (remind_gift_code.isNullOrEmpty()) {
            return 1
        } else {
            return 2
        }
    }
}
