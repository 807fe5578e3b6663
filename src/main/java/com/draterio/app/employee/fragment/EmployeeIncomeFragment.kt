/*
 * Shows a paged list of employee income records in a RecyclerView built from a
 * VirtualLayoutManager and a DelegateAdapter, filtered by four tabs, a status popup and start and
 * end date pickers. Each user action sets isRefresh and asks the view model for a page. The
 * employeeList observer in createObserver then merges the page into mList, which the list adapter
 * holds, and drives the refresh layout's finish, empty and no-more-data states. Tab 2 loads
 * through getEmployeeChangeList instead of getEmployeeIncomeList and hides the filter row.
 * initView must build the layout manager and delegate adapter before the list adapter is added to
 * them.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.flyco.roundview.RoundTextView
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.EmployeeIncomeListAdapter
import com.draterio.app.employee.entity.EmployeeIncomeEntity
import com.draterio.app.employee.pop.EmployeeSelectPopup
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.picker.TimePickerUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.util.DateUtil
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.EmployeeInComeViewModel

class EmployeeIncomeFragment :BaseVmFragment<EmployeeInComeViewModel>() {
    private var layoutManager : VirtualLayoutManager? = null

    private var delegateAdapter : DelegateAdapter? = null

    private var isShow = false
    /**
     * Handed to the list adapter in initView and afterwards only cleared or appended to, never
     * reassigned, so the observer's edits act on the same list object the adapter was given.
     */
    private var mList = ArrayList<EmployeeIncomeEntity>()
    private var mListAdapter: EmployeeIncomeListAdapter? = null
    /**
     * Also picks the query: 2 goes to getEmployeeChangeList, and every other value is passed as
     * the last argument of getEmployeeIncomeList.
     */
    var fromCoupon = 0//当前标签 0 tv_all_order 1 tv_coupons  2 tv_change  3 tv_ziti
    /**
     * Status filter passed to every getEmployeeIncomeList call. It starts as the default label, is
     * replaced by the popup's choice, and that choice is also written onto tv_all.
     */
    var tvState = "全部状态"
    /**
     * Both dates are set to today in initView before the first load. The pickers replace them with
     * the String? they return, so either one can become null.
     */
    var startTime: String? =""
    var endTime: String? = ""
    /**
     * Today's date, captured once in initView and handed to both date pickers as their initial
     * value.
     */
    private var currectTime: String? = ""
    override fun layoutId(): Int {
        return R.layout.fragment_employee_income
    }
    override fun createObserver() {
        // Both the refresh and load-more animations are finished first, whichever one started the
        // request. On a refresh the old rows are cleared and the no-more-data flag is reset so the
        // new query can page again.
        mViewModel.employeeList.observe(viewLifecycleOwner, Observer {
           view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (isRefresh){
                    mList?.clear()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            }
            // An empty first page shows the empty view, marks no more data and returns early, so
            // the empty view stays visible. An empty later page (isRefresh false) skips this
            // branch and simply appends nothing.
            if (isRefresh && (mViewModel.employeeList.value!!.records.isNullOrEmpty())){
              mList?.clear()
                mListAdapter?.notifyDataSetChanged()
                view!!.findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                return@Observer
            }

            // Reached only when there are rows to show, so any empty view left from an earlier
            // query is hidden.
            view!!.findViewById<NeterrorLayout>(R.id.error_layout).visibility = View.GONE
            mList?.addAll(mViewModel.employeeList.value!!.records)
            // After the records are appended, this is the only call made on the adapter in this
            // path. It passes the current tab.
            mListAdapter?.setTabChange(fromCoupon)

            // Once the server says no more pages, load-more stays disabled until resetNoMoreData
            // runs again, either on the next refresh result or when a date is picked.
            if (!mViewModel.employeeList.value!!.paging_available){
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        // All three dates start as the same day, so the first load covers only today.
        var dateTime = DateUtil.getCurrentTimeYMD()
        currectTime = dateTime
        startTime = dateTime
        endTime = dateTime
        view!!.findViewById<TextView>(R.id.tv_start_time).text = startTime
        view!!.findViewById<TextView>(R.id.tv_end_time).text = endTime
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        // Created before initDelegateAdapter because DelegateAdapter is built from this
        // layoutManager.
        layoutManager = VirtualLayoutManager( requireActivity())
        view!!.findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        initDelegateAdapter()
        // delegateAdapter must already exist here. Otherwise the safe call below would skip adding
        // the list adapter and no rows would appear.
        mListAdapter =  EmployeeIncomeListAdapter(requireActivity(), mList)
        delegateAdapter?.addAdapter(mListAdapter)
        initViewListener()

    }

    /**
     * True means the next result replaces the list, false means it is appended. The observer reads
     * the flag when the result arrives, so its value at that moment decides. It starts true so the
     * first lazy load replaces the list.
     */
    var isRefresh = true
    fun initViewListener() {
        // Each tab handler follows the same order. It returns if the tab is already selected, sets
        // fromCoupon and isRefresh, highlights itself in white with c_eba20d text, greys the other
        // three tabs and reloads. For example, tapping tv_coupons while on tab 0 sets fromCoupon
        // to 1 and loads page one for that tab.
        view!!.findViewById<RoundTextView>(R.id.tv_all_order).setOnClickListener {
            if(fromCoupon == 0 ) return@setOnClickListener
            fromCoupon = 0
            isRefresh = true
            view!!.findViewById<RelativeLayout>(R.id.rl_layout_select).visibility = View.VISIBLE
            view!!.findViewById<RoundTextView>(R.id.tv_all_order).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.white)
            view!!.findViewById<RoundTextView>(R.id.tv_all_order).setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))

            view!!.findViewById<RoundTextView>(R.id.tv_coupons).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_change).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_ziti).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_ziti).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
            mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
        }
        view!!.findViewById<RoundTextView>(R.id.tv_coupons).setOnClickListener {
            if(fromCoupon == 1 ) return@setOnClickListener
            fromCoupon = 1
            isRefresh = true
            view!!.findViewById<RelativeLayout>(R.id.rl_layout_select).visibility = View.VISIBLE
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.white)
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))

            view!!.findViewById<RoundTextView>(R.id.tv_all_order).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_all_order).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_change).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_ziti).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_ziti).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
            mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
        }
        // The only tab that hides rl_layout_select. It loads through getEmployeeChangeList with
        // just isRefresh, so the dates and status are not sent. The other tabs make the row
        // visible again.
        view!!.findViewById<RoundTextView>(R.id.tv_change).setOnClickListener {
            if(fromCoupon == 2 ) return@setOnClickListener
            fromCoupon = 2
            isRefresh = true
            view!!.findViewById<RelativeLayout>(R.id.rl_layout_select).visibility = View.GONE
            view!!.findViewById<RoundTextView>(R.id.tv_change).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.white)
            view!!.findViewById<RoundTextView>(R.id.tv_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))

            view!!.findViewById<RoundTextView>(R.id.tv_all_order).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_all_order).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_coupons).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_ziti).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_ziti).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))
            mViewModel.getEmployeeChangeList(isRefresh)
        }
        // Unlike the other handlers, this one greys the other tabs before highlighting itself. The
        // end state is the same.
        view!!.findViewById<RoundTextView>(R.id.tv_ziti).setOnClickListener {
            if(fromCoupon == 3 ) return@setOnClickListener
            fromCoupon = 3
            isRefresh = true
            view!!.findViewById<RelativeLayout>(R.id.rl_layout_select).visibility = View.VISIBLE
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_coupons).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_all_order).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_all_order).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_change).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7)
            view!!.findViewById<RoundTextView>(R.id.tv_change).setTextColor(ContextCompat.getColor(requireActivity(), R.color.color_666666))

            view!!.findViewById<RoundTextView>(R.id.tv_ziti).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.white)
            view!!.findViewById<RoundTextView>(R.id.tv_ziti).setTextColor(ContextCompat.getColor(requireActivity(), R.color.c_eba20d))
            mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
        }

        // Pull-to-refresh and load-more route by fromCoupon in the same way the tabs do. Load-more
        // sets isRefresh to false so the observer appends the next page instead of replacing the
        // list.
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                if(fromCoupon == 2 ){
                    mViewModel.getEmployeeChangeList(isRefresh)
                }else{
                    mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                if(fromCoupon == 2 ){
                    mViewModel.getEmployeeChangeList(isRefresh)
                }else{
                    mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
                }
            }
        })

        // The popup opens anchored under tv_all and shows the current tvState. Its callback stores
        // the new status, shows it on tv_all and reloads from the first page with the current tab
        // and dates.
        view!!.findViewById<RoundTextView>(R.id.tv_all).setOnClickListener {
            isShow = !isShow
            XPopup.Builder(requireActivity())
                .atView(view!!.findViewById<RoundTextView>(R.id.tv_all))
                .enableDrag(false)
                .hasShadowBg(false)
                .asCustom(EmployeeSelectPopup(requireActivity(), tvState ) {
                    tvState = it
                    isRefresh = true
                    view!!.findViewById<RoundTextView>(R.id.tv_all).text = it
                    mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)

                })
                .show()
        }

        // After a start date is picked, the label and startTime are updated, load-more is
        // re-enabled and page one is reloaded. The end-date picker below works the same way for
        // endTime.
        view!!.findViewById<TextView>(R.id.tv_start_time).setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(activity,"开始日期",currectTime, object: TimePickerUtil.IOperateRst{
                override fun onSuccess(str: String?) {
                    view!!.findViewById<TextView>(R.id.tv_start_time).text = str
                    startTime = str
                    isRefresh = true
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
                    mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
                }
            })
        }
 view!!.findViewById<TextView>(R.id.tv_end_time).setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(activity,"结束日期",currectTime, object: TimePickerUtil.IOperateRst{
                override fun onSuccess(str: String?) {
                    view!!.findViewById<TextView>(R.id.tv_end_time).text = str
                    endTime = str
                    isRefresh = true
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
     mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
                }
            })
        }
    }
    /**
     * The shared pool keeps up to 100 recycled views of view type 0. It is attached to the
     * RecyclerView before the DelegateAdapter is set as its adapter.
     */
    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        view!!.findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager)
        view!!.findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter

    }

    /**
     * Uses whatever filters are current. On the first call these are tab 0, today for both dates,
     * the default status and isRefresh true, so page one of today's records is loaded.
     */
    override fun lazyLoadData() {
        mViewModel.getEmployeeIncomeList(isRefresh,startTime,endTime,tvState,fromCoupon)
    }

    /**
     * Left empty, as is dismissLoading, so the only progress shown is the refresh layout's header
     * and footer.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

}
