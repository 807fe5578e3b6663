package com.draterio.app.recommend.entity

import java.util.ArrayList

// 推荐数据返回
//"data": {
//   "first_page": true,
//   "last_page": true,
//   "list": [
//   ],
//   "page_num": 1,
//   "page_size": 10,
//   "pages": 1,
//   "total": 5
//    }
data class RecommendData(
    var first_page: Boolean? = false,
    var last_page: Boolean? = false,
    var list: ArrayList<RecommendItemEntity>? = null,
    var page_num: Int? = 0,
    var page_size: Int? = 0,
    var pages: Int? = 0,
    var total: Int? = 0
)
