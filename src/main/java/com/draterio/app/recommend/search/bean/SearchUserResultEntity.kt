/*
 * One page of user search results with paging counters; by default these are zeros, false and an
 * empty list.
 */
package com.draterio.app.recommend.search.bean

import com.draterio.app.recommend.entity.UserInfo

import java.util.ArrayList

data class SearchUserResultEntity(
  var page_num: Int? = 0,
  var page_size: Int? = 0,
  var pages: Int? = 0,
  var total: Int? = 0,
  var last_page: Boolean = false,
  var list: ArrayList<UserInfo>? = ArrayList()
)
