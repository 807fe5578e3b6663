/*
 * Shows one gift-card group-buy offer and lets the user join it with 1 to 10 cards, then pays for
 * the resulting order. init reads groupData, so setGroupData must be called before init runs. init
 * draws the progress, the quantity tiles and a countdown to the group's end time, and the join
 * button sends the group code, quantity and store id to the view model. Two LiveData observers
 * close the loop: storeData picks the store used for joining, and payResultData either opens the
 * pay-mode chooser, which leads to toPay, or passes a pre-payment answer to
 * returnSubmitPrePayment. From there the flow goes to a WeChat mini program, the UnionPay app or
 * the unified pay plugin, and ends on the result screen or with a failure toast or screen.
 */
package com.draterio.app.giftcard.view.giftcard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.billy.cc.core.component.CC
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.google.gson.Gson
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.activity.GiftCardPayResultActivity
import com.draterio.app.giftcard.entity.GroupItem
import com.draterio.app.giftcard.entity.PayResult
import com.draterio.app.giftcard.view.GiftCardProgress
import com.draterio.app.giftcard.viewmodel.GiftCardHomeViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.thirdpay.bean.TPayAliResult
import com.draterio.app.lib.thirdpay.bean.TpPayTypeBean
import com.draterio.app.lib.thirdpay.constant.TpConstant
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay
import com.draterio.app.lib.thirdpay.wxpay.WXPayResultTActivity
import com.draterio.app.lib.thirdpay.wxpay.Wxpay
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.util.DateUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import org.json.JSONObject

/**
 * 礼品卡拼团界面
 */
class GcJoinView : BaseGiftCardView {
    /**
     * Assigned in init and written on every countdown tick, so the timer must not start before
     * init has found these views.
     */
    lateinit var tvDay: TextView
    lateinit var tvHour: TextView
    lateinit var tvMin: TextView
    lateinit var tvSec: TextView
    var tv_money: TextView? = null
    var progress: GiftCardProgress? = null
    var tvProgress: TextView? = null
    var tvBack: TextView? = null
    var tvReward: TextView? = null
    var tvList = ArrayList<TextView>()
    /**
     * Zero-based index of the chosen quantity tile; every place that needs a card count uses
     * select + 1, so index 2 means 3 cards.
     */
    private var select = 0
    /**
     * Places still open in the group, copied from overage_group_human_qty; it limits how many
     * quantity tiles are shown and made selectable.
     */
    private var max = 0
    private var tv_location: TextView? = null
    private var tv_left_txt: TextView? = null
    private var groupData: GroupItem? = null
    private var mLoading: LoadingProgressDialog? = null
    private var iv_join: ImageView? = null
    /**
     * Stays null until storeData or the store picker sets it, and the join button does nothing
     * while it is null.
     */
    private var mSubUnitNumId: String? = null
    private var mSubUnitName: String? = null
    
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
     * Must be called before init, because init dereferences groupData with !! in several places.
     */
    fun setGroupData(groupData: GroupItem?) {
        this.groupData = groupData
    }

    override fun getLayout(): Int {
        return R.layout.layout_gc_join
    }

    override fun load() {
        viewModel.initLocation(context)
    }


    override fun init() {
        tvDay = view.findViewById(R.id.tv_day)
        tvHour = view.findViewById(R.id.tv_hour)
        tvMin = view.findViewById(R.id.tv_min)
        tvSec = view.findViewById(R.id.tv_sec)
        progress = view.findViewById(R.id.progress)
        tvProgress = view.findViewById(R.id.tv_progress)
        tvReward = view.findViewById(R.id.tv_reward_value)
        tvBack = view.findViewById(R.id.tv_back)
        tvBack?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        tvBack?.paint?.isAntiAlias = true //抗锯齿
        tv_location = view.findViewById(R.id.tv_location)
        tv_left_txt = view.findViewById(R.id.tv_left_txt)
        // Finishes the host screen only when the view's context is an Activity; otherwise the tap
        // has no effect.
        tvBack?.setOnClickListener { if (it.context is Activity) (it.context as Activity).finish() }
        // The dialog is created once and reused by showLoading, so repeated init calls do not
        // stack dialogs.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(context, "加载中...")
        }
        tv_location?.setOnClickListener {
            // Opens the store picker through the CC component bus and passes the current store id
            // as the preselection.
            val selectFragment = CC.obtainBuilder("storeInfoComponent")
                .setContext(context)
                .setActionName("storeInfoActivity")
                .addParam("selectStore", mSubUnitNumId)
                .addParam("result", true)
                .build()
            selectFragment.callAsyncCallbackOnMainThread { cc, result ->
                if (result.isSuccess) {
                    // Both fields are updated together, so the name shown in tv_location always
                    // matches the id that joinGroup will send.
                    mSubUnitName = result.dataMap["sub_unit_name"] as String?
                    mSubUnitNumId = result.dataMap["sub_unit_num_id"] as String?
                    tv_location?.text = mSubUnitName
                }
            }
        }
        //一个拼团一共有多少人,有多少人已经参团了
        //进度
        progress?.setTotalAndCurrentCount(
            groupData!!.group_human_qty,
            groupData!!.group_human_qty - groupData!!.overage_group_human_qty
        )
        // Example: group_human_qty 5 and overage_group_human_qty 2 give progress 3 of 5, the text
        // "(3/5)" and max 2, so only the 1- and 2-card tiles are shown.
        max = groupData!!.overage_group_human_qty
        tvProgress?.text = "(" + (groupData!!.group_human_qty - groupData!!.overage_group_human_qty) + "/" + groupData!!.group_human_qty + ")"
        val sequence = "还差" + groupData!!.overage_group_human_qty + "张拼成,立即来参加吧！"
        val string = SpannableString(sequence)
        val colorSpan = ForegroundColorSpan(Color.parseColor("#DB1204"))
        // "还差" is two characters, so the red span starts at index 2 and runs over the digits of
        // the open-place count. For 12 places it covers 2..4. Flag 34 is
        // Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
        string.setSpan(
            colorSpan,2, groupData!!.overage_group_human_qty.toString().length + 2
            , 34
        )
        tv_left_txt?.text = string
        initRv(view)
        // coupon_maximum_denomination is formatted by LwToolUtil.colverPrices before the coupon
        // suffix is added.
        if (groupData != null && tvReward != null) tvReward!!.text = LwToolUtil.colverPrices(groupData!!.coupon_maximum_denomination) + "元优惠券"
        iv_join = view.findViewById(R.id.iv_join)
        iv_join?.setOnClickListener {
            if (groupData != null && mSubUnitNumId != null) {
                // The loading dialog stays up until payResultData delivers the join result to
                // observer().
                showLoading(true)
                viewModel.joinGroup(
                    groupData!!.group_code,
                    select + 1, mSubUnitNumId!!
                )
            }
        }
        // timeLong is the number of milliseconds left until group_effective_end_time; it is
        // negative if that time has already passed.
        val date = DateUtil.DEFAULT_FORMAT.parse(groupData?.group_effective_end_time)
        val timeLong = date.time - DateUtil.getCurrentTimeInLong()
        //时间计时
        startCountDownTime(timeLong)
    }

    /**
     * Collects the ten fixed quantity TextViews in order, so tvList index i always holds the tile
     * for i + 1 cards.
     */
    private fun initRv(view: View) {
        tvList.add(view.findViewById(R.id.tv1))
        tvList.add(view.findViewById(R.id.tv2))
        tvList.add(view.findViewById(R.id.tv3))
        tvList.add(view.findViewById(R.id.tv4))
        tvList.add(view.findViewById(R.id.tv5))
        tvList.add(view.findViewById(R.id.tv6))
        tvList.add(view.findViewById(R.id.tv7))
        tvList.add(view.findViewById(R.id.tv8))
        tvList.add(view.findViewById(R.id.tv9))
        tvList.add(view.findViewById(R.id.tv10))
        tv_money = view.findViewById(R.id.tv_money)
        groupData?.let { tv_money?.text = LwToolUtil.colverPrices(it.card_amount) }
        // Only the first max tiles are shown. With max 0 none are visible, and with max above 10
        // all ten are visible.
        for (i in 0..9) {
            val textView = tvList!![i]
            if (i < max) {
                textView.visibility = View.VISIBLE
            } else {
                textView.visibility = View.GONE
            }
            textView.gravity = Gravity.CENTER
            // Each listener captures its own i, so tapping the third tile sets select to 2 and
            // then redraws the price and highlights.
            textView.setOnClickListener {
                select = i
                refresh()
            }
            textView.text = (i + 1).toString() + "张"
        }
    }

    /**
     * Opens the success screen with the order, activity code, card count and store name, then
     * finishes the host Activity so the back button does not return to this offer.
     */
    private fun goResultActivity(orderId: String) {
        val intent = Intent(context, GiftCardPayResultActivity::class.java)
        intent.putExtra("orderId", orderId)
        intent.putExtra("activityCode", viewModel.activityCode)
        intent.putExtra("num", select + 1)
        intent.putExtra("storeName", mSubUnitName)
        context.startActivity(intent)
        if (context is Activity) (context as Activity).finish()
    }

    /**
     * Unlike goResultActivity, this leaves the current screen open underneath the failure screen.
     */
    private fun goPayFailureResultActivity() {
        val intent = Intent(context, WXPayResultTActivity::class.java)
        context.startActivity(intent)
    }

    override fun observer() {
        // Each payment result is routed by its outcome. Success goes on to the pre-payment step.
        // Code 1 opens the pay-mode chooser. Codes 20000004 and -1 reload the activity data and
        // show the server message. Anything else shows a generic failure. The loading dialog is
        // dismissed on every branch except success, which dismisses it only when nothing is left
        // to pay.
        viewModel.payResultData.observe(owner, Observer { result ->
            if (result != null) {
                if (result.success) {
                    returnSubmitPrePayment(result)
                } else if (result.code == 1) {
                    //支付
                    if (groupData != null) {
                        // The chooser shows the local total, group_card_price times the card count
                        // (price 1000 with select 1 passes 2000 to colverPrices). The chosen mode,
                        // however, is paid with the orderId and payAmount returned by the server.
                        TpPayModeHelper.queryAndShow(context, LwToolUtil.colverPrices(groupData!!.group_card_price * (select + 1))) { type: TpPayTypeBean?, type1: String? ->
                            toPay(
                                result.orderId, result.payAmount, type, type1
                            )
                        }
                    }
                    showLoading(false)
                } else if (result.code == 20000004) {
                    showLoading(false)
                    viewModel.loadActivityData()
                    viewModel.loadActivityInfo()
                    BLToast.showToast(context, result.result)
                } else if (result.code == -1) {
                    showLoading(false)
                    viewModel.loadActivityData()
                    viewModel.loadActivityInfo()
                    BLToast.showToast(context, result.result)
                } else {
                    showLoading(false)
                    BLToast.showToast(context, "支付失败")
                }
            }
        })
        // Uses the first store in the list unless the list is null or empty, the store has no
        // distance, or its distance parses above 2000. In each of those cases the fixed fallback
        // store is used instead.
        viewModel.storeData.observe(owner, Observer{ storeInfoEntityPagingList ->
            if (storeInfoEntityPagingList == null || storeInfoEntityPagingList.list == null || storeInfoEntityPagingList.list.size == 0) {
                mSubUnitName = "演示网店"
                mSubUnitNumId = "200002"
                tv_location!!.text = mSubUnitName
            } else {
                val storeInfoEntity = storeInfoEntityPagingList.list[0]
                // Returning here skips the parseInt below, which would throw on an empty string.
                if (TextUtils.isEmpty(storeInfoEntity.distance)) {
                    mSubUnitName = "演示网店"
                    mSubUnitNumId = "200002"
                    tv_location!!.text = mSubUnitName
                    return@Observer
                }
                if (Integer.parseInt(storeInfoEntity.distance) > 2000) {
                    mSubUnitName = "演示网店"
                    mSubUnitNumId = "200002"
                    tv_location!!.text = mSubUnitName
                } else {
                    mSubUnitName = storeInfoEntity.sub_unit_name
                    mSubUnitNumId = storeInfoEntity.sub_unit_num_id
                    tv_location!!.text = mSubUnitName
                }
            }
        })
    }

    /**
     * Cancels the countdown so onTick no longer writes to these views after the view is closed.
     */
    override fun close() {
        stopCountDownTime()
    }

    /**
     * Recomputes the displayed amount as card_amount times the card count and moves the selected
     * background to the tapped tile. Hidden tiles (i >= max) are left untouched. Until the first
     * tap, the tile backgrounds come from the layout, because init never calls refresh.
     */
    private fun refresh() {
        if (groupData != null) tv_money!!.text = LwToolUtil.colverPrices(groupData!!.card_amount * (select + 1))
        for (i in 0..9) {
            var textView :TextView = tvList!![i]
            if (i < max) {
                if (select == i) {
                    textView.setBackgroundResource(R.mipmap.icon_select)
                } else {
                    textView.setBackgroundResource(R.mipmap.icon_no_select)
                }
            }
        }
    }

    /**
     * Checks isShowing before acting, so repeated calls with the same flag do nothing.
     */
    private fun showLoading(isShow: Boolean) {
       mLoading?.let {
           if(isShow){
               if (!it.isShowing) it.show()
           }else{
               if (it.isShowing) it.dismiss()
           }
       }
    }

    //倒计时
    private var countDownTimer: CountDownTimer? = null
    /**
     * Ticks once per second until the group ends. If time is zero or negative, CountDownTimer
     * calls onFinish at once, and the labels keep their layout text.
     */
    fun startCountDownTime(time: Long) {
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) { //间隔一秒回调
                // Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, each shown as
                // "01"; hour, minute and second wrap with % 24 and % 60.
                val day = millisUntilFinished / 86400000
                val hour = millisUntilFinished / (60 * 60 * 1000) % 24
                val minute = millisUntilFinished / (60 * 1000) % 60
                val second = millisUntilFinished / 1000 % 60
                tvDay.text = timeString(day)
                tvHour.text = timeString(hour)
                tvMin.text = timeString(minute)
                tvSec.text = timeString(second)
            }

            // Clears the reference so a later stopCountDownTime call has nothing to cancel.
            override fun onFinish() {
                stopCountDownTime()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Pads single digits with a leading zero (7 becomes "07"); values of 10 or more are printed as
     * they are.
     */
    fun timeString(value: Long): String {
        return if (value < 10) "0" + value else value.toString() + ""
    }

    /**
     * A second call does nothing, because the first one sets countDownTimer to null.
     */
    fun stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Goes to the WeChat mini program when either the bean's channel or the chooser's type string
     * marks WeChat. Any other choice is sent to the server as a pre-payment request, whose answer
     * comes back through payResultData as a success result.
     */
    fun toPay(orderId: String, payAmount: String, payType: TpPayTypeBean?, type: String?) {
        val channel = if (payType != null && payType.channel != null) payType.channel else ""
        if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, channel)
                || TextUtils.equals(TpConstant.TP_WX_TYPE, type)
        ) {
            payWx(orderId, payAmount)
        } else {
            // Uses "30" when the bean is missing or its pay_type is 0.
            val payTypeValue = if (payType != null && payType.pay_type != 0) payType.pay_type
                    .toString() else "30"
            viewModel.submitPrePayment(orderId, payAmount, type, payTypeValue)
        }
    }

    /**
     * data.result carries the server JSON. A missing body or a non-zero code ends here with the
     * server message, or with a generic message if there is none.
     */
    fun returnSubmitPrePayment(data: PayResult) {
        val result = Gson().fromJson(data.result, TPayAliResult::class.java)
        if (result == null || result.code != 0) {
            BLToast.showToast(context,
                result?.message ?: "支付失败")
            return
        }
        //不需要支付
        if (!data.needPay()) {
            // The order needs no further payment, so there is no result screen; the user stays
            // here and sees a toast.
            showLoading(false)
            BLToast.showToast(context, "支付成功")
        } else {
            // UnionPay answers carry a JSON pre_pay_no holding the tn. Other modes carry
            // pay_response.object, which is serialized back to JSON and passed to the unified pay
            // plugin.
            if (TextUtils.equals(TpConstant.TP_UNION_TYPE, data.payType)) {
                val payNo: String = parseUnionTn(result.pre_pay_no)
                if (TextUtils.isEmpty(payNo)) {
                    BLToast.showToast(context, if (TextUtils.isEmpty(result.message)) "预支付失败" else result.message)
                    return
                }
                payUnionTn(payNo, data.orderId)
            } else {
                if (result.pay_response == null) {
                    BLToast.showToast(context, result.message)
                    return
                }
                val payInfFno = Gson().toJson(result.pay_response.`object`)
                if (TextUtils.isEmpty(payInfFno)) {
                    BLToast.showToast(context, "支付失败")
                    return
                }
                payUnionAli(data.orderId, payInfFno)
            }
        }
    }

    /**
     * Sends the JSON pay data through the unified pay plugin. Only the result "0000" opens the
     * success screen; any other result shows a failure toast and keeps the user here.
     */
    private fun payUnionAli(orderid: String, payInfFno: String) {
        val payRequest = UnifyPayRequest()
        payRequest.payChannel = "04"
        payRequest.payData = payInfFno
        val unifyPayPlugin: UnifyPayPlugin = UnifyPayPlugin.getInstance(context)
        // The listener is set on the shared plugin instance before sendPayRequest, so it is in
        // place when the result is reported.
        unifyPayPlugin.setListener { payResult, _ ->
            Log.e("lcc", "unifyPayPlugin.setListener=$payResult")
            if (TextUtils.equals(payResult, "0000")) {
                goResultActivity(orderid)
            } else {
                BLToast.showToast(context, "支付失败")
            }
        }
        unifyPayPlugin.sendPayRequest(payRequest)
    }

    /**
     * Needs an Activity context to start the bridge, and the UnionPay app must be installed;
     * either check failing ends with a toast.
     */
    private fun payUnionTn(payNo: String, orderid: String) {
        if (context !is Activity) {
            BLToast.showToast(context, "支付失败")
            return
        }
        if (!UnionPayUtils.isAppInstalled(context, TpConstant.TP_UNION_APP_PACKAGE)) {
            BLToast.showToast(context, "未检测到云闪付APP，请安装云闪付后重试")
            return
        }
        // The bridge reports "success", "cancel" or another status. Only a failure other than a
        // cancel opens the failure screen; a cancel just shows a toast.
        TpUnionPayBridgeActivity.startPay(context as Activity, payNo, "00"
        ) { statusCode ->
            if (statusCode == "success") {
                goResultActivity(orderid)
            } else if (statusCode == "cancel") {
                BLToast.showToast(context, "已取消本次支付")
            } else {
                BLToast.showToast(context, "支付失败")
                goPayFailureResultActivity()
            }
        }
    }

    /**
     * 解析银联tn
     *
     * @param prePayNo
     * @return
     */
    private fun parseUnionTn(prePayNo: String): String {
        if (TextUtils.isEmpty(prePayNo)) {
            return ""
        }
        var payNo = ""
        try {
            // Returns "" for an empty input, for text that is not valid JSON (the exception is
            // printed and swallowed) and for JSON without a "tn" key, so callers only need to
            // check for an empty result.
            val jsonObject = JSONObject(prePayNo)
            payNo = jsonObject.optString("tn", "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return payNo
    }

    private fun payWx(orderId: String, payAmount: String) {
        // Writes the is_pay flag into the wx_callback preferences before the mini program is
        // launched, so the flag is already set when control leaves the app.
        SharedPreferenceUtil.setStringDataIntoSP(
            context,
            "wx_callback",
            "is_pay",
            "1"
        )
        // Example: order "A1" with amount "10.00" gives the path
        // pagesOther/payStatus/index?out_trade_no=A1&total_fee=10.00.
        val uri = Uri.parse("pagesOther/payStatus/index").buildUpon()
            .appendQueryParameter("out_trade_no", orderId)
            .appendQueryParameter("total_fee", payAmount)
            .build()
        //支付拉起微信支付
        val request = WXLaunchMiniProgram.Req()
        request.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
        request.path = uri.toString()
        request.miniprogramType = NetworkConfig.getMiniProgramType()
        // Signature checking is switched on in the shared config before init reads it.
        WxUnionPay.Config.checkSignature = true
        WxUnionPay.init(context, "YOUR_WX_APP_ID", WxUnionPay.Config.checkSignature)
        val wxUnionPay = WxUnionPay.getInstance(context)
        wxUnionPay.setPayListener(object : WxUnionPay.PayListener {

            override fun onPaySuccess(resp: BaseResp) {
                val response = resp as WXLaunchMiniProgram.Resp
                val msg = response.extMsg
                // A launched mini program does not by itself mean the payment succeeded; success
                // is decided only by whether extMsg contains "1". Any other extMsg counts as a
                // failure.
                if (msg.contains("1")) {
                    Log.e("lcc", "支付成功")
                    goResultActivity(orderId)
                } else {
                    Log.e("lcc", "支付失败")
                    BLToast.showToast(context, "支付失败")
                    goPayFailureResultActivity()
                }
            }

            override fun onPayFailure(resp: BaseResp) {
                Log.e("lcc", "onPayFailure")
                BLToast.showToast(context, "支付失败")
                goPayFailureResultActivity()
            }
        })
        wxUnionPay.pay(request)
    }


}
