/*
 * Holds two nullable integer ids for a goods style, both defaulting to zero.
 */
package com.draterio.app.lib.zxing.entity

data class GoodsStyle (
    var default_item_num_id:Int? = 0,
    var style_num_id:Int? = 0
)
