/*
 * Shows one lottery activity's current box: a header, per-draw prices, a three-tab pager, a queue
 * panel and the draw buttons, all driven by LiveData on LotteryDetailModel. Loading starts with
 * loadInfo and loadAddressList in lazyLoadData. The infoData observer stores the result and
 * triggers record, surplus, queue-polling and limit requests, whose observers redraw the view or
 * repost data on EventBus. While the user is logged in, a main-looper handler requests queue info
 * every second, and each queueData snapshot decides whether the user may draw, is waiting, or must
 * join. Draw buttons set orderQuantity and run goPayOrder, which checks login, queue, address,
 * notice flag and limit before requesting a queue confirmation that opens the order dialog.
 */
package com.draterio.app.koc.lottery.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.baseresource.bean.AddressInfoNewBean
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.activity.LotteryCabinetActivity
import com.draterio.app.koc.lottery.adapter.LotteryDetailPageAdapter
import com.draterio.app.koc.lottery.adapter.LotteryDetailTabAdapter
import com.draterio.app.koc.lottery.dialog.LotteryConfromOrderFragment
import com.draterio.app.koc.lottery.dialog.LotteryLimitBottomPopup
import com.draterio.app.koc.lottery.dialog.LotteryRuleBottomPopup
import com.draterio.app.koc.lottery.dialog.LotterySelectBoxFragment
import com.draterio.app.koc.lottery.entity.LotteryDetailDot
import com.draterio.app.koc.lottery.entity.LotteryLimitInfoDto
import com.draterio.app.koc.lottery.entity.LotteryQueueInfo
import com.draterio.app.koc.lottery.events.LotteryBoxNoEventBus
import com.draterio.app.koc.lottery.events.LotteryLoginSuccessEventBus
import com.draterio.app.koc.lottery.events.LotterySurplusEventBus
import com.draterio.app.koc.lottery.pop.LotteryOrderDetailPopup
import com.draterio.app.koc.lottery.pop.LotterySharePopup
import com.draterio.app.koc.lottery.pop.QuitQueuePopup
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.lib.widget.util.LwToolUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.util.DigitalUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LotteryDetailModel

/**
 * Observers write the shared snapshots (queueResult, limitInfo, defaultAddress,
 * available_quantity) and click handlers read them, so every button acts on whichever server
 * answer arrived last.
 */
class LotteryDetailFragment :
    BaseVmFragment<LotteryDetailModel>()
{
    /**
     * Latest queue snapshot from queueData. It is read by goPayOrder, by the queue button and by
     * the confirm-order dialog. It stays null until the first poll answers.
     */
    var queueResult: LotteryQueueInfo? = null
    /**
     * Main-looper handler that owns the once-per-second queue request loop. It exists only while
     * polling runs and is nulled again in stopQueuePolling.
     */
    private var queuePollingHandler: android.os.Handler? = null
    /**
     * Self-reposting task posted on queuePollingHandler. It is kept so that stopQueuePolling can
     * remove the pending callback.
     */
    private var queuePollingRunnable: Runnable? = null
    /**
     * Guards startQueuePolling against a second loop and lets an already queued run exit once
     * polling stops.
     */
    private var isQueuePolling = false
    /**
     * Per-user limit answer. When usr_limit is true, the queue button and goPayOrder show
     * usr_limit_tip instead of continuing.
     */
    private var limitInfo: LotteryLimitInfoDto? = null
    /**
     * Countdown for the user's confirm window. It is only created when this is null, so repeated
     * queue polls do not restart it. The queue button cancels and clears it before quitting.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Address whose default_sign is 1, taken from the latest address list. goPayOrder needs it
     * before it will request a confirmation.
     */
    private var defaultAddress: AddressInfoNewBean? = null

    /**
     * Called on the main thread when a login-success event is posted. Polling is guarded, so a
     * repeated event does not start a second loop. Limit info is only fetched when the activity
     * enables user limits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLoginSuccessView(event: LotteryLoginSuccessEventBus) {
        startQueuePolling()
        if (lotteryDetailDot?.usr_limit_enabled == true) {
            mViewModel.loadLimitInfo(activityCode)
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_lottery_detail
    }


    /**
     * Detail of the box currently shown. It is replaced by both the full load and a box switch,
     * and every request that needs a box number reads box_no from here.
     */
    var lotteryDetailDot: LotteryDetailDot? = null
        private set

    /**
     * Loading dialog created lazily by the refresh button and reused. The infoData observer
     * dismisses it whether or not the result is null.
     */
    private var mLoading: LoadingProgressDialog? = null
    /**
     * Activity identifier read from the fragment arguments. It is passed unchanged to every
     * view-model request.
     */
    var activityCode: String? =""
    private var mPageAdapter: LotteryDetailPageAdapter? = null
    private var mTabAdapter: LotteryDetailTabAdapter? = null
    /**
     * Number of draws for the next order. The buttons set it to 1, 3, 10 or available_quantity
     * before goPayOrder runs.
     */
    private var orderQuantity = 1
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Box requested by the first load. It is only overwritten when the arguments carry a box_no,
     * so otherwise the initial empty string is sent.
     */
    private var box_no: String? = ""
    /**
     * Rule text for the rule popup, filled from event_rules on each full load.
     */
    private var eventRules = ""
    /**
     * Order notice text shown in LotteryOrderDetailPopup, filled from order_rules on each full
     * load.
     */
    private var orderRules = ""
    /**
     * Refresh flag passed to loadBoxRecordData. Every shown caller sets it to true just before the
     * call.
     */
    private var isRefresh = true
    /**
     * Draws still available in the current box. It sets the all-in quantity and the all-in totals,
     * for example 5 left at price 2.0 gives a total of 2.0*5 = 10.0.
     */
    private var available_quantity = 0
    /**
     * Box count saved from the last full load. The box-switch observer reuses it, because it
     * builds the current/total text from this value rather than from the new data.
     */
    private var box_total_count = 0


    /**
     * Registers with EventBus here and unregisters in onDestroyView, so events arrive only while
     * the fragment has a view.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Registration must happen before any event is posted, because the subscriber starts
        // polling on login.
        EventBus.getDefault().register(this)

        // Reads the optional box number from the arguments; without it, box_no keeps its default.
        activityCode= arguments?.getString("activityCode")
        if(arguments?.getString("box_no")!=null){
            box_no= arguments?.getString("box_no")
        }

        // Pager and tabs are set up before the listeners. lotteryDetailDot is still null here,
        // because data only arrives after lazyLoadData.
        initTabAndViewPager()
        initListener()
    }

    override fun showLoading(message: String) {

    }

    /**
     * Both requests run in parallel. Addresses are loaded here so that defaultAddress is usually
     * ready before the user taps a draw button.
     */
    override fun lazyLoadData() {
        mViewModel.loadInfo(activityCode, box_no)
        mViewModel.loadAddressList()
    }

    override fun dismissLoading() {

    }

    /**
     * Registers every LiveData observer against viewLifecycleOwner, so observers stop with the
     * view and are recreated with it.
     */
    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner) {
            // Dismissed before the null check, so a refresh that returns nothing still closes the
            // dialog.
            mLoading?.dismiss()
            it?.let { result ->
                eventRules = result.event_rules
                // Both rule texts are cached so that later popups can show them without another
                // request.
                orderRules = result.order_rules

                lotteryDetailDot = result
                isRefresh = true
                // The box number comes from the freshly stored lotteryDetailDot, so records and
                // surplus follow the box the server actually returned, not the one requested.
                mViewModel.loadBoxRecordData(isRefresh,activityCode, lotteryDetailDot?.box_no.toString())

                mViewModel.loadSurplusData(activityCode, lotteryDetailDot?.box_no.toString())
                // Queue polling and limit info are only started for logged-in users. The login
                // paths start them later otherwise.
                if (MemberInfoUtil.isLogin()) {
                    startQueuePolling()
                    if (lotteryDetailDot?.usr_limit_enabled == true) {
                        mViewModel.loadLimitInfo(activityCode)
                    }
                }

                requireView().findViewById<TextView>(R.id.tv_goods_name)?.setText(result.event_name)

                // Set before updateBottomUi, which multiplies price and points by
                // available_quantity for the all-in totals.
                available_quantity=result.box_available_quantity
                Log.e("licc","available_quantity="+available_quantity)
                updateBottomUi(result)

                requireView().findViewById<TextView>(R.id.tv_description)?.setText(result.order_rules)
                box_total_count = result.box_total_count
                // Shows the box position as box_no/box_total_count, for example box 2 of 5 gives
                // 2/5.
                requireView().findViewById<TextView>(R.id.tv_current_box).setText(result.box_no.toString()+ "/"  + result.box_total_count)

                // Shows the remaining draws as available/stock, for example 12/50.
                requireView().findViewById<TextView>(R.id.tv_remaining_draws).setText(result.box_available_quantity.toString()+ "/"  + result.box_stock_quantity)

                Glide.with(requireActivity())
                    .load(result.cover_url)
                    .placeholder(R.color.F7F7F7)
                    .error(R.color.F7F7F7)
                    .into(requireView().findViewById<LwImageView>(R.id.iv_goods_image))

                // Deferred to the view's message queue, so it runs after the current pass. If no
                // LotteryPreviewFragment is attached among the child fragments, the call is
                // skipped through the safe cast.
                view?.post {
                    if(result.price_tags!=null){
                        var previewFragment = childFragmentManager.fragments.find { it is LotteryPreviewFragment } as? LotteryPreviewFragment
                        previewFragment?.updatePriceTagsData(result)
                    }
                }



            }
        }

        // Result of a previous/next box switch. Unlike infoData, it does not reset the rules,
        // start polling or redraw the whole bottom bar; it only refreshes the counts and the
        // all-in totals.
        mViewModel.updateBoxData.observe(viewLifecycleOwner) {
            it?.let { data ->
                lotteryDetailDot = data
                isRefresh = true
                // Reloads records and surplus for the new box number so the tabs follow the
                // switch.
                mViewModel.loadBoxRecordData(isRefresh,activityCode, lotteryDetailDot?.box_no.toString())
                mViewModel.loadSurplusData(activityCode, lotteryDetailDot?.box_no.toString())

                // Reuses box_total_count from the last full load, because this update's total is
                // not read.
                requireView().findViewById<TextView>(R.id.tv_current_box).setText(data.box_no.toString()+ "/"  + box_total_count)
                requireView().findViewById<TextView>(R.id.tv_remaining_draws).setText(data.available_quantity.toString()+ "/"  + data.stock_quantity)
                // The new box's available count replaces the old one. The all-in button and the
                // totals below use it.
                available_quantity=data.available_quantity
                Log.e("licc","available_quantity="+available_quantity)
                // Price and points come from the last full load, and only the quantity changes.
                // For example, price 9.9 with 4 left gives 9.9*4 = 39.6 passed to twoDecimal.
                var dot=mViewModel.infoData.value!!
                // Same three-way choice as updateBottomUi: price and points together, price only,
                // or points only. When both are zero, nothing is rewritten.
                if (dot.price > 0.00 && dot.points > 0) {
                    requireView().findViewById<TextView>(R.id.tv_money_all)?.setText("¥"+DigitalUtil.twoDecimal(dot.price*available_quantity)+"+")
                    requireView().findViewById<TextView>(R.id.tv_point_all)?.setText((dot.points * available_quantity).toString()+"积分")

                }
                else if (dot.price > 0.00) {
                    requireView().findViewById<TextView>(R.id.tv_all_in)?.setText("¥" + LwToolUtil.colverPrices(dot.price * available_quantity))
                }
                else if (dot.points > 0) {
                    requireView().findViewById<TextView>(R.id.tv_all_in)?.setText( (dot.points * available_quantity).toString() + "积分")
                }

                // Passes the new box's data to the preview tab if that child fragment is attached.
                var previewFragment = childFragmentManager.fragments.find { it is LotteryPreviewFragment } as? LotteryPreviewFragment
                previewFragment?.updatePriceTagsData(data)
            }


        }

        // Fired by every poll, about once a second. The panel is rebuilt from three states: it is
        // the user's turn, the user is waiting, or the user is not in the queue.
        mViewModel.queueData.observe(viewLifecycleOwner) {
            it?.let { result ->
                queueResult=result

                // The user's turn: the avatar row is hidden, the button offers to leave, and the
                // confirm countdown is shown.
                if (result.my_waiting && result.my_price_available) {
                    requireView().findViewById<LinearLayout>(R.id.ll_users)?.visibility = View.GONE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.visibility = View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.setText("退出队列")
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.getDelegate()
                        ?.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.color_8f8f8f))

                    requireView().findViewById<RoundTextView>(R.id.tv_down_timer)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_queue_detail)?.setText("排到您了，请抽赏")
                    // Only the first turn snapshot starts the timer. Later polls leave the running
                    // timer alone.
                    if (countDownTimer == null) {
                        // Remaining milliseconds until the confirm window closes, for example an
                        // expiry 30000 ms after now gives a 30000 ms timer.
                        var mDownTimer=queueResult!!.my_confirm_expire_time - System.currentTimeMillis()
                        // If the window is already over, the panel falls back to the join state
                        // and shows the waiting count instead of starting a timer.
                        if(mDownTimer<=0){
                            requireView().findViewById<RoundTextView>(R.id.tv_down_timer)?.visibility = View.GONE
                            requireView().findViewById<RoundTextView>(R.id.tv_queue)?.setText("立即排队")
                            requireView().findViewById<RoundTextView>(R.id.tv_queue)?.getDelegate()
                                ?.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.color_ff6642))
                            requireView().findViewById<TextView>(R.id.tv_queue_detail)?.setText("请排队，前面还有"+queueResult?.waiting_count?.toString()+"人排队")
                        }else{
                            countDownTimer = LotteryDetailCountDownTimer(mDownTimer,this).start()
                        }

                    }
                }else  if (result.my_waiting && !result.my_price_available) {
                    requireView().findViewById<LinearLayout>(R.id.ll_users)?.visibility = View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.visibility = View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_down_timer)?.visibility = View.GONE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.setText("退出队列")
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.getDelegate()
                        ?.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.color_8f8f8f))
                    // The position is one-based, so position 3 is shown as 2 people ahead.
                    requireView().findViewById<TextView>(R.id.tv_queue_detail)?.setText("排队中，前面还有"+(queueResult!!.my_waiting_position-1)+"人排队")
                    // Avatars are only touched when the list is non-empty; an empty or null list
                    // leaves the previous avatars as they were.
                    queueResult?.waiting_users?.takeIf{it?.isNotEmpty()==true}?.let{

                        // One user fills the first slot and hides the other two.
                        if(queueResult?.waiting_users!!.size==1){
                            requireView().findViewById<LwImageView>(R.id.user_pic_one).visibility=View.VISIBLE
                            requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility=View.GONE
                            requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility=View.GONE
                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![0].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_one))
                        }else if(queueResult?.waiting_users!!.size==2){

                            requireView().findViewById<LwImageView>(R.id.user_pic_one).visibility=View.VISIBLE
                            requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility=View.VISIBLE
                            requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility=View.GONE
                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![0].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_one))

                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![1].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_two))
                        }else{
                            requireView().findViewById<LwImageView>(R.id.user_pic_one).visibility=View.VISIBLE
                            requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility=View.VISIBLE
                            requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility=View.VISIBLE
                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![0].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_one))

                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![1].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_two))

                            Glide.with(requireActivity())
                                .load(queueResult?.waiting_users!![2].avatar)
                                .placeholder(R.color.F7F7F7)
                                .error(R.color.F7F7F7)
                                .into(requireView().findViewById<LwImageView>(R.id.user_pic_three))
                        }

                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.ll_users)?.visibility = View.GONE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.visibility =View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_down_timer)?.visibility = View.GONE
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.setText("立即排队")
                    requireView().findViewById<RoundTextView>(R.id.tv_queue)?.getDelegate()
                        ?.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.color_ff6642))
                    requireView().findViewById<TextView>(R.id.tv_queue_detail)?.setText("请排队，前面还有"+queueResult?.waiting_count?.toString()+"人排队")
                }

            }

        }

        // The last record with default_sign 1 wins. If none is marked, defaultAddress keeps its
        // earlier value.
        mViewModel.addressListResult.observe(viewLifecycleOwner) {
            it?.let { result ->
                for (addressInfoNewBean in result.records) {
                    if (addressInfoNewBean.default_sign == 1) {
                        defaultAddress = addressInfoNewBean
                    }
                }
            }
        }

        // Stores the limit answer and shows the limit tag only when the summary text is non-empty.
        mViewModel.limitData.observe(viewLifecycleOwner) {
            it?.let { result ->
                limitInfo=result

                if(result?.summary?.isNotEmpty() == true){
                    requireView().findViewById<RoundTextView>(R.id.tv_limit_text)?.visibility = View.VISIBLE
                    requireView().findViewById<RoundTextView>(R.id.tv_limit_text)?.setText(result?.summary)
                } else{
                    requireView().findViewById<RoundTextView>(R.id.tv_limit_text)?.visibility = View.GONE
                }


            }
        }



        // Repackages record results with the current activity and box number and posts them on
        // EventBus for subscribers.
        mViewModel.recordData.observe(viewLifecycleOwner) {
            it?.let { result ->
                EventBus.getDefault().post(LotteryBoxNoEventBus(activityCode, lotteryDetailDot?.box_no.toString(),result.records,result.paging_available))
            }
        }

        // Posts the surplus price tags on EventBus for subscribers.
        mViewModel.surplusData.observe(viewLifecycleOwner) {
            it?.let { result ->
                EventBus.getDefault().post(LotterySurplusEventBus( result.price_tags))
            }
        }

        //排队确认 结果回来
        mViewModel.myQueueConfirm.observe(viewLifecycleOwner) {

            // A code of 0 means the confirmation succeeded; any other code shows the server
            // message as a toast.
            if (it.code == 0) {
                // When real-name verification is required, it runs first through the CC component,
                // and the order dialog only opens if that call succeeds.
                if (it.data.real_name_required) {
                    CC.obtainBuilder("employeeComponent")
                        .setContext(requireContext())
                        .setActionName("realName")
                        .build()
                        .callAsyncCallbackOnMainThread { cc, result ->
                            if (result.isSuccess) {
                                // This path passes LotteryDetailPaySuccessReloadListener; the path
                                // without verification passes LotteryDetailPaySuccessListener.
                                LotteryConfromOrderFragment().showFragment(
                                    requireActivity(),childFragmentManager, lotteryDetailDot, orderQuantity,defaultAddress, queueResult,LotteryDetailPaySuccessReloadListener(this))
                            }
                        }
                } else {
                    LotteryConfromOrderFragment().showFragment(
                        requireActivity(),childFragmentManager, lotteryDetailDot, orderQuantity,defaultAddress, queueResult, LotteryDetailPaySuccessListener(this))
                }
            }else{
                BLToast.showToast(requireActivity(), it.message)
            }
        }

        mViewModel.myJoinQueueResult.observe(viewLifecycleOwner) {

           // data.waiting being true means the user already waits in another activity's queue.
           // Joining this one needs a confirmed quit first, so the quit popup is shown before the
           // join.
           it?.let {data->
               if(data.waiting){
                   XPopup.Builder(requireActivity()).enableDrag(true).asCustom(
                       QuitQueuePopup(requireActivity(),"已在其他活动排队，此操作会退出队列是否退出？"){
                           mViewModel.quitQueue(requireActivity(), activityCode, lotteryDetailDot?.box_no.toString())
                       }
                   ).show()
               }else{
                   // Not waiting anywhere, so the user joins this box's queue directly.
                   mViewModel.joinQueue(requireActivity(), activityCode, lotteryDetailDot?.box_no.toString())
               }
           }

        }
    }

    /**
     * Wires the three pages to the tab titles. The pager owns the pages and the indicator mirrors
     * it through ViewPagerHelper.
     */
    private fun initTabAndViewPager() {
        mPageAdapter = LotteryDetailPageAdapter(childFragmentManager,activityCode,lotteryDetailDot?.box_no.toString())

        requireView().findViewById<ViewPager>(R.id.view_pager)?.setAdapter(mPageAdapter)

        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        requireView().findViewById<ViewPager>(R.id.view_pager)?.setOffscreenPageLimit(3)

        mTabAdapter = LotteryDetailTabAdapter(requireActivity())
        // The tab order fixes the positions used in onClick: 0 is the preview, 1 the records and 2
        // the surplus.
        val datas = listOf("赏池预览", "抽赏记录", "赏品余量")
        mTabAdapter?.setTableInfo(datas)
        mTabAdapter?.setOnTitleClick(object :
            LotteryDetailTabAdapter.OnTitleClickListener {
            // Reloads only happen on a title tap; swiping between pages changes the tab without
            // these requests.
            override fun onClick(position: Int) {
                requireView().findViewById<ViewPager>(R.id.view_pager)?.setCurrentItem(position, true)
                when (position) {
                    1 -> {
                        isRefresh = true
                        mViewModel.loadBoxRecordData(isRefresh,activityCode, lotteryDetailDot?.box_no.toString())
                    }
                    2 -> {
                        mViewModel.loadSurplusData(activityCode, lotteryDetailDot?.box_no.toString())
                    }
                }
            }
        })

        // Adjust mode is off, so the titles keep their own widths instead of being spread evenly.
        mCommonNavigator = CommonNavigator(requireActivity())
        mCommonNavigator?.setAdjustMode(false)
        mCommonNavigator?.setAdapter(mTabAdapter)
        requireView().findViewById<MagicIndicator>(R.id.mi_tab_indicator)?.setNavigator(mCommonNavigator)
        ViewPagerHelper.bind(requireView().findViewById<MagicIndicator>(R.id.mi_tab_indicator),requireView().findViewById<ViewPager>(R.id.view_pager))

        requireView().findViewById<ViewPager>(R.id.view_pager)?.setCurrentItem(0)
    }

    /**
     * Binds every button. Handlers read the current field values at tap time, not at binding time.
     */
    private fun initListener() {
        requireView().findViewById<ImageView>(R.id.iv_black).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<LinearLayout>(R.id.ll_share)?.setOnClickListener {
            // The share popup uses the activity's fragment manager and the current box detail.
            LotterySharePopup().showFragment(
                activity?.supportFragmentManager,lotteryDetailDot
                )
        }

        requireView().findViewById<LinearLayout>(R.id.ll_rule)?.setOnClickListener {
            showRuleDialog()
        }

        requireView().findViewById<TextView>(R.id.tv_buy_notice)?.setOnClickListener {
            // The notice popup's callback reloads addresses, so defaultAddress reflects any change
            // made inside it.
            XPopup.Builder(requireActivity()).enableDrag(true).asCustom(
                LotteryOrderDetailPopup(requireActivity(),orderRules,defaultAddress) {
                    mViewModel.loadAddressList()
                }
            ).show()
        }

        // Sends false for the previous box and true (below) for the next; nothing happens before
        // the first detail loads.
        requireView().findViewById<ImageView>(R.id.iv_prev_box)?.setOnClickListener {
            lotteryDetailDot?.let {
                mViewModel.updateBoxData( requireActivity(),false,activityCode, it.box_no)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_next_box)?.setOnClickListener {
            lotteryDetailDot?.let {
                mViewModel.updateBoxData( requireActivity(),true,activityCode, it.box_no)
            }
        }


        requireView().findViewById<ImageView>(R.id.iv_detail_cab)?.setOnClickListener {
            // A logged-in user goes straight to the cabinet. Otherwise login runs first, and on
            // success the cabinet opens and the same post-login loads as the other login paths
            // run.
            if(MemberInfoUtil.isLogin()){
                var intent = Intent(requireActivity(), LotteryCabinetActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }else{
                CC.obtainBuilder("loginComponent")
                    .setContext(requireActivity())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { cc, result ->
                        if (result.isSuccess) {
                            var intent = Intent(requireActivity(), LotteryCabinetActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            //获取队列状态
                            startQueuePolling()
                            mViewModel.loadAddressList()
                            if (lotteryDetailDot?.usr_limit_enabled == true) {
                                mViewModel.loadLimitInfo(activityCode)
                            }
                        }
                    }
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_detail_box)?.setOnClickListener {
            // The selector opens regardless of box_switch_mode. The mode is checked only in the
            // callback, where 1 blocks the switch with a toast; any other value reloads the
            // details with the chosen box.
            LotterySelectBoxFragment().showFragment(requireContext(),activityCode, lotteryDetailDot?.price_tags) {
                if (lotteryDetailDot?.box_switch_mode == 1) {
                    BLToast.showToast(requireActivity(), "活动不能自由切换箱子")
                } else {
                    mViewModel.loadInfo(activityCode, it)
                }
            }
        }

        // Shows the loading dialog, then reloads the current box. The infoData observer dismisses
        // the dialog.
        requireView().findViewById<ImageView>(R.id.iv_detail_fresh)?.setOnClickListener {
            if (mLoading != null) {
                mLoading?.show()
            } else {
                mLoading = LoadingProgressDialog.createDialog(requireActivity(), "")
                mLoading?.show()
            }
            mViewModel.loadInfo(activityCode, lotteryDetailDot?.box_no.toString())
        }

        requireView().findViewById<RoundTextView>(R.id.tv_queue)?.setOnClickListener {
            if (MemberInfoUtil.isLogin()){

                // The limit check comes first, so a limited user cannot join or leave through this
                // button.
                if (limitInfo?.usr_limit==true) {
                    BLToast.showToast(requireActivity(), limitInfo?.usr_limit_tip)
                }else{
                    // While the user is in the queue, the countdown is cancelled and cleared
                    // before quitting, so a later turn can start a fresh timer.
                    if (queueResult != null && queueResult!!.my_waiting)
                    {
                        countDownTimer?.cancel()
                        countDownTimer=null
                        mViewModel.quitQueue(requireActivity(), activityCode, lotteryDetailDot?.box_no.toString())
                    } else {
                        // Not in the queue, so the user's queue info is fetched before deciding
                        // whether to join.
                        mViewModel.getMineQueueInfo(activityCode)
                    }
                }


            }else{
                CC.obtainBuilder("loginComponent")
                    .setContext(requireActivity())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { cc, result ->
                        if (result.isSuccess) {
                            //获取队列状态
                            startQueuePolling()
                            mViewModel.loadAddressList()
                            if (lotteryDetailDot?.usr_limit_enabled == true) {
                                mViewModel.loadLimitInfo(activityCode)
                            }
                        }
                    }
            }
            }

        requireView().findViewById<RoundTextView>(R.id.tv_limit_text)?.setOnClickListener {
            // The popup shows whatever limitInfo holds, which is null until a limit answer
            // arrives.
            LotteryLimitBottomPopup(
                requireContext(), limitInfo)!!.show()
        }

        requireView().findViewById<RoundRelativeLayout>(R.id.ll_single_draw)?.setOnClickListener {
            orderQuantity = 1
            goPayOrder()

        }
        requireView().findViewById<RoundRelativeLayout>(R.id.ll_double_draw)?.setOnClickListener {
            // This button orders 3 draws, matching the three-draw price shown in updateBottomUi.
            orderQuantity = 3
            goPayOrder()
        }
        requireView().findViewById<RoundRelativeLayout>(R.id.ll_ten_draw)?.setOnClickListener {
            orderQuantity = 10
            goPayOrder()
        }
        requireView().findViewById<RoundRelativeLayout>(R.id.ll_all_in)?.setOnClickListener {
            // All-in orders every remaining draw. When nothing is left, the quantity becomes 0.
            orderQuantity = available_quantity
            goPayOrder()
        }
    }


    /**
     * Checks run in order: fast click, login, queue membership, turn, address, notice flag, limit.
     * Only when all of them pass is loadQueueConfirm called, and its answer arrives in
     * myQueueConfirm.
     */
    private fun goPayOrder() {

        // Taps that FastClickUtil treats as too quick are dropped.
        if (FastClickUtil.isFastClick()) {
            return
        }

        if (MemberInfoUtil.isLogin()){
            // Compared with false, so a null queueResult skips this branch and the next one, and
            // moves on to the address check.
            if(queueResult?.my_waiting == false){
                XPopup.Builder(requireActivity()).enableDrag(true).asCustom(
                    QuitQueuePopup(requireActivity(),"抽赏需要先加入队伍，是否现在加入？"){
                        mViewModel.getMineQueueInfo(activityCode)
                    }
                ).show()
            }else{
                if(queueResult?.my_price_available == false){
                    BLToast.showToast(requireActivity(), "稍等！还没排到您呢")
                }else{

                    if(defaultAddress!=null){
                        // A missing or "0" stored value means the order notice is shown instead of
                        // placing the order; the notice's callback reloads addresses.
                        var lottery_info=SharedPreferenceUtil.getStringValueFromSP(requireActivity(), "sp_lottery", "lottery_info")
                        if(TextUtils.isEmpty(lottery_info)||TextUtils.equals(lottery_info,"0")){
                            XPopup.Builder(requireActivity()).enableDrag(true).asCustom(
                                LotteryOrderDetailPopup(requireActivity(),orderRules,defaultAddress) {
                                    mViewModel.loadAddressList()
                                }
                            ).show()
                        }else{
                            if(limitInfo!=null&&limitInfo?.usr_limit==true){
                                BLToast.showToast(requireActivity(), limitInfo?.usr_limit_tip)
                            }else{
                                // Sends the series of the user's confirm slot, or null when there
                                // is no queue snapshot.
                                mViewModel.loadQueueConfirm(if(queueResult!=null) queueResult!!.my_confirm_queue_series else null)
                            }


                        }

                    }else{

                        XPopup.Builder(requireActivity()).enableDrag(true).asCustom(
                            LotteryOrderDetailPopup(requireActivity(),orderRules,defaultAddress) {
                                mViewModel.loadAddressList()
                            }
                        ).show()
                    }
                }


            }
            
        }else{
            // Logs in first. On success, polling starts and addresses and limits are loaded, but
            // the draw itself is not retried.
            CC.obtainBuilder("loginComponent")
                .setContext(requireActivity())
                .setActionName("actionLoginForResult")
                .build()
                .callAsyncCallbackOnMainThread { cc, result ->
                    if (result.isSuccess) {
                        //获取队列状态
                        startQueuePolling()
                        mViewModel.loadAddressList()
                        if (lotteryDetailDot?.usr_limit_enabled == true) {
                            mViewModel.loadLimitInfo(activityCode)
                        }
                    }
                }
        }



    }

    private fun showRuleDialog() {

        // Shows the rule text cached from the last full load.
        LotteryRuleBottomPopup(requireContext(),"抽赏规则",eventRules)!!.show()
    }

    private fun startQueuePolling() {
        // A single loop is enough. Later callers such as login events and reloads return here
        // without posting a second task.
        if (isQueuePolling) return
        isQueuePolling = true
        queuePollingHandler = android.os.Handler(android.os.Looper.getMainLooper())
        // 每秒重新拉取一次排队信息，直到停止轮询
        queuePollingRunnable = object : Runnable {
            // Checks the flag on each run, so a task that is already posted does nothing after
            // stopQueuePolling.
            override fun run() {
                if (!isQueuePolling) return
                // Reads box_no on every tick, so after a box switch the polling follows the new
                // box.
                mViewModel.loadQueueInfo(activityCode, lotteryDetailDot?.box_no.toString())
                // Reposts itself one second later, so requests go out about every 1000 ms while
                // the loop runs.
                queuePollingHandler?.postDelayed(this, 1000)
            }
        }
        queuePollingHandler?.post(queuePollingRunnable!!)
    }

    /**
     * Clears the flag before removing the callback, so a run that is already executing does not
     * repost itself.
     */
    private fun stopQueuePolling() {
        isQueuePolling = false
        queuePollingRunnable?.let { queuePollingHandler?.removeCallbacks(it) }
        queuePollingHandler = null
        queuePollingRunnable = null
    }

    /**
     * Unregisters from EventBus and stops polling before the view goes away, so no queue update
     * reaches a view that is gone. The countdown is cancelled after the superclass call.
     */
    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        stopQueuePolling()
        super.onDestroyView()
        countDownTimer?.cancel()
    }

    override fun onDestroy() {
        // Unregisters again when the fragment itself is destroyed.
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //更新底部UI
    private fun updateBottomUi(result: LotteryDetailDot) {

        // Picks one of three layouts: price and points together show split money and points rows,
        // price only or points only shows single text buttons. When both are zero, the bar is left
        // unchanged. With price 9.9 and points 100, three draws show twoDecimal(29.7) plus 300
        // points.
        if (result.price > 0.00 && result.points > 0) {
            requireView().findViewById<TextView>(R.id.tv_price)?.setText("¥"+result.price+"+"+result.points+"积分")

            requireView().findViewById<LinearLayout>(R.id.ll_point_money)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_single_draw)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_three)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_three_draw)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_ten)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_ten_draw)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_all)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_all_in)?.visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_single_money)?.setText("¥"+DigitalUtil.twoDecimal(result.price)+"+")
            requireView().findViewById<TextView>(R.id.tv_single_point)?.setText(result.points.toString()+"积分")

            requireView().findViewById<TextView>(R.id.tv_three_money)?.setText("¥"+DigitalUtil.twoDecimal(result.price*3)+"+")
            requireView().findViewById<TextView>(R.id.tv_three_point)?.setText( (result.points*3).toString()+"积分")

            // The ten-draw money uses oneDecimal while the other money rows use twoDecimal.
            requireView().findViewById<TextView>(R.id.tv_ten_money)?.setText("¥"+DigitalUtil.oneDecimal(result.price*10)+"+")
            requireView().findViewById<TextView>(R.id.tv_ten_point)?.setText( (result.points*10).toString()+"积分")

            // The all-in totals use available_quantity, which the caller sets before calling this
            // function.
            requireView().findViewById<TextView>(R.id.tv_money_all)?.setText("¥"+DigitalUtil.twoDecimal(result.price*available_quantity)+"+")
            requireView().findViewById<TextView>(R.id.tv_point_all)?.setText((result.points * available_quantity).toString()+"积分")

        }
        else if (result.price > 0.00) {
            // In price-only mode every button shows money, with multiples formatted by
            // LwToolUtil.colverPrices.
            requireView().findViewById<TextView>(R.id.tv_price)?.setText("¥"+result.price)

            requireView().findViewById<LinearLayout>(R.id.ll_point_money)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_single_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_three)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_three_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_ten)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_ten_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_all)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_all_in)?.visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_single_draw)?.setText("¥"+result.price)

            requireView().findViewById<TextView>(R.id.tv_three_draw)?.setText("¥"+LwToolUtil.colverPrices(result.price*3))

            requireView().findViewById<TextView>(R.id.tv_ten_draw)?.setText("¥"+LwToolUtil.colverPrices(result.price*10))

            requireView().findViewById<TextView>(R.id.tv_all_in)?.setText("¥"+LwToolUtil.colverPrices(result.price*available_quantity))


        }else if (result.points > 0) {
            // In points-only mode the buttons show points, for example 50 points gives 150 for
            // three draws and 500 for ten.
            requireView().findViewById<TextView>(R.id.tv_price)?.setText("¥"+result.price)

            requireView().findViewById<LinearLayout>(R.id.ll_point_money)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_single_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_three)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_three_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_ten)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_ten_draw)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_point_money_all)?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_all_in)?.visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_single_draw)?.setText( (result.points).toString()+"积分")

            requireView().findViewById<TextView>(R.id.tv_three_draw)?.setText( (result.points*3).toString()+"积分")

            requireView().findViewById<TextView>(R.id.tv_ten_draw)?.setText( (result.points*10).toString()+"积分")

            requireView().findViewById<TextView>(R.id.tv_all_in)?.setText( (result.points * available_quantity).toString()+"积分")

        }

    }



}
