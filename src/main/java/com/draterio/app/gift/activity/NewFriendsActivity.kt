/*
 * Shows a form for adding or editing one friend (name, phone, relationship) and lists that
 * friend's reminders. Intent extras prefill the fields, and an empty friendCode means a new
 * friend. User actions call NewFriendsPresenter, which answers through the NewFriendsView
 * callbacks. Those callbacks post UpdateFriendsEvent or UpdateRemindEvent over EventBus and then
 * either finish or reload the list. Matching device calendar events are deleted only while
 * checkResult is true. isSaveClick is set before each add, and it decides whether a successful add
 * closes the screen or goes on to EditorRemindActivity.
 */
package com.draterio.app.gift.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.aliyun.svideo.base.utils.PermissionUtils
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.RemindItemAdapter
import com.draterio.app.gift.entity.RemindItemEntity
import com.draterio.app.gift.entity.SendRelationshipEntity
import com.draterio.app.gift.event.UpdateFriendsEvent
import com.draterio.app.gift.event.UpdateRemindEvent
import com.draterio.app.gift.presenter.NewFriendsPresenter
import com.draterio.app.util.CalendarReminderUtils
import com.draterio.app.gift.view.NewFriendsView
import com.draterio.app.gift.widget.CustomBottomCallBack
import com.draterio.app.gift.widget.CustomBottomFragment
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

import kotlinx.android.synthetic.main.activity_new_friends.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewFriendsActivity : MvpActivity<NewFriendsView, NewFriendsPresenter>(), NewFriendsView {

    /**
     * Reloads the reminder list for the current friendCode on every UpdateRemindEvent on the main
     * thread. returnDeleteRemindSuccess posts this event and also calls getDataList itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    // 刷新提醒
    fun onRemindChanges(event: UpdateRemindEvent) {
        presenter.getDataList(friendCode)
    }

    override fun createPresenter(): NewFriendsPresenter {
        return NewFriendsPresenter()
    }

    /**
     * Backing list for the reminder rows, with data created empty in initView. Its data is also
     * what both friend-deletion paths loop over to remove device calendar events.
     */
    var mAdapter: RemindItemAdapter? = null
    /**
     * Filled only by returnRelationshipList. The relationship picker does nothing while this is
     * null or empty.
     */
    var mRelationshipList: ArrayList<SendRelationshipEntity>? = null
    /**
     * Starts as the relationship passed in the intent, and the picker overwrites it. The
     * relationship watcher compares against it, and it is passed to EditorRemindActivity.
     */
    var friendRelation = "" // 朋友关系
    var friendRelationCode = "" // 朋友关系code
    private var friendName = "" // 朋友姓名
    /**
     * Empty means the friend is not saved yet. returnAddSuccess sets it, so a later tap on
     * tv_complete calls updateFriends instead of adding a second time.
     */
    var friendCode = "" // 朋友code
    private var friendPhone = "" //朋友手机号
    private var remind_gift_code = ""
    /**
     * Set just before each addNewFriends call. It is true when the save button started the add, so
     * returnAddSuccess finishes. It is false when add_remind started it, so returnAddSuccess opens
     * the reminder editor instead.
     */
    private var isSaveClick = true
    var checkResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_friends)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        EventBus.getDefault().register(this)
        // Checked here and again in onResume, after the permission prompt closes. Every later
        // calendar deletion is gated on this value, so when it is false only the server-side
        // records are removed.
        checkResult = PermissionUtils.checkPermissionsGroup(this, permission)
        if (!checkResult) {
            PermissionUtils.requestPermissions(this, permission, 1000)
        }
        // Each extra is copied only when present, so a missing extra leaves its field as "". For
        // example, with no friendCode the screen starts in add mode.
        if (intent.getStringExtra("friendName") != null) {
            friendName = intent.getStringExtra("friendName")
        }
        if (intent.getStringExtra("friendCode") != null) {
            friendCode = intent.getStringExtra("friendCode")
        }
        if (intent.getStringExtra("friendPhone") != null) {
            friendPhone = intent.getStringExtra("friendPhone")
        }
        if (intent.getStringExtra("friendRelation") != null) {
            friendRelation = intent.getStringExtra("friendRelation")
        }
        if (intent.getStringExtra("friendRelationCode") != null) {
            friendRelationCode = intent.getStringExtra("friendRelationCode")
        }
        if (intent.getStringExtra("remind_gift_code") != null) {
            remind_gift_code = intent.getStringExtra("remind_gift_code")
        }
        // initView runs before initListener, so filling the text fields there does not fire the
        // TextWatchers added later. tv_complete therefore does not show just because of the
        // prefilled values.
        initView()
        initListener()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
        checkResult = PermissionUtils.checkPermissionsGroup(this, permission)
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    fun initView() {
        et_name.setText(friendName)
        et_phone.setText(friendPhone)
        my_relationship.setText(friendRelation)
        val linearLayoutManager = LinearLayoutManager(this)
        // The adapter starts with null data. Reminders arrive later through returnDataList, and
        // only for an existing friend, which is also the only case that shows the delete button.
        rv?.let { it.layoutManager = linearLayoutManager }
        mAdapter = RemindItemAdapter(null)
        rv?.let { it.adapter = mAdapter }
        if (friendCode.isEmpty()) {
            tv_delete.visibility = View.GONE
        } else {
            tv_delete.visibility = View.VISIBLE
            presenter.getDataList(friendCode)
        }
        mAdapter?.expandAll()
        // The relationship options are requested in both add and edit mode, because the picker
        // needs them either way.
        presenter.getRemindRelationshipList()
    }

    private fun initListener() {
        back.setOnClickListener {
            finish()
        }

        // In this dialog the positive button is "取消" and only dismisses. The confirming action is
        // the negative button.
        mAdapter?.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_remind_delete -> {
                    LwAverageDialog.Builder(this@NewFriendsActivity)
                            .setMessage("是否删除该条提醒？")
                            .setPositiveButton("取消") { di, which -> di.dismiss() }
                            .setNegativeButton("确定") { di, which ->
                                di.dismiss()
                                // The adapter item is cast at the clicked position.
                                // remind_gift_code here is a local variable, not the field. The
                                // calendar code is sent to the presenter and comes back in
                                // returnDeleteRemindSuccess, which removes the device event.
                                var item = adapter?.getItem(i) as RemindItemEntity
                                var remind_gift_code = item?.remind_gift_code
                                var device_calendar_code = item?.device_calendar_code
                                presenter.deleteRemind(remind_gift_code!!, device_calendar_code)
                            }.create().show()
                }
            }
        }


        // All three watchers only ever set tv_complete to VISIBLE. Typing a value back to its
        // original does not hide the button again.
        my_relationship.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {

                if (my_relationship.text?.toString() != friendRelation) tv_complete.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        et_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (et_name.text.toString() != friendName) tv_complete.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                if (et_phone.text.toString() != friendPhone) tv_complete.visibility = View.VISIBLE
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })


        //与你的关系
        layout_relationship.setOnClickListener {
            if ((mRelationshipList == null) || (mRelationshipList?.size!! <= 0)) return@setOnClickListener
            // A new fragment is created on each click, so isAdded is false whenever it is checked
            // here.
            var customBottomFragment = CustomBottomFragment()
            if (!customBottomFragment.isAdded) {
                customBottomFragment.showFragment(supportFragmentManager, object : CustomBottomCallBack {
                    override fun onClickType(type: String, code: String) {
                        // setText runs before friendRelation is updated. The watcher still
                        // compares against the old value, so any pick that differs from it shows
                        // tv_complete.
                        my_relationship.setText(type)
                        friendRelationCode = code
                        friendRelation = type
                    }
                }
                        , friendRelation, mRelationshipList!!)
            }

        }

        //点击删除好友
        tv_delete.setOnClickListener {
            // Same button layout as the reminder dialog: "确定" is the negative button and carries
            // out the delete.
            LwAverageDialog.Builder(this@NewFriendsActivity)
                    .setMessage("是否删除好友以及好友提醒？")
                    .setPositiveButton("取消") { dialog, which -> dialog.dismiss() }
                    .setNegativeButton("确定") { dialog, which ->
                        dialog.dismiss()
                        // The device calendar events are removed only when reminders are loaded
                        // and permission is granted, and this happens before the server delete is
                        // requested. returnDeleteSuccess then runs a similar loop over the same
                        // adapter data.
                        if (mAdapter?.data != null && mAdapter!!.data.isNotEmpty() && checkResult) {
                            var list: MutableList<RemindItemEntity>? = if (mAdapter != null) mAdapter?.data else null
                            if (list != null) {
                                for (item: RemindItemEntity in list) {
                                    var device_calendar_code = item.device_calendar_code
                                    if (device_calendar_code != null && device_calendar_code.isNotEmpty()) CalendarReminderUtils.deleteCalendarFromIdEvent(this@NewFriendsActivity, item.device_calendar_code)
                                }
                            } else throw NullPointerException()
                        }
                        presenter.deleteFriends(friendCode)
                    }.create().show()
        }

        //保存好友信息
        tv_complete.setOnClickListener {
            // Validation order: first a non-blank trimmed name, then a chosen relationship code.
            // The phone is not checked and may be sent as an empty string.
            var name = et_name.text
            val trimName = name.trim()
            if (trimName.isEmpty()) BLToast.showToast(this@NewFriendsActivity, "请输入姓名！")
            else {
                if (friendRelationCode.isEmpty()) BLToast.showToast(this@NewFriendsActivity, "请选择好友关系！")
                else {
                    // Add or update is chosen by friendCode. The name and phone are trimmed, so "
                    // Li " is sent as "Li".
                    if (friendCode.isEmpty()) {
                        isSaveClick = true
                        presenter.addNewFriends(et_name.text.trim().toString(), et_phone.text.trim().toString(), friendRelationCode)
                    } else {
                        presenter.updateFriends(et_name.text.trim().toString(), friendCode, et_phone.text.trim().toString(), friendRelationCode)
                    }
                }
            }
        }

        //添加提醒
        add_remind.setOnClickListener {
            // An unsaved friend has no friendCode to give the reminder editor. So this branch
            // checks the same fields as save, then adds the friend with isSaveClick false.
            // returnAddSuccess then opens the editor.
            if (friendCode.isEmpty()) {
                val nName = et_name.text
                val trimNName = nName.trim()
                if (trimNName.isEmpty()) {
                    BLToast.showToast(this@NewFriendsActivity, "请输入姓名！")
                    return@setOnClickListener
                } else {
                    if (friendRelationCode.isEmpty()) {
                        BLToast.showToast(this@NewFriendsActivity, "请选择好友关系！")
                        return@setOnClickListener
                       }
                       isSaveClick = false
                       presenter.addNewFriends(et_name.text.trim().toString(),
                               et_phone.text.trim().toString(), friendRelationCode)
                   }
               } else {
                   // Existing friend: isSaveClick is reset and the editor opens directly. Here
                   // friendName is the value from the intent, not the edited field.
                   isSaveClick = true
                   val intent = Intent(this@NewFriendsActivity, EditorRemindActivity::class.java)
                   intent.putExtra("friendCode", friendCode)
                   intent.putExtra("friendName", friendName)
                   intent.putExtra("friendRelationship", friendRelation)
                   startActivity(intent)
               }
        }
    }

    override fun returnRelationshipList(mList: java.util.ArrayList<SendRelationshipEntity>) {
        mRelationshipList = mList
    }

    /**
     * The new code is kept, and the activity stays open when it goes on to the editor. Later
     * reminder reloads and saves then use this friend. tv_delete stays hidden, because its
     * visibility is only set in initView.
     */
    override fun returnAddSuccess(friend_code: String) {
        friendCode = friend_code
        EventBus.getDefault().post(UpdateFriendsEvent())

        if (isSaveClick) {
            BLToast.showToast(this@NewFriendsActivity, "添加成功！")
            finish()
        } else {
            val intent = Intent(this, EditorRemindActivity::class.java)
            intent.putExtra("friendCode", friendCode)
            intent.putExtra("friendName", et_name.text.trim().toString())
            intent.putExtra("friendRelationship", friendRelation)
            startActivity(intent)
        }
    }

    /**
     * The calendar events are removed only for rows with a non-empty device_calendar_code, and
     * only with permission. The list is refreshed and the screen closes.
     */
    override fun returnDeleteSuccess() {
        BLToast.showToast(this@NewFriendsActivity, "删除成功！")
        if (checkResult) {
            mAdapter!!.data.forEach { it ->
                    if (it.device_calendar_code.length > 0) CalendarReminderUtils.deleteCalendarFromIdEvent(this@NewFriendsActivity, it.device_calendar_code)
            }
        }
        EventBus.getDefault().post(UpdateFriendsEvent())
        finish()
    }

    override fun returnUpdateSuccess() {
        BLToast.showToast(this@NewFriendsActivity, "修改成功！")
        EventBus.getDefault().post(UpdateFriendsEvent())
        finish()
    }

    /**
     * The toast and UpdateRemindEvent are sent first. Then the device event is removed, and the
     * list is requested again for the same friend.
     */
    override fun returnDeleteRemindSuccess(device_calendar_code: String?) {
        BLToast.showToast(this@NewFriendsActivity, "删除该条提醒成功！")
        EventBus.getDefault().post(UpdateRemindEvent())
        // The calendar event is removed only when there is a code and calendar permission was
        // granted.
        if ((device_calendar_code != null) && device_calendar_code.isNotEmpty() && checkResult) CalendarReminderUtils.deleteCalendarFromIdEvent(this@NewFriendsActivity, device_calendar_code)
        presenter.getDataList(friendCode)
    }

    /**
     * The old rows are cleared before new data is set, and a null list is passed to setNewData
     * unchanged. expandAll runs again, because the rows are replaced.
     */
    override fun returnDataList(mList: ArrayList<RemindItemEntity>?) {
        if (mAdapter != null) mAdapter?.data?.clear()
        mAdapter?.setNewData(mList)
        mAdapter?.expandAll()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * A property initializer, so it is set when the object is built. That is before onCreate reads
     * it for the permission check and the request with code 1000.
     */
    internal var permission = arrayOf<String>(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)


}
