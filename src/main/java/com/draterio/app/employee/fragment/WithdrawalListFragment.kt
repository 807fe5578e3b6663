/*
 * Shows a filterable, paged list of withdrawal records with pull-to-refresh and load-more.
 * initView sets both date filters to today, builds a VirtualLayoutManager and a DelegateAdapter
 * holding one WithdrawalListAdapter over mList, then wires the listeners. Each swipe, status pick
 * or date pick sets isRefresh and calls mViewModel.getDataList with the current startTime, endTime
 * and tvState. The withdrawalList observer reads that same isRefresh to decide whether the
 * response replaces mList or is appended to it, so the flag must still match the request that the
 * observed value answers.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.WithdrawalListAdapter
import com.draterio.app.employee.entity.WithdrawalListEntity
import com.draterio.app.employee.entity.WithdrawalListResult
import com.draterio.app.employee.pop.WithdrawalListSelectPopup
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.picker.TimePickerUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.WithdrawalListViewModel

class WithdrawalListFragment : BaseVmFragment<WithdrawalListViewModel>() {
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var mList = ArrayList<WithdrawalListEntity>()
    private var mListAdapter: WithdrawalListAdapter? = null
    /**
     * Status filter, shown on tv_all and passed unchanged to getDataList.
     */
    var tvState = "全部状态"
    var startTime = ""
    var endTime = ""
    /**
     * Captured once in initView; both date pickers open at this value, not at the currently chosen
     * dates.
     */
    private var currectTime = ""
    /**
     * True means the next response replaces mList; false means it is appended. It is set before
     * every request and read in createObserver.
     */
    var isRefresh = true
    private var isShow = false;

    override fun layoutId(): Int {
        return R.layout.fragment_employee_income
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<LinearLayout>(R.id.ll_top_tab).visibility=View.GONE
        currectTime = DateUtil.getCurrentTimeYMD()
        // Start and end default to the same day, so the first load covers only today.
        startTime = currectTime
        endTime = startTime
        requireView().findViewById<TextView>(R.id.tv_start_time).text = startTime
        requireView().findViewById<TextView>(R.id.tv_end_time).text = endTime
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        // Must run after layoutManager is assigned, because initDelegateAdapter passes
        // layoutManager into the DelegateAdapter constructor.
        initDelegateAdapter()
        mListAdapter = WithdrawalListAdapter(requireActivity(),mList)
        // The adapter keeps a reference to mList, so the observer changes mList in place and calls
        // notifyDataSetChanged instead of swapping lists.
        delegateAdapter?.addAdapter(mListAdapter!!)
        initViewListener()
    }

    fun initViewListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Only the append flag is sent; no page number is passed from here.
                isRefresh = false
                mViewModel.getDataList(isRefresh, startTime, endTime, tvState)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.getDataList(isRefresh, startTime, endTime, tvState)
            }
        })
        requireView().findViewById<RoundTextView>(R.id.tv_all).setOnClickListener {
            isShow = !isShow
            XPopup.Builder(requireActivity())
                .atView(requireView().findViewById<RoundTextView>(R.id.tv_all))
                .enableDrag(false)
                .hasShadowBg(false)
                .asCustom(
                    WithdrawalListSelectPopup(
                        requireActivity(),
                        tvState, object : WithdrawalListSelectPopup.OnCollectClickListener {
                            // A new status always triggers a replace-style load, so rows from the
                            // old filter are dropped when the response arrives.
                            override fun onClick(item: String) {
                                tvState = item
                                isRefresh = true
                                requireView().findViewById<RoundTextView>(R.id.tv_all).text = tvState
                                mViewModel.getDataList(isRefresh, startTime, endTime, tvState)
                            }
                        })
                ).show()
        }
        requireView().findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(
                activity,
                "开始日期",
                currectTime,
                object : TimePickerUtil.IOperateRst {
                    // The picked string is used directly as the request's start date and as the
                    // label text.
                    override fun onSuccess(str: String) {
                        requireView().findViewById<TextView>(R.id.tv_start_time).text = str
                        startTime = str
                        isRefresh = true
                        mViewModel.getDataList(isRefresh, startTime, endTime, tvState)
                    }
                }
            )
        }
        requireView().findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(
                activity,
                "结束日期",
                currectTime,
                object : TimePickerUtil.IOperateRst {
                    override fun onSuccess(str: String) {
                        requireView().findViewById<TextView>(R.id.tv_end_time).text = str
                        endTime = str
                        isRefresh = true
                        mViewModel.getDataList(isRefresh, startTime, endTime, tvState)
                    }
                }
            )
        }
    }

    private fun initDelegateAdapter() {
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // The pool is attached first and then sized, so view type 0 can keep up to 100 cached
        // holders.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    override fun lazyLoadData() {
        // First fetch, with isRefresh still true and both dates set to today.
        mViewModel.getDataList(isRefresh,startTime,endTime,tvState)
    }

    override fun createObserver() {
        mViewModel?.withdrawalList!!.observe(viewLifecycleOwner) {
            // Both finish calls run on every result, because the observer cannot tell whether a
            // refresh or a load-more produced it.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (isRefresh) {
                // On a refresh, a null or empty records list clears the rows, shows the empty
                // placeholder, blocks load-more and returns early. During load-more, an empty list
                // falls through and appends nothing.
                if (mViewModel?.withdrawalList?.value!!.records == null || mViewModel?.withdrawalList?.value!!.records!!.isEmpty()) {
                    mList.clear()
                    mListAdapter?.notifyDataSetChanged()
                    requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                        .onNullColorError("空空如也~", R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                    return@observe
                }
            }
            // Reached only with data or during load-more, so any earlier empty placeholder is
            // hidden.
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).visibility = View.GONE
            if (isRefresh) {
                mList.clear()
                // Re-enables load-more after an earlier last_page response had switched it off.
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            }
            mList?.addAll(mViewModel?.withdrawalList?.value!!.records!!)
            mListAdapter?.notifyDataSetChanged()
            // When last_page is true, further load-more gestures are blocked until the next
            // refresh resets it.
            if (mViewModel?.withdrawalList?.value!!.last_page) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Left empty, so requests from this fragment show no separate loading indicator.
     */
    override fun showLoading(message: String) {

    }

    /**
     * Also empty, matching showLoading, so there is nothing to dismiss.
     */
    override fun dismissLoading() {

    }
}
