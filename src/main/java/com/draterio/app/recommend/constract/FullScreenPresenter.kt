/*
 * Presenter for a full-screen video feed that builds request bodies, sends them through
 * NetworkHelperUtil.queryKLCWApi and reports every outcome back through mFullScreenView. Each list
 * loader posts a page request, parses the reply as XEntity<RecommendData> and, when the page has
 * items, passes it to the batch getGoodsDetailById. That method looks up the first goods id of
 * each item, attaches the goods_info, and only then calls returnDataList. Empty pages and failed
 * list calls go straight to returnDataList(null, ...). A single item follows a parallel path:
 * selectSingleContent, then the single-item getGoodsDetailById, then returnSingleContent. The
 * remaining methods send like, follow, share, browse and delete actions or open the shooting
 * component; pageNumber is the only mutable field and only getAttentionListVideo touches it.
 */
package com.draterio.app.recommend.constract

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.network.entity.HomeLocationShopEntity
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.constract.view.FullScreenView
import com.draterio.app.recommend.entity.GoodsDetailEntity
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.RecommendData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.ShareUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.BaseVideoViewHolder
import org.json.JSONArray
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Holds no request state of its own apart from pageNumber; every parsed result, including nulls
 * for failures, is delivered to the view passed in here, so the view must be able to handle
 * callbacks for any request it started.
 */
class FullScreenPresenter(var mFullScreenView: FullScreenView) {
    /**
     * Starts at 1 and is changed only by getAttentionListVideo; none of the request bodies built
     * below read it, because page_num comes from the caller's argument instead.
     */
    var pageNumber = 1
    /**
     * 获取关注列表
     */
    fun getAttentionListVideo(isRefresh: Boolean, videoPosition: Int, isAbove: Boolean) {
        // A refresh resets the counter and a load-more advances it; for example, two load-more
        // calls after construction leave it at 3, and a following refresh sets it back to 1.
        if (isRefresh) {
            pageNumber = 1
        } else {
            pageNumber++
        }
        // The Gson body is built inside try/catch, so if any property fails the stack trace is
        // printed and the request is still sent with whatever properties were added before the
        // failure.
        val jsonObject = JsonObject()
        try {
            // resource_type and page_size are sent as JSON strings, while page_num is a JSON
            // number taken from the Int argument.
            jsonObject.addProperty("resource_type", "1")
            // The page index comes from videoPosition as given by the caller, so the caller
            // controls which page is fetched.
            jsonObject.addProperty("page_num",videoPosition)
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
            // Identity fields are added only for a logged-in member; a guest request carries only
            // device_code, resource_type and the paging fields.
            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("user_code", memberUsrNumId)
                var token = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The callback object receives onSuccess or onFailed with the raw CCResult, then
        // onFinally; the body is sent as its JSON string.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.usrConcern.listContent", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                // The anonymous TypeToken subclass keeps the full generic type
                // XEntity<RecommendData>, so Gson can fill data with a RecommendData rather than
                // an untyped map.
                val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                    result,
                    object : TypeToken<XEntity<RecommendData>>() {}.type
                )
                // Only code 0 with non-null data and a non-empty list goes on to goods enrichment;
                // any other code, a missing list or an empty list all produce the same null result
                // as a network failure.
                if (entity.code == 0 && entity.data != null && entity.data.list != null
                    && entity.data.list!!.isNotEmpty()
                ) {
                    // The view gets the page only after the batch goods lookup finishes, because
                    // that method makes the returnDataList call itself.
                    getGoodsDetailById(entity.data,isRefresh, isAbove)
                } else {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }
            }

            override fun onFailed(result: CCResult) {
                // A transport failure is reported exactly like an empty page, keeping the caller's
                // isRefresh and isAbove flags.
                mFullScreenView.returnDataList(null, isRefresh, isAbove)
            }

            // Left empty, so netComplete is not signalled here; it fires only if the goods lookup
            // runs.
            override fun onFinally(result: CCResult) {
            }
        })
    }

    /**
     * 获取圈子列表
     */
    fun getCircleListVideo(
        isRefresh: Boolean,
        videoPosition: Int,
        queryCode: String?,
        isAbove: Boolean,
        sort: String?
    ) {
        // Same flow as getAttentionListVideo, but with no pageNumber bookkeeping and with the list
        // scoped to one circle.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_type", "1")
            jsonObject.addProperty("page_num", videoPosition)
            jsonObject.addProperty("page_size", "10")
            // queryCode is added as circle_code even when it is null.
            jsonObject.addProperty("circle_code", queryCode)
            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("user_code", memberUsrNumId)
                var token = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", token)
            }
            // sort is omitted entirely when it is null or empty, rather than being sent as an
            // empty value.
            if (!TextUtils.isEmpty(sort)) {
                jsonObject.addProperty("sort", sort)
            }
            // device_code is added after the login fields here, so it is sent for guests and
            // members alike.
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.circle.listContent", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                    result,
                    object : TypeToken<XEntity<RecommendData>>() {}.type
                )
                if (entity.code == 0 && entity.data != null && entity.data.list != null
                    && entity.data.list!!.isNotEmpty()
                ) {
                    getGoodsDetailById(entity.data,isRefresh, isAbove)
                } else {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }
            }

            override fun onFailed(result: CCResult) {
                mFullScreenView.returnDataList(null, isRefresh, isAbove)
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 获取话题列表
     */
    fun getTopicListVideo(
        isRefresh: Boolean,
        videoPosition: Int,
        queryCode: String?,
        isAbove: Boolean,
        sort: String?
    ) {
        // Same request pattern as the circle list, but for a topic, and with no device_code in the
        // body.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_type", "1")
            jsonObject.addProperty("page_num", videoPosition)
            jsonObject.addProperty("page_size", "10")
            // queryCode is sent as topic_code for this endpoint.
            jsonObject.addProperty("topic_code", queryCode)
            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                // This endpoint receives the logged-in member's id under member_id, not under
                // user_code as in the attention and circle requests.
                jsonObject.addProperty("member_id", memberUsrNumId)
                var token = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", token)
            }
            if (!TextUtils.isEmpty(sort)) {
                jsonObject.addProperty("sort", sort)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.topic.listContent", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                    result,
                    object : TypeToken<XEntity<RecommendData>>() {}.type
                )
                if (entity.code == 0 && entity.data != null && entity.data.list != null
                    && entity.data.list!!.isNotEmpty()
                ) {
                    getGoodsDetailById(entity.data,isRefresh, isAbove)
                } else {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }
            }

            override fun onFailed(result: CCResult) {
                mFullScreenView.returnDataList(null, isRefresh, isAbove)
            }

            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * 获取用户内容列表
     */
    fun getMineContentListVideo(isRefresh: Boolean, pageNum: Int, userNumId: String?, isAbove: Boolean) {
        // Loads one page of a given user's own videos; the reply goes through the same goods
        // enrichment as the other lists.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_type", "1")
            jsonObject.addProperty("page_num", pageNum)
            jsonObject.addProperty("page_size", "10")
            // user_code names whose content is listed, taken from userNumId, while the viewer's
            // own id goes under login_code below.
            jsonObject.addProperty("user_code", userNumId)
            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("login_code", memberUsrNumId)
                var token = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.listUser", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                    result,
                    object : TypeToken<XEntity<RecommendData>>() {}.type
                )
                if (entity.code == 0 && entity.data != null && entity.data.list != null
                    && entity.data.list!!.isNotEmpty()
                ) {
                    getGoodsDetailById(entity.data,isRefresh, isAbove)
                } else {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }
            }

            override fun onFailed(result: CCResult) {
                mFullScreenView.returnDataList(null, isRefresh, isAbove)
            }

            override fun onFinally(result: CCResult) {}
        })
    }


    /**
     * 获取用户点赞列表
     */
    fun getMinePraiseContentListVideo(
        isRefresh: Boolean,
        pageNum: Int,
        userNumId: String?,
        isAbove: Boolean
    ) {
        // Same shape as getMineContentListVideo, but for videos the given user has liked; the
        // viewer's id is sent under login_user.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_type", "1")
            jsonObject.addProperty("page_num",pageNum)
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("user_code", userNumId)

            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("login_user", memberUsrNumId)
                var token = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", token)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The endpoint name is passed as a fully qualified service method string instead of the
        // short dotted names used by the other list calls.
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.service.ContentServiceForApp.getFriendPraiseContentByUserCode",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                    val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                        result,
                        object : TypeToken<XEntity<RecommendData>>() {}.type
                    )
                    if (entity.code == 0 && entity.data != null && entity.data.list != null
                        && entity.data.list!!.isNotEmpty()
                    ) {
                        getGoodsDetailById(entity.data,isRefresh, isAbove)
                    } else {
                        mFullScreenView.returnDataList(null, isRefresh, isAbove)
                    }
                }

                override fun onFailed(result: CCResult) {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }

                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * 获取视频推荐列表
     */
    fun getListData(
        context: Context,
        contentCode: String?,
        isRefresh: Boolean,
        isAbove: Boolean,
        sort: String?,
        pageNum: Int
    ) {
        // Recommendation list whose body depends on sort: "hot" and the default case page by
        // current_content_code on refresh, while "latest" pages by number.
        val jsonObject = JsonObject()
        try {
            // device_code and page_size are added for every sort mode.
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("page_size", "10")
            if (MemberInfoUtil.isLogin()) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                // A logged-in member's id is sent twice, as usr_num_id and as op_user.
                jsonObject.addProperty("usr_num_id", memberUsrNumId)
                jsonObject.addProperty("op_user", memberUsrNumId)
                var memberToken = MemberInfoUtil.getMemberToken()
                jsonObject.addProperty("access_token", memberToken)
            }
            // Worked cases: sort "hot" with isRefresh true sends sort "hot" plus
            // current_content_code; sort "latest" with pageNum 3 sends sort "latest" and page_num
            // 3 and no content code; any other value, including null, is sent as
            // interest_label_id.
            if (TextUtils.equals("hot", sort)) {
                jsonObject.addProperty("sort", sort)
                if (isRefresh) {
                    // The current content code is attached only on refresh; a load-more in "hot"
                    // mode sends neither it nor a page number.
                    jsonObject.addProperty("current_content_code", contentCode)
                }
            } else if (TextUtils.equals("latest", sort)) {
                jsonObject.addProperty("sort", sort)
                jsonObject.addProperty("page_num", pageNum)
            } else {
                // In this default branch the sort argument doubles as an interest label id rather
                // than a sort key.
                jsonObject.addProperty("interest_label_id", sort)
                if (isRefresh) {
                    jsonObject.addProperty("current_content_code", contentCode)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.video.recommend.list", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendData>>(
                    result,
                    object : TypeToken<XEntity<RecommendData>>() {}.type
                )
                if (entity.code == 0 && entity.data != null && entity.data.list != null
                    && entity.data.list!!.isNotEmpty()
                ) {
                    getGoodsDetailById(entity.data,isRefresh, isAbove)
                } else {
                    mFullScreenView.returnDataList(null, isRefresh, isAbove)
                }
            }

            override fun onFailed(result: CCResult) {
                mFullScreenView.returnDataList(null, isRefresh, isAbove)
            }

            override fun onFinally(result: CCResult) {
            }
        })
    }

    //点赞接口
    fun saveActivityLike(context: Context, helper: BaseVideoViewHolder?, item: VideoContentEntity) {
        // A guest is sent to login and no request is made, so the view never receives
        // returnLikeState for that tap.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            var memberToken = MemberInfoUtil.getMemberToken()
            jsonObject.addProperty("access_token", memberToken)
            // The like targets item.content_code; activity_type is the fixed value 1.
            jsonObject.addProperty("code", item.content_code)
            var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
            jsonObject.addProperty("user_code", memberUsrNumId)
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.activityLike.save", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<Int>>(
                    result,
                    object : TypeToken<XEntity<Int>>() {}.type
                )
                // Only code 0 notifies the view; other codes and transport failures are silently
                // dropped, so any optimistic UI change must be undone by the view itself.
                if (entity.code == 0) {
                    mFullScreenView.returnLikeState(helper, item)
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    /**
     * Records a share for the item; only called from goShare.
     */
    private fun saveActivityShare(itemEntity: VideoContentEntity?) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("code", itemEntity!!.content_code)
            // user_code is added when a member id is present, checked by a non-empty id rather
            // than by isLogin, so a guest share is sent without it.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("user_code", memberUsrNumId)
            }
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.appservice.AppContentActivityService.saveActivityShare", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                // The reply is typed as a list of RecommendItemEntity, but only its code is read.
                val entity = JsonConvertUtils.jsonToObject<XEntity<ArrayList<RecommendItemEntity>>>(
                    result,
                    object : TypeToken<XEntity<ArrayList<RecommendItemEntity>>>() {}.type
                )
                if (entity.code == 0) {
                    // shares is kept as a string, so it is parsed, incremented and written back;
                    // for example "7" becomes "8". A non-numeric value would make toInt throw
                    // inside this callback.
                    itemEntity!!.shares = (itemEntity!!.shares.toInt() + 1).toString()
                }
            }

            override fun onFailed(result: CCResult) {}
            override fun onFinally(result: CCResult) {}
        })
    }

    //浏览接口
    fun saveActivityBrowse(context: Context, contentCode: String?) {
        // Browse events are sent and forgotten: every callback is empty, so neither success nor
        // failure reaches the view.
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("code", contentCode)
            // Same rule as the share call: user_code is sent only when a member id is present,
            // while user_device is sent for everyone.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
                jsonObject.addProperty("user_code", memberUsrNumId)
            }
            jsonObject.addProperty("user_device", LwJumpUtil.getDeviceId())
            jsonObject.addProperty("activity_type", 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.xdl.cn.appservice.AppContentActivityService.saveActivityBrowse", jsonObject.toString(), "post", object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                }
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    fun actionUserConcern(
        context: Context,
        item: VideoContentEntity,
        helper: BaseVideoViewHolder?,
        isCancel: Boolean
    ) {
        // Following or unfollowing requires login; a guest is routed to login and no request is
        // made.
        if (!MemberInfoUtil.isLogin()) {
            UserActionUtils.goLogin(context)
            return
        }
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            // The followed user is the item's release_code; the same body is used for both add and
            // cancel.
            jsonObject.addProperty("concerned_users_code", item.release_code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // isCancel picks the endpoint, so one method serves both follow and unfollow.
        NetworkHelperUtil.queryKLCWApi(
            if (isCancel) "xdl.app.usrConcern.cancel" else "xdl.app.usrConcern.add",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                    val entity = JsonConvertUtils.jsonToObject<XEntity<Int>>(result, object : TypeToken<XEntity<Int?>?>() {}.type)
                    // Code 0 and code 40000002 are both treated as success and notify the view;
                    // every other code and any failure gives no callback.
                    if (entity.code == 0 || entity.code == 40000002) {
                        mFullScreenView.returnUserConcernState(item, helper)
                    }
                }

                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    //获取商品详情
    fun getGoodsDetailById(item: RecommendItemEntity) {
        // Without goods_id this returns before any callback, so neither returnSingleContent nor
        // netComplete is called from here.
        if (TextUtils.isEmpty(item.goods_id)) {
            //如果没有关联商品，直接返回
            return
        }
        // goods_id may hold several comma-separated ids and only the first is looked up; for
        // example "12,34" queries style_num_id "12".
        val list = item.goods_id!!.split(",")
        if (list.isEmpty()) return
        val jsonObject = JsonObject()
        try {
            var memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
            jsonObject.addProperty("usr_num_id", memberUsrNumId)
            // The shop comes from NetworkConfig here, while the batch lookup below uses
            // HomeLocationShopEntity.
            jsonObject.addProperty("shop_id", NetworkConfig.getShopId())
            jsonObject.addProperty("style_num_id", list[0])
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "com.gb.soa.omp.cgoods.api.service.styledetailbystylenumid.get",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                    val entity = JsonConvertUtils.jsonToObject<GoodsDetailEntity>(
                        result,
                        object : TypeToken<GoodsDetailEntity?>() {}.type
                    )
                    // A missing or non-zero code still returns the item, just without goods_info;
                    // success copies entity.style into it first.
                    if (entity.code == null || entity.code != 0) {
                        //goods_info为null
                        mFullScreenView.returnSingleContent(item)
                    } else {
                        item.goods_info = entity.style
                        mFullScreenView.returnSingleContent(item)
                    }
                }

                // A failed lookup still returns the item, so the caller always receives
                // returnSingleContent from this request, whether or not goods were found.
                override fun onFailed(result: CCResult) {
                    mFullScreenView.returnSingleContent(item)
                }

                // netComplete fires after either branch; when called from selectSingleContent,
                // that method's own onFinally also fires netComplete.
                override fun onFinally(result: CCResult) {
                    mFullScreenView.netComplete()
                }
            })
    }

    //获取商品详情
    fun getGoodsDetailById(
        videoData: RecommendData,
        isRefresh: Boolean,
        isAbove: Boolean
    ) {
        // A null or empty list returns silently; the list loaders above never reach this case
        // because they check for an empty list first.
        if (videoData.list == null || videoData.list!!.isEmpty()) {
            return
        }
        // org.json types are used here so the id array can be put into the body as a JSON array.
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        // Collects the first id of each item that has goods; for items with goods_id "5,6", null
        // and "9", the array becomes ["5","9"].
        for (entity in videoData.list!!) {
            if (!TextUtils.isEmpty(entity.goods_id)) {
                jsonArray.put(entity.goods_id!!.split(",")[0])
            }
        }
        // If no item has goods, the list is returned at once with no request, and netComplete is
        // not called on this path.
        if (jsonArray.length() == 0) {
            mFullScreenView.returnDataList(videoData, isRefresh, isAbove)
            return
        }
        try {
            jsonObject.put("style_num_ids", jsonArray)
            // The shop id is read from the HomeLocationShopEntity singleton at request time.
            jsonObject.put("shop_id", HomeLocationShopEntity.getInstance().sub_unit_num_id)
            if (MemberInfoUtil.isLogin()) {
                jsonObject.put("user_num_id", MemberInfoUtil.getMemberUsrNumId())
                jsonObject.put("access_token", MemberInfoUtil.getMemberToken())
            }
            jsonObject.put("page_no", 1)
            // All ids are requested as one page of up to 100 results.
            jsonObject.put("page_size", "100")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.goods.style.search",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                    Log.e("licc", "getGoodsDetailById result=$result")
                    val entity = JsonConvertUtils.jsonToObject<GoodsListResult>(
                        result,
                        object : TypeToken<GoodsListResult?>() {}.type
                    )
                    // A bad code or an empty result returns the list unchanged; items keep
                    // whatever goods_info they already had.
                    if (entity.code != 0 || entity.lists == null || entity.lists.isEmpty()) {
                        //goods_info为null
                        mFullScreenView.returnDataList(videoData, isRefresh, isAbove)
                    } else {
                        // Each item is matched against every result by comparing the result's
                        // style_num_id as a string with the item's first goods id; for example
                        // style_num_id 5 matches goods_id "5,6". Items that share a first id get
                        // the same result object, and if several results match, the last one wins.
                        for (item in videoData.list!!) {
                            for (result1 in entity.lists) {
                                if ((result1.style_num_id.toString() + "") == item.goods_id?.split(",")?.get(0)) {
                                    item.goods_info = result1
                                }
                            }
                        }
                        //goods_info填充成功
                        mFullScreenView.returnDataList(videoData, isRefresh, isAbove)
                    }
                }

                override fun onFailed(result: CCResult) {
                    // 商品查询失败时仍返回视频列表
                    mFullScreenView.returnDataList(videoData, isRefresh, isAbove)
                }

                // Runs after success or failure, so the view is told the request has ended once
                // the list has already been delivered.
                override fun onFinally(result: CCResult) {
                    mFullScreenView.netComplete()
                }
            })
    }


    //分享
    fun goShare(activity: Activity, itemEntity: VideoContentEntity?, target: Int, channel: String) {
        // The share is recorded on the server and the share UI is opened without waiting for that
        // request; the local share count changes only if the server answers with code 0.
        saveActivityShare(itemEntity) //分享回调接口
        ShareUtils.shareContent(activity, itemEntity, target, channel)
    }

    fun gotoPublishWish(context: Context, item: VideoContentEntity?) {
        // A missing goods_info shows the toast and stops before the component call.
        if (item!!.goods_info == null) {
            BLToast.showToast(context, "商品信息不存在")
            return
        }
        // A null or zero style_num_id is treated as no product and shows the same toast.
        if (item.goods_info?.style_num_id == null || item.goods_info == null || item.goods_info?.style_num_id == 0) {
            BLToast.showToast(context, "商品信息不存在")
        } else {
            // Launches the shooting action of the shortVideoComponent component through CC with
            // the product id and default image; callAsync is given no result callback, so nothing
            // comes back to this presenter.
            CC.obtainBuilder("shortVideoComponent")
                .setContext(context)
                .setActionName("enterShooting")
                .addParam("type", "1") //微愿
                .addParam("productId", item.goods_info?.style_num_id)
                .addParam("productImage", item.goods_info?.image_default_id)
                .build().callAsync()
        }
    }

    //查询单条信息
    fun selectSingleContent(context: Context, contentCode: String) {
        val jsonObject = JsonObject()
        try {
            jsonObject.addProperty("resource_type", "1")
            jsonObject.addProperty("content_code", contentCode)
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
            // The access token is added only when a member id is present; no user code is sent
            // with it.
            if (!TextUtils.isEmpty(MemberInfoUtil.getMemberUsrNumId())) {
                jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.content.detail",
            jsonObject.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(rawResult: CCResult, result: String) {
                    // The type is built before the try block, while parsing and the data access
                    // that follows sit inside it.
                    val type: Type = object : TypeToken<XEntity<RecommendItemEntity?>?>() {}.type
                    // Any exception while parsing or reading entity.data, such as a null data
                    // object, is turned into returnSingleContent(null).
                    try {
                        val entity = JsonConvertUtils.jsonToObject<XEntity<RecommendItemEntity>>(
                            result,
                            type
                        )
                        if (entity.code == 0) {
                            if (TextUtils.isEmpty(entity.data.goods_id)) { //如果没有关联商品，直接返回
                                mFullScreenView.returnSingleContent(entity.data)
                            } else {
                                // With goods, the view is notified later by getGoodsDetailById,
                                // which calls returnSingleContent itself whether or not the lookup
                                // succeeds.
                                getGoodsDetailById(entity.data)
                            }
                        } else {
                            // A non-zero code reports null, the same result as a transport
                            // failure.
                            mFullScreenView.returnSingleContent(null)
                        }
                    } catch (e: Exception) {
                        mFullScreenView.returnSingleContent(null)
                    }
                }

                override fun onFailed(result: CCResult) {
                    mFullScreenView.returnSingleContent(null)
                }

                override fun onFinally(result: CCResult) {
                    // Fires whether or not the goods lookup was started, so when it is, the view
                    // receives netComplete once here and once more from that lookup.
                    mFullScreenView.netComplete()
                }
            })
    }

    //删除单条信息
    fun deleteContentByCode(itemEntity: VideoContentEntity?) {

        // A null item returns at once: no request, no returnDeleteState and no netComplete.
        if (itemEntity == null) {
            return
        }
        val jsonObject = JsonObject()
        try {
            // The delete is identified by both resource_code and content_code and is made under
            // the current member's id and token.
            jsonObject.addProperty("resource_code", itemEntity.resource_code)
            jsonObject.addProperty("content_code", itemEntity.content_code)
            jsonObject.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObject.addProperty("access_token", MemberInfoUtil.getMemberToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        NetworkHelperUtil.queryKLCWApi("com.xdl.cn.service.ContentServiceForApp.deleteContentByCode", jsonObject.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, result: String) {
                val entity = JsonConvertUtils.jsonToObject<XEntity<Int>>(
                    result,
                    object : TypeToken<XEntity<Int?>?>() {}.type
                )
                // Code 0 reports true and any other code reports false; a transport failure
                // reports neither, leaving only the netComplete below.
                if (entity.code == 0) {
                    mFullScreenView.returnDeleteState(itemEntity, true)
                } else {
                    mFullScreenView.returnDeleteState(itemEntity, false)
                }
            }

            override fun onFailed(result: CCResult) {}
            // Fires after success or failure, so the view can end its loading state even when no
            // delete result was reported.
            override fun onFinally(result: CCResult) {
                mFullScreenView.netComplete()
            }
        })
    }
}
