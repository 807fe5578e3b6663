/*
 * Shows the task categories and the paged task list of one task type, and turns a tap on a task's
 * share button into poster building. newInstance stores the type in the arguments, and initView
 * reads it and wires the tab list, the task list and pull-to-refresh. lazyLoadData sends the first
 * requests, and the createObserver observers apply what the view model posts. taskType, pageNum,
 * categoryId and keyWord are the state that every loadTaskData call sends. reload sets pageNum
 * back to 1, so the next result replaces the list instead of adding to it.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.EmpTaskAdapter
import com.draterio.app.employee.adapter.EmpTaskTabAdapter
import com.draterio.app.employee.entity.EmpTaskData
import com.draterio.app.employee.entity.EmpTaskTabEntity
import com.draterio.app.employee.viewmodel.EmployeeTaskViewModel
import com.draterio.app.lib.widget.BLToast
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * One tab of the sharing-task screen (task type 1 my staff tasks, 2 not taken, 3 taken): the
 * task categories of that type, the tasks of the chosen category page by page, filtered by the
 * search keyword, and the share button that builds the goods posters of a task.
 */
class EmployeeTaskContentFragment : BaseVmFragment<EmployeeTaskViewModel>() {

    companion object {
        fun newInstance(type: Int): EmployeeTaskContentFragment {
            val args = Bundle()
            args.putInt("type", type)
            val fragment = EmployeeTaskContentFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var taskType = 1
    private var pageNum = 1
    private var categoryId = ""
    private var keyWord = ""
    private val taskList = ArrayList<EmpTaskData>()
    private val tabList = ArrayList<EmpTaskTabEntity>()
    private var taskAdapter: EmpTaskAdapter? = null
    private var tabAdapter: EmpTaskTabAdapter? = null
    /** Number of posters the current share builds; countData reaching it means all are done. */
    private var shareSize = 0

    override fun layoutId(): Int = R.layout.fragment_emp_task_content

    override fun initView(savedInstanceState: Bundle?) {
        // Without a type argument the tab falls back to type 1.
        taskType = arguments?.getInt("type", 1) ?: 1
        val root = requireView()
        val rvTab = root.findViewById<RecyclerView>(R.id.rv_task_tab)
        rvTab.layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        // A tap compares entries by identity, so only the tapped entry ends up selected. It then
        // loads that category from page 1, and a null category id is sent as an empty one.
        tabAdapter = EmpTaskTabAdapter(requireActivity(), tabList) { entity ->
            tabList.forEach { it.is_select = it === entity }
            tabAdapter?.notifyDataSetChanged()
            categoryId = entity.category_id ?: ""
            reload()
        }
        rvTab.adapter = tabAdapter

        val rvTask = root.findViewById<RecyclerView>(R.id.rv_task)
        rvTask.layoutManager = LinearLayoutManager(requireActivity())
        taskAdapter = EmpTaskAdapter(requireActivity(), taskList)
        taskAdapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tv_share) {
                val items = taskList[position].items
                if (items.isNullOrEmpty()) {
                    BLToast.showToast(requireActivity(), "该任务没有可分享的商品")
                } else {
                    // The item count lets the countData observer tell when the last poster is
                    // done: for three items the toast waits for a count of 3.
                    shareSize = items.size
                    mViewModel.createImage(requireActivity(), items)
                }
            }
        }
        rvTask.adapter = taskAdapter

        val refresh = root.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refresh.setOnRefreshListener { reload() }
        refresh.setOnLoadMoreListener {
            // The page number moves on before the request, so its result arrives with pageNum
            // above 1 and is added to the list.
            pageNum++
            mViewModel.loadTaskData(taskType, pageNum, keyWord, categoryId)
        }
    }

    override fun createObserver() {
        mViewModel.taskTabData.observe(viewLifecycleOwner, Observer { result ->
            tabList.clear()
            result?.data?.let { tabList.addAll(it) }
            tabAdapter?.notifyDataSetChanged()
        })
        mViewModel.taskData.observe(viewLifecycleOwner, Observer { list ->
            val refresh = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            // Both finish calls run because this one observer answers refreshes and load-mores
            // alike.
            refresh.finishRefresh()
            refresh.finishLoadMore()
            // Page 1 replaces the list, and any later page adds to it.
            if (pageNum == 1) {
                taskList.clear()
            }
            list?.let { taskList.addAll(it) }
            taskAdapter?.notifyDataSetChanged()
            requireView().findViewById<TextView>(R.id.tv_task_empty).visibility =
                if (taskList.isEmpty()) View.VISIBLE else View.GONE
        })
        // A shareSize of 0 means no share is running, so counts posted outside a share are
        // ignored. Setting it back to 0 after the toast stops later counts of the same share from
        // showing the toast again.
        mViewModel.countData.observe(viewLifecycleOwner, Observer { count ->
            if (shareSize > 0 && count >= shareSize) {
                shareSize = 0
                BLToast.showToast(requireActivity(), "商品海报已保存到相册，快去分享吧")
            }
        })
    }

    override fun lazyLoadData() {
        mViewModel.loadHeadInfo(requireActivity())
        mViewModel.getTaskTabList(taskType)
        mViewModel.loadTaskData(taskType, pageNum, keyWord, categoryId)
    }

    /** Called by the task screen when the search keyword changes; reloads from the first page. */
    fun setKeyWordData(keyWord: String) {
        this.keyWord = keyWord
        // Before the view exists only the keyword is stored, and lazyLoadData then sends it with
        // the first page.
        if (view != null) {
            reload()
        }
    }

    private fun reload() {
        pageNum = 1
        mViewModel.loadTaskData(taskType, pageNum, keyWord, categoryId)
    }
}
