package com.draterio.app.member.entity

/**
 * 身份显示
 */
data class HomeMemberIdResult( var code:Int = 0,
                               var app_bind_page: String? = "",
                               var mini_bind_page:String? = "")
