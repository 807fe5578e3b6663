package com.draterio.app.blindbox.entity

//等待中的用户
data class BoxWaitUserItemEntity(
        var user_code: String? = null,
        var ranking: String? = null,
        var head_img: String? = null,
        var nick_name: String? = null
)
