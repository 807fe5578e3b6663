/*
 * Loads a circle's content feed and runs user actions on it (follow, unfollow, like, share record,
 * delete), then reports the results to the IpContentListView passed to the constructor. Each
 * method builds a Gson JsonObject body and sends it as a POST through
 * NetworkHelperUtil.queryKLCWApi. Replies are parsed into an XEntity wrapper, and code 0 counts as
 * success. The only state kept between calls is the feed page counter, which moves before each
 * feed request and moves back when a load-more fails. Every request other than the feed ignores
 * onFailed, so the view gets no callback when those fail.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.util.Log
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.IpContentListView
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionViewHolder

class IpHomeContentListPresenter {

    /**
     * Set in the constructor, so it is always initialised before any callback reads it.
     */
    lateinit var mIpContentListView:IpContentListView
    /**
     * The feed page last requested, starting at 1.
     */
    private var mPageNumber = 1

    constructor(mView: IpContentListView) {
        mIpContentListView = mView
    }

    /**
     * A refresh resets the page to 1; any other call asks for the next page. Example: after a
     * refresh (page 1), two load-mores ask for pages 2 and 3. If page 3 fails, the counter drops
     * back to 2, so the next load-more asks for page 3 again.
     */
    fun getContentByCircle(isRefresh: Boolean, circle_code: String, sort: String?) {
        if (isRefresh) {
            mPageNumber = 1
        } else {
            mPageNumber ++
        }
        // Records which page this request is for. The rollback then happens only if no later call
        // has moved the counter. Example: a load-more for page 3 is in flight and a refresh sets
        // the counter to 1; when page 3 then fails, 1 != 3, so the counter stays at 1.
        val pageNum = mPageNumber

        var params = JsonObject()
        try {
            // A logged-out user's feed request goes out without an access_token.
            if (MemberInfoUtil.isLogin()) {
                params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
            params.addProperty("circle_code", circle_code)
            params.addProperty("device_code", LwJumpUtil.getDeviceId())
            // Gson stores a null sort as a JSON null, so the key is still sent.
            params.addProperty("sort", sort)
            params.addProperty("page_num", mPageNumber)
            // page_size goes out as the string "10", while page_num is a number.
            params.addProperty("page_size", "10")
        } catch (e:Exception) {
            e.printStackTrace()
        }

        // The page counter has already moved before this request is sent. It is moved back when a
        // load-more page fails, so the next non-refresh call asks for that page again.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listContent", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                Log.e("lcc", str)
                val contentList : XEntity<CircleContentListData> = JsonConvertUtils.jsonToObject(
                    str,
                    object : TypeToken<XEntity<CircleContentListData>>() {}.type
                )
                // A success needs both code 0 and non-null data. Every other outcome passes null,
                // and isRefresh tells the view whether to replace the list or append to it.
                if (contentList.code == 0 && contentList.data != null) {
                    mIpContentListView.returnContentList(contentList.data, isRefresh)
                } else {
                    if (!isRefresh && mPageNumber == pageNum) mPageNumber--
                    mIpContentListView.returnContentList(null, isRefresh)
                }
            }

            // Same rollback and null result as the non-zero-code branch above, so the view handles
            // both cases in one path.
            override fun onFailed(result: CCResult) {
                if (!isRefresh && mPageNumber == pageNum) mPageNumber--
                mIpContentListView.returnContentList(null, isRefresh)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Fetches one fixed page of up to 20 followed users and keeps no paging state. When logged
     * out, neither token nor user_code is sent.
     */
    fun getAttentionUserList() {
        var params = JsonObject()
        try {
            if (MemberInfoUtil.isLogin()) {
                params.addProperty("access_token", MemberInfoUtil.getMemberToken())
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            params.addProperty("page_num", "1")
            // The types are the reverse of the feed request: page_num is a string here and
            // page_size is a number.
            params.addProperty("page_size", 20)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppConcernService.listConcernUser", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val concernList : XEntity<ArrayList<UserInfo>> = JsonConvertUtils.jsonToObject(
                    str,
                    object : TypeToken<XEntity<ArrayList<UserInfo>>>() {}.type
                )

                // Only code 0 reaches the view, and the data is passed as is, even when null.
                // Other codes and network failures leave the view without any callback.
                if (concernList.code == 0) {
                    val userList = concernList.data as ArrayList<UserInfo>?
                    mIpContentListView.returnAttentionUserList(userList)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }


    /**
     * Toggles following for a user: is_attention picks the cancel or add endpoint. A null user
     * returns silently, and a logged-out user is sent to login without any request.
     */
    fun actionUserConcernList(context: Context, userInfo: UserInfo?, helper: BaseViewHolder?) {
        if (userInfo == null) return
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }

        var params = JsonObject()
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("concerned_users_code", userInfo.user_code)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi(if (userInfo.is_attention) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add", params.toString(), "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, str: String) {
                    var concernBackResult : XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type)
                    if (concernBackResult.code == 0) {
                        // The presenter never changes is_attention itself. Unless the view updates
                        // it, the next tap on the same user calls the same endpoint again.
                        mIpContentListView.returnListConcernState(userInfo, helper)
                    }
                }

                override fun onFailed(result: CCResult) {

                }

                override fun onFinally(result: CCResult) {

                }
            })
    }

    /**
     * Login is checked by an empty or null token here, not by isLogin.
     */
    fun saveActivityLike(context: Context, helper: AttentionViewHolder?, item: VideoContentEntity) {
        val memberToken = MemberInfoUtil.getMemberToken()
        if (memberToken.isNullOrEmpty()) {
            UserActionUtils.goLogin(context)
            return
        }

        var params = JsonObject()
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            params.addProperty("code", item.content_code)
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("user_device", LwJumpUtil.getDeviceId())
            // activity_type is fixed at 1 for this call. goShare sends 1 to the share endpoint
            // too, through saveActivityShare's parameter.
            params.addProperty("activity_type", 1)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var likeBackResult : XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type)
                if (likeBackResult.code == 0) {
                    // No toggle happens here: every call hits the same save endpoint, and the view
                    // decides how to show the new state.
                    mIpContentListView.returnLikeState(helper, item)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Records the share and opens the share UI right away. The share UI does not wait for, or
     * depend on, the recording request.
     */
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        saveActivityShare(activity, itemEntity?.content_code!!, 1)
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    /**
     * Sends no access_token, and adds user_code only when one exists. A logged-out share is
     * therefore recorded with just the device id. All three callbacks are empty, so the result is
     * ignored.
     */
    fun saveActivityShare(context: Context, code:  String?, activityType: Int) {
       var params = JsonObject()
        try {
            params.addProperty("code", code)
            if (!MemberInfoUtil.getMemberUsrNumId().isNullOrEmpty()) {
                params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            }
            params.addProperty("user_device", LwJumpUtil.getDeviceId())
            params.addProperty("activity_type", activityType)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
            }

            override fun onFailed(result: CCResult) {

            }

            override fun onFinally(result: CCResult) {
            }
        })

    }

    /**
     * Always calls the add endpoint and does not check login, unlike actionUserConcernList. The
     * view's third argument is false for code 0 and true for code 40000002. Any other code
     * produces no callback.
     */
    fun actionUserConcern(context: Context, item: VideoContentEntity, helper: AttentionViewHolder?) {
        var params = JsonObject()
        try {
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("concerned_users_code", item.user_info?.user_code)
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.usrConcern.add", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var backResult: XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type)
                if (backResult.code == 0) {
                    mIpContentListView.returnUserConcernState(helper, item, false)
                }

                // A separate if rather than else. The two codes cannot both match, so at most one
                // callback fires.
                if (backResult.code == 40000002) {
                    mIpContentListView.returnUserConcernState(helper, item, true)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Deletes a content item by its resource and content codes; a null item is ignored. A non-zero
     * code is reported as false, while a network failure reports nothing.
     */
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {
        if (itemEntity == null) return

        var params = JsonObject()
        try {
            params.addProperty("resource_code", itemEntity.resource_code)
            params.addProperty("content_code", itemEntity.content_code)
            params.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var resultBack : XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type)
                if ( resultBack.code == 0) {
                    mIpContentListView.returnDeleteState(itemEntity, true)
                } else {
                    mIpContentListView.returnDeleteState(itemEntity, false)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * Removes the content's link to the given circle, identified by circle_code and
     * login_user_code. It reports through the same returnDeleteState as deleteContentByCode, so
     * the view cannot tell which of the two deletes finished.
     */
    fun deleteByCircleMaster(itemEntity: VideoContentEntity?, circleCode: String?) {
        if (itemEntity == null) return

        var params = JsonObject()
        try {
            params.addProperty("circle_code", circleCode)
            params.addProperty("content_code", itemEntity.content_code)
            params.addProperty("login_user_code", MemberInfoUtil.getMemberUsrNumId())
            params.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e:Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppTopicService.deleteTopicContentRelationByCode", params.toString(), "post", object :
            NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                var resultBack : XEntity<Int> = JsonConvertUtils.jsonToObject(str, object : TypeToken<XEntity<Int>>() {}.type)
                if ( resultBack.code == 0) {
                    mIpContentListView.returnDeleteState(itemEntity, true)
                } else {
                    mIpContentListView.returnDeleteState(itemEntity, false)
                }
            }

            override fun onFailed(result: CCResult) {
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }
}
