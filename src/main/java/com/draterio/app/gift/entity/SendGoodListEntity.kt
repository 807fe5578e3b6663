/*
 * Holds goods row fields as nullable strings that default to empty, plus an image list that must
 * be supplied.
 */
package com.draterio.app.gift.entity

data class SendGoodListEntity(
    var targetName: String? = "",
    var actionName: String? = "",
    var sequenceNumber: String? = "",
    var goodsNum: String? = "",
    var integral: String? = "",
    var imageDefault: ArrayList<String>
)
