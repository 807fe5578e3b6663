/*
 * Shows a gift-card purchase screen for one activity and drives payment for the chosen card.
 * Arguments supply the activity, cover, title and shop. The view model's mData fills a two-column
 * card grid whose first entry starts selected, and each selection recomputes the price labels and
 * the four-column coupon grid through the shared lists. Tapping buy needs login and the agreement
 * tick; when mPaySuccess then carries code 0, a pay-mode dialog routes to a mini-program payment,
 * a unified-plugin payment or a transaction-number payment. Each path clears isPaying in its
 * callback, onResume re-checks an order still marked paying, and goResultActivity opens the
 * success screen once.
 */
package com.draterio.app.refillcard.fragment

import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.flyco.roundview.RoundTextView
import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.CardDetailViewModel
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.thirdpay.constant.TpConstant
import com.draterio.app.lib.thirdpay.dlg.TpPayModeHelper
import com.draterio.app.lib.thirdpay.unionpay.TpUnionPayBridgeActivity
import com.draterio.app.lib.thirdpay.unionpay.UnionPayUtils
import com.draterio.app.lib.thirdpay.unionpay.WxUnionPay
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.refillcard.activity.BuyCardSuccessActivity
import com.draterio.app.refillcard.adapter.CardDetailCouponListAdapter
import com.draterio.app.refillcard.adapter.CardDetailListAdapter
import com.draterio.app.refillcard.data.ActivityCardItemBean
import com.draterio.app.refillcard.data.GfCouponBean
import com.draterio.app.refillcard.pop.BuyCardInfoPopup
import com.draterio.app.util.SharedPreferenceUtil
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * Every view is looked up through requireView on each use, so these handlers and observers must
 * only run while the fragment's view exists.
 */
class BuyCardDetailFragment : BaseVmFragment<CardDetailViewModel>() {

    private var adapter : CardDetailListAdapter? = null
    private var couponAdapter : CardDetailCouponListAdapter? = null

    /**
     * Both lists are handed to their adapters by reference, so they are changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private var mList : ArrayList<ActivityCardItemBean> = arrayListOf()
    private var mCouponList : ArrayList<GfCouponBean> = arrayListOf()

    /**
     * This card is the one passed to goBuyCard. It becomes the first card when mData arrives and
     * is replaced whenever the card adapter reports a tap, so it stays null until one of those
     * happens.
     */
    private var selectCardBean : ActivityCardItemBean? = null

    private var activityId : String? = null
    private var cover_id : String? = null
    private var cover_url : String? = null
    private var cover_title : String? = null
    private var mSubUnitName : String? = null
    private var mSubUnitNumId : String? = null

    /**
     * Starts true, so buying is allowed without touching the agreement row; each tap on ll_agree
     * flips it.
     */
    private var isAgree : Boolean = true
    /**
     * Latch that lets goResultActivity run once even when several success callbacks arrive.
     */
    private var isGoResult :Boolean = false

    /**
     * True from the moment a payment is launched until its callback runs. onResume uses it to
     * query the order when the user comes back without a callback having fired.
     */
    private var isPaying = false

    override fun layoutId(): Int {return R.layout.fragment_card_detail}

    override fun initView(savedInstanceState: Bundle?) {
        activityId = arguments?.getString("activityId")
        cover_url = arguments?.getString("cover_url")
        cover_id = arguments?.getString("cover_id")
        mSubUnitName = arguments?.getString("mSubUnitName")
        mSubUnitNumId = arguments?.getString("mSubUnitNumId")
        cover_title = arguments?.getString("cover_title")

        val layoutManager = GridLayoutManager(requireActivity(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        // In the tap callback, the tapped card becomes the purchase target and the labels are
        // redrawn with the same rules createObserver uses for the first card. Example: face_value
        // 100 with discount_available true and discount_rate 0.8 strikes through the text for 100
        // and shows the text for 80.
        adapter = CardDetailListAdapter(requireActivity(), mList) { bean ->
            selectCardBean = bean
            if (bean.discount_available == true) {
                requireView().findViewById<TextView>(R.id.tv_org_price).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_org_price).text = LwToolUtil.colverPrices(bean.face_value)
                requireView().findViewById<TextView>(R.id.tv_price).text = LwToolUtil.colverPrices(bean.face_value * bean.discount_rate)
                requireView().findViewById<TextView>(R.id.tv_org_price).paintFlags = requireView().findViewById<TextView>(R.id.tv_org_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                requireView().findViewById<TextView>(R.id.tv_org_price).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_price).text = LwToolUtil.colverPrices(bean.face_value).toString()
            }
            // mCouponList is the same instance couponAdapter holds, so clearing it, refilling it
            // and notifying swaps the coupon grid to this card's coupons. The coupon row is hidden
            // when the card has none.
            mCouponList.clear()
            mCouponList.addAll(bean.coupon_list)
            couponAdapter?.notifyDataSetChanged()
            if (mCouponList.size > 0) {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon_layout).visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_coupon_layout).visibility = View.GONE
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        val layoutManager1 = GridLayoutManager(requireActivity(), 4)
        requireView().findViewById<RecyclerView>(R.id.rv_coupon).layoutManager = layoutManager1
        couponAdapter = CardDetailCouponListAdapter(requireActivity(), mCouponList)
        requireView().findViewById<RecyclerView>(R.id.rv_coupon).adapter = couponAdapter

        initViewListener()

        // The target view is also passed to ImUrlUtil.onChangeUrl before loading, and the
        // placeholder and error both use the same flat colour. The shop label keeps its layout
        // text when no shop name was passed.
        Glide.with(requireActivity()).load(ImUrlUtil.onChangeUrl(cover_url, requireView().findViewById<LwImageView>(R.id.pic) as ImageView)).placeholder(R.color.c_F7F7F7).error(R.color.c_F7F7F7).centerCrop().into(requireView().findViewById<LwImageView>(R.id.pic) as ImageView)
        if (!TextUtils.isEmpty(mSubUnitName)) {
            requireView().findViewById<TextView>(R.id.tv_shop_name).text = mSubUnitName
        }
    }

    fun initViewListener() {
        // Opens the instructions popup only once mData has a value with non-empty instructions;
        // taps before that do nothing.
        requireView().findViewById<RoundTextView>(R.id.tv_activity_info).setOnClickListener {
            if (mViewModel.mData.value != null && !TextUtils.isEmpty(mViewModel.mData.value!!.instructions)) {
                XPopup.Builder(requireActivity()).enableDrag(false).asCustom(BuyCardInfoPopup(requireActivity(), mViewModel.mData.value!!.instructions)).show()
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_select_shop).setOnClickListener {
            // Calls the store picker component with the current shop id and takes its answer on
            // the main thread. On success the id is replaced even when the returned name is empty,
            // while the label only changes for a non-empty name.
            CC.obtainBuilder("storeInfoComponent")
                .setContext(requireActivity())
                .setActionName("storeInfoActivity")
                .addParam("selectStore", mSubUnitNumId)
                .addParam("result", true).build()
                .callAsyncCallbackOnMainThread { cc, result ->
                    if (result.isSuccess) {
                        mSubUnitName = result.dataMap["sub_unit_name"] as String?
                        mSubUnitNumId = result.dataMap["sub_unit_num_id"] as String?
                        if (!TextUtils.isEmpty(mSubUnitName)) {
                            requireView().findViewById<TextView>(R.id.tv_shop_name).text = mSubUnitName
                        }
                    }
                }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_agree).setOnClickListener {

            // The icon is chosen from the value before the flip: from true, the grey unselected
            // icon is shown and isAgree becomes false.
            if (isAgree) {
                requireView().findViewById<ImageView>(R.id.image_select).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_base_grey_unselect))
            } else {
                requireView().findViewById<ImageView>(R.id.image_select).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.mipmap.icon_base_yellow_select))
            }
           isAgree = !isAgree
        }
        requireView().findViewById<RoundTextView>(R.id.go_buy).setOnClickListener {
            // Login is checked before the agreement, so a logged-out user is sent to login
            // whatever the tick state. selectCardBean can still be null here if mData has not
            // arrived.
            if (!MemberInfoUtil.isLogin()) {
                LwJumpUtil.startLogin(requireActivity())
                return@setOnClickListener
            }
            if (isAgree) {
                mViewModel.goBuyCard(selectCardBean, cover_id, mSubUnitName, mSubUnitNumId)
            } else {
                BLToast.showToast(requireActivity(), "请阅读并同意购买协议")
            }
        }
    }

    /**
     * This covers a return from an external payment app where no callback cleared isPaying. If an
     * order id is known, the server is asked for the result and the flag is cleared so it is asked
     * only once; with no order id yet, the flag stays set for the next resume.
     */
    override fun onResume() {
        super.onResume()
        if (isPaying) {
            val mOrderData = mViewModel.mPaySuccess.value
            if (mOrderData != null && !TextUtils.isEmpty(mOrderData.order_id)) {
                mViewModel.checkPayResult(mOrderData.order_id)
                isPaying = false
            }
        }
    }
    override fun lazyLoadData() {
        mViewModel.getActivityDetail(activityId)
    }

    override fun createObserver() {
        mViewModel.mData.observe(viewLifecycleOwner, Observer {
            // Runs only when the detail has cards: the first card is marked selected and becomes
            // selectCardBean, and all cards are appended to mList.
            if (!it.gift_card_anonymous_card_map_dtos.isNullOrEmpty()) {
                val bean = mViewModel.mData.value!!.gift_card_anonymous_card_map_dtos[0]
                bean.is_select = true
                selectCardBean = bean
                mList.addAll(mViewModel.mData.value!!.gift_card_anonymous_card_map_dtos)
                adapter?.notifyDataSetChanged()
                if (!bean.coupon_list.isNullOrEmpty()) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_coupon_layout).visibility = View.VISIBLE
                    mCouponList.addAll(bean.coupon_list)
                    couponAdapter?.notifyDataSetChanged()
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_coupon_layout).visibility = View.GONE
                }

                if (bean.discount_available == true) {
                    requireView().findViewById<TextView>(R.id.tv_org_price).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_org_price).text = LwToolUtil.colverPrices(bean.face_value)
                    requireView().findViewById<TextView>(R.id.tv_price).text = LwToolUtil.colverPrices(bean.face_value * bean.discount_rate)
                    requireView().findViewById<TextView>(R.id.tv_org_price).paintFlags = requireView().findViewById<TextView>(R.id.tv_org_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    requireView().findViewById<TextView>(R.id.tv_org_price).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_price).text = LwToolUtil.colverPrices(bean.face_value).toString()
                }
            }
        })

        // For code 0, the payable amount formatted by colverPrices is shown in the pay-mode
        // dialog, and the chosen channel bean and type string s decide the route. A WeChat channel
        // or WX type goes to payWx; anything else goes to submitPrePayment with pay type "30" when
        // there is no bean or pay_type is 0, otherwise the bean's pay_type as text, so 5 becomes
        // "5". Any other code shows the server message.
        mViewModel.mPaySuccess.observe(viewLifecycleOwner, Observer {
            if (it.code == 0) {
                TpPayModeHelper.queryAndShow(requireActivity(),
                    LwToolUtil.colverPrices(mViewModel.mPaySuccess.value!!.payable_amount)) { bean, s ->

                    if (TextUtils.equals(TpConstant.TP_CHANNEL_WECHAT, bean?.channel) || TextUtils.equals(TpConstant.TP_WX_TYPE, s)) {
                        payWx(mViewModel.mPaySuccess.value!!.order_id,
                            LwToolUtil.colverPrices(mViewModel.mPaySuccess.value!!.payable_amount))
                    } else {
                        // 银联支付
                        mViewModel.submitPrePayment(mViewModel.mPaySuccess.value!!.order_id,
                            LwToolUtil.colverPrices(mViewModel.mPaySuccess.value!!.payable_amount),
                            s,
                            if(bean == null || bean.pay_type == 0) "30" else bean.pay_type.toString())
                    }

                }
            } else {
                BLToast.showToast(requireActivity(),mViewModel.mPaySuccess.value!!.message)
            }

        })
        // The pre-payment data goes as its string form to the unified plugin, and a transaction
        // number goes to the bridge activity; both read the LiveData's current value, which is the
        // one just emitted.
        mViewModel.mPrePayData.observe(viewLifecycleOwner, Observer {
            payUnionAli(mViewModel.mPrePayData.value!!.toString())
        })
        mViewModel.mUnionTnData.observe(viewLifecycleOwner, Observer {
            payUnionTn(mViewModel.mUnionTnData.value!!)
        })
        // paid 1 opens the result screen. Otherwise code 0 gives the retry toast, and anything
        // else, including a null value, gives the failure toast.
        mViewModel.mPayResultCheck.observe(viewLifecycleOwner, Observer {
            if (it != null && it.paid == 1) {
                goResultActivity()
            } else if ( it != null && it.code == 0){
                BLToast.showToast(activity,"支付未完成，可重新发起支付")
            } else {
                BLToast.showToast(activity,"支付失败")
            }
        })
    }

    /**
     * Marks the payment as running and stores is_pay under wx_callback in shared preferences
     * before launching, then opens the mini program at a status page. Example: order A1 and amount
     * 9.90 give the path pagesOther/payStatus/index?out_trade_no=A1&total_fee=9.90.
     */
    private fun payWx(order_id: String, pay_amount: String) {
        isPaying = true
        SharedPreferenceUtil.setStringDataIntoSP(activity, "wx_callback", "is_pay", "1")
        val uri = Uri.parse("pagesOther/payStatus/index")
            .buildUpon()
            .appendQueryParameter("out_trade_no", order_id)
            .appendQueryParameter("total_fee", pay_amount) //支付总额
            .build()
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填写小程序的原始id
        req.path = uri.toString() //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = NetworkConfig.getMiniProgramType() // 可选打开 开发版，体验版和正式版
        // Signature checking is switched on before init reads it, and the listener is installed
        // before pay is called.
        WxUnionPay.Config.checkSignature = true
        WxUnionPay.init(activity, "YOUR_WECHAT_APP_ID", WxUnionPay.Config.checkSignature)
        WxUnionPay.getInstance(activity).setPayListener(object : WxUnionPay.PayListener {
            override fun onPaySuccess(resp: BaseResp) {
                isPaying = false
                val resp = resp as WXLaunchMiniProgram.Resp
                val extra = resp.extMsg // 对应小程序组件 <button open-type="launchApp"> 中的 app-parameter 属性
                // Only an extMsg containing "1" leads to a server check of the order; a null or
                // any other message is shown as a failure.
                if (extra?.contains("1") == true) {
                    mViewModel.checkPayResult(order_id)
                } else {
                    BLToast.showToast(activity,"支付失败")
                }
            }
            override fun onPayFailure(resp: BaseResp) {
                isPaying = false
                BLToast.showToast(activity,"支付失败")
            }
        })
        WxUnionPay.getInstance(activity).pay(req)
    }

    /**
     * Sends payInfo through the unified pay plugin with channel "04". The listener is set before
     * sending; on code "0000" it opens the result screen directly, without a server check, and any
     * other code gives the retry toast.
     */
    private fun payUnionAli(payInfo: String) {
        isPaying = true
        val payRequest = UnifyPayRequest()
        payRequest.payChannel = "04"
        payRequest.payData = payInfo
        UnifyPayPlugin.getInstance(requireActivity()).setListener { resultCode, resultInfo ->
            isPaying = false
            if (TextUtils.equals(resultCode, "0000")) {
                BLToast.showToast(activity,"支付成功")
                Log.e("PayLog","支付成功")
                goResultActivity()
            } else {
                BLToast.showToast(activity,"支付未完成，可重新发起支付")
            }
        }
        UnifyPayPlugin.getInstance(requireActivity()).sendPayRequest(payRequest)
    }

    /**
     * Requires the app with package TpConstant.TP_UNION_APP_PACKAGE to be installed. If it is
     * missing, isPaying is reset before returning so that onResume does not query the order.
     */
    private fun payUnionTn(tn: String) {
        isPaying = true
        if (requireActivity().let {
                UnionPayUtils.isAppInstalled(
                    it,
                    TpConstant.TP_UNION_APP_PACKAGE
                )
            }.not()) {
            isPaying = false
            requireActivity().let {
                BLToast.showToast(
                    it,
                    "未检测到云闪付APP，请安装云闪付后重试"
                )
            }
            return
        }
        // The bridge activity reports a string result: "success" opens the result screen, "cancel"
        // shows a cancelled toast, and any other value shows a failure toast.
        TpUnionPayBridgeActivity.startPay(requireActivity(), tn, "00") { result ->
            isPaying = false
            if (result == "success") {
                goResultActivity()
            } else if (result == "cancel") {
                BLToast.showToast(context,"已取消本次支付")
            } else {
                BLToast.showToast(context,"支付失败")
            }
        }
    }

    /**
     * The order id is read from mPaySuccess with a non-null assertion, so this must only run after
     * an order exists. The hosting activity is finished after the success screen starts.
     */
    fun goResultActivity() {
        if (isGoResult) {
            return
        }
        isGoResult = true
        val intent = Intent(requireActivity(), BuyCardSuccessActivity::class.java)
        intent.putExtra("order_id", mViewModel.mPaySuccess.value!!.order_id)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * Both loading hooks are overridden with empty bodies, so this fragment shows no loading
     * indicator for them.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }


}
