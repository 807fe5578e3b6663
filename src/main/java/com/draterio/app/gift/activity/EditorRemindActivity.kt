/*
 * Lets the user create or edit a gift reminder for a friend. The user picks a reason, a lunar or
 * solar date, the remind-ahead days and a note of at most 40 characters. The reminder is saved
 * through EditorRemindPresenter and copied as an event into the device calendar. initView fills
 * the fields from the Intent extras and asks the presenter for the reason list; the listeners from
 * initListener then read and change those same fields until save. An empty remind_gift_code
 * selects the add path, where returnSuccess builds the calendar event from the id it receives;
 * otherwise the edit path replaces the calendar event before calling updateRemind. Calendar writes
 * depend on checkResult, and returnDeleteSuccess, returnUpdateSuccess and returnAddUpdateSuccess
 * each post UpdateRemindEvent and finish the screen.
 */
package com.draterio.app.gift.activity

import android.Manifest
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.aliyun.svideo.base.utils.FastClickUtil
import com.aliyun.svideo.base.utils.PermissionUtils
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.calendar.CalendarBottomCallBack
import com.draterio.app.gift.calendar.CalendarBottomFragment
import com.draterio.app.gift.entity.SendReasionEntity
import com.draterio.app.gift.event.UpdateRemindEvent
import com.draterio.app.gift.presenter.EditorRemindPresenter
import com.draterio.app.util.CalendarReminderUtils
import com.draterio.app.gift.util.DateUtils
import com.draterio.app.gift.util.NotificationsUtils
import com.draterio.app.gift.view.EditorRemindView
import com.draterio.app.gift.widget.CustomBottomCallBack
import com.draterio.app.gift.widget.CustomWhyBottomFragment
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil

import org.greenrobot.eventbus.EventBus

/**
 * Serves as its own EditorRemindView, so the presenter's results come back through the return
 * callbacks at the end of this class.
 */
class EditorRemindActivity : MvpActivity<EditorRemindView, EditorRemindPresenter>(), EditorRemindView {
    /**
     * Only returnWhyList fills this list, and it is passed as the option list to
     * CustomWhyBottomFragment.
     */
    var mReasionList: ArrayList<SendReasionEntity>? = null
    /**
     * remindReason is the display text used in tv_why and in the calendar event title.
     * remindReasonCode is what the presenter receives. The reason picker callback sets both
     * together.
     */
    var remindReason = ""
    var remindReasonCode = ""
    /**
     * Both dates are kept whichever calendar is shown, and both go to the presenter. The device
     * calendar event is always built from gift_solar_date.
     */
    var gift_solar_date = ""
    var gift_lunar_date = ""
    /**
     * Holds the chosen remind-ahead days as a string of the digits 1, 5 and 7; for example "15"
     * means the one-day and five-day buttons are on. It is passed unchanged to the presenter and
     * to addCalendarEvent.
     */
    private var remindDays = ""
    private var remindRemark = ""
    /**
     * In initView, "" hides tv_calendar, "1" shows the lunar date and any other value shows the
     * solar date. The date picker writes only "0" or "1".
     */
    var isShowLunar = ""
    private var friendCode = ""
    /**
     * Empty means a new reminder, so saving takes the add path. returnSuccess stores the received
     * id here before the calendar event is linked.
     */
    private var remind_gift_code = ""
    private var friendName = ""
    /**
     * Id of the device calendar event for an existing reminder. The edit path deletes this event
     * before it adds a fresh one.
     */
    private var device_calendar_code = ""
    private var friendRelationship = ""
    /**
     * Holds the result of checkPermissionsGroup for both calendar permissions. It is written in
     * onCreate and again on every onResume.
     */
    private var checkResult: Boolean = false

    private val list = ArrayList<String>()
    private val mDatelist = ArrayList<String>()

    override fun createPresenter() = EditorRemindPresenter()

    /**
     * Both calendar permissions are asked for in one request with request code 1000.
     */
    internal var permission = arrayOf(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_remind)
        LwUMPushUtil.onAppStart(this)
        // 设置状态栏颜色
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0);

        //检查权限
        checkResult = PermissionUtils.checkPermissionsGroup(this, permission);
        // checkResult is read here and read again in onResume, after the permission prompt closes.
        // Every later calendar step (delete, add) depends on this value, not on a fresh permission check.
        if (!checkResult) {
            //没有授权，申请日历权限
            PermissionUtils.requestPermissions(
                this, permission,
                1000
            );
        }

        // Only prompts for notification permission; the screen continues to set up whether or not
        // it is enabled.
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            NotificationsUtils.requestNotify(this)
        }


        // 初始化
        initView();
        initListener();
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "");
        // The permission dialog from onCreate pauses this activity, so this re-check runs after
        // the dialog closes and a fresh grant is seen before the next save.
        checkResult = PermissionUtils.checkPermissionsGroup(this, permission)
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "");
    }

    // 数据初始化
    fun initView() {
        // Each extra overwrites its "" default only when it is present. A missing remind_gift_code
        // leads to the add path, and a missing isShowLunar leaves the calendar tag hidden.
        intent.getStringExtra("friendName")?.run {
            this@EditorRemindActivity.friendName = this@run
        }
        intent.getStringExtra("remindReason")?.run {
            this@EditorRemindActivity.remindReason = this@run
        }
        intent.getStringExtra("gift_solar_date")?.run {
            this@EditorRemindActivity.gift_solar_date = this@run
        }
        intent.getStringExtra("gift_lunar_date")?.run {
            this@EditorRemindActivity.gift_lunar_date = this@run
        }
        intent.getStringExtra("remindDays")?.run {
            this@EditorRemindActivity.remindDays = this@run
        }
        intent.getStringExtra("remindRemark")?.run {
            this@EditorRemindActivity.remindRemark = this@run
        }
        intent.getStringExtra("isShowLunar")?.run {
            this@EditorRemindActivity.isShowLunar = this@run
        }
        intent.getStringExtra("friendCode")?.run {
            this@EditorRemindActivity.friendCode = this@run
        }
        intent.getStringExtra("remindReasonCode")?.run {
            this@EditorRemindActivity.remindReasonCode = this@run
        }
        intent.getStringExtra("remind_gift_code")?.run {
            this@EditorRemindActivity.remind_gift_code = this@run
        }
        intent.getStringExtra("device_calendar_code")?.run {
            this@EditorRemindActivity.device_calendar_code = this@run
        }
        intent.getStringExtra("friendRelationship")?.run {
            this@EditorRemindActivity.friendRelationship = this@run
        }

        // A reminder code from the caller means an existing reminder is being edited, and the
        // title reflects that.
        if (remind_gift_code.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_title).text = "编辑送礼提醒"
        } else {
            findViewById<TextView>(R.id.tv_title).text = "新建送礼提醒"
        }
        findViewById<TextView>(R.id.tv_why).text = remindReason
        findViewById<EditText>(R.id.et_note).setText(remindRemark)

        presenter.getRemindReasonList()

        // Shows how many characters remain under the 40-character limit that the note's
        // TextWatcher enforces; a preset remark of 12 characters shows 28.
        findViewById<TextView>(R.id.tv_count).text = (40 - remindRemark.length).toString()

        // tv_date is filled only in this branch, so with no isShowLunar extra the date stays empty
        // until the picker is used.
        if (isShowLunar.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_calendar).visibility = View.VISIBLE
            if (isShowLunar == "1") {
                //农历
                findViewById<TextView>(R.id.tv_date).text = gift_lunar_date
                findViewById<TextView>(R.id.tv_calendar).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_lunar_shape)
                findViewById<TextView>(R.id.tv_calendar).text = "农历"

            } else {
                //阳历
                findViewById<TextView>(R.id.tv_date).text = gift_solar_date
                findViewById<TextView>(R.id.tv_calendar).background =
                    ContextCompat.getDrawable(this, R.drawable.bg_gregorian_shape)
                findViewById<TextView>(R.id.tv_calendar).text = "阳历"

            }
        }

        // Each day button's style follows whether its digit appears in remindDays: present gives
        // white text on bg_balck_remind_shape, absent gives gray text on remind_time_shape. The
        // click toggles in initListener use the same pairing.
        if (remindDays.contains("1")) {
            findViewById<TextView>(R.id.remind_one)?.run {
                this.setTextColor(resources.getColor(R.color.white, null));
            }
            findViewById<TextView>(R.id.remind_one).background =
                ContextCompat.getDrawable(this, R.drawable.bg_balck_remind_shape)
        } else {
            findViewById<TextView>(R.id.remind_one)?.run {
                this.setTextColor(resources.getColor(R.color.gray_0x66, null));
            }
            findViewById<TextView>(R.id.remind_one).background =
                ContextCompat.getDrawable(this, R.drawable.remind_time_shape)
        }

        if (remindDays.contains("5")) {
            findViewById<TextView>(R.id.remind_five)?.run {
                this.setTextColor(resources.getColor(R.color.white, null));
            }
            findViewById<TextView>(R.id.remind_five).background =
                ContextCompat.getDrawable(this, R.drawable.bg_balck_remind_shape)
        } else {
            findViewById<TextView>(R.id.remind_five)?.run {
                this.setTextColor(resources.getColor(R.color.gray_0x66, null));
            }
            findViewById<TextView>(R.id.remind_five).background =
                ContextCompat.getDrawable(this, R.drawable.remind_time_shape)
        }

        if (remindDays.contains("7")) {
            findViewById<TextView>(R.id.remind_seven)?.run {
                this.setTextColor(resources.getColor(R.color.white, null));
            }
            findViewById<TextView>(R.id.remind_seven).background =
                ContextCompat.getDrawable(this, R.drawable.bg_balck_remind_shape)
        } else {
            findViewById<TextView>(R.id.remind_seven)?.run {
                this.setTextColor(resources.getColor(R.color.gray_0x66, null));
            }
            findViewById<TextView>(R.id.remind_seven).background =
                ContextCompat.getDrawable(this, R.drawable.remind_time_shape)
        }

    }

    private fun initListener() {
        // Toggles a digit: a present digit is removed, an absent one is appended, and the button
        // is restyled to match. For example, "57" plus a tap here gives "571", and a later tap on
        // the five-day button gives "71"; digits follow tap order and are not sorted.
        findViewById<TextView>(R.id.remind_one)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (remindDays.contains("1")) {
                        remindDays = remindDays.replace("1", "")

                        findViewById<TextView>(R.id.remind_one)?.run {
                            this.setTextColor(
                                resources.getColor(
                                    R.color.gray_0x66,
                                    null
                                )
                            );
                        }
                        findViewById<TextView>(R.id.remind_one)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.remind_time_shape
                            )

                    } else {
                        remindDays = remindDays + "1"

                        findViewById<TextView>(R.id.remind_one)?.run {
                            this.setTextColor(resources.getColor(R.color.white, null));
                        }
                        findViewById<TextView>(R.id.remind_one)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.bg_balck_remind_shape
                            )

                    }
                }
            })
        }
        // Same toggle as the one-day button, applied to the digit 5.
        findViewById<TextView>(R.id.remind_five)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (remindDays.contains("5")) {
                        remindDays = remindDays.replace("5", "")

                        findViewById<TextView>(R.id.remind_five)?.run {
                            this.setTextColor(
                                resources.getColor(
                                    R.color.gray_0x66,
                                    null
                                )
                            );
                        }
                        findViewById<TextView>(R.id.remind_five)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.remind_time_shape
                            )

                    } else {
                        remindDays = remindDays + "5"

                        findViewById<TextView>(R.id.remind_five)?.run {
                            this.setTextColor(resources.getColor(R.color.white, null));
                        }
                        findViewById<TextView>(R.id.remind_five)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.bg_balck_remind_shape
                            )

                    }
                }
            })
        }

        // Same toggle as the one-day button, applied to the digit 7.
        findViewById<TextView>(R.id.remind_seven)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (remindDays.contains("7")) {
                        remindDays = remindDays.replace("7", "")

                        findViewById<TextView>(R.id.remind_seven)?.run {
                            this.setTextColor(
                                resources.getColor(
                                    R.color.gray_0x66,
                                    null
                                )
                            );
                        }
                        findViewById<TextView>(R.id.remind_seven)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.remind_time_shape
                            )

                    } else {
                        remindDays = remindDays + "7"

                        findViewById<TextView>(R.id.remind_seven)?.run {
                            this.setTextColor(resources.getColor(R.color.white, null));
                        }
                        findViewById<TextView>(R.id.remind_seven)?.background =
                            ContextCompat.getDrawable(
                                this@EditorRemindActivity,
                                R.drawable.bg_balck_remind_shape
                            )

                    }
                }
            })
        }

        findViewById<RelativeLayout>(R.id.layout_send_why)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    var customWhyBottomFragment: CustomWhyBottomFragment =
                        CustomWhyBottomFragment()
                    if (!customWhyBottomFragment.isAdded) {
                        // The elvis return in the last argument leaves onClick before showFragment
                        // runs while mReasionList is null. The current remindReason is passed in
                        // as well.
                        customWhyBottomFragment.showFragment(supportFragmentManager,
                            object : CustomBottomCallBack {
                                // type is the display text and code is the value sent to the
                                // server. Both fields and tv_why are updated at once so the title,
                                // the screen and the request stay in step.
                                override fun onClickType(type: String, code: String) {
                                    remindReasonCode = code
                                    remindReason = type

                                    this@EditorRemindActivity.findViewById<TextView>(R.id.tv_why)?.run {
                                        this.text = type
                                    }
                                }
                            }, remindReason, mReasionList ?: return
                        )
                    }
                }

            })
        }

        findViewById<RelativeLayout>(R.id.rl_send_date)?.run {
            this.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    var calendarBottomFragment: CalendarBottomFragment = CalendarBottomFragment()
                    if (!calendarBottomFragment.isAdded) {
                        calendarBottomFragment.showFragment(supportFragmentManager,
                            object : CalendarBottomCallBack {
                                // Both dates are stored whatever the user picked. isGregorian only
                                // decides which one tv_date shows and whether isShowLunar becomes
                                // "0" or "1".
                                override fun onReturnDate(
                                    lunarDate: String,
                                    solrDate: String,
                                    isGregorian: Boolean
                                ) {
                                    // tv_calendar may have been hidden by initView when no date
                                    // type was passed in; a picked date always makes it visible.
                                    this@EditorRemindActivity.findViewById<TextView>(R.id.tv_calendar).visibility =
                                        View.VISIBLE
                                    gift_solar_date = solrDate
                                    gift_lunar_date = lunarDate

                                    if (isGregorian) {
                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_date)?.run {
                                            this.text = solrDate
                                        }

                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_calendar)?.run {
                                            this.text = "公历"
                                        }
                                        isShowLunar = "0"
                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_calendar)?.background =
                                            ContextCompat.getDrawable(
                                                this@EditorRemindActivity,
                                                R.drawable.bg_gregorian_shape
                                            )

                                    } else {
                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_date)?.run {
                                            this.text = lunarDate
                                        }
                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_calendar)?.run {
                                            this.text = "农历"
                                        }
                                        isShowLunar = "1"
                                        this@EditorRemindActivity.findViewById<TextView>(R.id.tv_calendar)?.background =
                                            ContextCompat.getDrawable(
                                                this@EditorRemindActivity,
                                                R.drawable.bg_lunar_shape
                                            )
                                    }
                                }
                            })
                    }
                }
            })
        }


        // Leaves without saving: no presenter call is made and no event is posted.
        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })

        findViewById<TextView>(R.id.tv_complete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // Returns early when FastClickUtil reports a rapid repeat tap, so one tap burst
                // sends a single request.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // An empty reminder code means a new reminder, and only this path checks that a
                // reason and a date are set.
                if (remind_gift_code.isEmpty()) {
                    //添加送礼提醒
                    if (remindReason.isEmpty()) {
                        BLToast.showToast(this@EditorRemindActivity, "请选择送礼原因！")
                        return
                    }
                    // Checks the shown date text rather than the date fields; tv_date is empty
                    // until initView or the date picker fills it.
                    if (findViewById<TextView>(R.id.tv_date).text.toString().isEmpty()) {
                        BLToast.showToast(this@EditorRemindActivity, "请选择送礼时间！")
                        return
                    }
                    // No calendar event is created here; returnSuccess builds one from the
                    // remindId it receives.
                    presenter.addNewRemind(
                        friendCode,
                        remindReasonCode,
                        gift_solar_date,
                        gift_lunar_date,
                        remindDays,
                        isShowLunar,
                        findViewById<EditText>(R.id.et_note).text.toString().trim()
                    )
                } else {
                    //修改送礼提醒
                    var calendarEventUrl = ""
                    // The reminder URL carries the member number, the friend code and this
                    // reminder's code, and it is handed to addCalendarEvent with the title.
                    var reminderUrl =
                        "klcw://giftHousekeeper/remindProfile?userCode=${MemberInfoUtil.getMemberUsrNumId()}" +
                                "&friendCode=$friendCode&remindCode=$remind_gift_code"

                    // Without calendar permission both calendar steps are skipped, and
                    // updateRemind then receives calendarEventUrl as "".
                    if (checkResult) {
                        //删除事件
                        if (device_calendar_code.isNotEmpty()) {
                            // Deleting first means an edit replaces the old device event instead
                            // of adding a second one. This only happens when a device event id was
                            // passed in.
                            CalendarReminderUtils.deleteCalendarFromIdEvent(
                                this@EditorRemindActivity,
                                device_calendar_code
                            )
                        }

                        //生成事件
                        calendarEventUrl =
                            CalendarReminderUtils.addCalendarEvent(
                                this@EditorRemindActivity,
                                "送给${friendName}的${remindReason}礼物提醒",
                                reminderUrl,
                                DateUtils.getStringToDate(
                                    "${gift_solar_date} 10:00:00",
                                    "yyyy-MM-dd HH:mm:ss"
                                ),
                                remindDays
                            )
                    }

                    // The last argument is false here. returnSuccess makes the same call with true
                    // when it links a newly created calendar event to a newly added reminder.
                    presenter.updateRemind(
                        friendCode,
                        remindReasonCode,
                        gift_solar_date,
                        gift_lunar_date,
                        remindDays,
                        isShowLunar,
                        findViewById<EditText>(R.id.et_note).text.toString().trim(),
                        remind_gift_code,
                        calendarEventUrl,
                        false
                    )
                }
            }
        })


        // Caps the note at limit characters by undoing any insertion that overflows. For example,
        // with 38 characters, pasting 5 at the end gives 38+5=43>40, so beforeSeq becomes the
        // empty replaced span. onTextChanged then records afterStart 38 and afterCount 5 and shows
        // a toast. afterTextChanged replaces 38..43 with beforeSeq, which brings the note back to
        // 38 characters and the counter to 2.
        findViewById<EditText>(R.id.et_note).addTextChangedListener(object : TextWatcher {

            private val limit = 40
            private var beforeSeq: CharSequence? = null
            private var afterStart = 0
            private var afterCount = 0


            // Saves the span about to be replaced, but only when the edit would push the length
            // over limit, so afterTextChanged can put it back. Assumes s is non-null.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //当改变前的字符串加上要输入的字符串长度大于了限制的长度时，记录住改变前的字符串
                if (s!!.length + (after - count) > limit) {
                    beforeSeq = s.subSequence(start, start + count)
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //当新增字符串导致字符长度大于限制时，记录新增字符串的起始位置和长度
                if (count > before && s!!.length > limit) {
                    afterStart = start
                    afterCount = count
                    BLToast.showToast(this@EditorRemindActivity, "输入文字最多40字！")
                }
                // Runs on every change, so the counter briefly shows the overflowing value (-3 in
                // the paste example) before the rollback's own callback sets it again.
                findViewById<TextView>(R.id.tv_count).text = (40 - s!!.length).toString()
            }

            override fun afterTextChanged(s: Editable) {
                // The replace below fires this watcher again, but by then the length is within
                // limit and this branch is skipped. If the recorded range no longer fits the text,
                // the exception is caught and the over-long text is left as it is.
                if (s.length > limit) {
                    try {
                        s.replace(afterStart, afterStart + afterCount, beforeSeq)
                    } catch (exception: IndexOutOfBoundsException) {

                    }

                }
            }


        })
    }

    /**
     * Stores remindId so a later updateRemind targets this reminder, and uses it in the reminder
     * URL. The calendar event always starts at 10:00:00 on the solar date and uses remindDays as
     * its remind-ahead days.
     */
    override fun returnSuccess(remindId: String) {
        remind_gift_code = remindId
        var calendarEventUrl = ""
        //生成送礼提醒事件
        var reminderUrl =
            "klcw://giftHousekeeper/remindProfile?userCode=${MemberInfoUtil.getMemberUsrNumId()}" +
                    "&friendCode=$friendCode&remindCode=$remindId"

        if (checkResult) {
            //生成事件
            calendarEventUrl =
                CalendarReminderUtils.addCalendarEvent(
                    this@EditorRemindActivity,
                    "送给${friendName}的${remindReason}礼物提醒",
                    reminderUrl,
                    DateUtils.getStringToDate("${gift_solar_date} 10:00:00", "yyyy-MM-dd HH:mm:ss"),
                    remindDays
                )
            // Only a non-empty calendarEventUrl is written back through updateRemind. An empty one
            // ends with returnAddUpdateSuccess instead.
            if (calendarEventUrl.length > 0) {
                //把日历事件ID更新到提醒中
                presenter.updateRemind(
                    friendCode,
                    remindReasonCode,
                    gift_solar_date,
                    gift_lunar_date,
                    remindDays,
                    isShowLunar,
                    findViewById<EditText>(R.id.et_note).text.toString().trim(),
                    remind_gift_code,
                    calendarEventUrl,
                    true
                )
            } else {
                returnAddUpdateSuccess()
            }
        } else {
            // Without calendar permission no event is created; the toast, the event post and the
            // finish happen directly.
            BLToast.showToast(this@EditorRemindActivity, "修改成功！")
            EventBus.getDefault().post(UpdateRemindEvent())
            finish()
        }
    }

    /**
     * Like the other two finishing callbacks below, it posts UpdateRemindEvent on the default
     * EventBus so subscribers are notified, then closes the screen.
     */
    override fun returnDeleteSuccess() {
        BLToast.showToast(this@EditorRemindActivity, "删除成功！")
        EventBus.getDefault().post(UpdateRemindEvent())
        finish()
    }

    /**
     * Reports an update, including the edit path's updateRemind call.
     */
    override fun returnUpdateSuccess() {
        BLToast.showToast(this@EditorRemindActivity, "修改成功！")
        EventBus.getDefault().post(UpdateRemindEvent())
        finish()
    }

    /**
     * Reports an addition; returnSuccess calls it directly when no calendar event id came back.
     */
    override fun returnAddUpdateSuccess() {
        BLToast.showToast(this@EditorRemindActivity, "添加成功！")
        EventBus.getDefault().post(UpdateRemindEvent())
        finish()
    }

    /**
     * The reason list arrives asynchronously from getRemindReasonList in initView. The reason
     * picker opens only once it has been loaded.
     */
    override fun returnWhyList(mList: ArrayList<SendReasionEntity>) {
        // Each delivery replaces any earlier list, and the next tap on the reason row uses the
        // newest one.
        mReasionList = mList

    }

}
