/*
 * Pairs an Int image path value with a selection flag, false by default.
 */
package com.draterio.app.gift.entity

data class CardImageEntity(var imgPath : Int = 0,
                           var is_selected : Boolean = false)
