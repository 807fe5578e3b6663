package com.draterio.app.member.entity

/**
 * 模板实例
 */
data class TmplInstanceEntity (
    val cancelsign:String? ="",  //删除标识(0:有效；1:无效)
    val create_dtme:String? ="",  //建档日期
    val create_user_id:Int? =0,  //建档人
    val data_sign:Int? =0,  //数据标记（0 正常，1 删除 2 编辑）
    val ec_shop_num_id:Int? =0,  //指定店铺使用
    val is_timing:Int? =0,  //定时开关（ 0:否；1:是）
    val last_update_user_id:Int? =0,  //修改人ID
    val last_updtme:String? ="", //修改日期
    val series:String? ="",  //系列码
    val tenant_num_id:Int? =0,  //租户系统编号
    val timing_dtme:String? =String(),  //定时开启时间
    val timing_tmpl_id:Int? =0,// 定时模板id
    val tmpl_id:Long? =0,  //模板ID

    val tmpl_num_id:Long? =0L,   //模板系统编号
    val tmpl_order:Int? =0,  //使用顺序  1：优惠券2：限时折扣3：满额返赠4:预约
    val  tmpl_platform_type:Int? =0,   //发送平台 0:短线+微信平台；1:微信平台
    val tmpl_status:Int? =0,  //模板状态
    val  tmpl_title:String? ="",    //模板描述
    val tmpl_type:Int? =0   //模板类型
)
