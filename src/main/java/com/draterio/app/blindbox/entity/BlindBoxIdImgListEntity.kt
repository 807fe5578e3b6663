package com.draterio.app.blindbox.entity

/**
 * @Description 图片
 */
data class BlindBoxIdImgListEntity(
    var box_group_img_url: String? =null,
    var box_group_code:String?=null
)
