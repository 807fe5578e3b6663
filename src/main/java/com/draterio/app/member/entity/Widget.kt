package com.draterio.app.member.entity

/**
 * Every field is nullable yet defaults to empty or zero, so a missing key yields 0 or "" while an
 * explicit null stays null; callers must handle both.
 */
data class Widget (

    val cancelsign: String? = "", //"数据删除",
    val data_sign: Int? = 0, //"数据标识",
    val is_content_repetition: Int? = 0, //"小部件内容是否重复",
    val is_subjoin:Int? =0,//subjoin  增加参数判断
    val is_system_widgets: Int? = 0, //"是否是系统小部件",
    val series: Long? = 0, //"系列号",
    val tenant_num_id: Int? = 0, //"租户编号",
    val widgets_content: String? = "", //"小部件内容",
    val widgets_id: Long? =0, //"小部件id",
    val widgets_logo: String? = "", //"小部件图标",
    val widgets_memo: String? = "", //"描述",
    val widgets_order: Int? = 0, //"排序",
    val widgets_sign: Int? = 0, //"小部件标识",
    val widgets_status: Int? = 0, //"小部件状态",
    val widgets_title: String? = "", //"小部件名字",
    val widgets_type: Int? = 0 //小组件类型
)
