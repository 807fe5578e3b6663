/*
 * Carries a label type's code, name, image URL and colour with its item label list; only the list
 * has no default.
 */
package com.draterio.app.member.entity

data class UserLabelEntity(
    var label_type_code: String? = "",
    var label_type_name: String? = "",
    var label_type_img_url: String? = "",
    var label_type_colour: String? = "",
    var app_label_list: ArrayList<UserItemLabelEntiry>
)
