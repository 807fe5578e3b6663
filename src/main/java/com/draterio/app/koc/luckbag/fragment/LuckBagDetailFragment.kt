/*
 * Shows the detail page of one lucky-bag event, picked by the "activityCode" argument. initView
 * registers for EventBus, reads the code, and wires the list and click listeners. lazyLoadData
 * asks LuckBagViewModel to load the event, and createObserver turns each result into list rows,
 * the tip bar and the buy button. The observer caches luckyBagEventDto, which the buy listener and
 * the title bar read later. Scroll deltas drive handleTitleBarColorEvaluate, which fades between a
 * transparent overlay header and a white title bar.
 */
package com.draterio.app.koc.luckbag.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CC
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.luckbag.adapter.LuckBagListAdapter
import com.draterio.app.koc.luckbag.entity.LuckyBagEventDto
import com.draterio.app.koc.luckbag.pop.LuckBagRulesPopup
import com.draterio.app.koc.luckbag.pop.LuckBagSharePopup
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.event.ConfirmOrderDismissEvent
import com.draterio.app.lib.widget.event.ShowLuckRulesEvent
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.util.ColorUtil
import com.draterio.app.util.UnitUtil
import com.lxj.xpopup.XPopup

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

import unnamed.LuckBagViewModel

/**
 * Fragment whose view model's infoData LiveData feeds the list, tip, buy button and both popups.
 */
class LuckBagDetailFragment : BaseVmFragment<LuckBagViewModel>() {

    /**
     * Adapter rows: one empty placeholder when covers exist, then the detail image URLs; for
     * example, covers "a,b" and details "c" give ["", "c"].
     */
    private var mList = ArrayList<String>()

    /**
     * Cover URLs; cleared and refilled only when cover_urls is non-empty, so an empty value keeps
     * the previous banner.
     */
    private var mBannerList = ArrayList<String>()

    /**
     * Holds the same mList and mBannerList instances, so changing those lists and calling
     * notifyDataSetChanged is enough to refresh it.
     */
    private var mListAdapter: LuckBagListAdapter? = null

    override fun layoutId(): Int {
        return R.layout.fragment_lucy_bag
    }

    /**
     * Stays empty when the argument is missing; reused for every reload.
     */
    private var activityCode: String = ""

    /**
     * Null until the first load, so a buy tap before then does nothing: the login check compares a
     * null label and fails.
     */
    private var luckyBagEventDto: LuckyBagEventDto? = null

    /**
     * Delivered on the main thread; it reads infoData directly and expects data to be loaded
     * already.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRulesEvent(event: ShowLuckRulesEvent) {
        XPopup.Builder(requireActivity())
            .enableDrag(true)
            .asCustom(LuckBagRulesPopup(requireActivity(), mViewModel?.infoData?.value!!.data.event_rules))
            .show()
    }

    /**
     * Reloads after the confirm-order sheet closes, so availability and labels reflect the order
     * just placed or cancelled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmOrderDismiss(event: ConfirmOrderDismissEvent) {
        mViewModel?.loadInfo(activityCode)
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        if (arguments?.getString("activityCode") != null) {
            activityCode = arguments?.getString("activityCode")?: ""
        }
        val mLayoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager = mLayoutManager
        mListAdapter = LuckBagListAdapter(requireActivity(), mList, mBannerList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView)?.adapter = mListAdapter
        initListener()
    }



    fun initListener() {
        // ll_black and back both close the activity; the scroll handler shows one or the other,
        // depending on the title state.
        requireView().findViewById<FrameLayout>(R.id.ll_black).setOnClickListener {
            requireActivity().finish()
        }

        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            requireActivity().finish()
        }

        // The overlay and title-bar info buttons open the same rules popup, and do nothing until
        // data is loaded.
        requireView().findViewById<FrameLayout>(R.id.ll_koc_info).setOnClickListener {
            val data = mViewModel?.infoData?.value?.data ?: return@setOnClickListener
            XPopup.Builder(requireActivity())
                .enableDrag(true)
                .asCustom(LuckBagRulesPopup(requireActivity(), data.event_rules))
                .show()
        }

        requireView().findViewById<TextView>(R.id.tv_koc_info).setOnClickListener {
            val data = mViewModel?.infoData?.value?.data ?: return@setOnClickListener
            XPopup.Builder(requireActivity())
                .enableDrag(true)
                .asCustom(LuckBagRulesPopup(requireActivity(), data.event_rules))
                .show()
        }

        requireView().findViewById<TextView>(R.id.tv_share).setOnClickListener {
            // Creates the popup lazily and reuses it; it is shown only once infoData holds data.
            if (sharePop == null) {
                sharePop = LuckBagSharePopup()
            }

            if (sharePop != null) {
                mViewModel.infoData.value?.data?.let { sharePop?.showFragment(activity?.supportFragmentManager, it) }
            }
        }

        requireView().findViewById<RoundTextView>(R.id.tv_buy).setOnClickListener {
            // Buying proceeds only when loaded event data marks it as available.
            if (luckyBagEventDto?.buy_available == true) {
                // Order payload passed as a JSON string; quantity is the string "1". With
                // org.json, a null value leaves its key out.
                val luckyBagObject = JSONObject()
                try {
                    luckyBagObject.put("mGoodsType", "shop")
                    luckyBagObject.put("sequence_number", "")
                    luckyBagObject.put("event_tip", luckyBagEventDto?.event_tip)
                    luckyBagObject.put("isLuckBag", true)
                    luckyBagObject.put("lucky_bag_event_id", luckyBagEventDto?.event_id)
                    luckyBagObject.put("quantity", "1")
                    luckyBagObject.put("buy_max_quantity", luckyBagEventDto?.buy_max_quantity)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                LwJumpUtil.startBottomConfirmOrderLogin(requireActivity(), luckyBagObject.toString())
            } else {
                // Acts only for a logged-out user whose disabled label equals the fixed login
                // prompt. It opens the login component through CC and reloads on success, so the
                // button picks up the new state. Any other disabled case ignores the tap.
                if (!MemberInfoUtil.isLogin()) {
                    if (TextUtils.equals(
                            luckyBagEventDto?.buy_unavailable_label,
                            "请先登录"
                        )
                    ) {
                        CC.obtainBuilder("loginComponent")
                            .setContext(context)
                            .setActionName("actionLoginForResult")
                            .build()
                            .callAsyncCallbackOnMainThread { cc, result -> //登录回调
                                if (result.isSuccess) {
                                    mViewModel?.loadInfo(activityCode)
                                }
                            }
                    }
                }
            }
        }

        // Each scroll delta goes to the title-bar fade.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleTitleBarColorEvaluate(dy)
            }
        })

    }



    /**
     * First load; later loads come from the login callback and ConfirmOrderDismissEvent.
     */
    override fun lazyLoadData() {
        mViewModel?.loadInfo(activityCode)
    }


    /**
     * Left empty, so no loading indicator appears.
     */
    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun onResume() {
        super.onResume()
        // Only logs; resuming does not reload.
        Log.e("licc", "onResume====")
    }

    override fun createObserver() {
        // Each emission clears mList and rebuilds it, reading infoData.value again instead of the
        // lambda argument.
        mViewModel?.infoData!!.observe(viewLifecycleOwner) {
            mList.clear()
            luckyBagEventDto = mViewModel?.infoData?.value!!.data
            if (luckyBagEventDto != null) {
                // Leaves 55dp below the list, or 92dp when the rl_tip bar is shown with buy_tip.
                var params = requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams as RelativeLayout.LayoutParams
                if (mViewModel?.infoData?.value!!.data.buy_tip==null||mViewModel?.infoData?.value!!.data.buy_tip.isEmpty()) {
                    params.bottomMargin = UnitUtil.dip2px(55f)
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_tip).visibility = View.GONE
                } else {
                    params.bottomMargin = UnitUtil.dip2px(92f)
                    requireView().findViewById<RoundRelativeLayout>(R.id.rl_tip).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_tip).text = mViewModel?.infoData?.value!!.data.buy_tip
                }
                requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutParams = params
                // Available events get the fixed buy label and a dark background; otherwise
                // buy_unavailable_label appears on grey.
                if (luckyBagEventDto?.buy_available!!) {
                    requireView().findViewById<RoundTextView>(R.id.tv_buy).text = "立即购买"
                    requireView().findViewById<RoundTextView>(R.id.tv_buy).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.color_333333))
                } else {
                    requireView().findViewById<RoundTextView>(R.id.tv_buy).text = luckyBagEventDto?.buy_unavailable_label
                    requireView().findViewById<RoundTextView>(R.id.tv_buy).delegate.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_c5c5c5))
                }
                // Covers are comma-split into the banner, and one empty row is added first in
                // mList for them.
                val list2 = mViewModel?.infoData?.value!!.data.cover_urls
                if (list2.length > 0) {
                    val photoList: List<String> = list2.split(",")
                    mBannerList.clear()
                    mBannerList.addAll(photoList)
                    mList.add("")
                }

                // Detail URLs are comma-split and appended as rows after any placeholder.
                val list = mViewModel?.infoData?.value!!.data.detail_image_urls
                if (list.length > 0) {
                    val photoList: List<String> = list.split(",")
                    mList.addAll(photoList)
                }

                // The adapter gets the new event before its full refresh.
                mListAdapter?.setLuckyBagEventDto(mViewModel?.infoData?.value!!.data)
                mListAdapter?.notifyDataSetChanged()
            }
        }


    }

    private var sharePop: LuckBagSharePopup? = null

    /**
     * recyclerView滚动时的背景透明度
     */
    private var KEY_TRANSPARENCY = 1.0f
    /**
     * Summed vertical scroll in pixels, reset whenever the list is back at its top.
     */
    private var mDistanceY = 0
    /**
     * Taken as dp and converted with dip2px.
     */
    private var mTitleViewHeight = 180

    /**
     * 滑动透明标题栏样式渐变相关配置
     *
     * @param dy Y轴偏移量
     */
    private fun handleTitleBarColorEvaluate(dy: Int) {
        // Adds dy to the running total, then forces it to 0 once the list can no longer scroll up,
        // so summing errors cannot leave the bar tinted at the top.
        mDistanceY += dy
        if (!requireView().findViewById<RecyclerView>(R.id.recyclerView).canScrollVertically(-1)) {
            mDistanceY = 0
        }
        //最小透明
        var alpha = Math.abs(mDistanceY)*KEY_TRANSPARENCY / (UnitUtil.dip2px(355f) -UnitUtil.dip2px(mTitleViewHeight.toFloat()))
        if (alpha < KEY_OPAQUE) {
            alpha = KEY_OPAQUE
        }
        //重合
        if (alpha > KEY_TRANSPARENCY) {
            alpha = KEY_TRANSPARENCY
        }
        // The container stays fully opaque; only its background colour changes.
        requireView().findViewById<LinearLayout>(R.id.rl_home_title)!!.alpha = KEY_TRANSPARENCY
        // At full fade the overlay buttons hide, and back, the event name and the info text appear
        // on white.
        if (alpha >= KEY_TRANSPARENCY) {//重合
            requireView().findViewById<FrameLayout>(R.id.ll_black)!!.alpha = KEY_OPAQUE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info)!!.alpha = KEY_OPAQUE
            requireView().findViewById<FrameLayout>(R.id.ll_black)!!.visibility = View.GONE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info)!!.visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.back)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_sub_title)!!.text = luckyBagEventDto?.event_name
            requireView().findViewById<TextView>(R.id.tv_koc_info)!!.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.rl_home_title)!!
                .setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white))
        } else {//透明
            // Below full fade the overlay buttons fade to 1 minus alpha, the title controls hide,
            // and the background blends from transparent to white by alpha.
            requireView().findViewById<FrameLayout>(R.id.ll_black)!!.alpha = 1 - alpha
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info)!!.alpha = 1 - alpha
            requireView().findViewById<FrameLayout>(R.id.ll_black)!!.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.ll_koc_info)!!.visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.back)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_sub_title)!!.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_koc_info)!!.visibility = View.GONE

            requireView().findViewById<LinearLayout>(R.id.rl_home_title)!!.setBackgroundColor(
                ColorUtil.getNewColorByStartEndColor(
                    requireActivity(),
                    alpha,
                    R.color.transparent,
                    R.color.white
                )
            )
        }
    }

    /**
     * Lower clamp of the fade and the alpha given to hidden overlay buttons.
     */
    private var KEY_OPAQUE = 0f

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription started in initView.
        EventBus.getDefault().unregister(this)
    }

}
