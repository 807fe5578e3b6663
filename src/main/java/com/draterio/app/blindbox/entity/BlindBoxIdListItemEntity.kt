/*
 * Pairs a mid box code with a goods id for one suit entry.
 */
package com.draterio.app.blindbox.entity

/**
 * Both fields default to null, so either may be missing.
 */
data class BlindBoxIdListItemEntity(
    var mid_box_code: String? =null,
    var goods_id:String?=null,
)
