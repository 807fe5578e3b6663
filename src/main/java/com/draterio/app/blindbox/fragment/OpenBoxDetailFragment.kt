/*
 * Shows one small box picked out of a larger blind box and lets the user shake it, spend hint or
 * perspective cards to narrow down or reveal its goods, swap to another unsold box, or open an
 * order popup. initView reads the fragment arguments into mBigBoxInfo and position. lazyLoadData
 * asks OpenBoxDetailViewModel for box info, the barrage, small-box detail and the goods list, and
 * the observers registered in createObserver write the replies back into goodsList, the card
 * counts, mTipList and the countdown. position, mTipList/mTipPosition and the isKnowGoodType flags
 * are per-box state that changeBox resets. The EventBus registration made in initView is undone by
 * activityOnDestroy or onDestroyView.
 */
package com.draterio.app.blindbox.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.google.gson.Gson
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.adapter.BoxBarrageAdapter
import com.draterio.app.blindbox.adapter.OpenBoxListAdapter
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.entity.BoxGoodsListEntity
import com.draterio.app.blindbox.entity.BoxGoodsListItemEntity
import com.draterio.app.blindbox.events.ActivityBackEvent
import com.draterio.app.blindbox.events.PaySuccessBackEvent
import com.draterio.app.blindbox.pop.BoxLineUpPopup
import com.draterio.app.blindbox.pop.BoxOrderPopup
import com.draterio.app.blindbox.pop.BoxPerspectiveCardPop
import com.draterio.app.blindbox.pop.CardExitTipPop
import com.draterio.app.blindbox.pop.CardIntroducePop
import com.draterio.app.blindbox.pop.ConfirmGoodPopup
import com.draterio.app.blindbox.utils.BoxAnimatorUtils
import com.draterio.app.blindbox.utils.BoxUtils
import com.draterio.app.blindbox.utils.SensorManagerHelper
import com.draterio.app.blindbox.viewmodel.OpenBoxDetailViewModel
import com.draterio.app.image.util.ImUrlUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.draterio.app.util.track.TraceUtil
import com.lxj.xpopup.XPopup
import com.orient.tea.barragephoto.ui.BarrageView
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 拆盒小盒页面
 */
class OpenBoxDetailFragment : BaseVmFragment<OpenBoxDetailViewModel>() {
    /**
     * Starts from the "boxCode" argument; changeBox overwrites it with the new product's
     * mid_box_code, and it is sent to getSamllBoxDetail and to tracking.
     */
    var boxCode: String? = null
    var mGroupCode: String? = null
    var boxUrl: String? = null
    var mBoxProductCode: String? = null
    /**
     * True while an order popup is open; the countdown's onFinish checks it so the queue popup is
     * not shown over the order flow.
     */
    var isBuying: Boolean = false
    var mBigBoxInfo: BlindBoxResultEntity? = null
    /**
     * Goods ids from useShakeTipList, shuffled when they arrive; each shake or hint uses the entry
     * at mTipPosition.
     */
    private var mTipList: ArrayList<String>? = null
    /**
     * Cursor into mTipList that only moves forward; only changeBox sets it back to 0.
     */
    private var mTipPosition = 0
    /**
     * The same list instance is handed to OpenBoxListAdapter, so every reorder here is followed by
     * notifyDataSetChanged.
     */
    val goodsList = ArrayList<BoxGoodsListItemEntity>()
    var mAdapter: OpenBoxListAdapter? = null
    private var timer: CountDownTimer? = null
    /**
     * Index into mBigBoxInfo.products for the box on screen; it must stay inside that list because
     * many handlers index it with !!.
     */
    var position = 0
    /**
     * Once set by changeBox it stays true, so shakes animate iv_box_drop; iv_box has been faded
     * out by then.
     */
    private var boxHasChange = false
    var mboxName:String? = null
    /**
     * Allows one hint card per box; changeBox clears it.
     */
    private var isTipCardUsed:Boolean = false
    /**
     * Loaded from dataCardInfo (propId 2) on every resume and decremented locally when a
     * perspective result arrives.
     */
    var mPerspectiveCardCount:Int = 0
    /**
     * Loaded from dataCardInfo (propId 1) and decremented locally as soon as a hint is used,
     * before the server replies.
     */
    private var mTipCardCount:Int = 0

    /**
     * Does nothing, so this fragment shows no loading indicator.
     */
    override fun showLoading(message: String) {
    }

    override fun layoutId(): Int {
      return R.layout.fragment_open_box
    }

    override fun dismissLoading() {
    }

    /**
     * Fired on the main thread when the host activity reports a back press.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackEvent(event: ActivityBackEvent) {
        // After a perspective card has revealed the contents, the user must confirm before
        // leaving, because leaving drops that result.
        if (isKnowGoodType) {
            XPopup.Builder(context).enableDrag(false).asCustom(
                CardExitTipPop(requireContext(),
                    "使用透视卡后，如果退出当前小盒页面或使用换一盒，透视记录失效。请谨慎操作！！！",
                    object : CardExitTipPop.OnConfirmClickListener {
                        override fun onClick() {
                            activityOnDestroy()
                        }
                    })
            ).show()
        } else {
            activityOnDestroy()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessBackEvent(event: PaySuccessBackEvent) {
        // A successful payment tears the page down right away, with no confirmation.
        activityOnDestroy()
    }

    private var sensorHelper: SensorManagerHelper? = null
    /**
     * Shakes left for the current box; changeBox restores it from mShankTotalCount.
     */
    private var mShankCount = 0 //摇一摇次数
    private var mBgUrl: String? = null;
    /**
     * Gates showLineUpPop so the queue popup is never built while the fragment is paused.
     */
    private var isOnResume = true;//显示再线排序弹框
    override fun onResume() {
        super.onResume()
        isOnResume = true
        // times is -1 until the countdown starts and becomes 0 only when it finishes, so the popup
        // appears here only if time ran out while paused.
        if (times == 0) {
            showLineUpPop()
        }
        // Re-reads card counts on every resume, so counts that changed on another page show up
        // here.
        mViewModel?.getCardInfo()
    }

    override fun onPause() {
        super.onPause()
        isOnResume = false
    }

    override fun onDestroyView() {
        // Unregistering is guarded because activityOnDestroy may already have unregistered this
        // fragment.
        sensorHelper?.stop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Cancels the timer so onTick cannot call requireView after the view is gone.
        stopCountDownTime()
        super.onDestroyView()
    }

    private var mShankTotalCount = 0 //最初摇一摇次数
    override fun initView(savedInstanceState: Bundle?) {
        // Registration here is paired with the unregister in activityOnDestroy and onDestroyView.
        // Both EventBus handlers run on the main thread.
        EventBus.getDefault().register(this)
        TraceUtil.nativePageView("blind_box_small_page", "抽盒小盒页", "", "")
        //盲盒code
        if (arguments?.getString("boxCode") != null) {
            boxCode = arguments?.getString("boxCode")
        }
        if (arguments?.getString("mBgUrl") != null) {
            mBgUrl = arguments?.getString("mBgUrl")
        }
        if (arguments?.getString("mBoxImgUrl") != null) {
            mBoxImgUrl = arguments?.getString("mBoxImgUrl")
        }
        if (arguments?.getString("mboxName") != null) {
            mboxName = arguments?.getString("mboxName")
        }
        //盲盒组code
        if (arguments?.getString("mGroupCode") != null) {
            mGroupCode = arguments?.getString("mGroupCode")
        }

        //box图片
        if (arguments?.getString("boxUrl") != null) {
            boxUrl = arguments?.getString("boxUrl")
        }
        if (arguments?.getString("mList") != null) {
            mList = arguments?.getString("mList")
        }
        // Defaults to 0, the first product, when no position argument is passed.
        position = requireArguments().getInt("position", 0)
        mShankTotalCount = requireArguments().getInt("mShankCount", 0)
        // Keeps the starting count in mShankTotalCount so each new box starts with the same number
        // of shakes.
        mShankCount = mShankTotalCount

        //数据转换
        mBigBoxInfo = Gson().fromJson(mList, BlindBoxResultEntity::class.java)
        // The label joins mid_box_code and position_id, e.g. code A12 at position 3 shows A12-3.
        if (mBigBoxInfo?.products != null && !mBigBoxInfo?.products!!.isEmpty()) {
            requireView().findViewById<RoundTextView>(R.id.tv_number)
                .setText("编号：" + mBigBoxInfo?.products!![position].mid_box_code + "-" + mBigBoxInfo?.products!![position].position_id)
        }
        requireView().findViewById<RoundTextView>(R.id.tv_shake)?.setText("摇一摇x$mShankCount")
        // Its shake listener is attached in initViewListener and it is stopped in onDestroyView
        // and activityOnDestroy.
        sensorHelper = SensorManagerHelper(activity)
        initViewListener()

        //listview设置
        val manager = LinearLayoutManager(activity)
        // The goods run in a single horizontal row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        mAdapter = OpenBoxListAdapter(activity, goodsList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter

        //背景图
        Glide.with(this).load(ImUrlUtil.onChangeUrl(mBgUrl)).placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7).into(requireView().findViewById<ImageView>(R.id.bg_image))
        //盒子图
        Glide.with(this).load(ImUrlUtil.onChangeUrl(mBoxImgUrl)).placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7).into(requireView().findViewById<ImageView>(R.id.iv_box))
        // The same box image goes into iv_box_drop, the view that drops in after a box change.
        Glide.with(this).load(ImUrlUtil.onChangeUrl(mBoxImgUrl)).placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7).into(requireView().findViewById<ImageView>(R.id.iv_box_drop))
        // Collects the indexes of products whose is_sale is not 1 as the pool for changeBox; e.g.
        // is_sale [1, 0, 0] gives [1, 2].
        if (mBigBoxInfo?.products != null && !mBigBoxInfo?.products!!.isEmpty()) {
            for (i in 0 until mBigBoxInfo?.products!!.size) {
                if (mBigBoxInfo?.products!![i].is_sale != 1) {
                    mNoSalePosition.add(i)
                }
            }
        }
    }

    private var mList: String? = null
    private var mBoxImgUrl: String? = null

    //盒子晃动提示答案
    fun shakeBoxTip() {
        // Needs tips and goods. If either is missing, nothing is shown but mTipPosition still
        // advances at the end.
        if (mTipList != null && !mTipList!!.isEmpty() && goodsList.isNotEmpty()) {
            // Once every tip has been used, returns without advancing, so mTipPosition never
            // passes the list size here.
            if (mTipPosition >= mTipList!!.size) {
                return
            }
            var mSkuId: String? = null
            if (mTipList != null) {
                mSkuId = mTipList!![mTipPosition]
            }
            // Finds the goods whose id equals the current tip, tags it with show_tag 1, toasts its
            // name and moves it to the front. If nothing matches, the tip is still used up.
            for (i in goodsList.indices) {
                if (TextUtils.equals(goodsList[i].goods_id, mSkuId)) {
                    //拆盒子晃动的秒掉图片
                    goodsList[i].show_tag = 1
                    BLToast.showToast(activity, "这个盒子里面不是" + goodsList[i].goods_name)
                    val goodsResponse = goodsList[i]
                    goodsList.removeAt(i)
                    goodsList.add(0, goodsResponse)
                    mAdapter?.notifyDataSetChanged()
                    break
                }
            }
        }
        // Each call uses one tip whether or not a goods item matched.
        mTipPosition++
    }

    fun initViewListener() {
        // Sensor shakes are debounced by FastClickUtil; the rl_shake button calls toShakeBox
        // directly.
        sensorHelper?.setOnShakeListener { // 摇一摇
            if (FastClickUtil.isFastClick()) {
                return@setOnShakeListener
            }
            toShakeBox()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_shake).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            toShakeBox()
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_perspective).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            // A perspective card can be used only once per box; after it is used, only a notice
            // popup appears.
            if (isKnowGoodType) {
                XPopup.Builder(context).enableDrag(false).asCustom(
                    CardExitTipPop(requireContext(), "每盒只可使用一次透视卡哦～",
                        object : CardExitTipPop.OnConfirmClickListener {
                            override fun onClick() {}
                        })
                ).show()
            } else if (mPerspectiveCardCount <= 0){
                XPopup.Builder(context).enableDrag(false).asCustom(
                    BoxPerspectiveCardPop(
                        requireContext(),
                        "如何获得透视卡",
                    )
                ).show()
            } else {
                TraceUtil.nativeClick("blind_box_small_page", "抽盒小盒页", "道具", "", boxCode, "", "透视卡")
                XPopup.Builder(context).enableDrag(false).asCustom(
                    CardIntroducePop(
                        requireContext(),
                        mPerspectiveCardCount,
                        object : CardIntroducePop.OnUserCardClickListener {
                            // Plays the sound and asks the server for the result. The count is
                            // decremented only in the dataUseCard observer, after data comes back.
                            override fun onClick() {
                            BoxUtils.loadShowCardSound(requireActivity())
                            //使用透视卡
                            mViewModel?.getPerspectCardData(
                                mGroupCode,
                                mBigBoxInfo!!.products!![position].mid_box_code,
                                mBigBoxInfo!!.products!![position].position_id
                            )
                        }
                    })
                ).show()
        }
        }
        requireView().findViewById<RelativeLayout>(R.id.rl_prompt).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            // Once the contents are known, hints are refused, and the known name is toasted when
            // present.
            if (isKnowGoodType) {
                if (!TextUtils.isEmpty(knowGoodName)) {
                    BLToast.showToast(activity, "已经知道这个盒子里面是$knowGoodName")
                }
                return@setOnClickListener
            }
            if (isTipCardUsed) {
                BLToast.showToast(activity, "该盒已经使用了提示卡～")
                return@setOnClickListener
            }
            if (mTipCardCount <= 0) {
                XPopup.Builder(context).enableDrag(false).asCustom(
                    BoxPerspectiveCardPop(requireContext(), "如何获得提示卡")
                ).show()
                return@setOnClickListener
            }
            // Tip availability is checked before a card is used, so a card is never spent when
            // there is nothing to show.
            if (mTipList.isNullOrEmpty() || mTipPosition >= mTipList!!.size) {
                BLToast.showToast(activity, "没有可提示信息了")
                return@setOnClickListener
            }
            // Shows the tip, decrements the local count and marks the box as hinted before
            // reporting to the server with getTipCardData.
            if ((mBigBoxInfo != null) && mBigBoxInfo?.products != null && (!mBigBoxInfo?.products
                    .isNullOrEmpty())
            ) {
                shakeBoxTip()
                //减牌
                mTipCardCount--
                requireView().findViewById<RoundTextView>(R.id.tv_prompt).setText("提示卡x$mTipCardCount")
                isTipCardUsed = true;
                mViewModel?.getTipCardData(
                    mGroupCode,
                    mBigBoxInfo!!.products!![position].mid_box_code,
                    mBigBoxInfo!!.products!![position].position_id
                )
                TraceUtil.nativeClick("blind_box_small_page", "抽盒小盒页", "道具", "", boxCode, "", "提示卡")
            }
        }
        requireView().findViewById<ImageView>(R.id.tv_buy).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            // isBuying stays true until the popup is dismissed. If the countdown ended meanwhile
            // (times 0), the queue popup is shown on dismiss instead.
            isBuying = true
            TraceUtil.nativeClick("blind_box_small_page", "抽盒小盒页", "抽盒", "", boxCode, "", "就它了")
            XPopup.Builder(context).enableDrag(false).asCustom(
                BoxOrderPopup(
                    requireContext(),
                    mGroupCode,
                    mBigBoxInfo!!.products!![position].mid_box_code,
                    mBoxProductCode,
                    mBigBoxInfo!!.products!![position].position_id,
                    boxUrl,
                    mboxName,
                    mBgUrl,
                    object : BoxOrderPopup.OnDismissClickListener {
                    override fun onClick() {
                        isBuying = false
                        if (times == 0) {
                            showLineUpPop()
                        }
                    }
                })
            ).show()
        }
        requireView().findViewById<ImageView>(R.id.tv_update).setOnClickListener { view ->
            VdsAgent.onClick(this, view)
            // With one product there is nothing to switch to; changeBox separately needs at least
            // two unsold positions.
            if (mBigBoxInfo?.products!!.size == 1) {
                BLToast.showToast(requireActivity(), "只有这一个盲盒了")
                return@setOnClickListener
            }
            // Switching boxes drops a perspective result, so the same confirmation as leaving the
            // page is shown first.
            if (isKnowGoodType) {
                XPopup.Builder(context).enableDrag(false).asCustom(
                    CardExitTipPop(
                        requireContext(),
                        "使用透视卡后，如果退出当前小盒页面或使用换一盒，透视记录失效。请谨慎操作！！！",
                        object : CardExitTipPop.OnConfirmClickListener {
                            override fun onClick() {
                                changeBox()
                            }
                        })
                ).show()
                return@setOnClickListener
            } else {
                changeBox()
            }
        }
    }

    // 弹幕
    private var barrage: BarrageView? = null
    override fun createObserver() {
        // Appends records to goodsList. lazyLoadData fills the same list from the cache when the
        // cached group matches, and only one of the two runs per load.
        mViewModel.goodAllStyleInfo.observe(viewLifecycleOwner, Observer {
            if (mViewModel.goodAllStyleInfo.value!!.records != null && !mViewModel.goodAllStyleInfo.value!!.records.isNullOrEmpty()) {
                goodsList.addAll(mViewModel.goodAllStyleInfo.value!!.records)
                mAdapter?.notifyDataSetChanged()
            }
        })
        // propId 1 sets the hint card count and label, propId 2 the perspective card count and
        // label; other ids are ignored.
        mViewModel.dataCardInfo.observe(viewLifecycleOwner, Observer {
            if (mViewModel.dataCardInfo.value!!.list != null && !mViewModel.dataCardInfo.value!!.list.isNullOrEmpty()){
                for (i in 0 until mViewModel.dataCardInfo.value!!.list.size) {
                    if (mViewModel.dataCardInfo.value!!.list[i].propId == 1) {
                        mTipCardCount = mViewModel.dataCardInfo.value!!.list[i].remainingQuantity
                        requireView().findViewById<RoundTextView>(R.id.tv_prompt).setText("提示卡x" + mViewModel.dataCardInfo.value!!.list[i].remainingQuantity.toString())
                    } else if (mViewModel.dataCardInfo.value!!.list[i].propId == 2) {
                        mPerspectiveCardCount = mViewModel.dataCardInfo.value!!.list[i].remainingQuantity
                        requireView().findViewById<RoundTextView>(R.id.tv_perspective).setText("透视卡x" + mViewModel.dataCardInfo.value!!.list[i].remainingQuantity.toString())
                    }
                }
            }
        })
        // Shuffling makes the order of tips differ between loads. mTipPosition is not reset here,
        // only in changeBox.
        mViewModel.useShakeTipList.observe(viewLifecycleOwner, Observer {
            mTipList = mViewModel.useShakeTipList.value!!.list
            if (!mTipList.isNullOrEmpty()) {
                Collections.shuffle(mTipList)
            }
        })
        // Each small-box detail reply requests the tip list for the current position and stores
        // the product code that the order popup needs. The chain is getSamllBoxDetail, then
        // midBoxDetailBean, then getShakeTipList, then useShakeTipList.
        mViewModel.midBoxDetailBean.observe(viewLifecycleOwner, Observer {
            mViewModel.getShakeTipList(mGroupCode, mBigBoxInfo?.products!![position].mid_box_code,mBigBoxInfo?.products!![position].position_id)
            mBoxProductCode = mViewModel.midBoxDetailBean.value!!.box_suit_product_code
        })
        // A non-null data means the card worked: the count drops, the box is marked known and a
        // confirm popup offers to buy. Otherwise the server's full_message is toasted.
        mViewModel.dataUseCard.observe(viewLifecycleOwner, Observer {
            if (mViewModel.dataUseCard.value!!.data != null) {
                //减牌
                mPerspectiveCardCount --
                isKnowGoodType = true
                knowGoodName = mViewModel.dataUseCard.value!!.data!!.title
                requireView().findViewById<RoundTextView>(R.id.tv_perspective).setText("透视卡x$mPerspectiveCardCount")
                XPopup.Builder(context).enableDrag(false).asCustom(
                    ConfirmGoodPopup(requireContext(), mViewModel.dataUseCard.value!!.data,
                        object : ConfirmGoodPopup.OnGoBuyClickListener {
                            override fun onClick() {
                                isBuying = true
                                XPopup.Builder(context).enableDrag(false).asCustom(
                                    BoxOrderPopup(
                                        requireContext(),
                                        mGroupCode,
                                        mBigBoxInfo!!.products!![position].mid_box_code,
                                        mBoxProductCode,
                                        mBigBoxInfo!!.products!![position].position_id,
                                        boxUrl,
                                        mboxName,
                                        mBgUrl,
                                        object : BoxOrderPopup.OnDismissClickListener {
                                            override fun onClick() {
                                                isBuying = false
                                                if (times == 0) {
                                                    showLineUpPop()
                                                }
                                            }
                                        })
                                ).show()
                            }
                        })).show()
            // Moves the revealed goods to the front with show_tag 2, so it stands apart from
            // hinted goods, which carry 1.
            for (i in 0 until goodsList.size) {
                if (TextUtils.equals(
                        goodsList[i].goods_id,
                        mViewModel.dataUseCard.value!!.data!!.itemNumId
                    )
                ) {
                    goodsList[i].show_tag = 2
                    val goodsResponse = goodsList[i]
                    goodsList.removeAt(i)
                    goodsList.add(0, goodsResponse)
                    mAdapter?.notifyDataSetChanged()
                    break
                }
            }
        } else {
            BLToast.showToast(requireActivity(), mViewModel.dataUseCard.value!!.full_message)
        }
        })
        // remind is in seconds and the timer takes milliseconds, e.g. remind 30 gives 30000.
        mViewModel.bigBoxInfo.observe(viewLifecycleOwner, Observer {
            if (mViewModel.bigBoxInfo.value!!.waiting_user_dto != null) {
                startCountDownTime(mViewModel.bigBoxInfo.value!!.waiting_user_dto!!.remind * 1000)
            }
        })
        // Each emission removes the previous BarrageView before adding a new one, so barrages
        // never stack in the container.
        mViewModel.barrageList.observe(viewLifecycleOwner, Observer {
            if (barrage != null) {
                requireView().findViewById<FrameLayout>(R.id.barrage_container).removeView(barrage)
            }
            barrage = BarrageView(activity)
            requireView().findViewById<FrameLayout>(R.id.barrage_container).addView(barrage)
            requireView().findViewById<FrameLayout>(R.id.barrage_container).visibility = View.VISIBLE
            val options: BarrageView.Options =
                BarrageView.Options().setGravity(7)
                    .setInterval(200).setSpeed(200, 100).setModel(1)
                    .setRepeat(-1).setClick(false)
            barrage?.setOptions(options)
            val barrageAdapter: BoxBarrageAdapter =
                BoxBarrageAdapter({ _, _ -> }, activity)
            barrage?.setAdapter(barrageAdapter)
            barrageAdapter.addList(mViewModel.barrageList.value)
        })
    }


    override fun lazyLoadData() {
        // Box info, which starts the countdown, and the barrage are requested first; small-box
        // detail only when products were parsed.
        mViewModel?.getBigBoxInfo(mGroupCode, boxCode);
        mViewModel?.getBoxBarrage()
        if ((mBigBoxInfo != null) && mBigBoxInfo?.products != null && (!mBigBoxInfo?.products
                .isNullOrEmpty())
        ) {
            mViewModel?.getSamllBoxDetail(
                mGroupCode,
                boxCode,
                mBigBoxInfo!!.products!![position].position_id
            )
        }
        // A goods list cached in shared preferences is reused only if its first record's
        // box_group_code equals mGroupCode; otherwise the list is fetched.
        val styleBean = SharedPreferenceUtil.getStringValueFromSP(
            activity, "box_good_style", "style_bean"
        )
        if (TextUtils.isEmpty(styleBean)) {
            mViewModel?.getBoxGoodList(mGroupCode);
        } else {
            val mBoxGoodsBean = Gson().fromJson(styleBean, BoxGoodsListEntity::class.java)
            // If the cached JSON has no records, neither branch runs and goodsList stays empty.
            if (mBoxGoodsBean.records != null && !mBoxGoodsBean.records.isNullOrEmpty()) {
                if (TextUtils.equals(
                        mBoxGoodsBean.records[0].box_group_code,
                        mGroupCode
                    )
                ) {
                    goodsList.addAll(mBoxGoodsBean.records);
                    mAdapter?.notifyDataSetChanged()
                } else {
                    mViewModel?.getBoxGoodList(mGroupCode);
                }
            }
        }
    }

    /**
     * 换盒动画
     */
    fun changeBoxAnimator() {
        // Slides iv_box 200 px to the left while fading it out over one second, then drops
        // iv_box_drop in as the new box.
        requireView().findViewById<ImageView>(R.id.iv_box)?.setVisibility(View.VISIBLE)
        val flyObjectAnimatorY: ObjectAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.iv_box),
            "translationX", 0f, -200f
        )
        val flyAlphaAnimatorY: ObjectAnimator = ObjectAnimator.ofFloat(
            requireView().findViewById<ImageView>(R.id.iv_box), "alpha",
            1f, 0f
        )
        flyObjectAnimatorY.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Hidden at the end so the faded box cannot be seen or tapped under the new one.
                requireView().findViewById<ImageView>(R.id.iv_box)?.setVisibility(View.INVISIBLE)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val set = AnimatorSet()
        set.play(flyObjectAnimatorY).with(flyAlphaAnimatorY)
        set.duration = 1000
        set.start()
        // From here on iv_box_drop is the visible box, which is why boxHasChange routes shake
        // animations to it.
        requireView().findViewById<ImageView>(R.id.iv_box_drop).visibility = View.VISIBLE
        BoxAnimatorUtils.dropdownAnimator(
            activity, requireView().findViewById<ImageView>(R.id.iv_box_drop),
            0
        )
    }

    //剩余盒子信息
    private val mNoSalePosition = ArrayList<Int>()
    /**
     * Picks a random entry of mNoSalePosition and retries by recursion until it differs from
     * position; e.g. pool [1, 2] with position 1 always ends at 2.
     */
    fun getRandomNum() {
        val random = Random().nextInt(mNoSalePosition.size)
        if (position != mNoSalePosition[random]) {
            position = mNoSalePosition[random]
        } else {
            getRandomNum()
        }
    }

    fun changeBox() {
        // Needs at least two unsold positions so getRandomNum can find one other than the current
        // one.
        if (mNoSalePosition.size <= 1) {
            BLToast.showToast(requireActivity(), "该盒只剩下一个盲盒")
            return
        }
        changeBoxAnimator()
        //音效
        BoxUtils.loadBigBoxChangeSound(requireActivity())
        getRandomNum()
        // Everything below reads the product at the new position.
        boxCode = mBigBoxInfo!!.products!![position].mid_box_code
        // Resets all per-box state: shakes, known contents, tip cursor and the hint-card flag.
        mShankCount = mShankTotalCount
        knowGoodName=""
        isKnowGoodType = false
        mTipPosition = 0
        boxHasChange = true

        isTipCardUsed = false
        requireView().findViewById<RoundTextView>(R.id.tv_shake)?.setText("摇一摇x$mShankCount")
        // Loading the new detail also reloads the tip list through the midBoxDetailBean observer.
        mViewModel?.getSamllBoxDetail(
            mGroupCode,
            boxCode,
            mBigBoxInfo!!.products!![position].position_id
        )
        // Clears the hint and perspective tags but keeps the current order of the list.
        if (goodsList != null) {
            for (i in goodsList.indices) {
                goodsList[i].show_tag = 0
            }
        }
        mAdapter?.notifyDataSetChanged()
        requireView().findViewById<RoundTextView>(R.id.tv_number).text =
            "编号：" + mBigBoxInfo?.products!![position].mid_box_code + "-" + mBigBoxInfo?.products!![position].position_id
        TraceUtil.nativeClick("blind_box_small_page", "抽盒小盒页", "抽盒", "", boxCode, "", "换一盒")
    }
    fun toShakeBox() {
        // Checked first, so an exhausted tip list is reported before the other limits.
        if (mTipList.isNullOrEmpty() || mTipPosition >= mTipList!!.size) {
            BLToast.showToast(activity, "没有可提示信息了")
            return
        }
        if (goodsList == null || goodsList.isEmpty()) {
            BLToast.showToast(activity, "没有商品信息！！！")
            return
        }
        // After a perspective card the contents are known, so shaking only repeats the name.
        if (isKnowGoodType) {
            if (!TextUtils.isEmpty(knowGoodName)) {
                BLToast.showToast(activity, "已经知道这个盒子里面是$knowGoodName")
            }
            return
        }
        if (mShankCount <= 0) {
            BLToast.showToast(activity, "再摇玩具就坏啦。")
            return
        }
        if (mTipPosition >= mTipList!!.size) {
            BLToast.showToast(activity, "再摇玩具就坏啦。")
            return
        }
        // Uses a shake and shows the next tip together, so each shake removes at most one
        // candidate.
        mShankCount--
        requireView().findViewById<RoundTextView>(R.id.tv_shake)?.setText("摇一摇x$mShankCount")
        shakeBoxTip()
        BoxUtils.loadShankBoxSound(requireActivity())
        // Animates whichever image view is currently visible as the box.
        if (boxHasChange) {
            BoxAnimatorUtils.startShakeByPropertyAnim(
                requireView().findViewById<ImageView>(R.id.iv_box_drop), 5f, 1000
            )
        } else {
            BoxAnimatorUtils.startShakeByPropertyAnim(
                requireView().findViewById<ImageView>(R.id.iv_box), 5f, 1000
            )
        }
        TraceUtil.nativeClick("blind_box_small_page", "抽盒小盒页", "道具", "", boxCode, "", "摇一摇")
    }


    /**
     * Ticks every second. times holds whole seconds left, e.g. 29500 ms left gives 29.
     */
    fun startCountDownTime(time: Long) {
        timer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                times = (millisUntilFinished / 1000).toInt()
                requireView().findViewById<RoundTextView>(R.id.tv_time)?.setText("剩余时间" + times + "s")
            }

            // times 0 marks the end; while buying, the queue popup is left to the order popup's
            // dismiss callback.
            override fun onFinish() {
                times = 0
                if (isBuying) {
                    return
                }
                showLineUpPop()
            }
        }
        timer?.start()
    }

    /**
     * -1 means no countdown has started; 0 means it has finished.
     */
    var times: Int = -1;//再线时间
    /**
     * Cannot be dismissed by touching outside, and both of its actions finish the activity.
     */
    fun showLineUpPop() {
        if (!isOnResume) {
            return
        }
        XPopup.Builder(context).enableDrag(false).dismissOnTouchOutside(false).asCustom(
            BoxLineUpPopup(requireContext(), mboxName, false,
                object : BoxLineUpPopup.OnLineUpClickListener {
                    override fun onClick() {
                        requireActivity().finish()
                    }

                    override fun onLineUpCancel() {
                        requireActivity().finish()
                    }
                })).show()
    }

    /**
     * Nulls the timer after cancelling, so repeated calls from onDestroyView and activityOnDestroy
     * do nothing.
     */
    fun stopCountDownTime() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * Filled by a perspective result and cleared by changeBox; read by the shake, hint and exit
     * handlers.
     */
    var knowGoodName: String? = "";
    var isKnowGoodType: Boolean = false;
    /**
     * Stops the sensor, unregisters from EventBus and cancels the timer before finishing the host
     * activity.
     */
    fun activityOnDestroy() {
        if (sensorHelper != null) {
            sensorHelper!!.stop()
        }
        EventBus.getDefault().unregister(this)
        stopCountDownTime()
        requireActivity().finish()
    }

}
