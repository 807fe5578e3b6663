/*
 * Mutable holder for one shakeable item's details; numeric fields default to 0 and text fields to
 * null.
 */
package com.draterio.app.blindbox.entity

data class BoxShakeData(
        var usedTimes : Int = 0,
        var imageUrl: String? = null,  //可抖音图片
        var title: String? = null,  //可抖商品名称
        var itemNumId: String? = null, //可抖音商品id
        var excludeItemNumId: Int = 0
)
