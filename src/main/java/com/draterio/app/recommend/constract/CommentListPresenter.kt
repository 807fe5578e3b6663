/*
 * Drives a comment list screen: each public method builds a JSON request body, sends it through
 * NetworkHelperUtil.queryKLCWApi and reports the outcome to the CommentListView given at
 * construction. Responses to the two comment list requests are parsed and reshaped on the io
 * scheduler by Observable pipelines, which then call the view on the main thread. Delete, like,
 * fold and count responses are parsed directly inside the network callback. Top-level comments are
 * paged with the shared listPager counter: a refresh or a comment-code query resets it to 1, and
 * each load-more advances it.
 */
package com.draterio.app.recommend.constract

import android.content.Context
import android.net.Uri
import android.util.Log

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.CommentListView
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.RmCommentCount
import com.draterio.app.recommend.entity.XEntity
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

class CommentListPresenter(var mCommentListView: CommentListView) {

    /**
     * Page number of the last top-level list request; it starts at 1 and is read and written only
     * inside synchronized blocks on this presenter.
     */
    var listPager: Int = 1
    /**
     * Loads one page of top-level comments, 10 per page, after a fixed wait, e.g. a refresh sends
     * page_num "1" while three load-mores after it send "2", "3" and "4".
     */
    fun getAllCommentList(context: Context, contentCode: String?, isRefresh: Boolean) {
        GlobalScope.launch {
            // The coroutine suspends for 1500 ms before the page number is chosen, so the counter
            // changes only when the request is actually about to be built.
            delay(1500)
            // Choosing and reading the page in one locked block keeps two overlapping load-mores
            // from sending the same page number; getAllCommentListByCommentCode resets the counter
            // under the same lock.
            val page = synchronized(this@CommentListPresenter) {
                if (isRefresh) {
                    listPager = 1
                } else {
                    listPager++
                }
                listPager
            }
            val jsonObject = JsonObject()
            try {
                jsonObject.addProperty("content_code", contentCode)
                val userCode = MemberInfoUtil.getMemberUsrNumId()
                // The token is sent only for a signed-in user, judged by a non-empty member id;
                // anonymous users get the list without it.
                if (!userCode.isNullOrEmpty()) {
                    jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
                }
                jsonObject.addProperty("page_num", page.toString())
                jsonObject.addProperty("page_size", "10")
                jsonObject.addProperty("version", "2.0")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.list", jsonObject.toString(),
                    "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    // The list response is handed to the shared parsing pipeline, which passes
                    // isRefresh on so the view can tell replacing the list from appending to it.
                    beforeReturnAllComment(rawResult, str, isRefresh)
                }

                override fun onFinally(result: CCResult) {

                }

                override fun onFailed(result: CCResult) {
                    // Network failures go straight to the view, skipping the parsing pipeline.
                    mCommentListView!!.onFailed(result)
                }

            })
        }

    }


    /**
     * Loads page 1 of the comment list immediately, with no wait, optionally narrowed by
     * commentCode; it also resets the pager so that a later getAllCommentList load-more asks for
     * page 2.
     */
    fun getAllCommentListByCommentCode(context: Context, contentCode: String?,
                                       commentCode: String?, isRefresh: Boolean) {
        synchronized(this) { listPager = 1 }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("content_code", contentCode)
            val userCode = MemberInfoUtil.getMemberUsrNumId()
            if (!userCode.isNullOrEmpty()) {
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            // A null or empty commentCode leaves the field out, so the request then matches a
            // plain page-1 list request.
            if (!commentCode.isNullOrEmpty()) {
                jsonObject.addProperty("comment_code", commentCode)
            }

            jsonObject.addProperty("page_num", "1")
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("version", "2.0")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----所有的评论--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.list", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----所有的评论--结果---$str")
                beforeReturnAllComment(rawResult, str, isRefresh)
            }

            override fun onFinally(result: CCResult) {}
            override fun onFailed(result: CCResult) {
                mCommentListView!!.onFailed(result)
            }
        })
    }

    // 请求参数的副本，去掉 access_token 后用于日志
    private fun logParams(jsonObject: JsonObject): JsonObject {
        // A deep copy is needed because removing the token from the original object would also
        // drop it from the request body sent afterwards.
        val copy = jsonObject.deepCopy()
        copy.remove("access_token")
        return copy
    }

    /**
     * Shared by both list requests: the result reaches returnAllComment with the refresh flag
     * unchanged.
     */
    private fun beforeReturnAllComment(rawResult: CCResult, str: String, refresh: Boolean) {
        // Parsing and reshaping the list run on the io scheduler. The view is called back on the
        // main thread. A parse exception is reported to the view through onFailed.
        Observable.create(ObservableOnSubscribe<XEntity<CommentData>> { emitter -> emitter.onNext(createAllCommentData(rawResult, str)) }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<XEntity<CommentData>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(commentDataXEntity: XEntity<CommentData>) {
                        if (mCommentListView != null) {
                            mCommentListView!!.returnAllCommentList(commentDataXEntity.data, refresh)

                        }
                    }

                    override fun onError(e: Throwable) {
                        if (mCommentListView != null) {
                            mCommentListView!!.onFailed(rawResult)
                        }
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * Marks every top-level comment type 1 and, for each one whose reply list has more pages,
     * appends a type 3 expander row to that reply list before making it the comment's sub-items.
     */
    private fun createAllCommentData(rawResult: CCResult, str: String): XEntity<CommentData> {
        val xEntity = JsonConvertUtils.jsonToObject<XEntity<CommentData>>(str, object : TypeToken<XEntity<CommentData>?>() {}.type)
        // An empty or missing list skips all reshaping and the entity is returned as parsed.
        if (xEntity.data != null && !xEntity.data.list.isNullOrEmpty()) {

            Log.e("xp","-----所有的评论--结果---${xEntity.data.list!!.size}")
            for (i in xEntity.data.list!!) {
                i.type = 1
                val subCommentList = i.sub_comment_list
                // Comments with no reply object or no reply list get no sub-items and no expander.
                if (subCommentList != null && i.sub_comment_list!!.list != null) {
                    // 还有更多回复时，追加一个携带已加载回复的展开项
                    if (!subCommentList.last_page!!) {
                        // Example: a comment with 3 loaded replies and last_page false ends up
                        // with 4 sub-items; the fourth is type 3, points back to the comment and
                        // holds the 3 replies in addList.
                        val target: CommentItemEntity? = CommentItemEntity()
                        target!!.type = 3
                        target.parentComment = i
                        target.hasMoreChildComment = !subCommentList.last_page!!
                        target.addList = ArrayList()
                        // addList is a separate list filled before the expander is appended, so it
                        // holds only the real replies and never the expander itself.
                        target.addList!!.addAll(i.sub_comment_list!!.list!!)
                        i.sub_comment_list!!.list!!.add(target)
                    }
                    // The reply list, including any appended expander, becomes the comment's
                    // sub-items for the expandable adapter.
                    i.setSubItems(i.sub_comment_list!!.list)
                }
            }
        }
        return xEntity
    }

    //删除评论
    fun deleteContentCommentByCode(context: Context,
                                   item: CommentItemEntity, helper: BaseViewHolder) {
        // Only a non-empty member id counts as signed in here; without one the user is sent to
        // login and no request is made.
        val userCode = MemberInfoUtil.getMemberUsrNumId()
        val accessToken = MemberInfoUtil.getMemberToken()
        if (userCode.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", accessToken)
            jsonObject.addProperty("comment_code", item.comment_code)
            jsonObject.addProperty("user_code", userCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---删除评论--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.del", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---删除评论--结果---$str")
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<Int>>(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                // The view learns the outcome from which argument is null: code 0 gives (helper,
                // item), any other code gives (helper, null), and a network failure gives (null,
                // item).
                if (xEntity.code == 0) {
                    if (mCommentListView != null) {
                        mCommentListView!!.returnDeleteCommentState(helper, item)

                    }
                } else {
                    if (mCommentListView != null) {
                        mCommentListView!!.returnDeleteCommentState(helper, null)

                    }
                }
            }

            override fun onFinally(result: CCResult) {}
            override fun onFailed(result: CCResult) {
                if (mCommentListView != null) {
                    mCommentListView!!.returnDeleteCommentState(null, item)
                }
            }
        })
    }

    //获取更多二级评论
    fun getLevelTwoMoreComment(startNum: Int, expendItem: CommentItemEntity,
                               helper: BaseViewHolder) {
        val jsonObject = JsonObject()
        try {
            // The expander must carry its parentComment, as set in createAllCommentData, because
            // its comment_code identifies which replies to load.
            jsonObject.addProperty("first_comment_code", expendItem.parentComment!!.comment_code)
            jsonObject.addProperty("start_num", (startNum + 1))
            jsonObject.addProperty("page_size", "50")
            jsonObject.addProperty("version", "2.0")
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----二级评论--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.list", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----二级评论--结果---$str")
                // Results go through the reply pipeline, which keeps the expander and view holder
                // so the view can insert the new rows in place.
                beforeReturnLevelTwoComment(rawResult, str, expendItem, helper)
            }

            override fun onFinally(result: CCResult) {}
            // A failed request reports nothing to the view, so the expander stays as it was.
            override fun onFailed(result: CCResult) {}
        })
    }

    private fun beforeReturnLevelTwoComment(rawResult: CCResult, str: String,
                                            expendItem: CommentItemEntity,
                                            helper: BaseViewHolder) {
        // Parsing runs on the io scheduler and the view is called on the main thread, as in the
        // top-level pipeline.
        Observable.create(ObservableOnSubscribe<XEntity<CommentData>> { emitter -> emitter.onNext(createLevelTwoMoreComment(rawResult, str)) }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<XEntity<CommentData>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(commentDataXEntity: XEntity<CommentData>) {
                        if (mCommentListView != null) {
                            mCommentListView!!.returnLevelTwoMoreComment(commentDataXEntity.data, expendItem, helper)
                        }
                    }

                    // Parse errors on this path are dropped without notifying the view.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Replies loaded this way are marked type 2 so the adapter renders them as second-level rows.
     * A null data object is returned as parsed, with no types set.
     */
    private fun createLevelTwoMoreComment(rawResult: CCResult, str: String): XEntity<CommentData> {
        val xEntity = JsonConvertUtils.jsonToObject<XEntity<CommentData>>(str, object : TypeToken<XEntity<CommentData>?>() {}.type)
        if (xEntity.data?.list != null) {
            for (i in xEntity.data.list!!) {
                i.type = 2
            }
        }
        return xEntity
    }

    //  点赞功能的实现
    fun onCommentLikedClick(context: Context, helper: BaseViewHolder, item: CommentItemEntity) {
        val isLogin = MemberInfoUtil.isLogin()
        if (!isLogin) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("code", item.comment_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            // activity_type 2 is sent with the comment code in the code field for this like
            // request.
            jsonObject.addProperty("activity_type", 2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----评论点赞--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----评论点赞--结果---$str")
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<Int>>(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                if (xEntity.code == 0) {
                    // is_like is read as a boolean string, e.g. "true" with likes "5" becomes
                    // "false" with likes "4"; a value other than "true" in any case counts as not
                    // liked and adds one.
                    if (item.is_like.toBoolean()) {
                        item.likes = (item.likes!!.toInt() - 1).toString()
                    } else {
                        item.likes = (item.likes!!.toInt() + 1).toString()
                    }
                    // The flag is flipped after the count so the count change above is based on
                    // the state before the click.
                    item.is_like = item.is_like.toBoolean().not().toString()
                    if (mCommentListView != null) {
                        mCommentListView!!.returnLikeState(helper, item)

                    }
                }
            }

            override fun onFinally(result: CCResult) {}
            // A failed request or a non-zero code leaves the item and the view untouched.
            override fun onFailed(result: CCResult) {}
        })
    }

    //  折叠评论
    fun foldContentCommentByCode(context: Context, item: CommentItemEntity, helper: BaseViewHolder) {
        val isLogin = MemberInfoUtil.isLogin()
        if (!isLogin) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("comment_code", item.comment_code)
            jsonObject.addProperty("is_fold", "1")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---折叠--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentCommentService.updateCommentStatus", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---折叠--结果---$str")
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<Int>>(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                // Reports back with the same null pattern as delete: success gives (helper, item),
                // a non-zero code gives (helper, null), and a network failure gives (null, item).
                if (xEntity.code == 0) {
                    mCommentListView!!.returnFoldState(helper, item)

                } else {
                    mCommentListView!!.returnFoldState(helper, null)

                }
            }

            override fun onFinally(result: CCResult) {}
            override fun onFailed(result: CCResult) {
                mCommentListView!!.returnFoldState(null, item)

            }
        })
    }

    //  根据ID获取评论的数量
    fun getContentCommentByCodeCount(contentCode: String?, commentCode: String?) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("is_fold", "1")
            jsonObject.addProperty("content_code", contentCode)
            // comment_code is sent only when it is non-empty, so passing null asks for the count
            // of the whole content item.
            if (!commentCode.isNullOrEmpty()) {
                jsonObject.addProperty("comment_code", commentCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-折叠-评论数量--参数---${logParams(jsonObject)}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.count", jsonObject.toString(),
                "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-折叠-评论数量-----$str")
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<RmCommentCount?>>(str, object : TypeToken<XEntity<RmCommentCount?>?>() {}.type)
                // A non-zero code and a network failure both reach the view as null, so the view
                // cannot tell them apart.
                if (xEntity.code == 0) {
                    if (mCommentListView != null) {
                        mCommentListView!!.returnCommentCount(xEntity.data)
                    }
                } else {
                    if (mCommentListView != null) {
                        mCommentListView!!.returnCommentCount(null)
                    }
                }
            }

            override fun onFinally(result: CCResult) {}
            override fun onFailed(result: CCResult) {
                if (mCommentListView != null) {
                    mCommentListView!!.returnCommentCount(null)
                }
            }
        })
    }

    /**
     * Opens the web report page for a comment, e.g. the configured H5 base followed by "report",
     * with reportCode set to the comment code and reportType "1"; itemEntity must not be null.
     */
    fun gotoReportActivity(context: Context, itemEntity: CommentItemEntity?) {
        val urlBuilder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
        urlBuilder.appendQueryParameter("reportCode", itemEntity!!.comment_code)
                .appendQueryParameter("reportType", "1")
                .build()
        // Test builds add env=0 to the same builder before it is turned into a string.
        if (NetworkConfig.isTest()) {
            urlBuilder.appendQueryParameter("env", "0")
        }
        val str = urlBuilder.toString()
        // The finished URL string is opened in the app's web view.
        LwJumpUtil.startWebView(context, str)
    }
}
