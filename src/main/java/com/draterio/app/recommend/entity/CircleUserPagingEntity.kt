/*
 * One page of circle users: the counts default to 0, list starts empty, and last_page is false.
 */
package com.draterio.app.recommend.entity

data class CircleUserPagingEntity(
	var page_num: Int? = 0,
	var page_size: Int? = 0,
	var pages: Int? = 0,
	var list: ArrayList<CircleUsersItemEntity>? = ArrayList(),
	var total: Int? = 0,
	var last_page: Boolean = false
)
