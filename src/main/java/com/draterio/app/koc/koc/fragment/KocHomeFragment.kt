/*
 * Shows one campaign's detail page as a single scrolling list, with a header that collapses as the
 * user scrolls and a floating bottom layer holding the main action button. initView builds a
 * VirtualLayoutManager and DelegateAdapter and stacks three sub-adapters (title, material list,
 * record), all created before any data exists. lazyLoadData asks the view model for the detail;
 * the infoData observer stores it in kocResult, pushes it into each adapter and then requests
 * topics, which the infoTopicData observer hands to the list adapter. The click handlers read
 * kocResult and joinFlag, so their behaviour depends on the latest successful load, and a
 * RefreshChildEventBus event triggers another load.
 */
package com.draterio.app.koc.koc.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.activity.KocAccountManagerActivity
import com.draterio.app.koc.koc.activity.KocInComeListActivity
import com.draterio.app.koc.koc.adapter.KocHomeMaterialAdapter
import com.draterio.app.koc.koc.adapter.KocHomeTitleAdapter
import com.draterio.app.koc.koc.adapter.KocRecordAdapter
import com.draterio.app.koc.koc.entity.KocActivityDetailResult
import com.draterio.app.koc.koc.events.RefreshChildEventBus
import com.draterio.app.koc.koc.events.RefreshHomeEventBus
import com.draterio.app.koc.koc.pop.AccounSelectPopup
import com.draterio.app.koc.koc.pop.AccountWarnPopup
import com.draterio.app.koc.koc.pop.HomeSharePopup
import com.draterio.app.koc.koc.pop.JoinActivityPopup
import com.draterio.app.koc.koc.util.KocUtils
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.util.ColorUtil
import com.draterio.app.util.UnitUtil
import com.lxj.xpopup.XPopup
import jp.wasabeef.glide.transformations.BlurTransformation
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.KocHomeViewModel
import kotlin.math.abs

/***
 * koc 对应的首页
 */
class KocHomeFragment : BaseVmFragment<KocHomeViewModel>() {
    override fun layoutId(): Int {
        return R.layout.fragment_koc_home
    }
    /**
     * All three adapters are built with kocResult still null and only receive real data later
     * through their setters in createObserver.
     */
    private var mTitleAdapter: KocHomeTitleAdapter? = null
    private var mListAdapter: KocHomeMaterialAdapter? = null//活动列表
    private var mRecordAdapter: KocRecordAdapter? = null//提现记录
    private var delegateAdapter: DelegateAdapter? = null
    private lateinit var layoutManager: VirtualLayoutManager

    /**
     * Running sum of vertical scroll deltas, reset to zero whenever the list is back at its top;
     * it drives the header fade.
     */
    private var mDistanceY = 0
    private var distance = 0
    /**
     * Whatever the names suggest, 1.0f serves as the upper clamp for scale and as full alpha, and
     * KEY_OPAQUE's 0.0f serves as the lower clamp and zero alpha.
     */
    private var KEY_TRANSPARENCY = 1.0f  //透明
    private var KEY_OPAQUE = 0.0f  //不透明
    /**
     * In dp; subtracted from 355 dp to get the scroll span over which the header fades.
     */
    private var mTitleViewHeight = 180  //标题栏高度
    private val THRESHOLD = 20  //触发阀值

    /**
     * Null until the first response with code 0; most handlers read it with ?. and so pass null
     * extras before then.
     */
    private var kocResult: KocActivityDetailResult? = null
    private var sharePop: HomeSharePopup? = null
    private var visible = true//判断是否隐藏浮动层
    /**
     * Limits the account warning popup to the first successful load; it is cleared only on the
     * success path.
     */
    private var isFirst = true//判断是否第一次进来
    /**
     * Copied from join_flag on each successful load; it picks both the button label and which
     * branch the confirm click takes.
     */
    private var joinFlag = false//判断是否参加过活动
    override fun initView(savedInstanceState: Bundle?) {
        // The guard is needed because greenrobot EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Must exist before initDelegateAdapter, which passes it to the DelegateAdapter
        // constructor.
        layoutManager = VirtualLayoutManager(requireActivity())
        view?.apply {
            findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        }
        initDelegateAdapter()
        mTitleAdapter = KocHomeTitleAdapter(requireActivity(), kocResult)
        // Adapters are added in this order, which is their top-to-bottom order in the list.
        delegateAdapter?.addAdapter(mTitleAdapter)
        mListAdapter = KocHomeMaterialAdapter(this, kocResult)
        delegateAdapter?.addAdapter(mListAdapter)
        mRecordAdapter = KocRecordAdapter(requireActivity(), kocResult)
        delegateAdapter?.addAdapter(mRecordAdapter)
        initListener()
    }

    fun initListener() {
        //分享
        requireView().findViewById<FrameLayout>(R.id.ll_share).setOnClickListener {
            // The popup is created once and reused; kocResult is passed on every click, so it
            // always gets the current data.
            if (sharePop == null) sharePop = HomeSharePopup()
            sharePop?.showFragment(activity?.supportFragmentManager, kocResult)
        }
        requireView().findViewById<ImageView>(R.id.iv_share).setOnClickListener {
            if (sharePop == null) sharePop = HomeSharePopup()
            sharePop?.showFragment(activity?.supportFragmentManager, kocResult)
        }
        //帐户管理
        requireView().findViewById<ImageView>(R.id.account_manager).setOnClickListener {
            // For status 1 or 3 the toast is only informational; the account screen still opens
            // below.
            if (kocResult?.status == 1) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
            } else if (kocResult?.status == 3) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
            }
            var intent = Intent(requireActivity(), KocAccountManagerActivity::class.java)
            intent.putExtra("user_status", kocResult?.user_status)
            startActivity(intent)
        }
        //收益
        requireView().findViewById<ImageView>(R.id.koc_income).setOnClickListener {
            if (kocResult?.status == 1) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
            } else if (kocResult?.status == 3) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
            }
            var intent = Intent(requireActivity(), KocInComeListActivity::class.java)
            intent.putExtra("user_status", kocResult?.user_status)
            startActivity(intent)
        }
        //返回
        requireView().findViewById<FrameLayout>(R.id.ll_black).setOnClickListener {
            requireActivity().finish()
        }
        //活动规则
        requireView().findViewById<FrameLayout>(R.id.ll_koc_info).setOnClickListener {
            // The rules page URL is the H5 base URL plus the fixed path "koc-rules", opened with
            // the title "活动规则".
            LwJumpUtil.startWebView(requireActivity(),
                NetworkConfig.getH5Url() + "koc-rules", "活动规则")
        }
        //点击返回
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }
        //右上角查看规则
        requireView().findViewById<TextView>(R.id.tv_koc_info).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(),
                NetworkConfig.getH5Url() + "koc-rules", "活动规则")
        }
        //参加活动or 去种草
        requireView().findViewById<RoundTextView>(R.id.tv_confirm).setOnClickListener {
            // Does nothing until data has loaded. Status 1 always stops here after the toast;
            // status 3 stops only when the user has not joined, so a joined user still reaches the
            // joined branch.
            if (kocResult == null) return@setOnClickListener
            if (kocResult?.status == 1) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
                return@setOnClickListener
            } else if (kocResult?.status == 3) {
                BLToast.showToast(requireActivity(), "未在活动时间内")
                if (!joinFlag) return@setOnClickListener
            }
            if (joinFlag) {
                // Joined path: user_status 1 shows the account warning instead of any navigation.
                if (kocResult!!.user_status == 1) {
                    XPopup.Builder(requireActivity())
                        .enableDrag(false)
                        .asCustom(AccountWarnPopup(requireActivity()))
                        .show()
                } else {
                    // With no bound accounts, the user is sent to account management first.
                    if (kocResult!!.account_list.isNullOrEmpty()) {
                        val intent =
                            Intent(requireActivity(), KocAccountManagerActivity::class.java)
                        intent.putExtra("user_status", kocResult?.user_status)
                        startActivity(intent)
                    } else {
                        if (kocResult!!.account_list.size == 1) {
                            // Example: a single account with channel 1 calls openTiktok; any other
                            // channel value calls openRedBook.
                            if (kocResult!!.account_list[0].channel == 1) {
                                KocUtils.openTiktok(requireActivity())
                            } else {
                                KocUtils.openRedBook(requireActivity())
                            }
                        } else if (kocResult!!.account_list.size == 2) {
                            // With exactly two accounts the user chooses one in AccounSelectPopup.
                            XPopup.Builder(requireActivity())
                                .enableDrag(false)
                                .asCustom(AccounSelectPopup(requireActivity()))
                                .show()
                        }
                    }
                }
            } else {
                // Not joined: with no accounts the user must add one first; otherwise the join
                // popup is shown.
                if (kocResult!!.account_list.isNullOrEmpty()) {
                    val intent = Intent(requireActivity(), KocAccountManagerActivity::class.java)
                    intent.putExtra("user_status", kocResult?.user_status)
                    startActivity(intent)
                } else {
                    XPopup.Builder(requireActivity())
                        .enableDrag(false)
                        .asCustom(JoinActivityPopup(requireActivity(), kocResult) {
                            //刷新页面
                            mViewModel.loadInfo()
                            EventBus.getDefault().post(RefreshHomeEventBus())
                        })
                        .show()
                }
            }
        }
        //隐藏浮动层
        requireView().findViewById<RoundTextView>(R.id.tv_hide).setOnClickListener {
            // Slides the floating layer out to the right and shows tv_show, so the user has a way
            // to bring it back.
            animToRight()
            requireView().findViewById<RoundTextView>(R.id.tv_show).visibility = VISIBLE
        }

        requireView().findViewById<RoundTextView>(R.id.tv_show).setOnClickListener {
            // Reverses animToRight and hides tv_show again.
            animToLeft()
            requireView().findViewById<RoundTextView>(R.id.tv_show).visibility = GONE
        }
        //滑动
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Every scroll delta is accumulated, including the small ones of a fling, to
                    // keep mDistanceY in step with the real offset.
                    handleTitleBarColorEvaluate(dy);
                }
            }
        )
    }

    override fun lazyLoadData() {
        // Starts the first load; the response is handled by the infoData observer registered in
        // createObserver.
        mViewModel.loadInfo()
    }

    /**
     * 初始化DelegateAdapter内部提供了多种适配器
     * 规则：线性、网格、等宽网格、单列、瀑布流、固定宫格， one , Sticky
     */
    private fun initDelegateAdapter() {
        // A dedicated pool lets view type 0 keep up to 100 recycled views; it is attached before
        // the adapter is set.
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner) { entity ->
            if (mViewModel.infoData.value == null || mViewModel.infoData.value?.code != 0) {
                requireView().findViewById<TextView>(R.id.tv_empty).text =
                    mViewModel.infoData.value?.message
                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = VISIBLE
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).visibility = GONE
                requireView().findViewById<LinearLayout>(R.id.ll_float_view).visibility = GONE
            } else {
                // Success path: the new detail replaces kocResult, and every later click handler
                // uses it.
                kocResult = mViewModel.infoData.value!!.data
                requireView().findViewById<TextView>(R.id.tv_title).text =
                    kocResult?.activity_name
                if (kocResult?.status == 1) {
                    BLToast.showToast(requireActivity(), "未在活动时间内")
                } else if (kocResult?.status == 3) {
                    BLToast.showToast(requireActivity(), "未在活动时间内")
                }
                // The header image is loaded with a blur (radius 15, sampling 15) and cross-fades
                // into the page background.
                Glide.with(this)
                    .load(kocResult?.head_img_url)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(15, 15)))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(requireView().findViewById<ImageView>(R.id.image_bg))

                requireView().findViewById<RelativeLayout>(R.id.rl_empty).visibility = GONE
                requireView().findViewById<RoundTextView>(R.id.tv_confirm).visibility = VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_float_view).visibility =
                    VISIBLE//浮动层显示

                mListAdapter?.setKocActivityDetail(kocResult)
                //请求后台接口，获取标签
                if (mViewModel != null) {
                    // Topics are requested by activity_code; the answer comes back through the
                    // infoTopicData observer below.
                    mViewModel.loadTopicInfo(kocResult!!.activity_code)
                }

                joinFlag = kocResult!!.join_flag
                if (joinFlag) {
                    requireView().findViewById<RoundTextView>(R.id.tv_confirm).text = "去种草"
                } else {
                    requireView().findViewById<RoundTextView>(R.id.tv_confirm).text = "立即参与"
                }

                // All three adapters get the new data first and are notified afterwards, so no
                // rebind sees the old data.
                mTitleAdapter?.setKocMaterialResult(kocResult)
                mRecordAdapter?.setKocMaterialResult(kocResult)
                mListAdapter?.notifyDataSetChanged()
                mTitleAdapter?.notifyDataSetChanged()
                mRecordAdapter?.notifyDataSetChanged()
                if (isFirst) {
                    // Shown only on the first successful load; reloads after joining or after a
                    // refresh event skip it because isFirst is false by then.
                    if (kocResult!!.user_status == 1) {
                        XPopup.Builder(requireActivity())
                            .enableDrag(false)
                            .asCustom(AccountWarnPopup(requireActivity()))
                            .show()
                    }
                }
                isFirst = false
            }
        }
        mViewModel.infoTopicData.observe(viewLifecycleOwner) { result ->
            if (!result!!.data.isNullOrEmpty()) {
                if (mListAdapter != null) {
                    mListAdapter?.setKocTopicList(mViewModel.infoTopicData.value!!.data)
                }
            }
        }
    }

    /***
     * 处理标题栏颜色渐变
     */
    private fun handleTitleBarColorEvaluate(dy: Int) {
        // Worked example: minHeight is UnitUtil.dip2px(355) minus UnitUtil.dip2px(180); if those
        // return 1065 and 540, minHeight is 525, so mDistanceY of 262 gives a scale of about 0.5
        // and 525 or more gives 1.
        mDistanceY += dy
        //当滚动的距离 <= 0 的时候，还原成透明色'#00000000'，这里取巧了
        if (!requireView().findViewById<RecyclerView>(R.id.rv)
                .canScrollVertically(-1)
        ) {
            mDistanceY = 0
        }
        val minHeight = UnitUtil.dip2px(355f) - UnitUtil.dip2px(mTitleViewHeight.toFloat())
        var scale =
            ((abs(mDistanceY).toFloat() * KEY_TRANSPARENCY).toFloat()) / minHeight.toFloat()
        // abs plus these two clamps keep scale within 0..1 whatever sign or size mDistanceY has.
        if (scale < KEY_OPAQUE) {
            scale = KEY_OPAQUE
        }
        if (scale > KEY_TRANSPARENCY) {
            scale = KEY_TRANSPARENCY
        }
        //header的透明度
        requireView().findViewById<LinearLayout>(R.id.rl_home_title).alpha = KEY_TRANSPARENCY
        // Fully collapsed: the floating round buttons are hidden and the compact back, title,
        // rules and share controls appear on a white bar.
        if (scale >= KEY_TRANSPARENCY) {
            requireView().findViewById<FrameLayout>(R.id.ll_black).alpha = KEY_OPAQUE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info).alpha = KEY_OPAQUE
            requireView().findViewById<FrameLayout>(R.id.ll_share).alpha = KEY_OPAQUE
            requireView().findViewById<FrameLayout>(R.id.ll_black).visibility = GONE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info).visibility = GONE
            requireView().findViewById<ImageView>(R.id.back).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.tv_title).visibility = VISIBLE
            requireView().findViewById<TextView>(R.id.tv_koc_info).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_share).visibility = VISIBLE
            requireView().findViewById<LinearLayout>(R.id.rl_home_title)
                .setBackgroundColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )

        } else {
            // Partly scrolled: the round buttons fade as 1 - scale (0.5 at scale 0.5), the compact
            // controls stay hidden, and the background is interpolated from transparent to white
            // by scale.
            requireView().findViewById<FrameLayout>(R.id.ll_black).alpha = KEY_TRANSPARENCY - scale
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info).alpha =
                KEY_TRANSPARENCY - scale
            requireView().findViewById<FrameLayout>(R.id.ll_share).alpha = KEY_TRANSPARENCY - scale
            requireView().findViewById<FrameLayout>(R.id.ll_black).visibility = VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info).visibility = VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_share).visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.back).visibility = GONE
            requireView().findViewById<TextView>(R.id.tv_title).visibility = GONE
            requireView().findViewById<TextView>(R.id.tv_koc_info).visibility = GONE
            requireView().findViewById<ImageView>(R.id.iv_share).visibility = GONE
            requireView().findViewById<LinearLayout>(R.id.rl_home_title)
                .setBackgroundColor(
                    ColorUtil.getNewColorByStartEndColor(
                        requireActivity(), scale,
                        R.color.transparent, R.color.white
                    )
                )
        }
    }

    //右移
    private fun animToRight() {
        // Moves the floating layer 400 px to the right over 200 ms; animToLeft returns it to 0.
        requireView().findViewById<LinearLayout>(R.id.ll_float_view).animate().translationX(400f)
            .setDuration(200)
            .start()
    }

    //左移
    private fun animToLeft() {
        requireView().findViewById<LinearLayout>(R.id.ll_float_view).animate().translationX(0f)
            .setDuration(200)
            .start()
    }

    /**
     * ASYNC mode delivers the event on a background thread, so loadInfo is called off the main
     * thread here.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onRefreshChildEvent(event: RefreshChildEventBus) {
        mViewModel?.loadInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Left empty so the base class's loading hooks show no loading UI on this page.
     */
    override fun dismissLoading() {}

    override fun showLoading(message: String) {}
}
