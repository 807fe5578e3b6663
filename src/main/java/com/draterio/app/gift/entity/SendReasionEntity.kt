package com.draterio.app.gift.entity

/*
"sys_name":"婚庆",  //原因的名称
"sys_sub_id":"logcw1527747788246",  //原因的唯一id
"sys_value1":""
*/
data class SendReasionEntity(
    var sys_name:String? = "",
    var sys_sub_id:String? = "",
    var sys_value1:String? = ""
)
