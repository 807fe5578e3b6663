/*
 * Shows a group-buy gift card panel for a user who has already joined a group: amounts, group
 * progress, places still open, a countdown to the group's end time and a share button. init binds
 * the layout's views, and observer subscribes to two view-model streams. Each groupDetailData
 * update hides or shows the panel, refills every text, restarts the single CountDownTimer and
 * rebinds the share and coupon click handlers. num and storeName are read only inside that update,
 * so setNum and setStoreName must run before it arrives for their values to appear.
 */
package com.draterio.app.giftcard.view.giftcard

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.giftcard.view.GiftCardProgress
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.bean.LwShareParamInfo
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.DateUtil
import com.allevia.socialsdk.model.ShareObj

class GcJoinEdView : BaseGiftCardView {

    /**
     * Card count shown in the "bought" line. It is read only when a group detail update arrives,
     * not when set.
     */
    private var num = 0
    private var storeName = ""
    /**
     * Kept from the benefit stream but never drawn by this class. It keeps its last non-empty
     * value, since empty images are ignored.
     */
    var activity_background_image = ""
    lateinit var tv_location: TextView
    lateinit var tvDay: TextView
    lateinit var tvHour: TextView
    lateinit var tvMin: TextView
    lateinit var tvSec: TextView
    private var tv_money: TextView? = null
    private var tv_left: TextView? = null
    private var tv_look_more: TextView? = null
    private var tv_progress: TextView? = null
    private var tv_reward_value: TextView? = null
    private var progress: GiftCardProgress? = null
    /**
     * At most one timer runs, because startCountDownTime cancels any previous one before creating
     * a new one.
     */
    private var countDownTimer: CountDownTimer? = null

    constructor(
        viewModel: GiftCardHomeViewModel,
        context: Context,
        owner: LifecycleOwner
    ) : super(viewModel, context, owner)

    constructor(
        viewModel: GiftCardHomeViewModel,
        context: Context,
        owner: LifecycleOwner,
        marginTop: Int
    ) : super(viewModel, context, owner, marginTop)

    /**
     * Changes nothing on screen by itself. The new value shows on the next groupDetailData
     * emission.
     */
    fun setNum(num: Int) {
        this.num = num
    }

    fun setStoreName(storeName: String) {
        this.storeName = storeName
    }

    override fun getLayout(): Int {
        return R.layout.layout_gc_join_ed
    }

    /**
     * Must run before observer. The lateinit TextViews used by the observers and the countdown
     * would throw if they were read while still unset.
     */
    override fun init() {
        tv_location = view.findViewById(R.id.tv_location)
        tvDay = view.findViewById(R.id.tv_day)
        tvHour = view.findViewById(R.id.tv_hour)
        tvMin = view.findViewById(R.id.tv_min)
        tvSec = view.findViewById(R.id.tv_sec)
        tv_money = view.findViewById(R.id.tv_money)
        tv_left = view.findViewById(R.id.tv_left)
        tv_look_more = view.findViewById(R.id.tv_look_more)
        tv_progress = view.findViewById(R.id.tv_progress)
        tv_reward_value = view.findViewById(R.id.tv_reward_value)
        tv_has_buy = view.findViewById(R.id.tv_has_buy)
        progress = view.findViewById(R.id.progress)
        tv_my_cardbag = view.findViewById(R.id.tv_my_cardbag)
        // Replaces all paint flags with underline only, and anti-aliasing is then switched back
        // on.
        tv_my_cardbag.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        tv_my_cardbag.paint.isAntiAlias = true // 抗锯齿
        tv_my_cardbag.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            GiftCardUtil.toMineGiftActivity(
                context,
                viewModel.activityCode
            )
        }
    }

    override fun observer() {
        // Updates the stored background image only for non-null data with a non-empty image
        // string.
        viewModel.giftBenifitData.observe(owner, Observer {
            if (it != null) {
                if (!TextUtils.isEmpty(it.activity_background_image)) {
                    activity_background_image = it.activity_background_image!!
                }
            }
        })
        // Status 1 means the group is complete, so the whole panel is hidden. Any other status
        // shows it, and the rest is refilled in both cases.
        viewModel.groupDetailData.observe(
            owner
        ) { t ->
            if (t.group_status == 1) {
                //拼团完成
                view.visibility = View.GONE
                VdsAgent.onSetViewVisibility(view, View.GONE)
            } else {
                view.visibility = View.VISIBLE
                VdsAgent.onSetViewVisibility(view, View.VISIBLE)
            }
            tv_money!!.setText(t.coupon_total_amount.toString())
            // The current count is total minus remaining, so 5 places with 2 left gives progress 3
            // of 5.
            progress!!.setTotalAndCurrentCount(
                t.group_human_qty,
                t.group_human_qty - t.overage_group_human_qty
            )
            val spannableString =
                SpannableString("还差" + t.overage_group_human_qty + "张拼成,立即来参加吧!")
            val color = "#DB1204"
            // Colours only the number after the two-character prefix. With 3 places left, the span
            // covers index 2 up to 3, just the digit "3".
            spannableString.setSpan(
                ForegroundColorSpan(Color.parseColor(color)),
                2,
                t.overage_group_human_qty.toString().length + 2,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tv_left!!.setText(spannableString)
            // The listener is replaced on every emission, so it always passes the latest coupon
            // total.
            tv_look_more!!.setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                GiftCardUtil.toMineCouponActivity(
                    context,
                    viewModel.activityCode,
                    t.coupon_total_amount
                )
            }
            // Uses the same joined count as the progress bar, for example "(3/5)".
            tv_progress!!.setText("(" + (t.group_human_qty - t.overage_group_human_qty) + "/" + t.group_human_qty + ")")
            tv_reward_value!!.setText(LwToolUtil.colverPrices(t.coupon_maximum_denomination) + "元优惠券")
            val str = "成功购买" + num + "张礼品卡"
            val spannableString1 = SpannableString(str)
            // The prefix before the number is four characters, so the coloured span runs from 4 to
            // 4 plus the digit count of num.
            spannableString1.setSpan(
                ForegroundColorSpan(Color.parseColor("#DB1204")),
                4,
                num.toString().length + 4,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            tv_has_buy?.setText(spannableString1)
            tv_location.setText(storeName)
            // Parses the group end time with the shared default date format. The remaining time is
            // end minus now, in milliseconds.
            val endTime = DateUtil.DEFAULT_FORMAT.parse(t?.group_effective_end_time).time
            val currentTime = DateUtil.getCurrentTimeInLong()
            val time = endTime - currentTime

            // Each emission restarts the countdown from the newly computed remaining time.
            startCountDownTime(time)

            // The web URL is only the H5 base plus the page path. The in-app path also carries the
            // activity, group and member ids as query parameters.
            view.findViewById<View>(R.id.iv_btn).setOnClickListener {
                VdsAgent.lambdaOnClick(it)
                val h5Url =
                    NetworkConfig.getH5Url() + "/pagesMergeTeam/join/index"
                val wxUriBuilder =
                    Uri.parse(h5Url).buildUpon()
                val wxUri = wxUriBuilder.build()
                val uriBuilder =
                    Uri.parse("/pagesMergeTeam/join/index").buildUpon()
                        .appendQueryParameter(
                            "activity_code",
                            viewModel.activityCode
                        )
                        .appendQueryParameter("group_code", t.group_code)
                        .appendQueryParameter(
                            "usr_num_id",
                            MemberInfoUtil.getMemberUsrNumId()
                        )

                // 生成分享实体类
                val shareInfo = LwShareParamInfo()
                shareInfo.mTitle = "立即拼团  最高可得100元现金券"
                shareInfo.mDetail = "立即拼团  最高可得100元现金券"
                shareInfo.mImagePath =
                    "https://img.cardshop.example/content/1642413160RigqQJ9x.jpg"
                // The web link is passed as the fallback URL, and path is the mini-program page.
                shareInfo.mTargetUrl = wxUri.toString()
                shareInfo.path = uriBuilder.build().toString()
                shareInfo.mCatTarget = "1"
                shareInfo.mLlKy = true
                val shareObj: ShareObj = ShareObj.buildAppletsObj(
                    shareInfo.mTitle,  //分享标题
                    shareInfo.mDetail,  //分享描述
                    shareInfo.mImagePath,  //缩略图地址
                    shareInfo.mTargetUrl,  //兼容链接
                    shareInfo.path,  //小程序路径
                    NetworkConfig.getMiniProgramType(),  //小程序正式版 0，测试版1，体验版 2
                    55
                )
                // Casts context to Activity, so this view must be created with an Activity context
                // or sharing throws.
                GiftCardUtil.shareWithObject(
                    context as Activity,
                    55,
                    shareObj
                )
            }
        }
    }

    private lateinit var tv_my_cardbag: TextView
    private var tv_has_buy: TextView? = null
    /**
     * Stops the timer so it does not keep ticking after the panel is closed.
     */
    override fun close() {
        stopCountDownTime()
    }

    /**
     * Pads single digits to two characters, so 7 becomes "07" and 12 stays "12".
     */
    fun timeString(time: Long): String {
        return if (time < 10) {
            "0$time"
        } else {
            time.toString()
        }
    }

    override fun load() {}

    /**
     * Resets all four fields to "00" first, so old values do not show before the first tick.
     */
    fun startCountDownTime(time: Long) {
        tvDay.setText("00")
        tvHour.setText("00")
        tvMin.setText("00")
        tvSec.setText("00")

        // Cancels any running timer so that two timers never write to the same fields.
        stopCountDownTime()
        //总时间，间隔时间（倒计时间隔单位）
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Splits the remaining milliseconds into units. For example, 90061000 ms gives 1
                // day, 1 hour, 1 minute and 1 second.
                val day = millisUntilFinished / (24 * 60 * 60 * 1000)
                val hour = millisUntilFinished / (60 * 60 * 1000) % 24
                val minute = millisUntilFinished / (60 * 1000) % 60
                val second = millisUntilFinished / 1000 % 60
                tvDay.setText(timeString(day))
                tvHour.setText(timeString(hour))
                tvMin.setText(timeString(minute))
                tvSec.setText(timeString(second))
            }

            // Only drops the timer. The fields keep whatever the last tick wrote.
            override fun onFinish() {
                stopCountDownTime()
            }

        }
        countDownTimer!!.start() // 开始计时
    }

    /**
     * Safe to call repeatedly, since it does nothing once the timer is null.
     */
    fun stopCountDownTime() {
        if (null != countDownTimer) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }
}
