package com.draterio.app.recommend.search.bean

/**
 * 描    述：搜索结果用户列表数据
 */
data class SearchUserListEntity(
    var user_name: String? = null,
    var user_code: String? = null,
    var head_url: String? = null,
    var signature: String? = null,
    var fans_numb: String? = null,
    var concern: String? = null
)
