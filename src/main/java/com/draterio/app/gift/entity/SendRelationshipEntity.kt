package com.draterio.app.gift.entity

/*
"id":"8f908da8-7c39-4c0b-b527-35333fd42993",
"relation_type_code":"3e0cc4b2082911eaa83c507b9d24564f"
"relation_type_name":"我的女儿"
"is_delete":"N"
 */
data class SendRelationshipEntity(
    var relation_type_code:String? = "",
    var relation_type_name:String? = "",
    var id:String? = "",
    var is_delete:String? = ""
)
