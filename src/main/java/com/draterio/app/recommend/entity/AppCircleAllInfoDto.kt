/*
 * Describes a circle by its name, type, labels, status flags and picture URLs. Only total_browses
 * is numeric; weight and the yes/no style flags are plain strings, and every field is mutable.
 */
package com.draterio.app.recommend.entity

data class AppCircleAllInfoDto(
    var circle_code: String,
    var circle_description: String,
    var circle_labels: List<CircleLabel>,
    var circle_name: String,
    var circle_status: String,
    var circle_type_code: String,
    var circle_type_name: String,
    var circle_weight: String,
    var is_delete: String,
    var is_recommend: String,
    var total_browses: Int,
    var circle_main_picture_url:String,
    var circle_main_url:String,
    var circle_head_url:String,
    var is_add_circle:String
)
