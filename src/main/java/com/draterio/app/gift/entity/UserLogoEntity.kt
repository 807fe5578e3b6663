package com.draterio.app.gift.entity

/*
"gift_code":"",  //礼品码
"user_code":11220,   //用户码
"user_img":""    //用户头像
 */
data class UserLogoEntity(
    var gift_code:String? = "",
    var user_code:String? = "",
    var user_img:String? = ""
)
