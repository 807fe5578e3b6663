/*
 * Issues the network requests behind a topic page and passes each parsed reply back to a
 * TopicHomeView. Each method builds a Gson JsonObject of request fields, mostly the member token
 * and user code from MemberInfoUtil plus item codes, and posts it through
 * NetworkHelperUtil.queryKLCWApi under an API name. The reply is parsed into an XEntity, and its
 * code decides which view callback runs, if any. The only state kept between calls is the page
 * counter used by getTopicContents. The other methods are independent of one another, and results
 * reach the view only from inside the network callbacks, never as return values.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.TopicHomeView
import com.draterio.app.recommend.entity.CircleApplyResult
import com.draterio.app.recommend.entity.TopicContentsData
import com.draterio.app.recommend.entity.TopicDetailDtos
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import java.lang.reflect.Type

/**
 * Reports every result to the view passed to the constructor. That view sits in a public var, so
 * callers may replace it, and later callbacks then go to the new view.
 */
class TopicHomePresenter(mTopicHomeView: TopicHomeView) {
    var mTopicHomeView:TopicHomeView = mTopicHomeView
    /**
     * Page most recently requested by getTopicContents. It starts at 1, and only getTopicContents
     * and its callbacks read or change it.
     */
    private var mPageNumber: Int  = 1

    /**
     * Fetches the topic header for topic_code. The view receives topicDetail(null) when the
     * request fails or the reply code is non-zero, and receives the parsed data when the code is
     * 0. A null topic_code is sent as a JSON null rather than left out, because Gson's addProperty
     * stores a null value as JsonNull.
     */
    fun getTopicDetail(topic_code:String?) {
        val jsonObject = JsonObject()
        try {
            jsonObject?.apply {
                addProperty("access_token", MemberInfoUtil.getMemberToken())
                addProperty("topic_code", topic_code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.topic.detail", jsonObject.toString(),"post", object : NetworkCallback<String>() {
            override fun onFailed(result: CCResult) {
                mTopicHomeView.topicDetail(null)
            }

            override fun onFinally(result: CCResult) {
            }

            override fun onSuccess(rawResult: CCResult, str: String) {
                var itemEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<TopicContentsData>>() {}.type
                ) as XEntity<TopicContentsData>
                if(itemEntity.code != 0) {
                    mTopicHomeView.topicDetail(null)
                    return
                }
                mTopicHomeView.topicDetail(itemEntity.data)
            }
        })
    }

    /**
     * Paging state lives in one field shared by all calls: a refresh resets to page 1, any other
     * call advances it before the request is sent, and a failed load-more moves it back, so the
     * next load-more asks for the same page again.
     */
    fun getTopicContents(isRefresh: Boolean, topic_code:String?, type:String?) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            // The page number is rolled back when the request fails or returns a non-zero
            // code, so the next load-more asks for that page again.
            mPageNumber += 1
        }
        // Captured so the callbacks can tell whether mPageNumber still holds this request's page.
        // Example: at page 3, a load-more sets 4 and the request fails. The counter is still 4, so
        // it drops back to 3, and the next load-more asks for 4 again. If a refresh had reset the
        // counter to 1 before that failure, 1 is not 4, so no rollback happens and the counter
        // stays at 1.
        val requestedPage = mPageNumber
        var jsonObject = JsonObject()
        try {
            jsonObject.apply {
                addProperty("topic_code",topic_code)
                // page_num is sent as a JSON number, while page_size is sent as the string "10".
                addProperty("page_num", mPageNumber)
                addProperty("page_size", "10")
                addProperty("device_code", LwJumpUtil.getDeviceId())
                addProperty("access_token",  MemberInfoUtil.getMemberToken())
                // The sort field is added only when type is neither null nor empty, so an empty
                // type sends no sort field at all.
                if(!TextUtils.isEmpty(type)) {
                    addProperty("sort", type)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.topic.listContent", jsonObject.toString(),"post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var itemEntity = JsonConvertUtils.jsonToObject(str,
                    object : TypeToken<XEntity<TopicDetailDtos>>() {}.type
                ) as XEntity<TopicDetailDtos>
                if (itemEntity.code != 0) {
                    // A refresh never rolls back, since it always asks for page 1. Passing
                    // isRefresh along with null lets the view tell a failed refresh from a failed
                    // load-more.
                    if (!isRefresh && mPageNumber == requestedPage) mPageNumber -= 1
                    mTopicHomeView.returnList(null, isRefresh)
                    return
                }
                mTopicHomeView.returnList(itemEntity.data, isRefresh)
            }

            // A transport failure takes the same path as a non-zero reply code: a guarded
            // rollback, then returnList(null, isRefresh).
            override fun onFailed(result: CCResult) {
                if (!isRefresh && mPageNumber == requestedPage) mPageNumber -= 1
                mTopicHomeView.returnList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Toggles following the user in userInfo. A null userInfo does nothing. A logged-out member is
     * sent to login and no request is made. The view's returnListConcernState gets the same
     * userInfo and holder only when the reply code is 0. The presenter never changes is_attention
     * itself, so updating that flag and the holder is left to the view.
     */
    fun actionUserConcernList(context: Context, userInfo: UserInfo?, helper: BaseViewHolder?) {
        if (userInfo == null ) {
            return
        }
        if ( !MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        var jsonObject = JsonObject()
        try {
            jsonObject.apply {
                addProperty("access_token", MemberInfoUtil.getMemberToken())
                addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                addProperty("concerned_users_code", userInfo.user_code)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
         // is_attention is read once, when the request is built: true selects the cancel API,
         // false selects the add API.
         var apiName = if (userInfo!!.is_attention) {
            "xdl.app.usrConcern.cancel"

        } else {
            "xdl.app.usrConcern.add"
        }
        NetworkHelperUtil.queryKLCWApi(apiName, jsonObject.toString(),"post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var itemEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<Int>>() {}.type
                ) as XEntity<Int>
                if(itemEntity.code == 0) {
                    mTopicHomeView.returnListConcernState(userInfo, helper)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Posts to the activityLike save API with activity_type 1. Login is judged by whether the
     * token is null or empty, not by isLogin(). returnLikeState is called only when the reply code
     * is 0; other codes and failures produce no view call.
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        var info = MemberInfoUtil.getMemberToken()
        if ( info.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        var jsonObject = JsonObject()
        try {
            jsonObject.apply {
                addProperty("access_token", MemberInfoUtil.getMemberToken())
                addProperty("code", item.content_code)
                addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                addProperty("user_device", LwJumpUtil.getDeviceId())
                addProperty("activity_type", 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(),"post",object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var itemEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<Int>>() {}.type
                ) as XEntity<Int>
                if (itemEntity.code == 0) {
                    mTopicHomeView.returnLikeState(helper,item)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 保存分享记录
     */
    fun goShare(activity:Activity, itemEntity: VideoContentEntity?, target:Int, channel:String) {
        // The share record is posted first, but none of saveActivityShare's callbacks affect
        // anything. shareContent therefore runs whatever that record's outcome is.
        saveActivityShare(activity, itemEntity?.content_code!!, 1);
        ShareUtils.shareContent(activity,itemEntity, target, channel);
    }

    /**
     * 保存分享记录
     */
    fun saveActivityShare(context: Context, code:String?, activityType:Int) {
        var jsonObject = JsonObject();
        try {
            jsonObject.addProperty("code", code);
            var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId();
            if(!memberUsrNumId.isNullOrEmpty()) {
                jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId());
            }
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId());
            jsonObject.addProperty("activity_type", activityType);
        } catch (e:Exception) {
            e.printStackTrace();
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str:String) {
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Always uses the add API; there is no cancel path here, unlike actionUserConcernList. Reply
     * code 0 calls returnUserConcernState once, with false. Code 40000002 calls it twice, first
     * with false and then with true, so the view must accept both calls in that order. Any other
     * code, or a failed request, makes no call. A null user_info sends concerned_users_code as a
     * JSON null.
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
            var jsonObject = JsonObject()
            try {
                jsonObject.apply {
                    addProperty("access_token", MemberInfoUtil.getMemberToken())
                    addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
                    addProperty("concerned_users_code", item.user_info?.user_code)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            var apiName = "xdl.app.usrConcern.add"
            NetworkHelperUtil.queryKLCWApi(apiName, jsonObject.toString(),"post",object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    var itemEntity = JsonConvertUtils.jsonToObject(str,
                        object : TypeToken<XEntity<Int>>() {}.type
                    ) as XEntity<Int>
                    if (itemEntity.code == 0 ||
                        itemEntity.code == 40000002) {
                        mTopicHomeView.returnUserConcernState(helper, item, false)
                    }
                    if(itemEntity.code == 40000002) {
                        mTopicHomeView.returnUserConcernState(helper, item, true)
                    }
                }

                override fun onFailed(result: CCResult) {
                }

                override fun onFinally(result: CCResult) {
                }
            })
    }
    
    /**
     * A null item returns before any request is sent. Once a reply is parsed, the view always gets
     * returnDeleteState for the same item: true for code 0 and false for any other code. A failed
     * request makes no view call.
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?){
         if (itemEntity == null ) {
                return;
         }
        val jsonObject = JsonObject()
        try {
            jsonObject.apply {
               addProperty("resource_code",itemEntity.resource_code)
                addProperty("content_code",itemEntity.content_code)
                addProperty("user_code",MemberInfoUtil.getMemberUsrNumId())
                addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", jsonObject.toString(),"post",object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                var resultEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<Int>>() {}.type
                ) as XEntity<Int>
                if(resultEntity.code == 0) {
                    mTopicHomeView.returnDeleteState(itemEntity,true)
                }else{
                    mTopicHomeView.returnDeleteState(itemEntity,false)
                }
            }
            override fun onFailed(result: CCResult) {

            }
            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * Posts circle_code, topic_code and the content code, and sends the member id under
     * login_user_code instead of user_code. Results go through the same returnDeleteState as
     * deleteContentByCode, so the view cannot tell which of the two methods produced a given
     * result.
     */
    fun deleteByCircleMaster(itemEntity: VideoContentEntity?,circleCode:String?,topicCode:String?){
        if (itemEntity == null ) {
            return;
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.apply {
                addProperty("circle_code",circleCode)
                addProperty("topic_code",topicCode)
                addProperty("content_code",itemEntity.content_code)
                addProperty("login_user_code",MemberInfoUtil.getMemberUsrNumId())
                addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.deleteTopicContentRelationByCode", jsonObject.toString(),"post",object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                var resultEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<Int>>() {}.type
                ) as XEntity<Int>
                if(resultEntity.code == 0) {
                    mTopicHomeView.returnDeleteState(itemEntity,true)
                }else{
                    mTopicHomeView.returnDeleteState(itemEntity,false)
                }
            }
            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * A null or empty topicCode returns before any request. join selects the insert API when true
     * and the update API when false; both send the same two fields and no access_token.
     * returnInsertTopicState echoes join together with whether the reply code was 0. A failed
     * request makes no view call.
     */
    fun insertTopicUser(topicCode:String?,join:Boolean){
        if (topicCode.isNullOrEmpty()){
            return
        }
        // Example: insertTopicUser(code, false) posts to updateTopicUser. A reply code of 0 then
        // yields returnInsertTopicState(false, true).
        val url = if (join){
            "com.xdl.cn.appservice.AppTopicService.insertTopicUser"
        }else{
            "com.xdl.cn.appservice.AppTopicService.updateTopicUser"
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.apply {
                addProperty("topic_code",topicCode)
                addProperty("user_code",MemberInfoUtil.getMemberUsrNumId())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(url, jsonObject.toString(),"post",object : NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                var itemEntity = JsonConvertUtils.jsonToObject(
                    str, object : TypeToken<XEntity<Int>>() {}.type
                ) as XEntity<Int>
                if(itemEntity.code == 0) {
                    mTopicHomeView.returnInsertTopicState(join,true)
                }else{
                    mTopicHomeView.returnInsertTopicState(join,false)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {

            }


        })
    }

    /**
     * Sends the member id under user_id, where the other requests use user_code.
     */
    fun circleMasterApply() {
        var jsonObject = JsonObject()
        try {
            jsonObject.addProperty("user_id", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppCirCleService.queryCircleMasterApply", jsonObject.toString(),"post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, convertedResult: String?) {
                val type: Type = object : TypeToken<XEntity<CircleApplyResult>>() {}.type
                // Parsing sits inside a try whose exception is dropped, so a malformed reply
                // produces no view call. reCircleApply runs only when the code is 0 and the data
                // is non-null.
                try {
                    var servEntity =
                        JsonConvertUtils.jsonToObject(convertedResult, type) as XEntity<CircleApplyResult>
                    if (servEntity.code != 0 || servEntity.data == null) {
                        return
                    }
                    mTopicHomeView.reCircleApply(servEntity.data)
                } catch (ignore: Exception) { }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }
}
