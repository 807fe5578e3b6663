/*
 * Shows the user's followed friends in an indexable list inside an activity, with a toolbar whose
 * right-hand text and back action both close it. onCreate reads the callId, param and share
 * extras, builds the presenter, binds the adapter to contractList, shows a loading dialog and asks
 * the presenter for the list. The answer comes back through returnConcernLists, which refills
 * contractList in place or switches to the empty state. The search row opens
 * SearchHadFriendActivity and passes param and callId along.
 */
package com.draterio.app.message.contact.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.MsgContactApt
import com.draterio.app.message.contact.constract.ContractPresenter
import com.draterio.app.message.contact.constract.view.ContractView
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgAvyUtils
import com.draterio.app.message.utils.MsgUtil
import com.draterio.app.util.track.data.ShareEntity

import java.util.ArrayList

import kotlinx.android.synthetic.main.msg_contact_avy.*

/**
 * 我的好友
 */
class ContactActivity : AppCompatActivity(),ContractView {

    // Created in initPst with this activity as its ContractView. initPst must run before initData,
    // or the safe call there silently skips the request.
    private var mPresenter: ContractPresenter? = null
    var contactAdapter: MsgContactApt? = null
    private var mLoading: LoadingProgressDialog? = null
    // This same instance is handed to the adapter in initView. It must be changed in place,
    // because assigning a new list would leave the adapter showing the old one.
    var contractList = ArrayList<UserEntity>()
    var param: String? = ""
    var shareData: ShareEntity? = null

    var mCallId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.msg_contact_avy)
        LwUMPushUtil.onAppStart(this)
        // A missing extra yields null, which replaces the empty-string defaults of mCallId and
        // param.
        mCallId = intent.getStringExtra("callId")
        param = intent.getStringExtra("param")
        shareData = intent.getSerializableExtra("share") as ShareEntity?
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = ContractPresenter(this)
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
        MsgAvyUtils.getInstance()!!.addActivity(this@ContactActivity)
        action_back.visibility = View.GONE
        image_right.visibility = View.GONE
        text_right.text = "取消"
        text_right.visibility = View.VISIBLE
        toolbar_title.text = "我的好友"
// 使用indexableLayout
        index_layout.setLayoutManager(LinearLayoutManager(this))
        contactAdapter = MsgContactApt(this,mCallId)
        index_layout.setAdapter(contactAdapter)
        contactAdapter!!.setDatas(contractList)
        // The giving parameters reach the adapter only when param is neither null nor empty.
        // shareData is passed as read and may be null.
        if (!TextUtils.isEmpty(param)) {
            contactAdapter!!.setGivingParam(param,shareData)
        }
        index_layout.setOverlayStyle_MaterialDesign(Color.RED)
        index_layout.setCompareMode(1)
        MsgUtil.setStatusBar(this@ContactActivity)
    }

    private fun initData() {
        // The dialog is created once and reused if initData runs again.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "加载中...")
        }
        if (mLoading != null) {
            mLoading!!.show()
        }
        // The result is not returned here. It arrives later in returnConcernLists, which also
        // dismisses the dialog shown above.
        mPresenter?.getUserConcernLists("")
    }

    private fun initListener() {
        action_back.setOnClickListener {
            finish()
        }
        text_right.setOnClickListener {
            finish()
        }
        ll_search.setOnClickListener {
            val intent = Intent(this, SearchHadFriendActivity::class.java)
            intent.putExtra("param",param)
            intent.putExtra("callId",mCallId)
            startActivity(intent)
        }
        rl_group_title.setOnClickListener {

        }
    }

    // The dialog is cancelled before any check, so it also closes on an empty result. A null or
    // empty list only shows the empty message and leaves the earlier contents of contractList
    // untouched.
    override fun returnConcernLists(list: ArrayList<UserEntity>?) {
        if (mLoading != null) {
            mLoading!!.cancel()
        }
        if (list == null || list.isEmpty()) {
            setEmptyViewVisible(true)
            return
        }
        setEmptyViewVisible(false)
        contractList.clear()
        contractList.addAll(list)
        // The non-null assertion relies on initView having created the adapter before any result
        // arrives.
        contactAdapter!!.notifyDataSetChanged()
    }

    private fun setEmptyViewVisible(isVisible: Boolean) {
        if (isVisible) {
            error_layout.onNullWhiteError("还没有关注的好友", R.drawable.lw_icon_empty_two)
        } else {
            error_layout.onConnected()
        }
    }
}
