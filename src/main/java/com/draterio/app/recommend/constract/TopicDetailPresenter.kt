/*
 * Backs a content detail screen. Each call builds a JSON parameter object from the member session,
 * the device id and the caller's arguments, and sends it through NetworkHelperUtil.queryKLCWApi.
 * Replies are parsed with Gson TypeTokens into XEntity wrappers and passed to the TopicDetailView
 * given in the constructor. The two comment loads parse on an io thread with RxJava and deliver on
 * the main thread; every other reply is parsed inside its callback. Comments are shaped into type
 * 1 top rows, type 3 "load more" rows appended to their reply lists, and type 2 replies loaded
 * later. Related content goes through getRecommendList and then getGoodsDetailById before the view
 * sees it, and listPager is the only state kept between calls.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.adapter.ContentDetailTitleAdapter
import com.draterio.app.recommend.constract.view.TopicDetailView
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.DetailRelatedContentData
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.RmCommentCount
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Describe: 用户评论
 */
class TopicDetailPresenter(var mTopicDetailView: TopicDetailView) {

    /**
     * 获取所有评论列表
     */
    fun getAllCommentList(contentCode: String?, isRefresh: Boolean, commentCode: String?, position: Int) {
        // The body runs in GlobalScope after a 1500 ms pause, so the request is not bound to the
        // caller's lifecycle. Results reach the view through beforeReturnAllComment on success, or
        // with null data on failure.
        GlobalScope.launch {
            delay(1500L)
            val paramsObj = JsonObject()
            try {
                paramsObj.addProperty("content_code", contentCode)
                // The token is added only when a member number id exists, so a signed-out request
                // carries no token.
                if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty())
                    paramsObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
                // A non-empty commentCode is sent along with the content code; null or empty sends
                // only content_code.
                if (!commentCode.isNullOrEmpty())
                    paramsObj.addProperty("comment_code", commentCode)
                // The request always asks for page 1 with 10 items; this method keeps no page
                // counter of its own, unlike getRecommendList.
                paramsObj.addProperty("page_num", "1")
                paramsObj.addProperty("page_size", "10")
                paramsObj.addProperty("version", "2.0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The log prints a deep copy with access_token removed, while paramsObj itself still
            // carries the token into the request below.
            Log.e("licc", "-----所有的评论--参数---${paramsObj.deepCopy().apply { remove("access_token") }}")
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.list", paramsObj.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    Log.e("licc", "-----所有的评论--结果---$str")
                    beforeReturnAllComment(rawResult, str, isRefresh, position)
                }

                override fun onFailed(result: CCResult) {
                    // On transport failure the view gets null together with the same refresh flag
                    // and position, so it can tell which load failed.
                    mTopicDetailView.returnAllCommentList(null, isRefresh, position)
                }

                override fun onFinally(result: CCResult) {
                }
            })
        }
    }

    /**
     * Page counter for related content. getRecommendList sets it to 1 on refresh, raises it by one
     * otherwise, and lowers it again when that request fails, so it tracks the last page that
     * loaded. For example, after page 2 has loaded, a failed load of page 3 leaves it at 2.
     */
    var listPager = 1

    /**
     * 在后台线程解析评论数据，再在主线程返回给视图
     */
    private fun beforeReturnAllComment(rawResult: CCResult, str: String, refresh: Boolean, position: Int) {
        // Parsing and tree building in createAllCommentData run on an io thread, and the single
        // emitted value is delivered on the main thread, where the view is called.
        Observable.create(ObservableOnSubscribe<XEntity<CommentData>> { emitter ->
            emitter.onNext(createAllCommentData(rawResult, str))
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<XEntity<CommentData>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // onNext passes the parsed data to the view; if parsing throws, onError
                    // passes null instead.
                    override fun onNext(t: XEntity<CommentData>) {
                        mTopicDetailView.returnAllCommentList(t.data, refresh, position)
                    }

                    override fun onError(e: Throwable) {
                        mTopicDetailView.returnAllCommentList(null, refresh, position)
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 创建实体
     */
    private fun createAllCommentData(rawResult: CCResult, str: String): XEntity<CommentData> {
        // The anonymous TypeToken subclass keeps the full generic type XEntity<CommentData> at
        // runtime, so Gson can build the nested data; the cast only restates that type.
        val typeClass = object : TypeToken<XEntity<CommentData>>() {}.type
        val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<CommentData>
        // When data or its list is missing, the entity is returned untouched, and the view then
        // receives whatever data holds, which may be null.
        if (entity.data == null) {
            return entity
        }
        if (entity.data.list == null) {
            return entity
        }
        // Every top comment becomes type 1. When its reply page is not the last, a type 3 row is
        // appended. For 3 replies with last_page false, addList gets those 3 replies (copied
        // before the row is added, so it does not contain itself), parentComment points at the top
        // comment, and the reply list grows to 4.
        entity.data.list?.forEach {
            it.type = 1
            if (it.sub_comment_list != null) {
                if (it.sub_comment_list!!.list != null) {
                    if (!it.sub_comment_list!!.last_page!!) {
                        val item = CommentItemEntity()
                        item.addList = ArrayList()
                        item.addList!!.addAll(it.sub_comment_list!!.list!!)
                        item.type = 3
                        item.parentComment = it //父评论数据
                        // This is always true here, because the branch runs only when last_page is
                        // false.
                        item.hasMoreChildComment = !it.sub_comment_list!!.last_page!!
                        it.sub_comment_list!!.list!!.add(item)
                    }
                    // subItems references the same list object, and it is set whenever a reply
                    // list exists, including a last page that got no extra row.
                    it.subItems = it.sub_comment_list!!.list
                }
            }
        }
        return entity
    }

    /**
     * 圈子详情
     */
    fun selectSingleContent(context: Context, contentCode: String) {
        // Unlike the comment list, this request runs at once with no delay. resource_type and
        // device_code go with every request; the token is added only for a member with a number
        // id.
        val paramsObj = JsonObject()
        try {
            paramsObj.addProperty("content_code", contentCode)
            paramsObj.addProperty("resource_type", "2")
            paramsObj.addProperty("device_code", LwJumpUtil.getDeviceId())
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty())
                paramsObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.detail", paramsObj.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(result: CCResult, str: String) {
                Log.e("licc", "selectSingleContent=$str")
                val typeClass = object : TypeToken<XEntity<RecommendItemEntity>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<RecommendItemEntity>
                // Only code 0 passes data on, and any other code gives the view null. A transport
                // failure (onFailed) does not call the view at all.
                if (entity.code == 0) {
                    mTopicDetailView.returnSingleContent(entity.data)
                } else {
                    mTopicDetailView.returnSingleContent(null)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 评论点赞
     */
    fun onCommentLikedClick(context: Context, helper: BaseViewHolder, item: CommentItemEntity) {
        // A signed-out user is sent to log in and no request is made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        // The same like service is used by saveActivityLike; this call sends activity_type 2,
        // where that one sends 1.
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("code", item.comment_code)
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("user_device", LwJumpUtil.getDeviceId())
            paramObj.addProperty("activity_type", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----评论点赞--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----评论点赞--结果---$str")
                val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                // On code 0 the item is updated locally instead of being reloaded. With likes "12"
                // and is_like "true" it becomes "11" and "false". With is_like holding anything
                // other than "true" (ignoring case), the count goes up by one and is_like becomes
                // "true".
                if (entity.code == 0) {
                    if (item.is_like.toBoolean()) {
                        item.likes = (item.likes!!.toInt() - 1).toString()
                    } else {
                        item.likes = (item.likes!!.toInt() + 1).toString()
                    }
                    item.is_like = (!item.is_like.toBoolean()).toString()
                    // The holder is handed back so the view can redraw that one row.
                    mTopicDetailView.returnCommentLikeState(helper, item)
                }
            }

            // On a transport failure the item and the view are left as they were.
            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * 获取二级点评
     */
    fun getLevelTwoMoreComment(startNum: Int, expendItem: CommentItemEntity, helper: BaseViewHolder, position: Int) {
        val paramObj = JsonObject()
        try {
            // parentComment is set only on the type 3 rows built in createAllCommentData, so
            // expendItem is expected to be such a row.
            paramObj.addProperty("first_comment_code", expendItem.parentComment!!.comment_code)
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            // start_num is one past startNum: a startNum of 3 sends 4, and up to 50 replies are
            // asked for.
            paramObj.addProperty("start_num", startNum + 1)
            paramObj.addProperty("page_size", "50")
            paramObj.addProperty("version", "2.0")
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----二级评论--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        // This uses the same list service as getAllCommentList, but is keyed by first_comment_code
        // instead of content_code. A transport failure gives the view no callback.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.list", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----二级评论--结果---$str")
                beforeReturnLevelTwoComment(rawResult, str, expendItem, helper, position)
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    private fun beforeReturnLevelTwoComment(rawResult: CCResult, str: String, expendItem: CommentItemEntity, helper: BaseViewHolder, position: Int) {
        // This follows the same io-to-main pattern as beforeReturnAllComment, but onError is
        // empty, so a parse error produces no view callback.
        Observable.create(ObservableOnSubscribe<XEntity<CommentData>> { emitter ->
            emitter.onNext(createLevelTwoMoreComment(rawResult, str))
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<XEntity<CommentData>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: XEntity<CommentData>) {
                        // The row, holder and position that made the request are passed back with
                        // the new replies, so the view knows which row asked.
                        mTopicDetailView.returnLevelTwoMoreComment(t.data, expendItem, helper, position)
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 创建实体
     */
    private fun createLevelTwoMoreComment(rawResult: CCResult, str: String): XEntity<CommentData> {
        val typeClass = object : TypeToken<XEntity<CommentData>>() {}.type
        val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<CommentData>
        // Each loaded reply is marked type 2. The list is returned as parsed, with no load-more
        // row added, unlike the first-level parse.
        if (entity.data.list != null) {
            entity.data.list?.forEach {
                it.type = 2
            }
        }
        return entity
    }

    /**
     * 进入评论举报界面
     */
    fun gotoReportActivity(context: Context, itemEntity: CommentItemEntity?) {
        // The report screen is a web page: the H5 base URL plus "report", with the comment code
        // and reportType 1 as query parameters, which Uri.Builder encodes. itemEntity must not be
        // null.
        val uriBuilder: Uri.Builder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
        uriBuilder.appendQueryParameter("reportCode", itemEntity!!.comment_code)
                .appendQueryParameter("reportType", "1")
        // env=0 is appended only when NetworkConfig reports a test setup.
        if (NetworkConfig.isTest()) {
            uriBuilder.appendQueryParameter("env", "0")
        }
        val jumpUrl = uriBuilder.build()
        LwJumpUtil.startWebView(context, jumpUrl.toString())
    }

    /**
     * 删除评论
     */
    fun deleteContentCommentByCode(context: Context, item: CommentItemEntity, helper: BaseViewHolder, position: Int) {
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("comment_code", item.comment_code)
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---删除评论--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        // Three outcomes reach returnDeleteCommentState, told apart by which argument is null.
        // Success passes both helper and item, a non-zero code passes a null item, and a transport
        // failure passes a null helper.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.del", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---删除评论--结果---$str")
                val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                if (entity.code == 0) {
                    mTopicDetailView.returnDeleteCommentState(helper, item, position)
                } else {
                    mTopicDetailView.returnDeleteCommentState(helper, null, position)
                }
            }

            override fun onFailed(result: CCResult) {
                mTopicDetailView.returnDeleteCommentState(null, item, position)
            }

            override fun onFinally(result: CCResult) {
            }

        })

    }

    /**
     * 评论折叠
     */
    fun foldContentCommentByCode(context: Context, item: CommentItemEntity, helper: BaseViewHolder) {
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("comment_code", item.comment_code)
            // is_fold is fixed at "1", so every call sends the same status change for the given
            // comment.
            paramObj.addProperty("is_fold", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---折叠--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        // Outcomes follow the same null pattern as the delete call: (helper, item) on success,
        // (helper, null) on a non-zero code, and (null, item) on a transport failure.
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentCommentService.updateCommentStatus", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---折叠--结果---$str")
                val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                if (entity.code == 0) {
                    mTopicDetailView.returnFoldState(helper, item)
                } else {
                    mTopicDetailView.returnFoldState(helper, null)
                }
            }

            override fun onFailed(result: CCResult) {
                mTopicDetailView.returnFoldState(null, item)
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * 获取评论内容的总数
     */
    fun getContentCommentByCodeCount(contentCode: String?, commentCode: String?) {
        val paramObj = JsonObject()
        try {
            // No login check is made here. The token and user code are sent as MemberInfoUtil
            // returns them, and is_fold "1" goes with every count request.
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("is_fold", "1")
            paramObj.addProperty("content_code", contentCode)
            if (!commentCode.isNullOrEmpty())
                paramObj.addProperty("comment_code", commentCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---评论数量--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.count", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---评论数量-----$str")
                val typeClass = object : TypeToken<XEntity<RmCommentCount>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<RmCommentCount>
                // Any failure, whether a non-zero code or a transport error, gives the view null.
                if (entity.code == 0) {
                    mTopicDetailView.returnCommentCount(entity.data)
                } else {
                    mTopicDetailView.returnCommentCount(null)
                }
            }

            override fun onFailed(result: CCResult) {
                mTopicDetailView.returnCommentCount(null)
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * 分享
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // The share record is sent first but not awaited, so ShareUtils opens the share at once,
        // whatever the record request returns.
        saveActivityShare(activity, itemEntity)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * 向服务器区上传记录
     */
    private fun saveActivityShare(context: Context, itemEntity: VideoContentEntity?) {
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("code", itemEntity!!.content_code)
            // user_code is sent only for a member with a number id, while the device id and
            // activity_type 1 are always sent.
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty())
                paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("user_device", LwJumpUtil.getDeviceId())
            paramObj.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                val typeClass = object : TypeToken<XEntity<ArrayList<RecommendItemEntity>>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<ArrayList<RecommendItemEntity>>
                // The share count is raised by one locally, and only after code 0; for example,
                // "5" becomes "6". The view is not called here.
                if (entity.code == 0) {
                    itemEntity!!.shares = (itemEntity.shares!!.toInt() + 1).toString()
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 资源内容删除
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        // A null entity returns with no request and no view callback.
        if (itemEntity == null)
            return
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("resource_code", itemEntity.resource_code)
            paramObj.addProperty("content_code", itemEntity.content_code)
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----删除/内容--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----删除/内容--结果---$str")
                val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                // The view always receives the same entity, with true only for code 0 and false
                // for a non-zero code or a transport failure.
                if (entity.code == 0) {
                    mTopicDetailView.returnDeleteState(itemEntity, true)
                } else {
                    mTopicDetailView.returnDeleteState(itemEntity, false)
                }
            }

            override fun onFailed(result: CCResult) {
                mTopicDetailView.returnDeleteState(itemEntity, false)
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * 内容点赞
     */
    fun saveActivityLike(context: Context, contentCode: String, position: Int, holder: ContentDetailTitleAdapter.CircleHolder?) {
        // Here login is judged by a null or empty token, while the other actions use
        // MemberInfoUtil.isLogin().
        if (MemberInfoUtil.getMemberToken().isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }

        val paramObj = JsonObject()
        try {
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("code", contentCode)
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("user_device", LwJumpUtil.getDeviceId())
            paramObj.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----内容点赞--参数---" + paramObj.deepCopy().apply { remove("access_token") })
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----内容点赞--结果---$str")
                val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                // Only code 0 reaches the view, always with true. The presenter keeps no like
                // state and toggles nothing, and failures do not call the view.
                if (entity.code == 0) {
                    mTopicDetailView.returnLikeState(true, position, holder)
                }
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 用户关注
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, holder: ContentDetailTitleAdapter.CircleHolder?) {
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The service is chosen from is_follow: "1" selects the cancel service, and any other
        // value selects the add service. The presenter does not change is_follow itself; the view
        // receives the item to update.
        NetworkHelperUtil.queryKLCWApi(if (item.is_follow == "1") "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add", paramObj.toString(), "post",
                object : NetworkCallback<String>() {

                    override fun onSuccess(rawResult: CCResult, str: String) {
                        val typeClass = object : TypeToken<XEntity<Int>>() {}.type
                        val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<Int>
                        // Codes 0 and 40000002 both lead to the same view callback. Every other
                        // code, and any transport failure, leaves the view uncalled.
                        if (entity.code == 0 || entity.code == 40000002) {
                            mTopicDetailView.returnUserConcernState(item, holder)
                        }
                    }

                    override fun onFailed(result: CCResult) {

                    }

                    override fun onFinally(result: CCResult) {

                    }
                })
    }

    /**
     * 向服务器区上传记录
     */
    private fun saveActivityBrowse(code: String?) {
        // Null or empty codes are dropped before any request. The reply, when it comes, is
        // ignored.
        if (code.isNullOrEmpty())
            return
        val paramObj = JsonObject()
        try {
            paramObj.addProperty("code", code)
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty())
                paramObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            paramObj.addProperty("user_device", LwJumpUtil.getDeviceId())
            paramObj.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {}

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 获取推荐列表数据
     */
    fun getRecommendList(code: String?, isRefresh: Boolean) {
        // A refresh resets to page 1; every other call moves one page on before the request, and a
        // failed request moves it back.
        if (isRefresh) {
            listPager = 1
        } else {
            listPager++
        }

        val paramsObj = JsonObject()
        try {
            paramsObj.addProperty("content_code", code)
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty()) {
                paramsObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
                paramsObj.addProperty("usr_num_id", MemberInfoUtil.getMemberUsrNumId())
            }
            paramsObj.addProperty("page_size", "10")
            // page_num carries listPager after it has moved: after a refresh sends 1, the
            // following calls send 2, 3 and so on.
            paramsObj.addProperty("page_num", listPager)
            paramsObj.addProperty("device_code", LwJumpUtil.getDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.related", paramsObj.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("licc", "getRecommendList str=$str")
                val typeClass = object : TypeToken<XEntity<DetailRelatedContentData>>() {}.type
                val entity = JsonConvertUtils.jsonToObject(str, typeClass) as XEntity<DetailRelatedContentData>
                if (entity.code == 0) {
                    // Related content is not shown yet at this point; getGoodsDetailById first
                    // attaches goods data and then calls returnRelatedContent.
                    getGoodsDetailById(entity.data, isRefresh)
                } else {
                    if (!isRefresh) listPager--
                    mTopicDetailView.returnRelatedContent(null, isRefresh)
                }
            }

            override fun onFailed(result: CCResult) {
                if (!isRefresh) listPager--
                mTopicDetailView.returnRelatedContent(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 为相关内容查询并补充商品信息
     */
    fun getGoodsDetailById(recommendList: DetailRelatedContentData, isRefresh: Boolean) {
        // Only the records are enriched. recommendList itself reaches the view on every path
        // below, with or without goods data.
        val detailItemEntityList: ArrayList<RecommendItemEntity>? = recommendList.records
        // With no records the related content is returned to the view as it is.
        if (detailItemEntityList.isNullOrEmpty()) {
            mTopicDetailView.returnRelatedContent(recommendList, isRefresh)
            return
        }
        val ids = JSONArray()
        for (item: RecommendItemEntity in detailItemEntityList) {
            if (!item.goods_id.isNullOrEmpty()) {
                // Only the first id of a comma list is sent: goods_id "101,205" sends 101. Records
                // with a null or empty goods_id add nothing, and repeated ids are sent as often as
                // they occur.
                ids.put(item.goods_id!!.split(",")[0])
            }
        }

        // When no record has a goods id, the goods search is skipped.
        if (ids.length() == 0) {
            mTopicDetailView.returnRelatedContent(recommendList, isRefresh)
            return
        }

        val paramObj = JSONObject()
        try {
            paramObj.put("style_num_ids", ids)
            // The shop id is read from the HomeLocationShopEntity singleton, so the search uses
            // whatever shop is held there. Page 1 with up to 100 styles is requested.
            paramObj.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
            if (MemberInfoUtil.isLogin()) {
                paramObj.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                paramObj.put("access_token", MemberInfoUtil.getMemberToken())
            }
            paramObj.put("page_no", 1)
            paramObj.put("page_size", "100")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The log parses paramObj into a fresh JSONObject and strips access_token from that copy
        // only.
        Log.e("licc", "getGoodsDetailById =" + Gson().toJson(JSONObject(paramObj.toString()).apply { remove("access_token") }));
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", paramObj.toString(), "post", object : NetworkCallback<String>() {

            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("licc", "getGoodsDetailById result=" + str);
                val typeClass: Type = object : TypeToken<GoodsListResult>() {}.type
                val result: GoodsListResult = JsonConvertUtils.jsonToObject(str, typeClass) as GoodsListResult
                // A non-zero code, an empty style list or a transport failure still shows the
                // related content, just without goods_info.
                if (result.code == 0) {
                    val lists: List<GoodsStyle>? = result.lists
                    if (!lists.isNullOrEmpty()) {
                        for (item: RecommendItemEntity in detailItemEntityList) {
                            for (styleEntity: GoodsStyle in lists) {
                                // Records are matched by comparing the style number as text with
                                // the first id of goods_id; several records with the same goods id
                                // all get the same style.
                                if (styleEntity.style_num_id.toString().equals(item.goods_id?.split(",")?.get(0))) {
                                    // When two styles match one record, the later one in lists
                                    // wins, because each match overwrites goods_info.
                                    item.goods_info = styleEntity
                                }
                            }
                        }
                        mTopicDetailView.returnRelatedContent(recommendList, isRefresh)
                        return
                    }
                }
                mTopicDetailView.returnRelatedContent(recommendList, isRefresh)
            }

            override fun onFailed(result: CCResult) {
                mTopicDetailView.returnRelatedContent(recommendList, isRefresh)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

}
