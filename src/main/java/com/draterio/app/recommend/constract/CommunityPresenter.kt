/*
 * Fetches several independent pieces of a community screen: joined circles, hot topics,
 * recommended circles, videos by id and a home vote. Each piece comes from its own request and
 * goes to its own CommunityView method. The only state shared between calls is mPageNumber, which
 * only getRecommendCircleList pages with. The other requests ask for a fixed first page or have no
 * paging. On success each path reports null when the parsed data is missing.
 */
package com.draterio.app.recommend.constract

import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.constract.view.CommunityView
import com.draterio.app.recommend.entity.CommunityMyCircleEntity
import com.draterio.app.recommend.entity.TopicEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.UserLabelData
import com.draterio.app.recommend.entity.VideoPicEntity
import com.draterio.app.recommend.entity.XEntity

class CommunityPresenter(var mCommunityView:CommunityView) {

    /**
     * Public counter used only by getRecommendCircleList. Refresh sets it to 1, and every other
     * call adds 1 before the request is built.
     */
    var mPageNumber = 1

    /**
     * Requests up to 100 joined circles in a single page. The member id and access token are added
     * only when logged in; otherwise the body carries just the two paging fields.
     */
    fun getMyCircleList() {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("page_num",1)
            jsonObject.addProperty("page_size",100)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.addProperty("usr_num_id",MemberInfoUtil.getMemberUsrNumId())
                jsonObject.addProperty("access_token",MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listJoin",jsonObject.toString(),
                "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<CommunityMyCircleEntity>>(resultJson, object : TypeToken<XEntity<CommunityMyCircleEntity>>() {}.type)
                // Only the presence of data is checked, so data whose list is null still reaches
                // the view as null. A transport failure reports null the same way.
                if(xEntity?.data != null){
                    mCommunityView.returnMyCircleList(xEntity?.data?.list)
                }else{
                    mCommunityView.returnMyCircleList(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mCommunityView.returnMyCircleList(null)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 获取热点话题列表
     */
    fun getHotTopicList(){
        val jsonObject = JsonObject()
        try {
            // These paging values are strings, and only the first five topics are requested.
            // Nothing here loads further topic pages.
            jsonObject.addProperty("page_num","1")
            jsonObject.addProperty("page_size","5")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppIndexRankService.queryTopicReCommendRankInfo",jsonObject.toString(),
            "post",object :NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                // Only data.list is forwarded; the rest of the topic data is dropped.
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<TopicEntity>>(resultJson, object : TypeToken<XEntity<TopicEntity>>() {}.type)
                if(xEntity?.data != null){
                    mCommunityView.returnHotTopicList(xEntity?.data!!.list)
                } else {
                    mCommunityView.returnHotTopicList(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mCommunityView.returnHotTopicList(null)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 根据推荐规则获取圈子列表
     */
    fun getRecommendCircleList(isRefresh: Boolean) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber += 1
        }
        // The page is captured as a local because the callback runs later, when another call may
        // already have changed mPageNumber. Both success and failure report this captured value
        // instead.
        val requestedPage = mPageNumber
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("page_num",mPageNumber)
            // Seven recommended circles per page, sent as a string.
            jsonObject.addProperty("page_size","7")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppIndexRankService.queryCirleReCommendRankInfo",jsonObject.toString(),
                "post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                // The whole data object is passed on, not just a list inside it, unlike the
                // joined-circle and topic requests.
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<UserLabelData>>(resultJson, object : TypeToken<XEntity<UserLabelData>>() {}.type)
                if(xEntity?.data != null){
                    // The page sent in this request is passed so the view knows which page arrived.
                    mCommunityView.returnHotCircleList(xEntity.data,isRefresh,requestedPage)
                } else {
                    mCommunityView.returnHotCircleList(null,isRefresh,requestedPage)
                }
            }

            override fun onFailed(result: CCResult) {
                mCommunityView.returnHotCircleList(null,isRefresh,requestedPage)
            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 根据 ids 获取视频列表
     */
    fun getVideoPicList(videoIds: String){
        val jsonObject = JsonObject()
        try {
            // videoIds is sent as one string exactly as given; its format is whatever the caller
            // builds.
            jsonObject.addProperty("video_ids",videoIds)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.AliFileService.getVideoByIds",jsonObject.toString(),
                "post",object :NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<VideoPicEntity>>(resultJson, object : TypeToken<XEntity<VideoPicEntity>>() {}.type)
                if(xEntity?.data != null){
                    // Only the video_list field is forwarded, and it may itself be null.
                    mCommunityView.returnVideoPicList(xEntity?.data!!.video_list)
                } else {
                    mCommunityView.returnVideoPicList(null)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }

    /**
     * 获取首页投票信息
     */
    fun getVoteInto(){
        val jsonObject = JsonObject()
        try {
            // The member id is sent without a login check, unlike getMyCircleList, which adds
            // identity fields only when logged in.
            jsonObject.addProperty("user_code",MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicVoteService.getHomeRecommendVote",jsonObject.toString(),
                "post",object :NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, resultJson: String) {
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<TopicVoteAndContentItem>>(resultJson, object : TypeToken<XEntity<TopicVoteAndContentItem>>() {}.type)
                if(xEntity?.data != null){
                    // The parsed vote item is delivered as a whole; missing data is delivered as
                    // null.
                    mCommunityView.returnVoteInfo(xEntity?.data!!)
                } else {
                    mCommunityView.returnVoteInfo(null)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }
        })
    }




}
