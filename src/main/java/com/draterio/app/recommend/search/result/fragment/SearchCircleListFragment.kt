/*
 * Lists the circles that match a search string, with pull-to-refresh and load-more paging.
 * onViewCreated reads the argument, creates the presenter, sets up a RecyclerView with a
 * VirtualLayoutManager and a DelegateAdapter wrapping SearchCircleListAdapter over mDataList, and
 * registers listeners. Each onResume checks the network: when online it reloads the list, and when
 * offline it turns paging off and shows a timeout error. The presenter answers through the
 * SearchCircleListView callbacks, which change mDataList in place, notify the adapter, and switch
 * the empty view, the error view and refresh_layout's paging state.
 */
package com.draterio.app.recommend.search.result.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CCResult
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.CircleListItemEntity
import com.draterio.app.recommend.entity.SearchCircleListData
import com.draterio.app.recommend.search.adapter.SearchCircleListAdapter
import com.draterio.app.recommend.search.result.pst.SearchCircleListPresenter
import com.draterio.app.recommend.search.result.view.SearchCircleListView
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_circle_list.*

import java.util.ArrayList

class SearchCircleListFragment : Fragment(), SearchCircleListView {

    /**
     * Created in initPst before initView and initListener run; every call goes through ?., so
     * requests made before then are skipped.
     */
    var mPresenter : SearchCircleListPresenter ?= null
    private var delegateAdapter: DelegateAdapter?= null
    private var layoutManager: VirtualLayoutManager ?= null
    private var mAdapter: SearchCircleListAdapter? = null
    /**
     * The same list instance is handed to the adapter in initView, so it is only ever cleared or
     * appended in place, followed by notifyDataSetChanged.
     */
    private val mDataList : ArrayList<CircleListItemEntity> = ArrayList()
    private var searchStr: String? = ""
    private var mPosition: Int ?= 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (requireArguments().getString("searchStr") != null) {
            searchStr = requireArguments().getString("searchStr")
        }
        // The presenter must exist before the listeners and onResume start calling getCircleList.
        initPst()
        initView()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchCircleListPresenter(this)
    }

    /**
     * onResume follows onViewCreated, so the first load of the list happens here, and it repeats
     * each time the fragment resumes.
     */
    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        val netWorkTypeName = NetUtil.checkNet(context)
        if (netWorkTypeName) {
            refresh_layout.setEnableRefresh(true)
            refresh_layout.setEnableLoadMore(true)
            error_layout.onConnected()
            resumeNetCircleList()
        } else {
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(false)
            error_layout.onTimeoutError()
        }
    }

    private fun resumeNetCircleList() {
        // The reload asks for as many items as are already shown, so 30 loaded items give a page
        // size of 30, while an empty list or no adapter gives the default of 10.
        val pageSize = if (null == mAdapter || mDataList.size == 0){
            10
        } else {
            mDataList.size
        }
        // The first argument is true as in onRefresh; only onLoadMore passes false.
        mPresenter?.getCircleList(true, searchStr, pageSize)
    }

    fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(
            requireContext()
        )
        rv_circle.layoutManager = layoutManager
        val viewPool = RecyclerView.RecycledViewPool()
        rv_circle.setRecycledViewPool(viewPool)
        // Caps the shared pool at 10 held views of view type 0.
        viewPool.setMaxRecycledViews(0, 10)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        mAdapter = SearchCircleListAdapter(context, mDataList, "")
        mAdapter?.setSearchWord(searchStr)
        delegateAdapter?.addAdapter(mAdapter)
        rv_circle.adapter = delegateAdapter
    }

    private fun initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more requests 10 more with refresh false, so the results are appended in
                // returnSelectLabels instead of replacing the list.
                mPresenter?.getCircleList(false, searchStr, 10)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getCircleList(true, searchStr, 10)
            }
        })

        // The retry action on the error layout checks the network again; while still offline it
        // keeps refresh and load-more off and leaves the error shown.
        error_layout.setOnNetRefresh {
            if (!NetUtil.checkNet(activity)) {
                refresh_layout.setEnableRefresh(false)
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableRefresh(true)
                refresh_layout.setEnableLoadMore(true)
                error_layout.onConnected()
                mPresenter?.getCircleList(true, searchStr, 10)
            }
        }
    }

    /**
     * Outcomes: an empty refresh clears the list and shows the empty view; a refresh with records
     * replaces the list; an empty load-more keeps the list and stops paging; a load-more with
     * records appends them. A null data, a null records or an empty records counts as empty.
     */
    override fun returnSelectLabels(data: SearchCircleListData?, isRefresh: Boolean) {
        // Both spinners are stopped whichever of refresh or load-more was running.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (isRefresh) {
            if (null == data || null == data.records || data.records.isEmpty()) {
                mDataList.clear()
                mAdapter?.notifyDataSetChanged()
                setEmptyViewVisible(true)
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            }
        }
        // Reached by any non-empty refresh and by every load-more, including an empty one, so the
        // empty view is hidden in all these cases.
        setEmptyViewVisible(false)
        if (null == data || null == data.records || data.records.isEmpty()) {
            refresh_layout.finishLoadMoreWithNoMoreData()
            return
        }
        if (isRefresh) {
            mDataList.clear()
        }
        mDataList.addAll(data.records)
        mAdapter?.notifyDataSetChanged()
        // A false paging_available (no further page) stops further load-more.
        if (!data.paging_available) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * The empty view is shown only when nothing has loaded; items already on screen stay in place.
     */
    override fun onListFailed(result: CCResult?) {
        if (mDataList.isEmpty()) {
            setEmptyViewVisible(true)
        }
    }

    /**
     * true shows the empty message through error_layout; false hides only empty_text.
     */
    private fun setEmptyViewVisible(boolean: Boolean) {
        if (!boolean) {
            empty_text.visibility = View.GONE
            VdsAgent.onSetViewVisibility(empty_text, View.GONE)
        } else {
            error_layout.onNullColorError("糟糕，没搜到想要的圈子", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
        }
    }

    /**
     * A failed refresh empties the list and shows the timeout error, while a failed load-more only
     * stops the spinners and keeps the loaded items.
     */
    override fun getLabelsFailed(isRefresh: Boolean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (isRefresh) {
            mDataList.clear()
            mAdapter?.notifyDataSetChanged()
            error_layout.onTimeoutError()
        }
    }

    /**
     * This override and the two after it only forward the event to VdsAgent.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
