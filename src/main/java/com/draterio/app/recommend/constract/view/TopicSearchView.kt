/*
 * Declares search and hot topic list callbacks; unlike CommunityView's hot list, both lists are
 * non-null.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.AppTopicDetailDto

import java.util.ArrayList

interface TopicSearchView {

    //搜索返回
    fun returnSearchTopicList(list: ArrayList<AppTopicDetailDto>, isRefresh: Boolean)

    //热门搜索返回
    fun returnHotTopicList(list: ArrayList<AppTopicDetailDto>)

}
