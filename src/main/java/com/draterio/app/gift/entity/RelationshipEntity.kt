package com.draterio.app.gift.entity

/**
 * Describe：人脉好友list
 */
data class RelationshipEntity(var page_num: Int? = 0, var page_size: Int? = 0, var pages: Int? = 0,
                              var list: ArrayList<SendRelationshipEntity>? = ArrayList(),
                              var total: Int? = 0, var last_page: Boolean = false)
