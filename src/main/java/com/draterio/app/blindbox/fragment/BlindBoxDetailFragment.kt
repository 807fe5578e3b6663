/*
 * Runs the blind-box group screen: a looping ViewPager of box suits, a bottom sheet of goods
 * images, a queue panel with a countdown, and a scrolling barrage, all fed by
 * BlindBoxDetailViewModel LiveData. Loading runs as a chain. onResume asks for the id list, and
 * the dataIdAndPic observer fills the page and requests style data and the user's queue info. The
 * meLineUpInfo observer then asks for the big-box info of the current suit. mCurrentItem is the
 * shared index into box_suits that click handlers, observers and the polling task all read, so it
 * has to point at a valid suit. Queue state refreshes through a Timer that polls every 2 seconds
 * and a CountDownTimer; both stop on suit change, pause and view destruction. Opening a box goes
 * through openBoxDetail, which checks the sale time, a default address and the queue turn before
 * starting OpenBoxDetailActivity.
 */
package com.draterio.app.blindbox.fragment

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.activity.OpenBoxDetailActivity
import com.draterio.app.blindbox.adapter.BlindBoxDetailVpAdapter
import com.draterio.app.blindbox.adapter.BoxBarrageAdapter
import com.draterio.app.blindbox.adapter.DetailImgsAdapter
import com.draterio.app.blindbox.entity.AddressInfoBean
import com.draterio.app.blindbox.entity.BarrageBoxUserEntity
import com.draterio.app.blindbox.entity.BlindBoxIdListEntity
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.entity.BoxGoodsListEntity
import com.draterio.app.blindbox.entity.UserLineUpEntity
import com.draterio.app.blindbox.events.OpenBoxClickEvent
import com.draterio.app.blindbox.events.UpdateAddressInfoEvent
import com.draterio.app.blindbox.pop.BoxAgreementPopup
import com.draterio.app.blindbox.pop.BoxPlayPopup
import com.draterio.app.blindbox.pop.BoxStyleInfoPopup
import com.draterio.app.blindbox.utils.BoxUtils
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.blindbox.viewmodel.BlindBoxDetailViewModel
import com.draterio.app.blindbox.widget.FixedSpeedScroller
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.util.SharedPreferenceUtil
import com.draterio.app.util.track.TraceUtil
import com.lxj.xpopup.XPopup
import com.orient.tea.barragephoto.adapter.AdapterListener
import com.orient.tea.barragephoto.ui.BarrageView
import com.white.progressview.Utils

import java.lang.reflect.Field
import java.util.ArrayList
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Keeps screen state between LiveData callbacks. Most handlers dereference dataIdAndPic.value and
 * box_suits with !!, so they rely on the id list having arrived and on mCurrentItem being inside
 * box_suits.
 */
class BlindBoxDetailFragment : BaseVmFragment<BlindBoxDetailViewModel>() {
    /**
     * Non-null exactly while polling runs. startPolling uses it as the guard against scheduling a
     * second timer, and stopPolling sets it back to null.
     */
    private var mTimer: Timer? = null
    private var mTimerTask: TimerTask? = null
    private var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var mVpAdapter: BlindBoxDetailVpAdapter? = null
    private var imgsAdapter: DetailImgsAdapter? = null
    /**
     * Filled from the "groupCode" fragment argument in initView and sent with every view-model
     * request for this group.
     */
    var groupCode = "" //组编号
    private var barrage: BarrageView? = null
    private var goodAllStyle: BoxGoodsListEntity? = null
    private var boxUrl: String? = null
    /**
     * Set by UpdateAddressInfoEvent so the next address-list result only re-saves the default
     * address. It is never cleared, so every later address result in this fragment also skips the
     * agreement popup.
     */
    private var isAddressTip = false
    /**
     * Layout code passed to BlindBoxDetailVpAdapter. The dataIdAndPic observer maps min_box_qty to
     * it: 6→1, 8→2, 9→3, 12→4, 24→5. Any other count keeps the previous value, which starts at 1.
     */
    private var boxType = 1
    /**
     * Starts at 1 because the scroll-idle handler treats the first and last pages as wrap-around
     * pages. It is set to 0 only when box_suits has a single entry.
     */
    var mCurrentItem = 1 //组循环编号
    /**
     * Read from a preference whose name includes the member id. Any value other than "0" lets the
     * address observer skip the agreement popup when a default address exists.
     */
    private var isShowAgreement = "0"
    /**
     * Holds "0" until the fourth tip image is tapped, which writes "1" to the same preference, so
     * the tip overlay appears only on the first visit.
     */
    private var isFirstEnter = "0"
    var isTimePause = false
    /**
     * A value of 0 means no countdown and 1 means one is running, in which case startCountDownTime
     * refuses to start another. The poll observer re-joins the queue only when it reads 2.
     */
    var downTimeState = 0
    var userLineUpEntity: UserLineUpEntity? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * True while the current user still has to wait. The poll observer sets it to false when no
     * one holds the turn or when the user holding it is the current member. It gates the queue
     * label updates and openBoxDetail.
     */
    private var needLineUp = true
    /**
     * Box indexes eligible for the random draw, which picks one uniformly. For example, [2, 5, 7]
     * gives each index a one-in-three chance.
     */
    var mNoSalePosition = ArrayList<Int>()
    /**
     * changeBigBox resets this to true, which blocks the random draw until it becomes false for
     * the new suit.
     */
    var isAllSale = true //是否全部出售完了
    /**
     * True when any address in the latest list has default_sign 1. openBoxDetail refuses to
     * continue without a default address.
     */
    private var hasDefaultAddress = false
    /**
     * Set by the arrow and change-group buttons. It tells onPageSelected that the queue was
     * already cancelled and changeBigBox already called.
     */
    private var hasBottomClickChange = true
    /**
     * Set only for the first page selection after setup, so that selection does not cancel a queue
     * entry.
     */
    private var hasFirstChange = true

    /**
     * Delivered on the main thread. It reloads the address list with isAddressTip set, so the
     * observer stores the new default address without showing the popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateAddressInfo(event: UpdateAddressInfoEvent) {
        isAddressTip = true
        mViewModel?.getAddressList_2()
    }

    /**
     * A small-box click from the pager pages, delivered on the main thread. It logs a click tagged
     * with the current suit's mid_box_code, then goes through openBoxDetail, so it passes the same
     * checks as the draw button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenBox(event: OpenBoxClickEvent) {
        TraceUtil.nativeClick(
            "blind_box_big_page",
            "\u62bd\u76d2\u5927\u76d2\u9875",
            "\u5207\u6362\u76d2\u7ec4",
            "",
            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code,
            "",
            "\u70b9\u51fb\u5c0f\u76d2"
        )
        openBoxDetail(event.mPosition)
    }

    override fun layoutId(): Int {
        return R.layout.fragment_blind_box
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        TraceUtil.nativePageView(
            "blind_box_big_page",
            "\u62bd\u76d2\u5927\u76d2\u9875", "", ""
        )
        // Both arguments are optional; when one is absent the field keeps its default.
        if (arguments?.getString("groupCode") != null) {
            groupCode = arguments!!.getString("groupCode")!!
        }
        if (arguments?.getString("boxUrl") != null) {
            boxUrl = arguments!!.getString("boxUrl")
        }
        // The member id is part of the preference name, so each account on the device keeps its
        // own agreement flag.
        isShowAgreement = SharedPreferenceUtil.getStringValueFromSP(
            activity,
            "boxAgreement_" + MemberInfoUtil.getMemberUsrNumId(),
            "isShow",
            "0"
        )
        isFirstEnter = SharedPreferenceUtil.getStringValueFromSP(
            activity,
            "boxFirstEnter",
            "isFirst",
            "0"
        )
        // These three look views up through requireView, so they must run after the view exists.
        // The scroller swap also happens before any page change can animate.
        initBottomSheetBehavior()
        setViewPagerScrollSpeed()
        initViewListener()
        // The overlay starts with the first tip image; each tip's click listener hides it and
        // shows the next one.
        if (TextUtils.equals(isFirstEnter, "0")) {
            requireView().findViewById<RelativeLayout>(R.id.rl_tip_layout).visibility =
                View.VISIBLE
            requireView().findViewById<ImageView>(R.id.box_tip_one).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_tip_layout).visibility = View.GONE
        }
    }

    private fun initBottomSheetBehavior() {
        // The sheet peeks at 94 dp and cannot be hidden, so its collapsed strip always stays on
        // screen. The RecyclerView inside it gets goods images once the id list arrives.
        mBottomSheetBehavior =
            BottomSheetBehavior.from<View>(requireView().findViewById(R.id.fl_bottomSheet))
        mBottomSheetBehavior?.setPeekHeight(Utils.dp2px(activity, 94))
        mBottomSheetBehavior?.setHideable(false)
        val layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        imgsAdapter = DetailImgsAdapter(activity)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = imgsAdapter
    }

    /**
     * Wires every click and page listener. Handlers that read box_suits first return when the list
     * is null or empty, and several ignore rapid repeat taps through FastClickUtil.
     */
    fun initViewListener() {
        requireView().findViewById<ImageView>(R.id.iv_to_right)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // The cancel runs before the index changes because the queue entry belongs to
                    // the suit at the old mCurrentItem; incrementing first would cancel the wrong
                    // suit.
                    mViewModel?.cancelLineUpList(
                        groupCode,
                        mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                    )
                    // changeBigBox moves the pager to the new index and skips the fetch if the
                    // index passes the last suit. The scroll-idle handler maps the end pages back
                    // into the loop.
                    mCurrentItem = mCurrentItem + 1
                    BoxUtils.loadBigBoxChangeSound(requireActivity())
                    // Marks this move as button-driven, so onPageSelected neither cancels again
                    // nor calls changeBigBox a second time.
                    hasBottomClickChange = true
                    changeBigBox()
                }
            })
        requireView().findViewById<ImageView>(R.id.iv_to_left)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // This mirrors the right arrow: cancel on the old suit, then decrement.
                    mViewModel?.cancelLineUpList(
                        groupCode,
                        mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                    )
                    mCurrentItem = mCurrentItem - 1
                    BoxUtils.loadBigBoxChangeSound(requireActivity())
                    hasBottomClickChange = true
                    changeBigBox()
                }
            })
        requireView().findViewById<RoundTextView>(R.id.tv_introduce)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // Shows the play-introduction popup with dragging disabled.
                    XPopup.Builder(context).enableDrag(false)
                        .asCustom(BoxPlayPopup(requireContext()))
                        .show()
                }
            })
        requireView().findViewById<RelativeLayout>(R.id.ll_buy_all)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // The current suit's goods_id is wrapped as {"item_num_id": goods_id}. It is
                    // sent as the "param" string, together with groupCode and the suit's
                    // mid_box_code, in an asynchronous call named confirmOrder with action
                    // confirmOrderActivity.
                    val jsonObject = JSONObject()
                    jsonObject.put(
                        "item_num_id",
                        mViewModel?.dataIdAndPic!!.value!!.box_suits!![mCurrentItem].goods_id
                    )
                    CC.obtainBuilder("confirmOrder")
                        .setContext(activity)
                        .setActionName("confirmOrderActivity")
                        .addParam(
                            "param",
                            jsonObject.toString()
                        ).addParam("groupCode", groupCode)
                        .addParam(
                            "midBoxCode",
                            mViewModel?.dataIdAndPic!!.value!!.box_suits!![mCurrentItem].mid_box_code
                        )
                        .build()
                        .callAsync()
                }
            })
        requireView().findViewById<RelativeLayout>(R.id.ll_change_group)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (FastClickUtil.isFastClick()) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // With one suit there is no other box to switch to, so the tap only shows a
                    // toast.
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits!!.size <= 1) {
                        BLToast.showToast(requireActivity(), "\u8fd9\u662f\u6700\u540e\u4e00\u76d2\u5566\uff01")
                        return
                    }
                    mViewModel?.cancelLineUpList(
                        groupCode,
                        mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                    )
                    // Same step as the right arrow, but without the switch sound.
                    mCurrentItem = mCurrentItem + 1
                    hasBottomClickChange = true
                    changeBigBox()
                }
            })
        requireView().findViewById<ViewPager>(R.id.viewpager)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                // Keeps the pager looping. When scrolling settles on page 0, it jumps without
                // animation to size-2; on the last page, it jumps to 1. With 5 suits, idling on 0
                // lands on 3 and idling on 4 lands on 1.
                override fun onPageScrollStateChanged(state: Int) {
                    //表示静止状态，0
                    if (state == 0) {
                        // A single suit has no wrap-around pages, so no jump is made.
                        if (mViewModel!!.dataIdAndPic.value!!.box_suits!!.size > 1) {
                            if (mCurrentItem == 0) {
                                mCurrentItem = mViewModel!!.dataIdAndPic.value!!.box_suits!!.size - 2
                                // This non-animated jump changes the page, so onPageSelected runs
                                // and treats it like a swipe.
                                requireView().findViewById<ViewPager>(R.id.viewpager)
                                    .setCurrentItem(mCurrentItem, false)
                            } else if (mCurrentItem == mViewModel!!.dataIdAndPic.value!!.box_suits!!.size - 1) {
                                mCurrentItem = 1
                                requireView().findViewById<ViewPager>(R.id.viewpager)
                                    .setCurrentItem(mCurrentItem, false)
                            }
                        }
                    }
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Swipes arrive here with both flags cleared: the queue on the old suit is
                // cancelled and changeBigBox reloads. Button moves arrive with
                // hasBottomClickChange set and only re-apply the position, because the button
                // already cancelled and reloaded.
                override fun onPageSelected(position: Int) {
                    // Reads mCurrentItem before it is overwritten, so the cancel targets the suit
                    // being left.
                    if (!hasBottomClickChange && !hasFirstChange) {
                        mViewModel?.cancelLineUpList(
                            groupCode,
                            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                        )
                    }
                    mCurrentItem = position
                    if (hasBottomClickChange) {
                        requireView().findViewById<ViewPager>(R.id.viewpager)
                            .setCurrentItem(mCurrentItem)
                    } else {
                        changeBigBox()
                    }
                    // Both flags are cleared after every selection, so the next one counts as a
                    // swipe unless a button sets hasBottomClickChange again.
                    hasFirstChange = false
                    hasBottomClickChange = false
                }
            })
        requireView().findViewById<LinearLayout>(R.id.ll_show_bottom)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // Toggles the sheet: expanded goes to collapsed, and any other state goes to
                    // expanded.
                    if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                    } else {
                        mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.all_box_style)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // Style data arrives through goodAllStyleInfo after the id list; until then
                    // the tap does nothing.
                    if (goodAllStyle == null) {
                        return
                    }
                    XPopup.Builder(context).enableDrag(false)
                        .asCustom(BoxStyleInfoPopup(requireContext(), goodAllStyle))
                        .show()
                }
            })
        requireView().findViewById<FrameLayout>(R.id.frame_line_up)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // The action depends on the label text. One fixed string sends a join request,
                    // a second sends a cancel, and any other label, such as the one set when the
                    // wait is over, draws a random box.
                    if (requireView().findViewById<RoundTextView>(R.id.tv_line_up).text == "\u7acb\u5373\u6392\u961f") {
                        if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                            return
                        }
                        mViewModel?.goLineUpList(
                            groupCode,
                            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                        )
                    } else if (requireView().findViewById<RoundTextView>(R.id.tv_line_up).text == "\u53d6\u6d88\u6392\u961f") {
                        if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                            return
                        }
                        mViewModel?.cancelLineUpList(
                            groupCode,
                            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                        )
                    } else {
                        //抽
                        if (isAllSale) {
                            return
                        }
                        // Both checks stop the draw when nothing is eligible, so nextInt never
                        // gets a zero bound.
                        if (mNoSalePosition.isEmpty()) {
                            return
                        }
                        val random = Random()
                        // Picks a random slot in mNoSalePosition; the box index stored in that
                        // slot is what gets opened.
                        val position = random.nextInt(mNoSalePosition.size)
                        TraceUtil.nativeClick(
                            "blind_box_big_page",
                            "\u62bd\u76d2\u5927\u76d2\u9875",
                            "\u5207\u6362\u76d2\u7ec4",
                            "",
                            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code,
                            "",
                            "\u6b27\u4e00\u6b21"
                        )
                        openBoxDetail(mNoSalePosition[position])
                    }
                }
            })
        requireView().findViewById<ImageView>(R.id.back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // Back closes the host activity, not just this fragment.
                    requireActivity().finish()
                }
            })
        requireView().findViewById<ImageView>(R.id.iv_share)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    if (mViewModel!!.dataIdAndPic.value == null) {
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!.isEmpty()) {
                        return
                    }
                    // Shares the current suit using the group name, the background image and the
                    // boxUrl argument.
                    BoxUtils.toShareBlindBox(
                        requireActivity(), groupCode, mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code,
                        mViewModel?.dataIdAndPic!!.value!!.big_box_imgs.box_group_name, "",
                        mViewModel?.dataIdAndPic!!.value!!.big_box_imgs.backgroud_img_url, boxUrl
                    )
                }
            })
        requireView().findViewById<ImageView>(R.id.box_tip_one)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    // Each tip image hides itself and reveals the next, in order from one to four.
                    requireView().findViewById<ImageView>(R.id.box_tip_one).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.box_tip_two).visibility = View.VISIBLE
                }
            })
        requireView().findViewById<ImageView>(R.id.box_tip_two)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    requireView().findViewById<ImageView>(R.id.box_tip_two).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.box_tip_three).visibility =
                        View.VISIBLE
                }
            })
        requireView().findViewById<ImageView>(R.id.box_tip_three)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    requireView().findViewById<ImageView>(R.id.box_tip_three).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.box_tip_four).visibility =
                        View.VISIBLE
                }
            })
        requireView().findViewById<ImageView>(R.id.box_tip_four)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    VdsAgent.onClick(this, view)
                    requireView().findViewById<ImageView>(R.id.box_tip_four).setVisibility(View.GONE)
                    requireView().findViewById<RelativeLayout>(R.id.rl_tip_layout)
                        .setVisibility(View.GONE)
                    // Storing "1" here is what keeps the overlay hidden on later visits.
                    SharedPreferenceUtil.setStringDataIntoSP(activity, "boxFirstEnter", "isFirst", "1")
                }
            })
    }

    /**
     * Each resume clears the pause flag and countdown state and reloads the id list, restarting
     * the load chain. onPause stopped both timers.
     */
    override fun onResume() {
        super.onResume()
        isTimePause = false
        downTimeState = 0
        mViewModel?.getBoxIdList(groupCode)
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop with the view, while mViewModel
     * outlives it.
     */
    override fun createObserver() {
        mViewModel!!.dataIdAndPic.observe(
            viewLifecycleOwner,
            object : Observer<BlindBoxIdListEntity> {
                override fun onChanged(entity: BlindBoxIdListEntity) {
                    // Reports the group name as a page event on every id-list update.
                    LwUMPushUtil.onUmengEventTitle(
                        requireActivity(),
                        "blindbox_group_page",
                        mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_name
                    )
                    // Light-grey colour stands in for the background while loading and on failure.
                    Glide.with(this@BlindBoxDetailFragment)
                        .load(
                            ImUrlUtil.onChangeUrl(
                                mViewModel!!.dataIdAndPic.value!!.big_box_imgs.backgroud_img_url
                            )
                        )
                        .placeholder(R.color.c_F7F7F7)
                        .error(R.color.c_F7F7F7).into(requireView().findViewById<ImageView>(R.id.bg_image))
                    if (mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_desc != null) {
                        requireView().findViewById<TextView>(R.id.tv_box_title).text =
                            mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_desc
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_name != null) {
                        requireView().findViewById<TextView>(R.id.tv_title).text =
                            mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_name
                    }
                    // Title fields are set even for an empty list; beyond this check, box_suits is
                    // known to be non-empty.
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits == null || mViewModel!!.dataIdAndPic.value!!.box_suits!!
                            .isEmpty()
                    ) {
                        return
                    }
                    // With one suit the arrows would have nothing to switch to, so they are
                    // hidden.
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits!!
                            .size <= 1
                    ) {
                        requireView().findViewById<ImageView>(R.id.iv_to_right).visibility =
                            View.GONE
                        requireView().findViewById<ImageView>(R.id.iv_to_left).visibility = View.GONE
                    }

                    val countType: Int = mViewModel!!.dataIdAndPic.value!!.big_box_imgs.min_box_qty
                    if (countType == 6) {
                        boxType = 1
                    } else if (countType == 8) {
                        boxType = 2
                    } else if (countType == 9) {
                        boxType = 3
                    } else if (countType == 12) {
                        boxType = 4
                    } else if (countType == 24) {
                        boxType = 5
                    }
                    // The adapter and pager are built only on the first result. Later results,
                    // such as those after onResume, keep the existing pages and index.
                    if (mVpAdapter == null) {
                        mVpAdapter = BlindBoxDetailVpAdapter(
                            mViewModel!!.dataIdAndPic.value!!,
                            childFragmentManager, groupCode, boxType
                        )
                        requireView().findViewById<ViewPager>(R.id.viewpager).adapter = mVpAdapter
                        // Keeps up to 20 pages on each side alive, so switching suits does not
                        // recreate their fragments.
                        requireView().findViewById<ViewPager>(R.id.viewpager).offscreenPageLimit = 20
                        // With one suit there are no wrap-around pages, so page 0 is the only
                        // valid index.
                        if (mViewModel!!.dataIdAndPic.value!!.box_suits!!.size == 1) {
                            mCurrentItem = 0
                        }
                        requireView().findViewById<ViewPager>(R.id.viewpager).currentItem =
                            mCurrentItem
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.goods_imgs_list != null && !mViewModel!!.dataIdAndPic.value!!.goods_imgs_list!!.isEmpty()) {
                        if (imgsAdapter != null) {
                            imgsAdapter!!.setImgsData(mViewModel!!.dataIdAndPic.value!!.goods_imgs_list)
                        }
                    }
                    // Hides the buy-all button when the current suit has no goods_id.
                    if (null == mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].goods_id || mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].goods_id!!.length == 0) {
                        requireView().findViewById<RelativeLayout>(R.id.ll_buy_all)
                            .setVisibility(View.INVISIBLE)
                    }
                    // Before the sale time, this shows the start date and returns. No style data
                    // or queue info is requested, so the load chain stops here.
                    if (!BoxUtils.timeCompare(
                            mViewModel!!.dataIdAndPic.value!!.big_box_imgs.sale_time
                        )
                    ) {
                        requireView().findViewById<RoundTextView>(R.id.tv_box_date)
                            .setVisibility(View.VISIBLE)
                        requireView().findViewById<RoundTextView>(R.id.tv_box_date).text =
                            "开售时间：" + mViewModel!!.dataIdAndPic.value!!.big_box_imgs.sale_time
                        return
                    }
                    if (mViewModel!!.dataIdAndPic.value!!.box_suits != null && !mViewModel!!.dataIdAndPic.value!!.box_suits!!
                            .isEmpty()
                    ) {
                        mViewModel?.getAllStyleData(
                            groupCode,
                            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                        )
                    }
                    // Next step of the chain: its result reaches the meLineUpInfo observer, which
                    // requests big-box info.
                    mViewModel!!.getMyLineUpInfo()
                }
            })
        mViewModel!!.addressList.observe(
            viewLifecycleOwner,
            object : Observer<ArrayList<AddressInfoBean>> {
                override fun onChanged(list: ArrayList<AddressInfoBean>) {
                    // An empty or null list means no default address.
                    if (mViewModel!!.addressList.value == null || mViewModel!!.addressList.value!!
                            .isEmpty()
                    ) {
                        hasDefaultAddress = false
                    } else {
                        hasDefaultAddress = false
                        // Every entry with default_sign 1 is saved in turn, so if several are
                        // marked, the last one stays stored.
                        for (i in mViewModel!!.addressList.value!!.indices) {
                            if (mViewModel!!.addressList.value!![i].default_sign == 1) {
                                hasDefaultAddress = true
                                BoxUtils.setAddressBean(activity, mViewModel!!.addressList.value!![i])
                            }
                        }
                    }
                    // Without a default, the stored address is cleared so it does not reflect an
                    // outdated choice.
                    if (!hasDefaultAddress) {
                        BoxUtils.clearAddressBean(activity)
                    }
                    if (isAddressTip) {
                        return  //地址编辑后，不需要弹出用户信息确认窗口
                    }
                    // The popup shows when the agreement flag is "0" or when there is no default
                    // address. For example, flag "1" with a default returns here, while flag "1"
                    // without a default opens the popup with false.
                    if (!TextUtils.equals(
                            isShowAgreement,
                            "0"
                        ) && hasDefaultAddress
                    ) return
                    XPopup.Builder(context).enableDrag(false)
                        .asCustom(BoxAgreementPopup(requireContext(), hasDefaultAddress)).show()
                }
            })
        mViewModel!!.lineUpInfo.observe(
            viewLifecycleOwner,
            object : Observer<BlindBoxResultEntity> {
                // A successful join starts polling (a no-op if already running). The label
                // switches to cancel only while needLineUp is true.
                override fun onChanged(entity: BlindBoxResultEntity) {
                    startPolling()
                    if (needLineUp) {
                        requireView().findViewById<RoundTextView>(R.id.tv_line_up).text = "取消排队"
                        requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                            .setBackgroundResource(R.mipmap.icon_btn_cancel_line)
                    }
                }
            })
        mViewModel!!.cancelLineUpInfo.observe(
            viewLifecycleOwner,
            object : Observer<BlindBoxResultEntity> {
                // After a cancel, the join label and background come back, but only while the user
                // still has to wait.
                override fun onChanged(entity: BlindBoxResultEntity) {
                    if (needLineUp) {
                        requireView().findViewById<RoundTextView>(R.id.tv_line_up).text = "立即排队"
                        requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                            .setBackgroundResource(R.mipmap.icon_btn_no_line)
                    }
                }
            })
        mViewModel!!.meLineUpInfo.observe(
            viewLifecycleOwner,
            object : Observer<UserLineUpEntity> {
                override fun onChanged(entity: UserLineUpEntity) {
                    // Stores the queue info, then asks for big-box info of the current suit, the
                    // last request in the load chain.
                    userLineUpEntity = mViewModel!!.meLineUpInfo.value!!
                    Log.e("BoxDebug", "meLineUpInfo getBigBoxInfo")
                    mViewModel?.getBigBoxInfo(
                        groupCode,
                        mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                    )
                }
            })
        // Big-box results are handled by a separate observer class that receives this fragment.
        mViewModel!!.bigBoxInfo.observe(viewLifecycleOwner, BigBoxInfoObserver(this))
        mViewModel!!.boxPollingInfo.observe(
            viewLifecycleOwner,
            object : Observer<BlindBoxResultEntity> {
                override fun onChanged(entity: BlindBoxResultEntity) {
                    // For example, if waiting_user_dto.user_code equals the member id, needLineUp
                    // becomes false because it is this user's turn. Another user makes it true,
                    // and a null dto makes it false.
                    if (mViewModel!!.boxPollingInfo.value!!.waiting_user_dto != null) {
                        needLineUp =
                            !TextUtils.equals(
                                mViewModel!!.boxPollingInfo.value!!.waiting_user_dto!!.user_code,
                                MemberInfoUtil.getMemberUsrNumId()
                            )
                    } else {
                        needLineUp = false
                    }

                    //在排队中，显示时间
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_down_timer).visibility =
                        View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.frame_line_up).visibility =
                        View.VISIBLE
                    // Waiting branch. Avatar one shows the user holding the turn, and the next two
                    // queue entries fill avatars two and three.
                    if (needLineUp) {
                        requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                            .setBackgroundResource(R.mipmap.icon_btn_no_line)
                        requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility =
                            View.GONE
                        requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility =
                            View.GONE
                        // Shows waiting_user_len as the number of people ahead.
                        requireView().findViewById<TextView>(R.id.tv_countdown).text =
                            "前面有" + mViewModel!!.boxPollingInfo.value!!.waiting_user_len
                                .toString() + "正在排队"
                        Glide.with(this@BlindBoxDetailFragment)
                            .load(ImUrlUtil.onChangeUrl(mViewModel!!.boxPollingInfo.value!!.waiting_user_dto?.head_img))
                            .placeholder(R.mipmap.icon_default_header_custom)
                            .error(R.mipmap.icon_default_header_custom)
                            .into(requireView().findViewById<LwImageView>(R.id.user_pic_one))
                        // isLineUp becomes true if the member appears anywhere in
                        // waiting_user_list, even past the first two entries that get avatars.
                        var isLineUp = false
                        if (mViewModel!!.boxPollingInfo.value!!.waiting_user_list != null && !mViewModel!!.boxPollingInfo.value!!.waiting_user_list!!
                                .isEmpty()
                        ) {
                            for (i in mViewModel!!.boxPollingInfo.value!!.waiting_user_list!!
                                .indices) {
                                if (TextUtils.equals(
                                        mViewModel!!.boxPollingInfo.value!!.waiting_user_list!![i].user_code,
                                        MemberInfoUtil.getMemberUsrNumId()
                                    )
                                ) {
                                    isLineUp = true
                                }
                                if (i == 0) {
                                    requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility =
                                        View.VISIBLE
                                    Glide.with(this@BlindBoxDetailFragment)
                                        .load(ImUrlUtil.onChangeUrl(mViewModel!!.boxPollingInfo.value!!.waiting_user_list!![i].head_img))
                                        .placeholder(R.mipmap.icon_default_header_custom)
                                        .error(R.mipmap.icon_default_header_custom)
                                        .into(requireView().findViewById<LwImageView>(R.id.user_pic_two))
                                } else if (i == 1) {
                                    requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility =
                                        View.VISIBLE
                                    Glide.with(this@BlindBoxDetailFragment)
                                        .load(ImUrlUtil.onChangeUrl(mViewModel!!.boxPollingInfo.value!!.waiting_user_list!![i].head_img))
                                        .placeholder(R.mipmap.icon_default_header_custom)
                                        .error(R.mipmap.icon_default_header_custom)
                                        .into(requireView().findViewById<LwImageView>(R.id.user_pic_three))
                                }
                            }
                        }

                        // The label follows the list, so a missed join or cancel response is
                        // corrected on the next poll.
                        if (isLineUp) {
                            requireView().findViewById<RoundTextView>(R.id.tv_line_up).text =
                                "取消排队"
                            requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                                .setBackgroundResource(R.mipmap.icon_btn_cancel_line)
                        } else {
                            requireView().findViewById<RoundTextView>(R.id.tv_line_up).text =
                                "立即排队"
                            requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                                .setBackgroundResource(R.mipmap.icon_btn_no_line)
                        }
                    } else {
                        //排队结束
                        requireView().findViewById<RoundTextView>(R.id.tv_line_up).text = "请选择盲盒"
                        // Own-turn or free branch: the label asks the user to pick a box, and the
                        // other queue avatars are hidden.
                        requireView().findViewById<FrameLayout>(R.id.frame_line_up)
                            .setBackgroundResource(R.mipmap.icon_btn_state_lineing)
                        requireView().findViewById<LwImageView>(R.id.user_pic_two).visibility =
                            View.GONE
                        requireView().findViewById<LwImageView>(R.id.user_pic_three).visibility =
                            View.GONE
                        // Re-joins only when no one holds the turn and downTimeState equals 2.
                        // Reset and start set only 0 and 1.
                        if (mViewModel!!.boxPollingInfo.value!!.waiting_user_dto == null && downTimeState == 2) {
                            mViewModel?.goLineUpList(
                                groupCode,
                                mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                            )
                        }
                        // Shows the member's own avatar in the first slot.
                        Glide.with(this@BlindBoxDetailFragment)
                            .load(ImUrlUtil.onChangeUrl(MemberInfoUtil.getMemberLogo()))
                            .placeholder(R.mipmap.icon_default_header_custom)
                            .error(R.mipmap.icon_default_header_custom)
                            .into(requireView().findViewById<LwImageView>(R.id.user_pic_one))
                        // The countdown comes from remind when someone holds the turn and from
                        // pump_box_time otherwise. Both are treated as seconds and scaled to the
                        // milliseconds CountDownTimer takes; for example, remind 30 gives 30000
                        // ms. Polls every 2 s do not restart it while downTimeState is 1.
                        if (mViewModel!!.boxPollingInfo.value!!.waiting_user_dto != null) {
                            mViewModel!!.boxPollingInfo.value!!.waiting_user_dto!!.remind
                            startCountDownTime((mViewModel!!.boxPollingInfo.value!!.waiting_user_dto!!.remind * 1000).toLong())
                        } else {
                            startCountDownTime((mViewModel!!.boxPollingInfo.value!!.pump_box_time * 1000).toLong())
                        }
                    }
                }
            })
        mViewModel!!.barrageList.observe(
            viewLifecycleOwner,
            object : Observer<ArrayList<BarrageBoxUserEntity>> {
                override fun onChanged(list: ArrayList<BarrageBoxUserEntity>) {
                    // The old barrage view is removed before a new one is added, so only one stays
                    // attached to the container.
                    if (barrage != null) {
                        requireView().findViewById<FrameLayout>(R.id.barrage_container)
                            .removeView(barrage)
                    }
                    barrage = BarrageView(activity)
                    requireView().findViewById<FrameLayout>(R.id.barrage_container)
                        .addView(barrage)
                    requireView().findViewById<FrameLayout>(R.id.barrage_container).visibility =
                        View.VISIBLE
                    // Options are rebuilt with each new list. Clicks are off, so the adapter's
                    // empty listener is never used.
                    val options = BarrageView.Options()
                        .setGravity(7) //滚动方向
                        .setInterval(200) //每个弹幕的时间间隔，单位为毫秒
                        .setSpeed(200, 100)
                        .setModel(1)
                        .setRepeat(-1) //-1：一直循环  n:重复的次数
                        .setClick(false)
                    barrage?.setOptions(options)
                    val mAdapter = BoxBarrageAdapter(
                        AdapterListener<BarrageBoxUserEntity> { _, _ -> },
                        activity
                    )
                    barrage?.setAdapter(mAdapter)
                    // Feeds the new list into the fresh adapter; the barrage repeats it according
                    // to setRepeat.
                    mAdapter.addList(mViewModel!!.barrageList.value)
                }
            })
        mViewModel!!.goodAllStyleInfo.observe(
            viewLifecycleOwner,
            object : Observer<BoxGoodsListEntity> {
                override fun onChanged(entity: BoxGoodsListEntity) {
                    // Caches the style list for the style popup and stores it as JSON in
                    // preferences.
                    goodAllStyle = mViewModel!!.goodAllStyleInfo.value!!
                    SharedPreferenceUtil.setStringDataIntoSP(
                        activity,
                        "box_good_style",
                        "style_bean",
                        BoxUtils.toJsonString(goodAllStyle)
                    )
                }
            })
    }

    /**
     * Addresses and the barrage load here, apart from the onResume chain, so the default-address
     * check has data before the user opens a box.
     */
    override fun lazyLoadData() {
        mViewModel?.getAddressList_2()
        mViewModel?.getBoxBarrage()
    }

    private fun setViewPagerScrollSpeed() {
        // 通过反射替换 ViewPager 的 mScroller，固定翻页动画时长
        try {
            val mScroller: Field = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.setAccessible(true)
            val scroller =
                FixedSpeedScroller(
                    requireView().findViewById<ViewPager>(R.id.viewpager).getContext(),
                    AccelerateInterpolator()
                )
            mScroller.set(requireView().findViewById<ViewPager>(R.id.viewpager), scroller)
            // The 500 ms duration is set after the scroller is installed. Reflection errors are
            // swallowed, and ViewPager then keeps its own scroller and timing.
            scroller.setmDuration(500)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
    }

    /**
     * Cancels the Timer again as a last step; onDestroyView has normally stopped polling already.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mTimer != null) {
            mTimer!!.cancel()
        }
    }

    /**
     * Switches to the suit at mCurrentItem. It stops polling and the countdown, resets per-suit
     * state, then fetches big-box info, whose response restarts the queue flow.
     */
    fun changeBigBox() {
        // Moving the pager first lets onPageSelected read the button flag set by the caller.
        requireView().findViewById<ViewPager>(R.id.viewpager).setCurrentItem(mCurrentItem)
        stopPolling()
        stopCountDownTime()
        downTimeState = 0
        isAllSale = true
        // When the index is past the last suit, this stops after moving the pager, so no tracking
        // or fetch runs for a missing suit.
        if (mCurrentItem > mViewModel!!.dataIdAndPic.value!!.box_suits!!
                .size - 1
        ) {
            return
        }
        TraceUtil.nativeClick(
            "blind_box_big_page",
            "\u62bd\u76d2\u5927\u76d2\u9875",
            "\u5207\u6362\u76d2\u7ec4",
            "",
            mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code,
            "",
            "\u6362\u4e00\u76d2"
        )
        mViewModel?.getBigBoxInfo(
            groupCode, mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
        )
    }

    /**
     * The delay of 0 makes the first poll immediate, then it repeats every 2000 ms until
     * stopPolling.
     */
    fun startPolling() {
        if (mTimer != null) {
            return
        }
        mTimer = Timer()
        mTimerTask = object : TimerTask() {
            // Runs on the Timer's own thread and reads mCurrentItem on each run, so polling
            // follows whatever suit is current at that moment.
            override fun run() {
                //需要轮询的内容
                mViewModel?.getBoxPollingInfo(
                    groupCode,
                    mViewModel!!.dataIdAndPic.value!!.box_suits!![mCurrentItem].mid_box_code
                )
            }
        }
        mTimer?.schedule(
            mTimerTask,
            0,
            2000
        )
    }

    /**
     * Allows only one countdown at a time: while downTimeState is 1, later calls return without
     * replacing it.
     */
    fun startCountDownTime(time: Long) {
        if (downTimeState == 1) {
            return  //正在播放中
        }
        // The timer receives this fragment along with the duration and a 1000 ms tick.
        countDownTimer = DetailCountDownTimer(this, time, time, 1000)
        countDownTimer!!.start()
        downTimeState = 1
    }

    /**
     * Cancels both the timer and the task, then sets both to null so startPolling can build fresh
     * ones.
     */
    fun stopPolling() {
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimerTask?.cancel()
            mTimer = null
            mTimerTask = null
        }
    }

    override fun onPause() {
        super.onPause()
        // Both timers stop in the background; onResume resets the flags and reloads, which starts
        // them again through the chain.
        isTimePause = true
        stopCountDownTime()
        stopPolling()
    }

    /**
     * Only cancels the timer. The callers that need downTimeState back at 0 (changeBigBox and
     * onResume) set it themselves.
     */
    fun stopCountDownTime() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    override fun showLoading(message: String) {}
    override fun dismissLoading() {}
    /**
     * Unregisters before stopping the timers, so no event or poll callback reaches this fragment
     * without its view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        stopCountDownTime()
        stopPolling()
    }

    /**
     * Opens a box only after three checks in order: the sale time has started, a default address
     * exists, and it is the user's turn. Each failure shows a toast or popup and returns.
     */
    fun openBoxDetail(position: Int) {
        if (!BoxUtils.timeCompare(
                mViewModel!!.dataIdAndPic.value!!.big_box_imgs.sale_time
            )
        ) {
            BLToast.showToast(activity, "活动还未开始")
            return
        }
        // Without a default address, the agreement popup opens with false instead of starting the
        // detail screen.
        if (!hasDefaultAddress) {
            XPopup.Builder(activity).enableDrag(false)
                .asCustom(BoxAgreementPopup(requireActivity(), false))
                .show()
            return
        }
        if (needLineUp) {
            // The toast depends on the label: the join label asks the user to queue, and any other
            // label says their turn has not come.
            if (requireView().findViewById<RoundTextView>(R.id.tv_line_up).text.toString() == "立即排队") {
                BLToast.showToast(activity, "请排队")
            } else {
                BLToast.showToast(activity, "还没有排到哦")
            }
            return
        }
        val intent = Intent(activity, OpenBoxDetailActivity::class.java)
        // boxCode and the JSON of the big-box info are added only when products is non-empty.
        // position indexes products, so it must be smaller than its size.
        if (mViewModel!!.bigBoxInfo.value!!.products != null && !mViewModel!!.bigBoxInfo.value!!.products!!
                .isEmpty()
        ) {
            intent.putExtra(
                "boxCode",
                mViewModel!!.bigBoxInfo.value!!.products!![position].mid_box_code
            )
            intent.putExtra(
                "mList",
                BoxUtils.toJsonString(mViewModel!!.bigBoxInfo.value)
            )
        }
        intent.putExtra("mBgUrl", mViewModel!!.dataIdAndPic.value!!.big_box_imgs.backgroud_img_url)
        intent.putExtra("mboxName", mViewModel!!.dataIdAndPic.value!!.big_box_imgs.box_group_name)
        intent.putExtra("mGroupCode", groupCode)
        intent.putExtra(
            "mBoxImgUrl",
            mViewModel!!.dataIdAndPic.value!!.big_box_imgs.min_box_detail_img_url
        )
        // free_tips_qty is passed under the "mShankCount" key.
        intent.putExtra("mShankCount", mViewModel!!.dataIdAndPic.value!!.big_box_imgs.free_tips_qty)
        intent.putExtra("boxUrl", boxUrl)
        intent.putExtra("position", position)
        requireActivity().startActivity(intent)
    }
}
