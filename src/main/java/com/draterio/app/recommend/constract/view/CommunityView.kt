/*
 * Declares callbacks for a community home: hot topics, hot circles, my circles, vote info, a
 * picture list, and completion or failure signals. Apart from the two signals, each result accepts
 * null.
 */
package com.draterio.app.recommend.constract.view

import com.billy.cc.core.component.CCResult
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.UserLabelData
import com.draterio.app.recommend.entity.VideoPicItemEntity

import java.util.ArrayList

interface CommunityView {

    /**
     * The list may be null, unlike the non-null hot list in TopicSearchView.
     */
    fun returnHotTopicList(list: ArrayList<AppTopicDetailDto>?)

    /**
     * Receives hot circles along with the refresh flag and the page number the data belongs to.
     */
    fun returnHotCircleList(list: UserLabelData?, refresh: Boolean,mPageNumber:Int)

    //获取我的圈子数据返回
    fun returnMyCircleList(list:ArrayList<CommunityMyCircleItemEntity>?)

    //获取存在投票信息的随值返回
    fun returnVoteInfo(bean:TopicVoteAndContentItem?)

    //获取首页随值数据返回
    fun returnVideoPicList(list:ArrayList<VideoPicItemEntity>?)

    //网络请求完成
    fun netComplete()

    //网络请求失败了
    fun reListDadaErr(err: CCResult)


}
