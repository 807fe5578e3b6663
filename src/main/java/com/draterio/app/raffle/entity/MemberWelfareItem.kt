/*
 * Holds one welfare item: fourteen string fields, plus style_num_id as Int and show_price as
 * Double.
 */
package com.draterio.app.raffle.entity

/**
 * No field has a default, so every value must be supplied on construction.
 */
data class MemberWelfareItem (
    val amount : String,
    val depreciate : String,
    val depreciate_quota : String,
    val dimension_content : String,
    val dimension_type : String,
    val dimension_value : String,
    val discount : String,
    val discount_again : String,
    val flag : String,
    val image_default_id : String,
    val item_num_id : String,
    val mkt_price : String,
    val qty : String,
    val series : String,
    val style_num_id : Int,
    val show_price : Double
)
