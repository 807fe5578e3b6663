/*
 * A dialog pinned to the bottom of the screen collects a comment or a reply for a piece of
 * content, lets the user @-mention contacts picked through a CC component call, and posts the
 * result to a network API. Callers open it with one of the show methods, which set the content
 * code, the optional reply target and the callback before calling show; onCreateView then builds
 * the views and listeners, and onStart fits the window and raises the keyboard. Pressing send
 * trims the text, passes it through CheckUtil and, on success, builds a JSON body in
 * insertContentComment and posts it, with the outcome reported to the WriteCommentCallback.
 * at_userList is handed to RichEditBuilder as its mention list, checked for duplicate picks and
 * cleared by every show method.
 */
package com.draterio.app.recommend.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.callback.CheckWxCallback
import com.draterio.app.lib.network.util.check.CheckData
import com.draterio.app.lib.network.util.check.CheckUtil
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.WriteCommentAtUser
import com.draterio.app.recommend.entity.XEntity
import com.draterio.app.recommend.utils.UserActionUtils
import com.shuyu.textutillib.RichEditBuilder
import com.shuyu.textutillib.RichEditText
import com.shuyu.textutillib.listener.OnEditTextUtilJumpListener
import com.shuyu.textutillib.model.UserModel

import java.util.ArrayList

/**
 * 功能描述：写评论
 */
class BottomWriteCommentFragment : DialogFragment() {
    private var contentCode: String? = ""        //评论的商品（内容）code
    private var commentCode: String? = ""        //评论code   (该评论为L1,）注意：有时候点击L2、代表的就是回复L1,不一定是回复L2的
    private var userInfo: UserInfo? = null            //回复评论的所属人信息
    /**
     * Receives insertCommentState once the network call ends; it stays null until a show method
     * runs.
     */
    private var dataCallback: WriteCommentCallback? = null
    private var itemEntity: CommentItemEntity? = null   //回复的具体item，有第一次的，那就是第一次，没有的话，就是当前的
    private var inputMethodManager: InputMethodManager? = null
    /**
     * The same list instance is given to RichEditBuilder, read by checkoutAlreadyAt and
     * insertContentComment, and cleared by every show method.
     */
    internal var at_userList = ArrayList<UserModel>()
    private var commentEditText: RichEditText? = null
    private var atButton: ImageView? = null
    private var sendButton: ImageView? = null
    private var ACTION = -1

    /**
     * initView has to run before initListener, because the listener setup dereferences the three
     * views with !!.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_write_comment, container, false)
        initView(view)
        initListener()
        return view
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has started, so its attributes are set here: a
        // transparent background and zero decor padding let the layout reach the edges, and it
        // sits at the bottom at full width.
        val dialog = dialog
        val window: Window? = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        window?.decorView?.setPadding(0, 0, 0, 0)

        val metric = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(metric)
        val params = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = params

        // The edit text must already exist, since this dereferences it; onCreateView has created
        // it by the time onStart runs.
        setSoftKeyboard()
    }

    private fun initView(rootView: View) {
        commentEditText = rootView.findViewById<View>(R.id.edit_comment) as RichEditText
        atButton = rootView.findViewById<View>(R.id.image_btn_at) as ImageView
        sendButton = rootView.findViewById<View>(R.id.image_btn_comment_send) as ImageView

        //hint
        if (!commentCode.isNullOrEmpty()) {   //二级回复、或者回复用户
            // commentCode is non-empty only after showWithComment, which runs before the view is
            // built, so this hint shows for replies; a nick name "Ann" gives the hint "回复@Ann".
            if (!userInfo?.user_nick_name.isNullOrEmpty()) {
                commentEditText?.setHint("回复@" + userInfo?.user_nick_name)
            }
        }
        // notifyAt opens the same contact picker as the @ button, but the pick is resolved through
        // resolveAtResultByEnterAt, without the duplicate check or the send-button update done in
        // afterAtFriendResult.
        RichEditBuilder()
                .setEditText(commentEditText)
                .setUserModels(at_userList)
                .setColorAtUser("#FFC832")
                .setEditTextAtUtilJumpListener(object : OnEditTextUtilJumpListener {
                    override fun notifyAt() {
                        val cc = CC.obtainBuilder("message")
                                .setActionName("gotoContractActivityForResult")
                                .addParam("goType", "atFriend")
                                .build()
                        // The callback runs on the main thread; the keyboard is requested again
                        // because the picker has taken focus, and a null result is ignored.
                        cc.callAsyncCallbackOnMainThread { cc, result ->
                            setSoftKeyboard()
                            result?.let { afterAtFriendByEnterResult(it) }
                        }
                    }

                    // Topic links are not handled.
                    override fun notifyTopic() {}
                })
                .builder()
    }

    /**
     * Reads the "person" item as a JSON string, parses it into WriteCommentAtUser and turns it
     * into a UserModel with the user code as its id.
     */
    private fun afterAtFriendByEnterResult(result: CCResult) {
        if (result == null) return
        val type1 = object : TypeToken<WriteCommentAtUser>() {}.type
        val personInfo = JsonConvertUtils.jsonToObject(result.getDataItem<String>("person"), type1) as WriteCommentAtUser
        val userModel = UserModel()
        userModel.user_id = personInfo.concerned_users_code
        // The nick name is preferred; with an empty nick name and a name "Bo", user_name becomes
        // "Bo".
        if (personInfo.concerned_users_nick_name.isNullOrEmpty()) {
            userModel.user_name = personInfo.concerned_users_name
        } else {
            userModel.user_name = personInfo.concerned_users_nick_name
        }
        commentEditText!!.resolveAtResultByEnterAt(userModel)
    }

    private fun initListener() {
        commentEditText!!.addTextChangedListener(mTextWatcher)
        atButton!!.setOnClickListener(View.OnClickListener {
            gotoAtContractActivity()
        })
        sendButton!!.setOnClickListener(View.OnClickListener { v ->
            val commentContentStr = commentEditText!!.text.toString().trim()
            Log.e("licc", "commentContentStr=$commentContentStr")
            // Checks the trimmed text, so input of only spaces shows the toast and sends nothing.
            if (commentContentStr.isEmpty()) {
                BLToast.showToast(activity, "请输入评论内容")
                return@OnClickListener
            }

            val checkDataList = ArrayList<CheckData>()
            // The token is set on CheckData itself before the text model is built and checked.
            CheckData.accessToken = MemberInfoUtil.getMemberToken()
            checkDataList.add(CheckData.getTextModel(commentContentStr, "评论内容"))

            // Only a true result posts the comment, and the dialog is dismissed at once; the
            // server's answer arrives later through dataCallback.
            CheckUtil.check(requireActivity(), checkDataList, object : CheckWxCallback {
                override fun callback(result: Boolean, msg: String?) {
                    if (result) {
                        // context!! requires the fragment to still be attached when CheckUtil
                        // calls back.
                        insertContentComment(context!!, commentContentStr, commentCode, at_userList)
                        dismiss()
                    } else {
                        BLToast.showToast(activity, msg)
                    }
                }
            }, null)
        })
    }

    /**
     * Also called by showWithContentAtAction right after show, so the picker opens on top of the
     * new dialog.
     */
    fun gotoAtContractActivity() {
        val cc = CC.obtainBuilder("message")
                .setActionName("gotoContractActivityForResult")
                .addParam("goType", "atFriend")
                .build()
        cc.callAsyncCallbackOnMainThread { cc, ccResult ->
            //回到主线程，弹出键盘
            setSoftKeyboard()
            if (ccResult != null) {
                afterAtFriendResult(ccResult)
            }
        }
    }

    //@回调
    private fun afterAtFriendResult(result: CCResult) {
        // Parses the pick the same way as afterAtFriendByEnterResult, but rejects a user who is
        // already mentioned before inserting them.
        var personInfo: WriteCommentAtUser? = null
        val type1 = object : TypeToken<WriteCommentAtUser>() {}.type
        personInfo = JsonConvertUtils.jsonToObject(result.getDataItem<String>("person"), type1) as WriteCommentAtUser
        val userModel = UserModel()
        userModel.user_id = personInfo.concerned_users_code
        if (personInfo.concerned_users_nick_name.isNullOrEmpty()) {
            userModel.user_name = personInfo.concerned_users_name
        } else {
            userModel.user_name = personInfo.concerned_users_nick_name
        }
        //检测重复@
        if (!checkoutAlreadyAt(userModel)) {
            // A duplicate pick leaves the text unchanged.
            BLToast.showToast(context!!, "已经@过ta啦")
            return
        }
        commentEditText!!.resolveAtResult(userModel)
        // Inserting a mention adds text, so send is enabled here directly.
        sendButton!!.isEnabled = true
        sendButton!!.isClickable = true
        sendButton!!.setColorFilter(ContextCompat.getColor(context!!, R.color.colorAccent))
    }

    /**
     * 检查是否已经at过
     *
     * @param userModel
     * @return true 需要at false@过
     */
    private fun checkoutAlreadyAt(userModel: UserModel): Boolean {
        // Matches on user_id alone and returns false at the first hit; an empty list always gives
        // true.
        for (item in at_userList) {
            if (item.user_id == userModel.user_id) {
                return false
            }
        }
        return true
    }

    /**
     * 重置发送按钮为不可用状态
     */
    private fun fillEditText() {
        // Every show method calls this, possibly before onCreateView; while sendButton is null,
        // the ?. call skips the whole statement, including the activity!! argument.
        sendButton?.isEnabled = false
        sendButton?.setColorFilter(ContextCompat.getColor(activity!!, R.color.iconCover))
    }

    /**
     * Focuses the edit text, then adds a global layout listener whose every pass posts a
     * showSoftInput call 200 ms later; each call to this method adds a new listener.
     */
    private fun setSoftKeyboard() {
        commentEditText!!.isFocusable = true
        commentEditText!!.isFocusableInTouchMode = true
        commentEditText!!.requestFocus()
        // Inside the posted lambda, this refers to the anonymous listener, so the removal below
        // detaches that listener once showSoftInput returns true.
        commentEditText!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    //强制延时，再弹出键盘
                    commentEditText?.postDelayed({
                        if (inputMethodManager == null) {
                            // The InputMethodManager is fetched on the first attempt and cached in
                            // the field.
                            inputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        }
                        if (inputMethodManager != null) {
                            val isShow = inputMethodManager!!.showSoftInput(commentEditText, 0)
                            if (isShow) {
                                commentEditText!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            }
                        }
                    }, 200)
                } catch (e: Exception) {
                    // The try covers scheduling the post; the delayed runnable runs later, outside
                    // it.
                    commentEditText!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    //输入内容变化时切换发送按钮状态
    private val mTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Tests the raw length, so whitespace enables send; the click handler then rejects it
        // after trimming.
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                sendButton!!.isEnabled = true
                sendButton!!.isClickable = true
                sendButton!!.setColorFilter(ContextCompat.getColor(context!!, R.color.colorAccent))
            } else {
                sendButton!!.isEnabled = false
                sendButton!!.setColorFilter(ContextCompat.getColor(context!!, R.color.iconCover))
            }
        }
    }

    //统一 L1 L2 L3 的方法，发布评论
    internal fun insertContentComment(context: Context?,
                                      commentContent: String?,
                                      commentCode: String?,
                                      at_userList: ArrayList<UserModel>) {
        // Strips each mentioned user's name from the text and collects their ids: with user_name
        // "Ann" and id "u1", "@Ann hi" becomes "@ hi" and at_codeList is [u1].
        var commentContent = commentContent
        var at_codeList: ArrayList<String?>? = null
        if (at_userList.isNotEmpty()) {
            at_codeList = ArrayList()
            for (userModel in at_userList) {
                commentContent = commentContent?.replace(userModel.user_name, "")
                at_codeList.add(userModel.user_id)
            }
        }
        val jsonObj = JsonObject()
        try {
            // When not logged in, the login screen opens and nothing is posted; the caller still
            // dismisses the dialog.
            if (!MemberInfoUtil.isLogin()) {
                UserActionUtils.goLogin(context)
                return
            }
            // Text made only of mention names becomes empty once they are stripped and is sent as
            // "".
            if (commentContent.isNullOrEmpty()) {
                jsonObj.addProperty("comment_content", "")
            } else {
                jsonObj.addProperty("comment_content", commentContent)
            }
            jsonObj.addProperty("version", "2.0")
            jsonObj.addProperty("access_token", MemberInfoUtil.getMemberToken())
            jsonObj.addProperty("content_code", contentCode)

            //只有在回复一级的时候，first_comment_code 强行指定自己，其余的地方，自己的值，是父级的值。
            if (itemEntity != null) {
                // For an item with first_comment_code "c1", "c1" is sent; without one, the item's
                // own comment_code is sent, and top-level comments omit the field.
                if (!itemEntity?.first_comment_code.isNullOrEmpty()) {
                    jsonObj.addProperty("first_comment_code", itemEntity?.first_comment_code)
                } else {
                    jsonObj.addProperty("first_comment_code", itemEntity?.comment_code)
                }
            }

            jsonObj.addProperty("user_code", MemberInfoUtil.getMemberUsrNumId())
            jsonObj.addProperty("updator", MemberInfoUtil.getMemberUsrNumId())
            jsonObj.addProperty("creator", MemberInfoUtil.getMemberUsrNumId())
            if (at_codeList != null) {
                // The list's toString "[u1, u2]" loses its brackets and spaces and is sent as
                // "u1,u2".
                val s = at_codeList.toString()
                jsonObj.addProperty("at_user_codes", s.replace("[", "").replace("]", "").replace(" ", ""))
            }
            // parent_code is sent only for replies, where showWithComment set commentCode.
            if (!commentCode.isNullOrEmpty()) {
                jsonObj.addProperty("parent_code", commentCode)
            }
        } catch (e: Exception) {
            // After an exception the partly built object is still posted below.
            e.printStackTrace()
        }

        //新增评论
        insertContentCommentToNet(jsonObj)
    }

    /**
     * 新增评论
     *
     * @param jsonObject
     */
    private fun insertContentCommentToNet(jsonObject: JsonObject) {
        Log.e("xp", "-----回复参数----$jsonObject")
        // Sends the JSON text as a post to the named API method, and the answer comes back on the
        // callback.
        NetworkHelperUtil.queryKLCWApi("xdl.app.content.comment.add",
                jsonObject.toString(),
                "post",
                object : NetworkCallback<String>() {

                    override fun onSuccess(rawResult: CCResult, s: String) {
                        Log.e("xp", "-----回复结果----$s")
                        // A response code of 0 counts as success; any other code passes the
                        // server's full_message to the callback.
                        val entity = JsonConvertUtils.jsonToObject(s, object : TypeToken<XEntity<Int?>?>() {}.type) as XEntity<Int?>
                        entity?.run {
                            if (entity.code == 0) {
                                dataCallback?.insertCommentState(true, null)
                            } else {
                                dataCallback?.insertCommentState(false, this.full_message)
                            }
                        }
                    }

                    override fun onFailed(result: CCResult) {
                        // A failed request is reported with no message.
                        dataCallback?.insertCommentState(false, null)
                    }
                    override fun onFinally(result: CCResult) {}
                })
    }


    //开始回复一级
    fun showWithContent(manager: FragmentManager?, contentCode: String?, callBack: WriteCommentCallback) {
        // Clears the reply target, so an instance reused after a reply posts a top-level comment.
        dataCallback = callBack
        commentCode = ""
        itemEntity = null
        this.contentCode = contentCode
        fillEditText()
        at_userList.clear()
        if (manager != null) {
            // With a null manager the state is set but nothing is shown.
            show(manager, "")
        }
    }

    //开始回复一级，带着@user
    fun showWithContentAtAction(manager: FragmentManager?, contentCode: String?, callBack: WriteCommentCallback) {
        // Unlike showWithContent, this leaves commentCode, itemEntity and userInfo from any
        // earlier call in place.
        this.contentCode = contentCode
        dataCallback = callBack
        fillEditText()
        at_userList.clear()
        if (manager != null) {
            show(manager, "")
        }
        gotoAtContractActivity()
    }

    //开始回复二级、三级
    fun showWithComment(manager: FragmentManager?, commentItem: CommentItemEntity,
                        contentCode: String?, userInfo: UserInfo?, callBack: WriteCommentCallback) {
        // The item's comment_code becomes parent_code, and userInfo supplies the reply hint built
        // in initView.
        itemEntity = commentItem
        commentCode = commentItem.comment_code
        this.contentCode = contentCode
        this.userInfo = userInfo
        ACTION = 0

        dataCallback = callBack
        at_userList.clear()
        fillEditText()
        if (manager != null) {
            isVisible
            show(manager, "")
        }
    }
}
