/*
 * Shows the open-group panel while a group buy is in its joining phase. It observes the view
 * model's group data and hides itself when the activity has ended or succeeded. In the joining
 * state it fills in the count of missing members, builds one icon slot per allowed member and
 * counts down to the group's expiry. When no branch matches, the visibility is left as it was. The
 * running timer lives in countDownTimer, which each new emission replaces and close() cancels,
 * while the share button reads the last emission kept in groupBuyData.
 */
package com.draterio.app.group.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.draterio.app.giftcard.R
import com.draterio.app.group.data.GroupBuyData
import com.draterio.app.group.dialog.ShareGroupPop
import com.draterio.app.group.viewmodel.GroupHomeViewModel
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

import net.lucode.hackware.magicindicator.buildins.UIUtil

/**
 * 拼团详情（开团状态）
 */
class GroupJoinView : BaseGroupView{

    /** 参团人列表 */
    var llUser: LinearLayout?= null
        /**
         * Receives the remaining-member message built in observer(), with the count tinted by a
         * span.
         */
        lateinit var tv_left: TextView

    /** 分享 */
    var share: TextView ?= null

    lateinit var tvDay: TextView
    lateinit var tvHour: TextView
    lateinit var tvMin: TextView
    lateinit var tvSec: TextView
    /**
     * Held so a later start or close() can cancel the running countdown; null when none is
     * running.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Last value emitted by the view model, including null; the share click reads it, so the click
     * does nothing before data arrives or after a null emission.
     */
    var groupBuyData: GroupBuyData? = null

    constructor(viewModel: GroupHomeViewModel?,
                context: Context?,
                owner: LifecycleOwner?,
                marginTop: Int) : super(viewModel, context, owner, marginTop) {
    }

    constructor(
        viewModel: GroupHomeViewModel?,
        context: Context?,
        owner: LifecycleOwner?): super(viewModel, context, owner) {
    }

    /**
     * Binds the child views of the inflated layout; the lateinit fields must be set here before
     * observer() callbacks or the timer use them, otherwise access throws.
     */
    override fun init() {
        llUser = view.findViewById(R.id.ll_user)
        share = view.findViewById(R.id.tv_share)

        tvDay = view.findViewById(R.id.tv_day)
        tvHour = view.findViewById(R.id.tv_hour)
        tvMin = view.findViewById(R.id.tv_min)
        tvSec = view.findViewById(R.id.tv_sec)

        tv_left = view.findViewById(R.id.tv_left)
    }

    override fun load() {
    }

    override fun getLayout(): Int {
        return R.layout.group_home_join
    }

    override fun observer() {
        // owner!! throws if no lifecycle owner was given; LiveData delivers updates only while
        // that owner is at least started.
        viewModel.groupBuyData.observe(owner!!, Observer {
            groupBuyData = it
            if (it == null)
                return@Observer

            // Branches are checked in order, so an ended group hides the panel even if it also
            // reports success or joining.
            if (it.isActivity and it.isGroupEnd) {
                view.visibility = View.GONE
            } else if (it.isActivity and it.isSuccess) {
                view.visibility = View.GONE
            } else if (it.isActivity and it.isJoin){
                view.visibility = View.VISIBLE

                // Missing members are the allowed slots minus the joined entries; e.g. 5 slots
                // with 2 joined gives 3.
                val left = it.can_groups_users - it.join_in_group_activity_info_dtos.size
                val str = "还差"+ left + "人即可开启，赶快邀请好友吧～"
                val span = SpannableString(str)
                // The span starts after the two-character prefix and covers the digits of left, so
                // left = 3 tints index 2 only and left = 12 tints indices 2 to 3.
                span.setSpan(ForegroundColorSpan(Color.parseColor("#fffa221f")), 2,left.toString().length + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                tv_left.setText(span)

                // Cleared first because every emission rebuilds all slots; without this, icons
                // would pile up on each update.
                llUser?.removeAllViews()
                (0..it.can_groups_users - 1).forEachIndexed { index, _ ->
                    val icon = UserIcon(context)
                    icon.setIsActivity(1)
                    // Slots below the joined count take that member's head flag and avatar url;
                    // the remaining slots get an empty url with the second argument true.
                    if (index < it.join_in_group_activity_info_dtos.size) {
                        val user = it.join_in_group_activity_info_dtos[index]
                        icon.setIsHead(user.is_head == 1)
                        icon.setUrl(user.the_group_owner_head)
                    } else
                        icon.setUrl("", true)

                    // With more than 5 slots, the 45 dp icons overlap through a negative 22.5 dp
                    // start margin; with 5 or fewer they sit 15 dp apart.
                    val marginLeft = if (it.can_groups_users > 5) -UIUtil.dip2px(context, 22.5) else UIUtil.dip2px(context, 15.0)

                    // A new icon normally has no layout params, so a 45 dp square params object is
                    // made; existing params are cast to LinearLayout params, and the cast throws
                    // if they are another type.
                    val params = if (icon.layoutParams == null)
                        LinearLayout.LayoutParams(UIUtil.dip2px(context, 45.0), UIUtil.dip2px(context, 45.0))
                    else
                        icon.layoutParams as LinearLayout.LayoutParams

                    // The first icon gets no start margin, so the row begins flush.
                    if (index != 0){
                        params.marginStart = marginLeft
                    }else{
                        params.marginStart = 0
                    }
                    // Earlier slots get higher elevation, so overlapping icons stack with the left
                    // one on top; e.g. 6 slots give elevations 6, 5, 4, 3, 2, 1.
                    icon.elevation = (it.can_groups_users - index).toFloat()
                    llUser?.addView(icon, params)
                }

                try {
                    // Milliseconds from now until group_expire_time; if parsing throws, no timer
                    // starts and the digits keep their previous text.
                    val time = DateUtil.DEFAULT_FORMAT.parse(it.group_expire_time).time - DateUtil.getCurrentTimeInLong()
                    startCountDownTime(time)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        share?.setOnClickListener {
            // The listener is set once, outside the observer, so it reads the cached field to see
            // the newest emission.
            groupBuyData?.let {g ->
                try {
                    // Any exception while building or showing the popup, including the cast of
                    // context to Activity, is caught and printed.
                    XPopup.Builder(context)
                        .enableDrag(false)
                        .dismissOnTouchOutside(true)
                        .popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                        .asCustom(ShareGroupPop(context, context as Activity, viewModel.activityCode, g))
                        .show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * Cancels the countdown so it stops writing to the views and cannot call loadActivityInfo()
     * after closing.
     */
    override fun close() {
        stopCountDownTime()
    }

    /**
     * Zero-pads to two digits: 7 gives "07", 12 gives "12", 123 stays "123".
     */
    fun timeString(time: Long): String {
        return if (time < 10) "0$time" else time.toString()
    }

    /**
     * Cancels any earlier timer first, so repeated emissions never leave two timers writing the
     * same fields; the digits show 00 until the first tick.
     */
    fun startCountDownTime(time: Long) {
        stopCountDownTime()
        tvDay.setText("00")
        tvHour.setText("00")
        tvMin.setText("00")
        tvSec.setText("00")
        countDownTimer = object : CountDownTimer(time, 1000) {
            // At zero the timer reference is dropped and loadActivityInfo() is called on the view
            // model.
            override fun onFinish() {
                stopCountDownTime()
                viewModel?.loadActivityInfo()
            }

            // Splits the remaining milliseconds into whole days, then hours, minutes and seconds,
            // each modulo its next larger unit; e.g. 90,061,000 ms gives 1 day, 1 hour, 1 minute,
            // 1 second. Days are not capped.
            override fun onTick(millisUntilFinished: Long) {
                val time = millisUntilFinished
                val day = time / (1000 * 60 * 60 * 24)
                val hour = time / (1000 * 60 * 60) % 24
                val min = time / (1000 * 60) % 60
                val sec = time / 1000 % 60
                tvDay.setText(timeString(day))
                tvHour.setText(timeString(hour))
                tvMin.setText(timeString(min))
                tvSec.setText(timeString(sec))
            }

        }
        countDownTimer?.start()
    }

    /**
     * Can be called when no timer exists; nulling the field makes later calls do nothing.
     */
    fun stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
    }
}
