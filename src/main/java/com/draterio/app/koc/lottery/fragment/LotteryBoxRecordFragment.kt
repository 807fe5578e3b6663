/*
 * Shows the draw records of one box. The first page arrives through an EventBus
 * LotteryBoxNoEventBus event, which also sets activityCode and box_no, and later pages are fetched
 * with loadBoxRecordData on load-more. pageNum tracks the last page requested. loadingMore marks a
 * pending load-more request, so the recordData observer handles only results it asked for. The
 * fragment registers with EventBus in initView and unregisters in onDestroyView.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotteryBoxRecordAdapter
import com.draterio.app.koc.lottery.entity.BoxLotteryRecordDto
import com.draterio.app.koc.lottery.entity.LotteryRecordDto
import com.draterio.app.koc.lottery.events.LotteryBoxNoEventBus
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LotteryBoxRecordModel

/**
 * 类描述  傲星赏详情 抽奖记录
 */
class LotteryBoxRecordFragment : BaseVmFragment<LotteryBoxRecordModel>() {
    private var mAdapter: LotteryBoxRecordAdapter? = null
    /**
     * Read from the arguments at start, then replaced by the value in each event.
     */
    private var activityCode: String? = ""
    private var box_no: String? = ""
    private var mList : ArrayList<LotteryRecordDto> = ArrayList()
    private  var isRefresh: Boolean = true
    /**
     * Set to 1 when an event delivers page one, raised before each load-more request, and lowered
     * again if that page comes back null or empty.
     */
    var pageNum: Int = 1
    /**
     * True from a load-more request until its result is handled; any other recordData emission is
     * ignored.
     */
    private var loadingMore: Boolean = false

    override fun layoutId(): Int {
        return R.layout.fragment_lottery_surplus
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        arguments?.let {
            // A missing argument keeps the earlier value instead of overwriting it with null.
            if (it.getString("activityCode") != null){
                activityCode = it.getString("activityCode")
            }
        }

        // Only load-more is on, because page one comes from events alone.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        val layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_surplus_list)?.layoutManager = layoutManager
        mAdapter = LotteryBoxRecordAdapter(requireActivity(), mList)
        requireView().findViewById<RecyclerView>(R.id.rv_surplus_list)?.adapter = mAdapter

        // Example: after an event pageNum is 1, so the first load-more asks for page 2 of the box
        // named in that event.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            isRefresh = false
            loadingMore = true
            pageNum++
            mViewModel.loadBoxRecordData(pageNum, activityCode, box_no)
        }
    }

    /**
     * Runs on the main thread, so the view lookups here are allowed. Each new event restarts
     * paging and replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getRecords(event: LotteryBoxNoEventBus? ){ // 盲盒宫格数据
        activityCode = event?.activityCode
        box_no = event?.box_no

        isRefresh = true
        pageNum = 1
        mList.clear()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
        // A missing or empty record list shows the empty-state layout instead of the list.
        if (event?.records.isNullOrEmpty()) {
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).visibility = View.VISIBLE
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("空空如也~",
                R.drawable.lw_icon_empty_two)
        } else {
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).visibility = View.GONE
            // Reached only when records is non-empty, so the non-null assertion holds.
            mList.addAll(event?.records!!)
            mAdapter?.notifyDataSetChanged()
        }
        // A null event gives null here, not false, so no-more-data is set only on an explicit
        // false.
        if (event?.paging_available == false) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    override fun createObserver() {
        mViewModel.recordData.observe(viewLifecycleOwner) { dto: BoxLotteryRecordDto? ->
            if (!loadingMore) return@observe
            // Cleared before the result is handled, so a later emission is not taken as this
            // page's result.
            loadingMore = false
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            // Rolling back lets the next load-more ask for the same page again: from 2 it drops to
            // 1, and the next load-more asks for 2 again.
            if (dto == null || dto.records.isNullOrEmpty()) {
                pageNum--
            }
            if (dto != null) {
                if (!dto.records.isNullOrEmpty()){
                    dto?.records?.let { mList?.addAll(it) }
                    mAdapter?.notifyDataSetChanged()
                }
            }
            // Ends paging when the server reports no further pages; the next event's
            // resetNoMoreData turns it back on.
            if (dto?.paging_available == false) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun lazyLoadData() {

    }

    /**
     * Unregisters here to match the registration in initView, so events stop once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }
}
