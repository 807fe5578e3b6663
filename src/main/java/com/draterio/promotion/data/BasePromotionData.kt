/*
 * Promotion fields shared by subclasses. The tag list is stored as given but read back without its
 * grade-9 tags.
 */
package com.draterio.promotion.data

open class BasePromotionData {
    @JvmField
    var item_promotion:PromInfo? = null
    @JvmField
    var player_card_exclusive_price:Double = 0.0
    @JvmField
    var whether_player_card_rights_and_interests = false
    private var promotion_tag_info_list: List<TagInfo>? = null

    fun setPromotion_tag_info_list(list: List<TagInfo>?) {
        promotion_tag_info_list = list
    }

    fun getPromotion_tag_info_list(): List<TagInfo>? {
        // Builds a new filtered list on each call; null stays null, and an empty list comes back
        // empty.
        return if (promotion_tag_info_list != null) {
            promotion_tag_info_list!!.filter { it.grade != 9 }
        } else null
    }

}
