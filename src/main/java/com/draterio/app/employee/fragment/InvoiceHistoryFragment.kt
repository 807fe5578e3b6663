/*
 * Shows a paged invoice history list with pull-to-refresh and load-more. initView sets up a
 * vlayout RecyclerView whose DelegateAdapter wraps an InvoiceHistoryAdapter over historyList,
 * installs the refresh header, then wires listeners. The first lazy load, refresh gestures and
 * load-more gestures all call loadInvoiceHistory with isRefresh. The historyData observer then
 * stops both spinners and calls updateData, which replaces or appends rows. isRefresh is the
 * shared state that tells the observer which kind of request the arriving data answers.
 */
package com.draterio.app.employee.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.employee.R
import com.draterio.app.employee.activity.InvoiceDetailActivity
import com.draterio.app.employee.adapter.InvoiceHistoryAdapter
import com.draterio.app.employee.entity.InvoiceHistoryEntity
import com.draterio.app.employee.entity.InvoiceHistoryResult
import com.draterio.app.employee.viewmodel.InvoiceHistoryViewModel
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * @describe: 开票历史
 */
class InvoiceHistoryFragment : BaseVmFragment<InvoiceHistoryViewModel>() {

    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var historyAdapter: InvoiceHistoryAdapter? = null

    /**
     * updateData mutates this list and then notifies historyAdapter, which was built with it.
     */
    private val historyList: MutableList<InvoiceHistoryEntity> = ArrayList()
    /**
     * It starts true, so the first lazy load replaces the list rather than appending to it.
     */
    private var isRefresh = true

    companion object {
        @JvmStatic
        fun newInstance(): InvoiceHistoryFragment {
            val args = Bundle()
            val fragment = InvoiceHistoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun layoutId(): Int = R.layout.fragment_invoice_history

    override fun initView(savedInstanceState: Bundle?) {
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_history).layoutManager = layoutManager
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv_history).adapter = delegateAdapter

        historyAdapter = InvoiceHistoryAdapter(requireActivity(), historyList)
        delegateAdapter?.addAdapter(historyAdapter)

        //设置刷新控件
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(activity))

        // This must run after historyAdapter is assigned; the null-safe call would otherwise skip
        // setting the detail listener.
        initListener()
    }

    fun initListener() {
        historyAdapter?.onViewDetailListener = (object : InvoiceHistoryAdapter.OnViewDetailListener{
            override fun onViewDetail(position: Int, entity: InvoiceHistoryEntity) {
                // The detail screen is told only the entry's invoice_apply_no.
                val intent = Intent(context, InvoiceDetailActivity::class.java)
                intent.putExtra("invoice_apply_no", entity.invoice_apply_no)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // The flag is set before the request so that updateData knows to clear the list.
                isRefresh = true
                mViewModel.loadInvoiceHistory(isRefresh)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                mViewModel.loadInvoiceHistory(isRefresh)
            }
        })
    }

    override fun lazyLoadData() {
        mViewModel.loadInvoiceHistory(isRefresh)
    }

    override fun createObserver() {
        // Refresh and load-more both end here, so both finish calls run whichever request produced
        // the data.
        mViewModel.historyData.observe(viewLifecycleOwner, {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

            updateData(it)
        })
    }

    fun updateData(result: InvoiceHistoryResult?) {
        // A null result is treated as an empty page.
        val data = result?.records ?: emptyList()

        // For example, a refresh returning 10 records gives 10 rows, and a following load-more
        // returning 10 gives 20. resetNoMoreData turns load-more back on after an earlier end.
        if (isRefresh) {
            historyList.clear()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
        }
        historyList.addAll(data)
        historyAdapter?.notifyDataSetChanged()

        // Only a non-null result with paging_available false marks the end, so a null result
        // leaves the footer state unchanged.
        if (result != null && !result.paging_available) {
            //提示没有更多数据
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
