/*
 * Pairs an image address with a selection flag that starts out true.
 */
package com.draterio.app.gift.entity

data class GoodImageEntity(var url: String? = "", var is_selected: Boolean? = true)
