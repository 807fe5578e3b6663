/*
 * Lists the phone's address-book contacts so the user can follow or unfollow registered people or
 * send an SMS invite to unregistered ones. onCreate asks for SEND_SMS if it is missing, creates
 * the presenter, sets up the list with a spinning loader and reads the contacts on a background
 * task, then hands them to the presenter. Results come back through the ContractFriendsView
 * callbacks returnContactList and returnAddConcern. mPosition is shared state: each button tap
 * sets it, and the follow result is applied to the row it names.
 */
package com.draterio.app.message.contact.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.svideo.base.utils.PermissionUtils
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.adapter.ContractFriendAdapter
import com.draterio.app.message.contact.constract.ContractFriendPresenter
import com.draterio.app.message.contact.constract.view.ContractFriendsView
import com.draterio.app.message.contact.entity.ContractListEntity
import com.draterio.app.message.contact.entity.MyContacts
import com.draterio.app.message.utils.ContactUtils

class ContractFriendsActivity : AppCompatActivity(), ContractFriendsView {

    /**
     * Created in initPst before initListener runs, because the click handlers call it.
     */
    private var mPresenter: ContractFriendPresenter? = null
    /**
     * Empty list given to the adapter in initView. Later code reads and updates the adapter's
     * data, not this field.
     */
    var contractList = ArrayList<ContractListEntity>()

    var mRotateAnimation: RotateAnimation? = null
    /**
     * Row of the last button tap. returnAddConcern writes to this index, so if a second row is
     * tapped before the first result arrives, that result lands on the second row.
     */
    var mPosition = 0
    var contactAdapter: ContractFriendAdapter? = null

    //ContentObserver内容监听者
    var mContentObserver: ContentObserver? = null

    //手机联系人
    var contacts: ArrayList<MyContacts> = ArrayList()

    /**
     * SEND_SMS is the only permission this screen checks or requests. Request code 1000 is used
     * both at start and on a tap.
     */
    var permission = arrayOf(Manifest.permission.SEND_SMS)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contract_friend)
        LwUMPushUtil.onAppStart(this)
        val checkPermissionsGroup =
            PermissionUtils.checkPermissionsGroup(this, permission)
        // The request does not block. Setup goes on whether or not the user grants it.
        if (!checkPermissionsGroup) {
            PermissionUtils.requestPermissions(
                this,
                permission,
                1000
            )
        }

        initPst()
        LwStatusBarUtil.setTranslateColor(
            this@ContractFriendsActivity,
            ContextCompat.getColor(this, R.color.color_FFFFFF), 0
        )
        // initView must run before initListener, which dereferences contactAdapter with !! and
        // would throw if it were still null.
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = ContractFriendPresenter(this)
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }


    @SuppressLint("SetTextI18n")
    private fun initView() {

        val ivLoading: ImageView = findViewById(R.id.iv_loading)
        // Stores mRotateAnimation, which both the empty-contacts branch and returnContactList
        // cancel to hide the loader.
        rotate(ivLoading)
        val linearLayoutManager = LinearLayoutManager(this)
        val cvBottom: RecyclerView = findViewById(R.id.rv)
        cvBottom.layoutManager = linearLayoutManager
        contactAdapter = ContractFriendAdapter(contractList)
        // Looks up the same RecyclerView as cvBottom.
        findViewById<RecyclerView>(R.id.rv).adapter = contactAdapter


    }

    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            finish()
        }

        contactAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val checkPermissionsGroup =
                PermissionUtils.checkPermissionsGroup(this@ContractFriendsActivity, permission)
            // A tap on an unregistered contact first checks the SMS permission again. If it is
            // missing, the tap only asks for it and the action is not performed, so the user has
            // to tap once more after granting it.
            val needsSms = (adapter.getItem(position) as ContractListEntity).is_regist
                .let { it.isNullOrEmpty() || it == "0" }
            if (!checkPermissionsGroup && needsSms) {
                PermissionUtils.requestPermissions(
                    this@ContractFriendsActivity,
                    permission,
                    1000
                )
            } else {
                val item = adapter.getItem(position) as ContractListEntity
                mPosition = position
                when (view.id) {
                    R.id.action_attention -> {
                        val is_regist = item.is_regist
                        // Null, empty or "0" counts as unregistered and leads to an SMS invite.
                        // Any other value, for example "1", leads to the follow toggle.
                        if (is_regist.isNullOrEmpty() || is_regist == "0") {

                            // is_invitation is only set here, after the SMS app is opened, so each
                            // row sends at most one invite while this data is shown.
                            if (!item.is_invitation) {
                                sendSmsWithBody(
                                    item.book_mobile!!,
                                    "我已经在【星河乐园】玩嗨啦！快来一起玩吧！https://app.example/app_download"
                                )
                                if (!contactAdapter?.data!![mPosition].is_invitation) {
                                    contactAdapter?.data!![mPosition].is_invitation = true
                                    contactAdapter?.notifyItemChanged(mPosition)
                                }
                            }

                        } else {
                            // A value of "0" passes false and any other value, null included,
                            // passes true. This matches returnAddConcern, where true means an
                            // unfollow.
                            if (item.is_concern == "0") {
                                mPresenter?.actionUserConcern(item.usr_num_id!!, false)
                            } else {
                                mPresenter?.actionUserConcern(item.usr_num_id!!, true)
                            }
                        }
                    }
                }

            }
        }
        // Row taps open the user page only when usr_num_id is present, so contacts without an id
        // do nothing.
        contactAdapter!!.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ContractListEntity
            if (!item.usr_num_id.isNullOrEmpty()) {
                mPresenter?.gotoAtNameUserCenter(this,item.usr_num_id!!)
            }

        }


    }


    /**
     * The contacts are read off the main thread. Only the map's values are kept, and since HashMap
     * order is unspecified, they reach the presenter in no set order. Each call appends to
     * contacts, and onCreate calls this once.
     */
    fun initData() {
        //初始化数据
        object : AsyncTask<Void, Void, HashMap<String, MyContacts>>() {
            override fun doInBackground(vararg voids: Void): HashMap<String, MyContacts>? {
                return ContactUtils.getAllContacts(this@ContractFriendsActivity)
            }

            @SuppressLint("SetTextI18n")
            override fun onPostExecute(result: HashMap<String, MyContacts>?) {
                super.onPostExecute(result)
                // With no contacts the presenter is never called, so returnContactList does not
                // run. This branch stops the loader and shows the empty-address-book text itself.
                if (result.isNullOrEmpty()) {
                    if (mRotateAnimation != null) {
                        //停止动画
                        mRotateAnimation!!.cancel()
                        findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
                    }
                    val emptyContainer = findViewById<RelativeLayout>(R.id.empty_container)
                    emptyContainer.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(emptyContainer, View.VISIBLE)
                    findViewById<TextView>(R.id.tv_empty_message).text = "通讯录为空"
                } else {
                    //有数据
                    for ((_, value) in result) {
                        contacts.add(value)
                    }
                    mPresenter?.getDataList(contacts)
                }
            }
        }.execute()
    }

    /**
     * Stops the loader and shows either the list or the "no results found" text. The list is
     * passed to the adapter even when it is null or empty.
     */
    override fun returnContactList(list: ArrayList<ContractListEntity>?) {

        if (mRotateAnimation != null) {
            //停止动画
            mRotateAnimation!!.cancel()
            findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
        }

        if (list.isNullOrEmpty()) {
            val emptyContainer = findViewById<RelativeLayout>(R.id.empty_container)
            emptyContainer.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(emptyContainer, View.VISIBLE)
            findViewById<TextView>(R.id.tv_empty_message).text = "没有找到搜索内容"
        } else {
            val emptyContainer = findViewById<RelativeLayout>(R.id.empty_container)
            emptyContainer.visibility = View.GONE
            VdsAgent.onSetViewVisibility(emptyContainer, View.GONE)
        }
        // Replaces the rows, so later data[mPosition] lookups index this new list.
        contactAdapter?.setNewData(list)
    }

    /**
     * isCancel true sets is_concern to "0" (not followed), and false sets it to "1". Only the row
     * at mPosition is redrawn.
     */
    override fun returnAddConcern(isCancel: Boolean) {
        if (isCancel) {
            BLToast.showToast(this, "取消关注成功！")
            // The !! throws if the adapter has no data, and an mPosition past the end of the
            // current list throws too.
            contactAdapter?.data!![mPosition].is_concern = "0"
        } else {
            BLToast.showToast(this, "关注成功！")
            contactAdapter?.data!![mPosition].is_concern = "1"
        }
        contactAdapter?.notifyItemChanged(mPosition)
    }


    /**
     * Opens an SMS app with the number and body filled in. The user still has to send the message.
     * startActivity throws ActivityNotFoundException if no app handles smsto.
     */
    fun sendSmsWithBody(number: String, body: String) {
        //创建一个意图对象
        val intent = Intent(Intent.ACTION_SENDTO)
        //设置需要发送的联系人
        intent.data = Uri.parse("smsto:$number")
        //设置短信信息
        intent.putExtra("sms_body", body)
        //开启系统界面发送
        startActivity(intent)
    }

    //加载中旋转动画
    private fun rotate(animView: View) {
        // Pivots at 0.5 of the view's own size, so it spins about its centre. Each full turn takes
        // 1000 ms and repeats until cancel is called.
        mRotateAnimation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animView.animation = mRotateAnimation
        mRotateAnimation!!.repeatCount = Animation.INFINITE
        mRotateAnimation!!.duration = 1000
        animView.startAnimation(mRotateAnimation)
    }
}
