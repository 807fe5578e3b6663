/*
 * Shows an employee's data for a date range. A title section and a paged browse list share one
 * RecyclerView through a DelegateAdapter. Both dates start at today. Picking either date
 * re-queries both view-model calls, empties the list and resets paging, while load-more asks for
 * further pages. The observers update the title, append each returned page to mList, flag the
 * final record and stop load-more once the last page arrives.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.EmployeeBrowseListAdapter
import com.draterio.app.employee.adapter.EmployeeBrowseTitleAdapter
import com.draterio.app.employee.entity.EmployeeBrowseList
import com.draterio.app.employee.entity.EmployeeDataItemEntity
import com.draterio.app.lib.widget.picker.TimePickerUtil
import com.draterio.app.util.DateUtil

import kotlinx.android.synthetic.main.fragment_employee_data.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.EmployeeDataViewModel

class EmployeeDataFragment : BaseVmFragment<EmployeeDataViewModel>() {

    /**
     * Never assigned here, so the title adapter starts with null and receives its entity later
     * through setEmployeeDataItemEntity.
     */
    private var empDataItem: EmployeeDataItemEntity? = null

    /**
     * Handed to listAdapter; after each change the fragment calls notifyDataSetChanged so the list
     * redraws.
     */
    var mList = ArrayList<EmployeeBrowseList>()

    private var delegateAdapter: DelegateAdapter? = null
    private var browseTitleAdapter: EmployeeBrowseTitleAdapter? = null
    private var listAdapter: EmployeeBrowseListAdapter? = null
    private lateinit var layoutManager: VirtualLayoutManager

    var startTime: String = ""
    var endTime: String = ""
    /**
     * Today's date, fetched once in initView and used as the starting value for both pickers.
     */
    private var currectTime: String = ""

    /**
     * True for the initial load and after a date change, false for load-more; it is passed
     * straight to getEmployeeBrowseData.
     */
    var isRefresh: Boolean = true

    override fun layoutId(): Int {
        return R.layout.fragment_employee_data
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Pull-to-refresh is off, so load-more is the only gesture this layout handles.
        refresh_layout.setEnableRefresh(false)
        currectTime = DateUtil.getCurrentTimeYMD()
        startTime = currectTime
        endTime = currectTime
        tv_start_time.text = startTime
        tv_end_time.text = endTime

        //创建VirtualLayoutManager对象
        layoutManager = VirtualLayoutManager(requireActivity())
        rv?.layoutManager = layoutManager
        initDelegateAdapter()
        // Added before the list adapter, so the title section sits above the rows.
        browseTitleAdapter = EmployeeBrowseTitleAdapter(requireActivity(), empDataItem)
        delegateAdapter?.addAdapter(browseTitleAdapter)
        listAdapter = EmployeeBrowseListAdapter(requireActivity(), mList)
        delegateAdapter?.addAdapter(listAdapter)
        initViewListener()
    }

    fun initViewListener() {
        tv_start_time.setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(activity, "开始日期", currectTime, object : TimePickerUtil.IOperateRst {
                override fun onSuccess(str: String) {
                    tv_start_time.text = str
                    startTime = str
                    mViewModel.getEmployeeData(startTime, endTime)
                    isRefresh = true
                    // Emptied before the new page arrives, because the observer only appends, and
                    // old-range records would otherwise mix with new ones.
                    mList.clear()
                    listAdapter?.notifyDataSetChanged()
                    browseTitleAdapter?.setDataListCount(0)
                    // Re-enables load-more in case an earlier range had already reached its last
                    // page.
                    refresh_layout.resetNoMoreData()
                    mViewModel.getEmployeeBrowseData(startTime, endTime,isRefresh)
                }
            })
        }

        // Repeats the start-date steps for the end date, so either change re-queries the full
        // range.
        tv_end_time.setOnClickListener {
            TimePickerUtil.showEmployeeTimeDlg(activity, "结束日期", currectTime, object : TimePickerUtil.IOperateRst {
                override fun onSuccess(str: String) {
                    tv_end_time.text = str
                    endTime = str
                    mViewModel.getEmployeeData(startTime, endTime)
                    isRefresh = true
                    mList.clear()
                    listAdapter?.notifyDataSetChanged()
                    browseTitleAdapter?.setDataListCount(0)
                    refresh_layout.resetNoMoreData()
                    mViewModel.getEmployeeBrowseData(startTime, endTime,isRefresh)
                }
            })
        }

        refresh_layout.setOnLoadMoreListener {
            isRefresh = false
            mViewModel.getEmployeeBrowseData(startTime, endTime,isRefresh)
        }
    }

    override fun lazyLoadData() {
        mViewModel.getEmployeeData(startTime, endTime)
        mViewModel.getEmployeeBrowseData(startTime, endTime,true)
    }

    private fun initDelegateAdapter() {
        //设置复用
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        // Keeps up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100)

        //设置adapter
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    override fun createObserver() {
        mViewModel.employeeData.observe(viewLifecycleOwner, Observer {
            browseTitleAdapter?.setEmployeeDataItemEntity(mViewModel.employeeData.value)
        })
        mViewModel.employeeBrowseData.observe(viewLifecycleOwner, Observer {
            // Runs on every emission, so the loading indicator stops even when a page has no
            // records.
            refresh_layout.finishLoadMore()
            if (mViewModel.employeeBrowseData.value!!.records?.isNotEmpty() == true) {
                mList.addAll(mViewModel.employeeBrowseData.value!!.records)
                var current: Int = mViewModel.employeeBrowseData.value!!.current
                var pages = mViewModel.employeeBrowseData.value!!.pages
                // Example: with current 3 and pages 3, the last appended record gets isLast =
                // true.
                if (current == pages) {
                    mList.get(mList.size - 1).isLast = true
                }
                browseTitleAdapter?.setDataListCount(mList.size)
                listAdapter?.notifyDataSetChanged()
            }
            // Checked again outside the records branch, so an empty final page still ends
            // load-more.
            var current = mViewModel.employeeBrowseData.value!!.current
            var pages = mViewModel.employeeBrowseData.value!!.pages
            if (current == pages) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        })
    }

    /**
     * Left empty, so no loading indicator is shown or hidden here.
     */
    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }

}
