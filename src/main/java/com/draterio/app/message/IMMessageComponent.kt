/*
 * Registers as the CC component named "message" and handles each call by its action name. Fragment
 * actions return a new fragment instance in the result under the key "fragment". Navigation
 * actions start an activity from the caller's context with FLAG_ACTIVITY_NEW_TASK and copy
 * selected call parameters into intent extras. The contact-sharing action checks login first and
 * opens the login screen instead when no member is logged in. Action names that match no branch
 * get an error result.
 */
package com.draterio.app.message

import android.content.Intent
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.IComponent
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.message.fragment.MsgMainAvy
import com.draterio.app.message.activity.MsgHomeAvy
import com.draterio.app.message.constant.MsgConstant
import com.draterio.app.message.contact.ui.ContactActivity
import com.draterio.app.message.contact.ui.DiscoverFriendFragment
import com.draterio.app.message.contact.ui.FriendHomeActivity
import com.draterio.app.message.contact.ui.MgAttentionFansAvy
import com.draterio.app.message.contact.ui.SearchFriendActivity
import com.draterio.app.message.fragment.MsgMainFragment
import com.draterio.app.message.message.fgt.LikedFragment
import com.draterio.app.message.message.fgt.MgCommentFgt
import com.draterio.app.message.message.fgt.MgFansFgt
import com.draterio.app.message.message.fgt.MsgNoticeFragment
import com.draterio.app.message.utils.MsgNtfUtil
import java.io.Serializable

/**
 * 消息服务
 *
 */
class IMMessageComponent : IComponent {
    /**
     * CC routes calls to this component by the name returned here, so callers must use "message"
     * as the component name.
     */
    override fun getName(): String {
        return "message"
    }

    /**
     * Every branch returns true and answers through CC.sendCCResult, the gotoXxx branches once
     * their activity is started, except gotoContractActivityForResult, which sends no result here.
     */
    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {

            //发现-好友
            "getDiscoverFriendFragment" -> {
                // Each request builds a fresh DiscoverFriendFragment, so no two callers ever
                // receive the same instance.
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", DiscoverFriendFragment())
                )
                return true
            }

            //好友通知fragment
            "getNoticeFragment" -> {
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", MsgNoticeFragment())
                )
                return true
            }
            //分享给通讯录好友
            "gotoContractGiftGiving" -> {
                // Success is reported even when the user was not logged in and only the login
                // screen was opened.
                onShareContact(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            "gotoFriendForDiscover" -> {
                gotoFriendHomeActivity(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            //消息fragment
            "getMessageFragment" -> {
                // The title and an empty second argument are fixed here; callers cannot pass their
                // own values through this action.
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", MsgMainFragment.newInstance("消息", ""))
                )
                return true
            }

            "gotoMsgHomeAvy" -> {
                gotoMsgHomeAvy(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }

            "gotoMessageActivity" -> {
                gotoMessageActivity(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }

            //获赞fragment
            "getLikeFragment" -> {
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", LikedFragment())
                )
                return true
            }
            //评论fragment
            "getCommentFragment" -> {
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", MgCommentFgt())
                )
                return true
            }
            //粉丝fragment
            "getFansFragment" -> {
                CC.sendCCResult(
                    cc.callId,
                    CCResult.success("fragment", MgFansFgt())
                )
                return true
            }
            "gotoFansSearch" -> {
                onFansSearch(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            //发起通讯录
            "gotoContractActivityForResult" -> {
                // No result is sent in this branch. The call id goes into the "callId" extra so
                // that a result can later be sent against it.
                var intent = Intent(cc.context, ContactActivity::class.java)
                intent.putExtra("callId", cc.callId)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                cc.context.startActivity(intent)
                return true
            }

            "gotoSearchFriendAvg" -> {
                gotoSearchFriendAvg(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            "gotoAttentionSearch" -> {
                onAttentionSearch(cc)
                CC.sendCCResult(cc.callId, CCResult.success())
                return true
            }
            "typeUnReadCount" -> {
                // The whole call is handed over, and this branch sends no result itself.
                MsgNtfUtil.getTypeUnReadCount(cc)
                return true
            }
        }
        // Any action name that matches no branch, including a null one, ends here with an error
        // result, and onCall still returns true.
        CC.sendCCResult(cc.callId, CCResult.error("actionName not specified"))
        return true
    }

    /**
     * 好友列表分享点击事件
     */
    private fun onShareContact(cc: CC) {
        // When the user is not logged in, nothing from the call's parameters is read or forwarded.
        if (!MemberInfoUtil.isLogin()) {
            LwJumpUtil.startLogin(cc.context)
        } else {
            onShareContactData(cc)
        }
    }

    private fun onShareContactData(cc: CC) {
        val intent = Intent(cc.context, ContactActivity::class.java)
        // Both values are forwarded even when they are null. For example, a call without "share"
        // starts ContactActivity with a null "share" extra.
        val paramJson: String? = cc.getParamItem("param")
        val shareEntity: Serializable? = cc.getParamItem("share")
        intent.putExtra("param", paramJson)
        intent.putExtra("share", shareEntity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        cc.context.startActivity(intent)
    }

    private fun gotoSearchFriendAvg(cc: CC) {
        val intent = Intent(cc.context, SearchFriendActivity::class.java)
        // A null or missing "param" passes the cast. A value that is not a String makes the cast
        // throw before the activity starts.
        var paramJson = cc.getParamItem<Any>("param") as String?
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("param", paramJson)
        cc.context.startActivity(intent)
    }

    private fun gotoMsgHomeAvy(cc: CC) {
        val intent = Intent(cc.context, MsgHomeAvy::class.java)
        // fragmentType is passed through unchanged and may be null; this method does not check its
        // value.
        val fragmentType = cc.getParamItem<Any>("fragmentType") as String?
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fragmentType", fragmentType)
        cc.context.startActivity(intent)
    }

    private fun gotoFriendHomeActivity(cc: CC) {
        val intent = Intent(cc.context, FriendHomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The "position" parameter must be present as an Int. If it is null, missing or of another
        // type, the cast throws and no activity starts.
        val position = cc.getParamItem<Any>("position") as Int
        intent.putExtra("position", position)
        cc.context.startActivity(intent)
    }

    private fun onAttentionSearch(cc: CC) {
        // The attention search and the fans search share onAttentionFans and differ only in the
        // type constant passed in.
        onAttentionFans(
            cc, MsgConstant.KRY_ATTENTION_SEARCH
        )
    }

    private fun onFansSearch(cc: CC) {
        onAttentionFans(
            cc, MsgConstant.KRY_FANS_SEARCH
        )
    }

    private fun gotoMessageActivity(cc: CC) {
        // No call parameters are forwarded, so MsgMainAvy starts with no extras apart from the
        // flag.
        val intent = Intent(cc.context, MsgMainAvy::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        cc.context.startActivity(intent)
    }


    /**
     * 关注粉丝点击事件
     */
    private fun onAttentionFans(cc: CC, type: String) {
        // The parameter is read and written back under the same MsgConstant.KRY_PARAM key, so the
        // key name stays identical on both sides. The search kind goes separately in "type".
        val intent = Intent(cc.context, MgAttentionFansAvy::class.java)
        val paramJson = cc.getParamItem<Any>(MsgConstant.KRY_PARAM) as String?
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(MsgConstant.KRY_PARAM, paramJson)
        intent.putExtra("type", type)
        cc.context.startActivity(intent)
    }
}
