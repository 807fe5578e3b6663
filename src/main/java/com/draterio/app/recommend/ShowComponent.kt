/*
 * Routes CC component calls, chosen by action name, to the recommend and community screens, share
 * popups, update dialogs and event-bus posts. onCall switches on cc.actionName and does one of
 * four things: it reads named params from the call and hands them to UserActionUtils, it starts an
 * activity directly, it posts an EventBus event, or it replies through CC.sendCCResult keyed by
 * cc.callId. startCommunityContent first fetches the content's details over the network and then
 * picks the video or the image-text screen from the returned resource type. checkUpdate parses a
 * version JSON supplied by the caller and shows either a forced or an optional update popup. The
 * class keeps no state between calls, so each action works only from the CC object it receives.
 */
package com.draterio.app.recommend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.recommend.activity.CircleHomeActivity
import com.draterio.app.recommend.activity.ContentImageDetailActivity
import com.draterio.app.recommend.activity.FullScreenVideoActivity
import com.draterio.app.recommend.activity.RecommendActivity
import com.draterio.app.recommend.activity.SimpleVideoActivity
import com.draterio.app.recommend.activity.TopicSearchActivity
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.ViersionInfoEntity
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.fragment.ShowFragment
import com.draterio.app.recommend.popup.CommentLongClickPopup
import com.draterio.app.recommend.popup.MandatoryUpdatePopup
import com.draterio.app.recommend.popup.UpdateCheckPopup
import com.draterio.app.recommend.popup.WvReloadPopup
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.util.Callback
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus

/**
 * Has no fields, so concurrent or repeated calls share nothing beyond the singletons and the
 * default EventBus used inside the branches.
 */
class ShowComponent : IComponent {
    /**
     * Every path returns true, including a null or unrecognised action name, which CC treats as
     * the result arriving separately through CC.sendCCResult with cc.callId. An unmatched name
     * falls out of the when to the error reply at the bottom.
     */
    override fun onCall(cc: CC): Boolean {
        val actionName = cc.actionName
        if (actionName != null) {
            when (actionName) {
                "gotoLimiteGoodsShare" -> {
                    UserActionUtils.bottomShareLimitedGoodsPopup(cc.context,
                    cc.getParamItem("goodsId"),
                    cc.getParamItem("title"),
                    cc.getParamItem("time"),
                    cc.getParamItem("url"),
                    cc.getParamItem("itemNumId"),
                    cc.getParamItem("activityType"),
                    cc.getParamItem("webUrl"))
                    return true
                }
                "gotoBoxShare" -> {
                    UserActionUtils.bottomSharePopupOther(cc.context,
                    cc.getParamItem("groupCode"),
                    cc.getParamItem("midBoxCode"),
                    cc.getParamItem("groupName"),
                    cc.getParamItem("goodName"),
                    cc.getParamItem("pic"),
                    cc.getParamItem("bgImage"))
                    return true
                }
                // 图文
                "gotoSingleImageText" -> {
                    // Unlike the "image" action, this route goes through UserActionUtils and
                    // forwards cc.callId along with the caller's action type and comment code.
                    UserActionUtils.gotoContentImageDetail(cc.context,
                    cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE),
                    cc.callId,
                    cc.getParamItem(Constans.ENTER_TYPE_ACTION),
                    cc.getParamItem(Constans.ENTER_WITH_COMMENT_CODE))
                    return true
                }
                // 商品分享
                "gotoGoodsShare" -> {
                    UserActionUtils.bottomShareGoodsPopup(cc.context,
                    cc.getParamItem("param"))
                    return true
                }
                "gotoMessage" -> {
                    UserActionUtils.startMessage(cc.context)
                    return true
                }
                "gotoSingleVideoActivity" -> {
                    // This overload takes cc.callId as its third argument, whereas
                    // goSingleFullActivity and gotoContentVideoDetail call the overload without
                    // it.
                    UserActionUtils.goSingleFullVideoWithAction(cc.context,
                    cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE),
                    cc.callId,
                    cc.getParamItem(Constans.ENTER_WITH_COMMENT_CODE),
                    cc.getParamItem(Constans.ENTER_TYPE_ACTION))
                    return true
                }
                "checkUpdateVersion" -> {
                    checkUpdate(cc)
                    return true
                }
                "startCommunityContent" -> {
                    startCommunityContent(cc)
                    return true
                }
                "getFullVideoList" -> {
                    UserActionUtils.getFullVideoList(cc.context,
                    cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE),
                    cc.callId,
                    cc.getParamItem("queryType"),
                    cc.getParamItem(Constans.ENTER_TYPE_ACTION),
                    cc.getParamItem(Constans.VIDEO_POSITION),
                    cc.getParamItem("queryCode"))
                    return true
                }
                "checkFullScreenPlay" -> {
                    // A reply is sent on all three outcomes. With no current player, or with a
                    // player not in full screen, the reply is an error with an empty message;
                    // success comes only when full screen is active.
                    if (AttentionVideoManager.instance().getCurrentVideoPlayer() == null) {
                        CC.sendCCResult(cc.callId, CCResult.error(""))
                        return true
                    }
                    if (AttentionVideoManager.instance().isFullScreen()) {
                        // The success reply goes out before StopFullScreenEvent is posted, so the
                        // caller hears the result first and subscribers to the event then leave
                        // full screen.
                        CC.sendCCResult(cc.callId, CCResult.success())
                        EventBus.getDefault().post(StopFullScreenEvent())
                        return true
                    }
                    CC.sendCCResult(cc.callId, CCResult.error(""))
                    return true
                }
                "goSingleFullActivity" -> {
                    UserActionUtils.goSingleFullVideoWithAction(cc.context,
                    cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE),
                    cc.getParamItem(Constans.ENTER_WITH_COMMENT_CODE),
                    cc.getParamItem(Constans.ENTER_TYPE_ACTION))
                    return true
                }
                "getRecommendActivity" -> {
                    gotoRecommendActivity(cc)
                    return true
                }
                "getShowFragment" -> {
                    // A new fragment is created on every call and returned under the data key
                    // "fragment", with a fixed label string placed under the argument key "param".
                    val fragment = ShowFragment()
                    val bundle = Bundle()
                    bundle.putString("param", "酷秀")
                    fragment.arguments = bundle
                    CC.sendCCResult(cc.callId, CCResult.success("fragment", fragment))
                    return true
                }
                "wv_reload" -> {
                    // The "activity" param must be an Activity, because both the popup and the
                    // XPopup builder take it as their context.
                    val context = cc.getParamItem<Activity>("activity")
                    val wvReloadPopup = WvReloadPopup(context, "")
                    wvReloadPopup.setItemCallBack(object : WvReloadPopup.ItemClickCallBack {
                        override fun itemClick(resultType: Int) {
                            // Results equal to TYPE_REPEAT or TYPE_DELETE do nothing here. Any
                            // other result reads the optional "callback" param at click time, and
                            // the safe call skips it when the caller supplied none.
                            if (resultType == CommentLongClickPopup.TYPE_REPEAT) {

                            } else if (resultType == CommentLongClickPopup.TYPE_DELETE) {

                            } else {
                                val noPopCallback = cc.getParamItem<Callback>("callback")
                                noPopCallback?.callback()
                            }
                        }
                    })
                    XPopup.Builder(context)
                        .asCustom(wvReloadPopup)
                        .show()
                    return true
                }
                "gotoCircleHome" -> {
                    // The circle code, title and tab position are passed through as given, with no
                    // check for missing values.
                    UserActionUtils.gotoCircleHome(cc.context, cc.getParamItem("circleCode"), cc.getParamItem("circleTitle"), cc.getParamItem("tabPosition"))
                    return true
                }
                "gotoCircleList" -> {
                    // The boolean is the only difference between gotoCircleList (false) and
                    // gotoMyCircleList (true).
                    UserActionUtils.gotoCirclecList(cc.context, false)
                    return true
                }
                "gotoMyCircleList" -> {
                    UserActionUtils.gotoCirclecList(cc.context, true)
                    return true
                }
                "gotoAllTypeTopicList" -> {
                    UserActionUtils.gotoAllTopicList(cc.context)
                    return true
                }
                "gotoTopicHome" -> {
                    UserActionUtils.gotoTopicHome(cc.context, cc.getParamItem("topicCode"), cc.getParamItem("topicTitle"), cc.getParamItem("showCircle"), cc.getParamItem("topicType"))
                    return true
                }
                "clickRefreshRecommend" -> {
                    // Posted on the default bus, so every registered subscriber to RefreshEvent
                    // reacts. If none is registered, the action has no effect.
                    val refreshEvent = RefreshEvent()
                    EventBus.getDefault().post(refreshEvent)
                    return true
                }
                "circle_index" -> {
                    // A null or empty circleCode opens nothing, yet the call still returns true.
                    // When a screen does open, the title extra is always an empty string.
                    val circleCode = cc.getParamItem<String>("circleCode")
                    if (!TextUtils.isEmpty(circleCode)) {
                        val intent = Intent(cc.context, CircleHomeActivity::class.java)
                        intent.putExtra("circleCode", circleCode)
                        intent.putExtra("circleTitle", "")
                        // NEW_TASK is required because cc.context may not be an Activity, and
                        // Android refuses to start an activity from a non-Activity context without
                        // this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        cc.context.startActivity(intent)
                    }
                    return true
                }
                "gotoTopicSearchActivity" -> {
                    val intent = Intent(cc.context, TopicSearchActivity::class.java)
                    val topics = cc.getParamItem<String>("topics")
                    // The extra is set only when the caller supplied the key, so a key that is
                    // present but holds null still puts a null "topics" extra.
                    if (cc.params.containsKey("topics")) {
                        intent.putExtra("topics", topics)
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    cc.context.startActivity(intent)
                    return true
                }
                "gotoSimpleVideoActivity" -> {
                    gotoSimpleVideoActivity(cc)
                    return true
                }
                "image" -> {
                    val bundle = Bundle()
                    val contentCode = cc.getParamItem<String>("contentCode")
                    val intent = Intent(cc.context,ContentImageDetailActivity::class.java)
                    bundle.putString(Constans.ENTER_WITH_CONTENT_CODE,contentCode)
                    intent.putExtras(bundle)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    cc.context.startActivity(intent)
                    return true
                }
                "video" -> {
                    // Only contentCode comes from the caller. The call id, the query type
                    // "recommend", the enter type and the action value 4 are fixed for this entry
                    // point.
                    val bundle = Bundle()
                    val contentCode = cc.getParamItem<String>("contentCode")
                    bundle.putString("callId", "")
                    bundle.putString(Constans.ENTER_WITH_CONTENT_CODE, contentCode)
                    bundle.putString(Constans.QUERY_TYPE, "recommend")
                    bundle.putInt(Constans.ENTER_TYPE, Constans.ENTER_FORM_USER_CENTER_RECOMMEND)
                    bundle.putInt(Constans.ENTER_TYPE_ACTION, 4)
                    val intent = Intent(cc.context, FullScreenVideoActivity::class.java)
                    intent.putExtras(bundle)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    cc.context.startActivity(intent)
                    return true
                }
                "gotoContentImageDetail" -> {
                    // Passes a null action type and an empty comment code, so the caller can
                    // control only the content code.
                    UserActionUtils.gotoContentImageDetail(cc.context, cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE), cc.callId, null, "")
                    return true
                }
                "gotoContentVideoDetail" -> {
                    UserActionUtils.goSingleFullVideoWithAction(cc.context,
                    cc.getParamItem(Constans.ENTER_WITH_CONTENT_CODE),
                    cc.getParamItem(Constans.ENTER_WITH_COMMENT_CODE),
                    cc.getParamItem(Constans.ENTER_TYPE_ACTION))
                    return true
                }
                "getUnReadStr" -> {
                    // Both params default to "0" when absent, so a call with no params computes
                    // RmUtils.getNtfCount("0", "0"). The count is returned under the data key
                    // "count" in a result built by hand and marked successful.
                    val im = cc.getParamItem("im", "0")
                    val type = cc.getParamItem("type", "0")
                    val count = RmUtils.getNtfCount(im, type)
                    val result = CCResult()
                    result.isSuccess = true
                    result.errorMessage = ""
                    result.addData("count", count)
                    CC.sendCCResult(cc.callId, result)
                    return true
                }
                "gotoTagList" -> {
                    // Receives the whole CC object rather than extracted params, so
                    // UserActionUtils.startTagList reads whichever keys it needs.
                    UserActionUtils.startTagList(cc)
                    return true
                }
                else -> {}
            }
        }

        // 未识别的action, 返回错误
        CC.sendCCResult(cc.callId, CCResult.error("actionName not specified"))
        return true
    }

    /**
     * Works in two steps: it requests the content detail for contentCode together with this
     * device's id, then routes on the response. A failed request opens nothing.
     */
    private fun startCommunityContent(cc : CC){
        val contentCode = cc.getParamItem<String>("contentCode")
        val jsonObject = JsonObject()
        // If filling the body throws, the trace is printed and the request still goes out with
        // whatever properties were already added.
        try {
            jsonObject.addProperty("content_code", contentCode)
            jsonObject.addProperty("device_code", LwJumpUtil.getDeviceId())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        NetworkHelperUtil.queryKLCWApi("xdl.app.content.detail",
        jsonObject.toString(),
        "post",
        object : NetworkCallback<String>() {
            override fun onFailed(result: CCResult) {

            }

            override fun onSuccess(rawResult: CCResult, data: String) {
                // The anonymous TypeToken subclass keeps the generic type
                // XEntity<RecommendItemEntity> available at runtime, so Gson parses the nested
                // data as RecommendItemEntity.
                val xEntity = JsonConvertUtils.jsonToObject<XEntity<RecommendItemEntity>>(data, object : TypeToken<XEntity<RecommendItemEntity>>() {}.type)
                // Opens a screen only when the response code is 0 and data is present; any other
                // response is silently ignored.
                if (xEntity.code == 0 && xEntity.data != null) {
                    // TextUtils.equals accepts null, so a missing resource_type goes to the
                    // image-text branch. For example, a resource_type of "1" opens the video
                    // screen with an empty comment code, while "2" or null opens the image-text
                    // detail.
                    if (TextUtils.equals("1", xEntity.data.resource_type)) { //1视频
                        UserActionUtils.goSingleFullVideoWithAction(cc.context, contentCode, "", null)
                    } else {
                        UserActionUtils.gotoContentImageDetail(cc.context, contentCode, cc.callId, null, "")
                    }
                }
            }

            override fun onFinally(result: CCResult) {
            }


        })

    }


    /**
     * Expects "versionInfo" to be a JSON string shaped as XEntity<ViersionInfoEntity>. When its
     * data is null no popup is shown and nothing is sent back.
     */
    private fun checkUpdate(cc: CC) {
        val versionInfo = cc.getParamItem<String>("versionInfo")
        val versionName = cc.getParamItem<String>("versionName")
        val data = JsonConvertUtils.jsonToObject<XEntity<ViersionInfoEntity>>(
            versionInfo,
            object : TypeToken<XEntity<ViersionInfoEntity>>() {}.getType()
        )
        // A renew value of "0" shows MandatoryUpdatePopup; any other value, null included, shows
        // UpdateCheckPopup with the caller's versionName. Both builders disable dragging, the back
        // press and outside touches, so only the popup's own controls can close it.
        if (null != data.data) {
            // 判断是否强制更新
            if (TextUtils.equals("0", data.data.renew)) {
                // 强制更新
                XPopup.Builder(cc.context)
                    .enableDrag(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(MandatoryUpdatePopup(cc.context, data.data))
                    .show()
            } else {
                // 用户选择是否更新
                XPopup.Builder(cc.context)
                    .enableDrag(false)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(UpdateCheckPopup(cc.context, data.data
                    , versionName))
                    .show()
            }
        }
    }

    private fun gotoSimpleVideoActivity(cc: CC) {
        val bundle = Bundle()
        // The path is copied only when the caller supplied the key; otherwise the activity starts
        // with an empty extras bundle.
        if (cc.params.containsKey(Constans.ENTER_VIDEO_PATH)) {
            val videoPath = cc.getParamItem<String>(Constans.ENTER_VIDEO_PATH)
            bundle.putString(Constans.ENTER_VIDEO_PATH, videoPath)
        }
        val intent = Intent(cc.context, SimpleVideoActivity::class.java)
        intent.putExtras(bundle)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        cc.context.startActivity(intent)
    }

    private fun gotoRecommendActivity(cc: CC) {
        val intent = Intent(cc.context, RecommendActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        cc.context.startActivity(intent)
    }

    /**
     * CC routes calls to this component by this exact string, so renaming it cuts off every caller
     * that still uses the old name.
     */
    override fun getName(): String {
        return "showComponent"
    }
}
