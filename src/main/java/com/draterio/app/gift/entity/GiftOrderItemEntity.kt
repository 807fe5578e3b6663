/*
 * Holds one gift record as a mutable data class; its text fields are nullable and default to empty
 * strings, so an instance can be built with no arguments.
 */
package com.draterio.app.gift.entity

data class GiftOrderItemEntity(var gift_code: String? = "",
                                var gift_name: String? = "",
                                var gift_img : String? = "",
                               var gift_price : String? = "",
                               var user_logos : ArrayList<UserLogoEntity>? = ArrayList<UserLogoEntity>(),
                               var likes : String? = "",
                               var gift_integral : String? = "",
                               var sales : String? = "")
