/*
 * Declares result callbacks for a circle page that combines a content list, blind-box and full
 * goods lists, in-circle topics and past blind-box topics.
 */
package com.draterio.app.recommend.constract.view

import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentResult

import java.util.ArrayList

interface CircleHomeAllView {

    /**
     * Receives content list data, which may be null; unlike returnIpGoodsList, it carries no
     * refresh flag.
     */
    fun returnContentList(data: CircleContentListData?)

    //盲盒 商品列表返回
    fun returnBoxGoodsList(list: IpGoodsListResultEntity?)

    // 同圈子内的专题列表
    fun returnTopicInCircle(data: TopicVoteAndContentResult?)

    // 全部商品列表
    fun returnIpGoodsList(list: IpGoodsListResultEntity?, refresh: Boolean)

    // 获取圈子内的盲盒列表（历史盲盒）
    fun returnCircleBox(list: ArrayList<AppTopicDetailDto>)
}
