/*
 * Holds one free panic-buying offer, with every field, price included, kept as a plain string.
 */
package com.draterio.app.raffle.entity

data class FreePanicBuyingItem(
    val draw_code: String,
    val goods_url: String,
    val price: String,
    val prize_code: String,
    val promotion_code: String,
    val raffle_activity_code: String,
    val sub_title: String,
    val title: String
)
