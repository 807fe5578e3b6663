/*
 * Backs a folded-comment screen: it loads folded comments for one content item page by page, sends
 * delete, like and fold-status requests, and opens a report web page. Every request is a JSON body
 * posted through NetworkHelperUtil.queryKLCWApi, and its callback parses the reply with
 * JsonConvertUtils into an XEntity. Each result is then passed to the RmFoldDisView given to the
 * constructor. Only the list reply is parsed off the main thread, through an RxJava chain.
 * listPager is the only mutable state; it is changed by getAllCommentList and by that call's
 * network-failure and parse-failure paths.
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
import com.draterio.app.recommend.entity.CommentData
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.UserActionUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Holds the view for its whole life, and every outcome is pushed to it, so a caller must keep that
 * view valid while requests are in flight.
 */
class RmFoldDisPst(mFoldDisView: RmFoldDisView) {

    var mRmFoldDisView: RmFoldDisView = mFoldDisView
    /**
     * Page number of the most recent list request, starting at 1; e.g. a refresh followed by two
     * load-mores leaves it at 3.
     */
    var listPager = 1

    /**
     * @MethodName getAllCommentList
     * @Description 折叠评论列表
     */
    fun getAllCommentList(context: Context, contentCode: String?, isRefresh: Boolean) {
        // Page counter: a refresh resets it to 1 and any other call advances it by one before the
        // request. A failed load-more rolls it back, so the next request asks for the same page.
        if (isRefresh) {
            listPager = 1
        } else {
            listPager++
        }
        val params = JsonObject()
        try {
            params.addProperty("content_code", contentCode) //内容code
            // user_code is added only when the member id is non-null and non-empty, so a request
            // without a logged-in member still goes out, just without that field.
            if (MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty()) { } else {
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId()) //用户编号
            }
            params.addProperty("page_num", listPager.toString() ) //页码
            params.addProperty("page_size", "10") //页长
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----折叠评论列表--参数---$params")
        //请求列表数据
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentCommentService.listFoldedComments", params.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----折叠评论列表--结果---$str")
                beforeReturnAllComment(rawResult, str, isRefresh)

            }
            override fun onFailed(result: CCResult) {
                if (!isRefresh) {
                    listPager--
                }
                mRmFoldDisView.onFailed(result)
            }
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * @MethodName beforeReturnAllComment
     * @Description 折叠评论列表返回前处理
     */
    private fun beforeReturnAllComment(rawResult: CCResult, str: String, isRefresh: Boolean) {
        // The source emits exactly one value and never calls onComplete; if createAllCommentData
        // throws inside create, RxJava routes the exception to onError instead of onNext.
        Observable.create(ObservableOnSubscribe<XEntity<CommentData>> { //处理数据
            val allCommentData: XEntity<CommentData> = createAllCommentData(rawResult, str)
            it.onNext(allCommentData)
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<XEntity<CommentData>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: XEntity<CommentData>) {
                        if (mRmFoldDisView != null) {
                            // Passes data straight through, which can be null when the reply has
                            // no data, together with the isRefresh flag of the original call.
                            mRmFoldDisView.returnAllCommentList(t.data, isRefresh)
                        }
                    }
                    // A parse error is reported to the view through onFailed.
                    override fun onError(e: Throwable) {
                        if (!isRefresh) {
                            listPager--
                        }
                        mRmFoldDisView.onFailed(rawResult)
                    }
                    override fun onComplete() {}
                })
    }

    /**
     * @MethodName createAllCommentData
     * @Description 处理数据
     */
    private fun createAllCommentData(rawResult: CCResult, str: String): XEntity<CommentData> {
        //解析数据
        val entity: XEntity<CommentData> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<CommentData?>?>() {}.type)
        // Every comment in a non-empty list gets type 1 before the list is returned; when data is
        // null or the list is null or empty, the entity comes back unchanged.
        if (entity.data != null) {
            if (entity.data!!.list != null && !entity.data!!.list!!.isEmpty()) {
                for (item in entity.data!!.list!!) {
                    item.type = 1
                }
            }
        }
        return entity
    }

    /**
     * @MethodName deleteContentCommentByCode
     * @Description 删除评论
     */
    fun deleteContentCommentByCode(context: Context, item: CommentItemEntity, helper: BaseViewHolder) {
        // Delete checks only that the member id is non-empty, while like and fold call isLogin;
        // either way a missing login redirects to the login screen and no request is sent.
        val userCode = MemberInfoUtil.getMemberUsrNumId()
        val accessToken = MemberInfoUtil.getMemberToken()
        if (userCode.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }
        val params = JsonObject()
        try {
            params.addProperty("access_token", accessToken) //用户登录令牌,accessToken
            params.addProperty("comment_code", item.comment_code) //评论ID
            params.addProperty("user_code", userCode) //用户编号
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---删除评论--参数---${item.comment_code}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.del", params.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---删除评论--结果---$str")
                //解析数据
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                // The view tells three delete outcomes apart by which argument is null: code 0
                // gives (helper, item), any other code gives (helper, null), and a network failure
                // gives (null, item).
                if (entity.code == 0) {
                    if (mRmFoldDisView != null) {
                        mRmFoldDisView.returnDeleteCommentState(helper, item)
                    }
                } else {
                    if (mRmFoldDisView != null) {
                        mRmFoldDisView.returnDeleteCommentState(helper, null)
                    }
                }
            }

            override fun onFailed(result: CCResult) {
                if (mRmFoldDisView != null) {
                    mRmFoldDisView.returnDeleteCommentState(null, item)
                }
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * @MethodName onCommentLikedClick
     * @Description 评论点赞
     */
    fun onCommentLikedClick(context: Context, helper: BaseViewHolder, item: CommentItemEntity) {
        // Without a login the user is sent to log in and nothing is posted, so item stays
        // untouched.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val params = JsonObject()
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken()) //用户登录令牌,accessToken
            params.addProperty("code", item.comment_code) //点赞code(评论code)
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId()) //用户编号
            params.addProperty("user_device", LwJumpUtil.getDeviceId()) //用户设备
            params.addProperty("activity_type", 2) //点赞类型(评论点赞)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "-----评论点赞--参数---${item.comment_code}")
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", params.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "-----评论点赞--结果---$str")
                //解析数据
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                if (entity.code == 0) {
                    //点赞完成
                    if (!item.is_like.toBoolean()) {
                        item.likes = (item.likes!!.toInt() + 1).toString()
                    } else {
                        item.likes = (item.likes!!.toInt() - 1).toString()
                    }
                    // The flip happens after the count is adjusted, because the branch above reads
                    // the old is_like value.
                    item.is_like = (!item.is_like.toBoolean()).toString()
                    if (mRmFoldDisView != null) {
                        mRmFoldDisView.returnLikeState(helper, item)
                    }
                }
            }

            // On a network failure the item keeps its old counts and flag, and the view is not
            // notified.
            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * @MethodName foldContentCommentByCode
     * @Description 更新评论折叠状态
     */
    fun foldContentCommentByCode(context: Context, item: CommentItemEntity, helper: BaseViewHolder) {
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val params = JsonObject()
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken()) //accessToken 用户令牌
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId()) //用户code
            params.addProperty("comment_code", item.comment_code) //评论code
            // is_fold is always sent as the fixed string "0"; this method sends no other fold
            // value.
            params.addProperty("is_fold", "0") //是否折叠
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.e("xp", "---折叠--参数---${item.comment_code}")
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentCommentService.updateCommentStatus", params.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("xp", "---折叠--结果---$str")
                //解析数据
                val entity: XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int?>?>() {}.type)
                // Uses the same three-way convention as delete: (helper, item) for code 0,
                // (helper, null) for a rejected reply, and (null, item) for a network failure.
                if (entity.code == 0) {
                    mRmFoldDisView.returnFoldState(helper, item)
                } else {
                    mRmFoldDisView.returnFoldState(helper, null)
                }
            }
            override fun onFailed(result: CCResult) {
                mRmFoldDisView.returnFoldState(null, item)
            }
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * @MethodName gotoReportActivity
     * @Description 举报评论
     */
    fun gotoReportActivity(context: Context, itemEntity: CommentItemEntity?) {
        // Builds the report URL from the H5 base plus "report", with reportCode set to the
        // comment's comment_code and reportType set to "1". itemEntity must be non-null, or the !!
        // throws before any navigation happens.
        val builder = Uri.parse(NetworkConfig.getH5Url() + "report").buildUpon()
        var finalUri = builder
                .appendQueryParameter("reportCode", itemEntity!!.comment_code)
                .appendQueryParameter("reportType", "1")
        // env=0 is appended only when the test configuration is active; otherwise the URL carries
        // just the two report parameters.
        if (NetworkConfig.isTest())
            finalUri = finalUri.appendQueryParameter("env", "0")
        val url = finalUri.build().toString()
        LwJumpUtil.startWebView(context, url)
    }
}
