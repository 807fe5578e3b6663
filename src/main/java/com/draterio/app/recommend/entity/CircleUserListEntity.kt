/*
 * Bundles master_user and active_user lists, which default to empty, with circle_users paging,
 * which defaults to null.
 */
package com.draterio.app.recommend.entity

data class CircleUserListEntity(
	var master_user: ArrayList<CircleUsersItemEntity>? = ArrayList(),
	var active_user: ArrayList<CircleUsersItemEntity>? = ArrayList(),
	var circle_users: CircleUserPagingEntity? = null
)
