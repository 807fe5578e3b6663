/*
 * Shows the prizes still left in a lottery box as a single, unpaged list. Data does not come from
 * the view model. Instead the fragment subscribes to the default EventBus while its view exists
 * and refills mSurplusList from each LotterySurplusEventBus that is posted. Registration in
 * initView and unregistration in onDestroyView are paired.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotterySurplusAdapter
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot
import com.draterio.app.koc.lottery.events.LotterySurplusEventBus

import kotlinx.android.synthetic.main.fragment_lottery_surplus.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LotteryDetailModel

/**
 * 赏品剩余
 */
class LotterySurplusFragment: BaseVmFragment<LotteryDetailModel>() {

    private var activityCode :String? = ""
    private var box_no :String? = ""
    private var mSurplusAdapter: LotterySurplusAdapter? = null
    private var mSurplusList = arrayListOf<LotteryDetailPriceTagDot>()

    override fun layoutId(): Int {
        return R.layout.fragment_lottery_surplus
    }

    override fun initView(savedInstanceState: Bundle?) {
        // EventBus rejects a second register of the same subscriber, so this must stay paired with
        // the unregister in onDestroyView.
        EventBus.getDefault().register(this)
        activityCode = arguments?.getString("activityCode")
        refresh_layout.setEnableRefresh(false)
        // Refresh is off and load-more is marked finished at once, so the list shows only what the
        // events deliver.
        refresh_layout.finishLoadMoreWithNoMoreData()

        val layoutM = LinearLayoutManager(requireActivity())
        rv_surplus_list?.layoutManager = layoutM


        mSurplusAdapter = LotterySurplusAdapter(requireActivity(), mSurplusList)
        rv_surplus_list?.adapter = mSurplusAdapter

        mSurplusAdapter?.preloadFont()
    }


    /**
     * Delivered on the main thread because the handler changes views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSurplusInfo(event: LotterySurplusEventBus?){
        Log.e("devlog","eventsbus getSurplusInfo====")

        // Old rows are dropped first, so each event replaces the list rather than adding to it; an
        // empty or null event shows the empty view instead.
        mSurplusList.clear()
        if (event?.records.isNullOrEmpty()){
            error_layout.visibility = View.VISIBLE
            error_layout.onNullWhiteError("空空如也~",R.drawable.lw_icon_empty_two)
            return
        }
        error_layout.visibility = View.GONE
        mSurplusList.addAll(event?.records!!)
        Log.e("devlog","event?.records===" + event?.records?.size)
        mSurplusAdapter?.notifyDataSetChanged()
    }


    override fun lazyLoadData() {

    }

    override fun createObserver() {
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }
}
