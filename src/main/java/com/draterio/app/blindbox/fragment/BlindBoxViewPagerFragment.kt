/*
 * Shows one page of small blind boxes as a staggered grid inside rl_box_layout, and handles
 * tap-to-raise and tap-again-to-open on them. initView reads the fragment arguments and loads the
 * head, left and right artwork, then initBoxView builds the grid of ImageViews; each view's child
 * index is the box index used everywhere else. Taps move clickPosition between boxes, and a second
 * tap on the raised box posts OpenBoxClickEvent. onSetData receives BoxDetailListEvent over
 * EventBus and shows or hides each box by its product's is_sale flag. EventBus is registered in
 * initView and unregistered in onDestroy, while the delayed lowering is cancelled in
 * onDestroyView.
 */
package com.draterio.app.blindbox.fragment

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.draterio.app.blindbox.R
import com.draterio.app.blindbox.entity.BlindBoxListItemEntity
import com.draterio.app.blindbox.entity.BlindBoxResultEntity
import com.draterio.app.blindbox.events.BoxDetailListEvent
import com.draterio.app.blindbox.events.OpenBoxClickEvent
import com.draterio.app.blindbox.utils.BoxAnimatorUtils
import com.draterio.app.blindbox.utils.BoxUtils
import com.draterio.app.blindbox.viewmodel.BlindBoxDetailViewModel
import com.draterio.app.image.util.ImUrlUtil

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import net.lucode.hackware.magicindicator.buildins.UIUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 类名 ：BlindBoxViewPagerFragment
 * 备注 ：小盒盒子 fragment
 */
class BlindBoxViewPagerFragment : BaseVmFragment<BlindBoxDetailViewModel>() {

    private var boxType: Int = 4  //盒子类型 1 --- 3*2 ,2 ---- 4*2 ,3 ---- 3*3 ,4 ----- 4*3
    private var mGroupCode:String? = null
    private var mboxCode:String? = null
    private var mboxName:String? = null
    private var mBoxImgUrl:String? = null
    private var mLeftImgUrl:String? = null
    private var mRightImgUrl:String? = null
    private var mBoxHeadImgUrl:String? = null
    private var mBgImgUrl:String? = null
    private var BoxCount :Int = 0
    private var isVisibleData = false
    /**
     * Page index; onSetData only stores the result from a BoxDetailListEvent whose mPosition
     * equals it.
     */
    private var mPosition = 0
    private var mShakeCount = 0
    private var mboxList = ArrayList<BlindBoxListItemEntity>()
    /**
     * Last result accepted for this page; while it is null, taps on the raised box are ignored.
     */
    private var blindBoxResultEntity: BlindBoxResultEntity? = null
    private var handler = Handler()
    /**
     * Child index of the currently raised box in rl_box_layout, or -1 when no box is raised.
     */
    private var clickPosition = -1
    /**
     * Delayed lowering posted on handler after an open; while it is non-null, further taps on the
     * raised box are ignored.
     */
    private var openRunnable: Runnable? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSetData(event: BoxDetailListEvent) {
        // An event for another page does not replace the stored result, but the visibility pass
        // below still reruns with the result stored earlier.
        if (event.mPosition == mPosition){
            blindBoxResultEntity = event.mBean
        }
        if (blindBoxResultEntity != null) {
            if (blindBoxResultEntity!!.products == null || blindBoxResultEntity!!.products!!.isEmpty()) {
                return
            }
            // Product i drives child view i, so the order left by BoxUtils.sortList decides which
            // box each product controls; is_sale == 1 makes the box INVISIBLE and any other value
            // makes it VISIBLE.
            BoxUtils.sortList(blindBoxResultEntity!!.products)
            for (i in blindBoxResultEntity!!.products!!.indices) {

                if (blindBoxResultEntity!!.products!![i].is_sale == 1) {
                    requireView().findViewById<RelativeLayout>(R.id.rl_box_layout).getChildAt(i).setVisibility(View.INVISIBLE)
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.rl_box_layout).getChildAt(i).setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun layoutId(): Int {
        return R.layout.fragment_box_viewpager
    }
    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // Each string argument is copied only when present, so a missing key leaves its field
        // null.
        if (arguments?.getString("mGroupCode") != null){
            mGroupCode = arguments?.getString("mGroupCode")
        }
        if (arguments?.getString("mboxCode") != null){
            mboxCode = arguments?.getString("mboxCode")
        }
        if (arguments?.getString("mboxName") != null){
            mboxName = arguments?.getString("mboxName")
        }
        if (arguments?.getString("mBoxImgUrl") != null){
            mBoxImgUrl = arguments?.getString("mBoxImgUrl")
        }
        if (arguments?.getString("mBoxHeadImgUrl") != null){
            mBoxHeadImgUrl = arguments?.getString("mBoxHeadImgUrl")
        }
        if (arguments?.getString("mLeftImgUrl") != null){
            mLeftImgUrl = arguments?.getString("mLeftImgUrl")
        }
        if (arguments?.getString("mRightImgUrl") != null){
            mRightImgUrl = arguments?.getString("mRightImgUrl")
        }
        if (arguments?.getString("mBgImgUrl") != null){
            mBgImgUrl = arguments?.getString("mBgImgUrl")
        }
        // A missing mBoxType falls back to 1 (the 3 × 2 layout), not the field's initial 4.
        boxType = requireArguments().getInt("mBoxType",1)
        BoxCount = requireArguments().getInt("BoxCount",0)
        mPosition = requireArguments().getInt("mPosition",0)
        mShakeCount = requireArguments().getInt("mShakeCount",0)
        if (!mBoxHeadImgUrl.isNullOrEmpty()){
            // Head, left and right artwork are each loaded only for a non-empty URL passed through
            // ImUrlUtil.onChangeUrl, with the flat c_F7F7F7 color shown while loading and on
            // failure.
            Glide.with(requireActivity())
                .load(ImUrlUtil.onChangeUrl(mBoxHeadImgUrl)?.let {
                    it
                })
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(requireView().findViewById<ImageView>(R.id.big_box_bg))
        }
        if (!mLeftImgUrl.isNullOrEmpty()){
            Glide.with(requireActivity())
            .load(ImUrlUtil.onChangeUrl(mLeftImgUrl)?.let {
                it
            })
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(requireView().findViewById<ImageView>(R.id.big_box_face))
        }
        if (!mRightImgUrl.isNullOrEmpty()){
            Glide.with(requireActivity())
            .load(ImUrlUtil.onChangeUrl(mRightImgUrl)?.let {
                it
            })
            .placeholder(R.color.c_F7F7F7)
            .error(R.color.c_F7F7F7)
            .into(requireView().findViewById<ImageView>(R.id.big_box_right))
        }
        initListener()
        initBoxView()
    }
    override fun lazyLoadData() {}

    fun initListener() {
    }

    fun initBoxView() {

        // Every size below is converted from dp with UIUtil.dip2px; each boxType fixes the rows,
        // columns, box size and the offsets that stagger rows and columns.
        var rowCount: Int
        var columnCount: Int
        var boxTopImageHeight: Int    //顶部盖子图片高度
        var boxBottomPosition: Int    //盒子底部距离
        var rowLeftStep: Int    //盒子左外边距滑动距离
        var rowBottomStep: Int  //盒子下外边距滑动距离
        var columnStep: Int    //盖子图片左外边距滑动距离
        var boxHeight: Int            //盒子整个高度
        var boxWidth: Int             //盒子整个宽度
        if (boxType == 1) {
            boxBottomPosition = UIUtil.dip2px(activity, 28.0)
            rowCount = 2
            columnCount = 3
            boxHeight = UIUtil.dip2px(activity, 120.0)
            boxWidth = UIUtil.dip2px(activity, 73.0)
            columnStep = UIUtil.dip2px(activity, 65.0)
            boxTopImageHeight = UIUtil.dip2px(activity, 4.0)
            rowLeftStep = UIUtil.dip2px(activity, 44.0)
            rowBottomStep = UIUtil.dip2px(activity, 33.0)
        } else if (boxType == 2) {
            boxBottomPosition = UIUtil.dip2px(activity, 24.0)
            rowCount = 2
            columnCount = 4
            boxHeight = UIUtil.dip2px(activity, 97.0)
            boxWidth = UIUtil.dip2px(activity, 58.0)
            columnStep = UIUtil.dip2px(activity, 46.0)
            boxTopImageHeight = UIUtil.dip2px(activity, 4.0)
            rowLeftStep = UIUtil.dip2px(activity, 51.0)
            rowBottomStep = UIUtil.dip2px(activity, 40.0)
        } else if (boxType == 3) {
            boxBottomPosition = UIUtil.dip2px(activity, 15.0)
            rowCount = 3
            columnCount = 3
            boxHeight = UIUtil.dip2px(activity, 120.0)
            boxWidth = UIUtil.dip2px(activity, 73.0)
            columnStep = UIUtil.dip2px(activity, 65.0)
            boxTopImageHeight = UIUtil.dip2px(activity, 4.0)
            rowLeftStep = UIUtil.dip2px(activity, 35.0)
            rowBottomStep = UIUtil.dip2px(activity, 27.0)
        } else if (boxType == 4) {
            boxBottomPosition = UIUtil.dip2px(activity, 15.0)
            rowCount = 3
            columnCount = 4
            boxHeight = UIUtil.dip2px(activity, 97.0)
            boxWidth = UIUtil.dip2px(activity, 58.0)
            columnStep = UIUtil.dip2px(activity, 46.0)
            boxTopImageHeight = UIUtil.dip2px(activity, 4.0)
            rowLeftStep = UIUtil.dip2px(activity, 40.0)
            rowBottomStep = UIUtil.dip2px(activity, 31.0)
        } else {
            rowCount = 0
            columnCount = 0
            boxHeight = 0
            boxWidth = 0
            columnStep = 0
            boxTopImageHeight = 0
            rowLeftStep = 0
            rowBottomStep = 0
            boxBottomPosition = 0
        }

        // Rows are added from the highest i down, so child index = (rowCount - 1 - i) *
        // columnCount + j. For boxType 4 (3 rows, 4 columns), i = 2, j = 0 is child 0 and i = 0, j
        // = 3 is child 11. Rows added later are drawn over earlier ones.
        for (i in rowCount - 1 downTo 0) {
            for (j in 0 until columnCount) {

                val boxImageView = ImageView(activity)
                requireView().findViewById<RelativeLayout>(R.id.rl_box_layout).addView(boxImageView)

                val layoutParams = boxImageView.getLayoutParams() as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                layoutParams.height = boxHeight
                layoutParams.width = boxWidth
                // Each row shifts right by rowLeftStep and up by rowBottomStep, and each column
                // steps right by columnStep and down by boxTopImageHeight. For boxType 1 with i =
                // 1 and j = 2, that gives about 65*2 + 44 = 174 dp from the left and 33 + 28 - 4*2
                // = 53 dp from the bottom.
                layoutParams.leftMargin = columnStep * j + rowLeftStep * i
                layoutParams.bottomMargin = rowBottomStep * i + boxBottomPosition - boxTopImageHeight * j
                // Boxes start hidden; only onSetData makes a box visible, once a result with
                // products has arrived.
                boxImageView.setVisibility(View.INVISIBLE)
                Glide.with(requireActivity())
                    .load(ImUrlUtil.onChangeUrl(mBoxImgUrl)?.let {
                        it
                    })
                    .error(R.color.c_F7F7F7)
                    .into(boxImageView)

                // Loop values captured so the listener can recompute this box's child index with
                // the same formula used for clickPosition.
                val finalI = i
                val finalColumnCount = columnCount
                val finalJ = j

                val finalRowCount = rowCount
                boxImageView.setOnClickListener(object : View.OnClickListener {
                    public override fun onClick(view: View) {
                        // The sound plays on every tap, including taps that are then ignored.
                        BoxUtils.loadSmallBoxSound(requireActivity())

                        // A tap on the box that is already raised counts as the open request; a
                        // tap on any other box only raises that box.
                        if (clickPosition == (finalRowCount - 1 - finalI) * finalColumnCount + finalJ * 1) {

                            //点击同一个盒子
                            if (blindBoxResultEntity == null) {
                                return
                            }

                            if (openRunnable != null) {
                                return
                            }

                            // Subscribers receive the child index of the box being opened.
                            EventBus.getDefault().post(OpenBoxClickEvent(clickPosition))
                            // The raised box is lowered and clickPosition reset only after 800 ms;
                            // a tap in that window on the same box is ignored.
                            val lowerRunnable = object : Runnable {
                                override fun run() {
                                    BoxAnimatorUtils.endTranslationYAnim(requireView().findViewById<RelativeLayout>(R.id.rl_box_layout).getChildAt(clickPosition))
                                    clickPosition = -1
                                    openRunnable = null
                                }
                            }
                            openRunnable = lowerRunnable
                            handler.postDelayed(lowerRunnable, 800)
                        } else {
                            // The pending lowering is cancelled first; if it ran later, it would
                            // lower the old box and reset clickPosition to -1 while the new box
                            // stayed raised. clickPosition still points at the old box here, so
                            // the old box is lowered just below.
                            openRunnable?.let { handler.removeCallbacks(it) }
                            openRunnable = null
                            BoxAnimatorUtils.startTranslationYAnim(boxImageView)
                            if (clickPosition >= 0) {
                                BoxAnimatorUtils.endTranslationYAnim(requireView().findViewById<RelativeLayout>(R.id.rl_box_layout).getChildAt(clickPosition))
                            }

                            clickPosition = (finalRowCount - 1 - finalI) * finalColumnCount + finalJ * 1

                        }
                    }
                })
            }
        }
    }
    /**
     * This page uses no observers and no loading indicator.
     */
    override fun createObserver() {}
    override fun showLoading(message: String) {}
    override fun dismissLoading() {}
    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling the pending lowering stops its requireView call from running after the view
        // is gone, where requireView throws.
        openRunnable?.let { handler.removeCallbacks(it) }
        openRunnable = null
        // With no box recorded as raised, the next tap on any box is treated as a raise, not an
        // open.
        clickPosition = -1
    }
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call made in initView.
        EventBus.getDefault().unregister(this)
    }
}
