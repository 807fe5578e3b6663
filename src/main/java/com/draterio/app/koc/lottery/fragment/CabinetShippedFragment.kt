/*
 * Shows a paged list of shipped cabinet orders inside LotteryCabinetFragment and reuses that
 * parent's LotteryCabinetViewModel. A load starts from lazyLoadData (only once), from refreshData
 * or from the load-more gesture, and each one calls loadExpressList with the current isRefresh
 * flag. Results arrive on expressData, where the observer either replaces expressList or adds to
 * it. isRefresh must be set before each request, because the observer reads it to decide whether
 * to clear the list.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotteryCabinetExpressAdapter
import com.draterio.app.koc.lottery.entity.LotteryCabinetOrderBean
import com.draterio.app.koc.lottery.entity.LotteryCabinetOrderDto
import com.draterio.app.koc.lottery.viewmodel.LotteryCabinetViewModel
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 类描述 两端发货 其他发货
 */
class CabinetShippedFragment : BaseVmFragment<LotteryCabinetViewModel>() {
    /**
     * Created in initExpressRecyclerView; its click callback opens the order detail for the tapped
     * item's order_id.
     */
    private var expressAdapter: LotteryCabinetExpressAdapter ?= null
    /**
     * Guards lazyLoadData so the first load runs only once per fragment instance.
     */
    private var isDataLoaded: Boolean = false
    /**
     * Backing list handed to the adapter by reference; the observer changes it in place and then
     * notifies the adapter.
     */
    private var expressList: ArrayList<LotteryCabinetOrderDto> = ArrayList()
    /**
     * Mode of the latest request; the observer clears the list first when it is true.
     */
    private var isRefresh: Boolean = true

    override fun layoutId(): Int {
        return R.layout.fragment_cab_shipped
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast throws if the parent is not a LotteryCabinetFragment; when it succeeds, both
        // fragments share one view model and its expressData.
        mViewModel = (parentFragment as LotteryCabinetFragment).mViewModel // 拿父fragment的 viewModel
        initExpressRecyclerView()
    }

    private fun initExpressRecyclerView() {
        val rvExpress: RecyclerView? = requireView().findViewById(R.id.rv_express)
        rvExpress?.layoutManager = LinearLayoutManager(requireActivity())
        expressAdapter = LotteryCabinetExpressAdapter(requireActivity(), expressList)
        expressAdapter?.onViewOrderClick = ( fun(it: LotteryCabinetOrderDto) {
            LwJumpUtil.startOrderDetail(requireActivity(), it.order_id)
        } )
        rvExpress?.adapter = expressAdapter

        // Pull-to-refresh is off, so onRefresh below fires only if it is turned back on;
        // restarting from the first page goes through refreshData.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    isRefresh = true
                    mViewModel.loadExpressList(isRefresh)
                }

                // Loads the next page; with isRefresh false the observer keeps the existing items
                // and adds the new ones after them.
                override fun onLoadMore(refreshlayout: RefreshLayout) {
                    isRefresh = false
                    mViewModel.loadExpressList(isRefresh)
                }
            })
    }

    fun refreshData() {
        isRefresh = true
        // Clears any earlier no-more-data state so load-more works again once the list restarts.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
        mViewModel.loadExpressList(isRefresh)
    }

    override fun lazyLoadData() {
        if (!isDataLoaded) {
            isDataLoaded = true
            mViewModel.loadExpressList(isRefresh)
        }
    }

    /**
     * Both indicators are finished before the null check, so a null result still stops the spinner
     * but leaves the list unchanged.
     */
    override fun createObserver() {
        mViewModel.expressData.observe(viewLifecycleOwner) { bean: LotteryCabinetOrderBean? ->
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            bean ?: return@observe
            // Example: the first load (isRefresh true) clears the list, then a load-more (false)
            // adds page two after page one.
            if (isRefresh) {
                expressList.clear()
            }
            if (!bean.records.isNullOrEmpty()) {
                expressList.addAll(bean.records)
                expressAdapter?.notifyDataSetChanged()
            }
            // The empty view follows the whole list, not this page, so an empty page after earlier
            // pages keeps the list visible.
            if (expressList.isNullOrEmpty()) {
                requireView().findViewById<RelativeLayout>(R.id.rl_empty_two)?.visibility = View.VISIBLE
            } else {
                requireView().findViewById<RelativeLayout>(R.id.rl_empty_two)?.visibility = View.GONE
            }
            // When the server reports no further pages, load-more stays off until refreshData
            // resets it.
            if (!bean.paging_available) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }
}
