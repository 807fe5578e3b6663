/*
 * Mutable holder for one content's help status: integral totals, the helper's name and image, rest
 * money and a wish status.
 */
package com.draterio.app.recommend.entity

/**
 * Every field has a default, so a no-argument instance can be built; the three Any fields default
 * to a bare Any() object, not null.
 */
data class HelpStatusByContent(var content_code: String? = "",
                               var got_integral: Int? = 0,
                               var help_integral: Any? = Any(),
                               var help_user_code: Any? = Any(),
                               var help_user_img: Any? = Any(),
                               var help_user_name: String? = "",
                               var id: String? = String(),
                               var is_concern: Int? = 0,
                               var own_help_integral: Int? = 0,
                               var rest_integral: Int? = 0,
                               var rest_money: Double? = 0.0,
                               var total_integral: Int? = 0,
                               var wish_status: String? = "")
