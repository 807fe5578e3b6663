package com.draterio.app.blindbox.entity

/**
 * @Description 全屋顶部详情背景
 */
data class BlindBoxDetailBgEntity(
    var backgroud_img_url: String?=null,
    var head_img_url: String?=null,
    var face_img_url: String?=null,
    var right_img_url: String?=null,
    var min_box_img_url: String?=null,
    var min_box_detail_img_url: String?=null,
    var min_box_qty:Int=0,
    var box_group_desc: String? =null,
    var box_group_name: String? =null,
    var sale_time: String? =null,
    var pump_box_time:Long=0,
    var free_tips_qty:Int=0

)
