/*
 * Searches the users the current user follows and lets them pick one from the result list. Typing
 * a query and pressing the keyboard's search action sends it to SearchHadFriendPresenter, which
 * reports back through returnConcernLists; that fills SearchHadFriendAdapter and shows or hides
 * the empty-state layout. Tapping a row does one of three things, chosen by the launch extras:
 * share the "param" payload into a chat with that user, return the user as a CC result for
 * "callId", or open the user's home page. onCreate must run its init steps in order, because the
 * listeners are attached to the adapter that initData creates.
 */
package com.draterio.app.message.contact.ui

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.SearchHadFriendAdapter
import com.draterio.app.message.contact.constract.SearchHadFriendPresenter
import com.draterio.app.message.contact.constract.view.SearchHadFriendView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgAvyUtils
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.SoftwareUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.activity_search_friend.*
import org.json.JSONObject

/**
 * 搜索关注人
 */
class SearchHadFriendActivity : AppCompatActivity(), SearchHadFriendView {

    private var mParam: String? = null
    private var mCallId: String? = null
    var searchHadAdapter: SearchHadFriendAdapter? = null
    private var mLoading: LoadingProgressDialog? = null
    var mPresenter: SearchHadFriendPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_friend)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)

        // Either extra may be absent, and when both are empty a row tap only opens the user's home
        // page. Both are also handed to the adapter in initData.
        mParam = intent.getStringExtra("param")
        mCallId = intent.getStringExtra("callId")

        // With pull-to-refresh and load-more both turned off, the refresh layout only hosts the
        // list, and every new set of results comes from a new search.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setEnableLoadMore(false)

        // initData must run before initListener, which dereferences searchHadAdapter with !! and
        // would throw if the adapter were still null.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchHadFriendPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initView() {
        // The dialog is built once and reused by every search; searchFriendAction shows it and
        // returnConcernLists dismisses it.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "加载中...")
        }
        rv.layoutManager = LinearLayoutManager(this)
        search_input.requestFocus()
    }

    private fun initListener() {
        tv_cancel.setOnClickListener {
            input_clear.setVisibility(View.GONE)
            SoftwareUtil.hideSoftWare(this)
            // finishAfterTransition exists only from API 21 (Lollipop), so older devices fall back
            // to a plain finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAfterTransition() else finish()
        }
        input_clear.setOnClickListener {
            val searchInput: EditText = search_input
            searchInput.setText("")
        }
        // Returning false leaves the action unconsumed, so the keyboard still gets its default
        // handling after the search starts.
        search_input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFriendAction()
            }
            false
        }

        search_input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any non-empty text shows the clear button, even a single space. Empty text makes it
            // INVISIBLE, so it keeps its space in the layout.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty()) {
                    input_clear.setVisibility(View.VISIBLE)
                } else {
                    input_clear.setVisibility(View.INVISIBLE)
                }
            }
        })

        // Child taps work on the tapped row's UserEntity. Only the send icon acts: it opens a
        // one-to-one chat whose JSON argument carries the user's concerned_users_code as "peer".
        searchHadAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as UserEntity
            when (view.id) {
                //关注按钮，此处不处理
                R.id.action_attention -> {
                }

                //发起IM聊天对话
                R.id.iv_send -> {
                    val jsonObject = JsonObject()
                    jsonObject.addProperty("peer",item.concerned_users_code)
                    MsgJumpUtil.gotoC2CChat(this, jsonObject.toString())
                }
            }
        }

        searchHadAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as UserEntity
            // A row without a concerned_users_code cannot serve as a chat peer, a result or a
            // profile target, so the tap is ignored.
            if (TextUtils.isEmpty(item.concerned_users_code)) {
                return@setOnItemClickListener
            }
            if (!TextUtils.isEmpty(mParam)) {
                MsgAvyUtils.getInstance().finishActivities()
                val jsonObject = JSONObject()
                jsonObject.put("peer",item.concerned_users_code)
                // mParam must be a JSON object string, because it is parsed with JSONObject and
                // nested under "shareData" next to "peer".
                jsonObject.put("shareData", JSONObject(mParam))
                MsgJumpUtil.gotoC2CChat(this, jsonObject.toString())
                finish()
            } else {
                if (!TextUtils.isEmpty(mCallId)) {
                    MsgAvyUtils.getInstance().finishActivities()
                    // The whole UserEntity is serialized with Gson and returned under the "person"
                    // key to the caller waiting on mCallId, and then the screen closes.
                    val json = Gson().toJson(item)
                    CC.sendCCResult(mCallId, CCResult().addData("person", json))
                    finish()
                } else {
                    //点击查看用户首页
                    val `object` = item
                    MsgJumpUtil.gotoAtNameUserCenter(this, `object`.concerned_users_code)
                }
            }
        }
    }

    private fun searchFriendAction() {
        val s: String = search_input.text.toString()
        // An empty query shows a toast and sends no request, so the loading dialog never appears.
        if (TextUtils.isEmpty(s)) {
            BLToast.showToast(this, "请输入成员名称/手机号")
            return
        }
        mLoading?.show()
        // Any previous empty state is hidden while the request is pending.
        setEmptyViewVisible(false)
        mPresenter?.getUserConcernLists(s)
    }

    private fun initData() {
        searchHadAdapter = SearchHadFriendAdapter(null, mParam, mCallId)
        rv.adapter = searchHadAdapter
    }

    override fun returnConcernLists(list: ArrayList<UserEntity>?) {
        mLoading?.dismiss()
        // A null or empty list shows the empty state. setNewData still receives the list, so the
        // old results are replaced in both cases.
        if (list.isNullOrEmpty()) {
            setEmptyViewVisible(true)
        } else {
            setEmptyViewVisible(false)
        }
        searchHadAdapter!!.setNewData(list)
    }

    /**
     * 返回用户关注结果
     * @param item 关注的用户
     */
    fun returnUserConcernState(item: UserEntity) {
        // 刷新列表
        searchHadAdapter!!.notifyDataSetChanged()
        // Every row is refreshed so the follow state redraws, and then the followed user's
        // user_code is passed to LwJumpUtil.onFollowFriendsIntegral.
        LwJumpUtil.onFollowFriendsIntegral(this,item.user_code)
    }

    /**
     * true shows the "nothing found" empty page with its icon, and false hides it through
     * onConnected.
     */
    private fun setEmptyViewVisible(isShow: Boolean) {
        if (isShow) {
            error_layout.onNullWhiteError("没有找到搜索内容",
                R.drawable.lw_icon_empty_two)
        } else {
            error_layout.onConnected()
        }
    }
}
