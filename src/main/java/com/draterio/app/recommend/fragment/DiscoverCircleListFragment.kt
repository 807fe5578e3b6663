/*
 * Shows a list of tags and, beside it, the circles for the selected tag, with a presenter that
 * answers through the DiscoverCircleListView callbacks. Each resume with network requests the
 * tags; returnTagListData selects the first tag and asks for its first page; returnSelectLabels
 * then replaces or appends rows in mDataList. Pull-to-refresh and load-more reuse selectTagBean,
 * passing true for a first page and false for the next one. A join or leave tap stores the tapped
 * item, and retrunAddSuccess later updates that same object. tabList and mDataList are handed to
 * the adapters and changed in place, each change followed by a notify call.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CCResult
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.DiscoverCircleTabsAdapter
import com.draterio.app.recommend.adapter.DiscoverCircleTotalListAdapter
import com.draterio.app.recommend.constract.DisCoverCircleListPresenter
import com.draterio.app.recommend.constract.view.DiscoverCircleListView
import com.draterio.app.recommend.entity.CircleListItemEntity
import com.draterio.app.recommend.entity.DiscoverCircleListData
import com.draterio.app.recommend.entity.ReTagListBean
import com.draterio.app.recommend.entity.ReTagListResult
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_discover_circle_list.*

class DiscoverCircleListFragment : Fragment(), DiscoverCircleListView {

    // Created in initPst. Every call goes through ?., so callbacks or taps before onViewCreated do
    // nothing.
    var mPresenter: DisCoverCircleListPresenter? = null
    private var mLoading: LoadingProgressDialog? = null
    private var tagAdapter: DiscoverCircleTabsAdapter? = null
    // Row index of the last join/leave item, computed again in retrunAddSuccess; -1 when the item
    // is no longer listed.
    private var mPosition = 0
    // The item whose join/leave request is pending, kept so the result applies to that object even
    // if the list changes meanwhile.
    private var mChangeItem: CircleListItemEntity? = null
    private val mDataList = java.util.ArrayList<CircleListItemEntity>()
    private val tabList = java.util.ArrayList<ReTagListBean>()
    // Currently selected tag; null until a non-empty tag list arrives, and the error-retry handler
    // uses that null to choose between reloading tags and reloading circles.
    private var selectTagBean: ReTagListBean? = null
    private var mAdapter: DiscoverCircleTotalListAdapter? = null

    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_discover_circle_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initListener()
    }

    private fun initPst() {
        mPresenter = DisCoverCircleListPresenter(this)
    }

    /**
     * 页面可见执行
     */
    override fun onResume() {
        VdsAgent.onFragmentResume(this) //埋点
        super.onResume()
        // The network is checked again on every resume, so a tag reload happens each time the page
        // becomes visible.
        if (NetUtil.checkNet(context)) {
            refresh_layout.setEnableRefresh(true)
            refresh_layout.setEnableLoadMore(true)
            resumeNetCircleList()
        } else {
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(false)
            error_layout.onTimeoutError()
        }
    }

    /**
     * 重新请求标签列表
     */
    private fun resumeNetCircleList() {
        // Resets the highlighted tab to index 0, matching returnTagListData, which selects
        // records[0].
        tagAdapter?.tabSelectPosition = 0
        mLoading?.show()
        mPresenter?.getTagListData()
    }

    fun initView() {
        // Created only once, so repeated initView or resume calls reuse the same dialog.
        if (mLoading == null) mLoading = LoadingProgressDialog.createDialog(activity, "")
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        val manager = LinearLayoutManager(activity)
        rv_tab.layoutManager = manager
        // The callback gets the tapped index: it clears the old tag's flag, flags the new one, and
        // requests that tag's first page.
        tagAdapter = DiscoverCircleTabsAdapter(requireActivity(), tabList) {
            selectTagBean?.is_tag_select = false
            tabList[it].is_tag_select = true
            selectTagBean = tabList[it]
            tagAdapter?.notifyDataSetChanged()
            mPresenter?.getCircleList(true, selectTagBean, 10)
        }
        rv_tab.adapter = tagAdapter

        layoutManager = VirtualLayoutManager(requireActivity())
        rv_circle.layoutManager = layoutManager
        //共享回收池，类型0最多缓存10个
        val viewPool = RecyclerView.RecycledViewPool()
        rv_circle.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 10)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        val adapter = DiscoverCircleTotalListAdapter(context,
            mDataList,
            object : DiscoverCircleTotalListAdapter.OnAddCircleChangeListener {
                override fun onChange(code: String?, state: Boolean, position: Int) {
                    mPosition = position
                    // The item is captured at tap time; code!! throws if the adapter reports a
                    // null code.
                    mChangeItem = mDataList[position]
                    mPresenter?.ChangeCircleState(code!!, state)
                }
            })
        mAdapter = adapter
        delegateAdapter?.addAdapter(adapter)
        rv_circle.adapter = delegateAdapter
    }


    private fun initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getCircleList(true, selectTagBean, 10)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getCircleList(false, selectTagBean, 10)
            }
        })

        error_layout.setOnNetRefresh {
            if (!NetUtil.checkNet(activity)) {
                refresh_layout.setEnableRefresh(false)
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableRefresh(true)
                refresh_layout.setEnableLoadMore(true)
                mLoading?.show()
                error_layout.onConnected()
                // A null selection means no tag list has loaded yet, so the retry starts from the
                // tags instead of from circles.
                if (selectTagBean == null) {
                    mPresenter?.getTagListData()
                } else {
                    mPresenter?.getCircleList(true, selectTagBean, 10)
                }
            }
        }
    }

    override fun returnSelectLabels(data: DiscoverCircleListData?, isRefresh: Boolean) {
        mLoading?.cancel()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A refresh with null or empty records clears the rows, shows the empty state, stops
        // load-more and returns early; a non-empty refresh falls through to the shared path below.
        if (isRefresh) {
            if (data != null && data.records != null && data.records!!.isNotEmpty()) {
            } else {
                mDataList.clear()
                mAdapter?.notifyDataSetChanged()
                error_layout.setVisibility(View.VISIBLE)
                VdsAgent.onSetViewVisibility(error_layout, View.VISIBLE)
                error_layout.onNullColorError(
                    "空空如也~",
                    R.drawable.lw_icon_empty_two,
                    R.color.c_F7F7F7
                )
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            }
        }

        error_layout.setVisibility(View.GONE)
        VdsAgent.onSetViewVisibility(error_layout, View.GONE)
        // Refresh replaces the rows and load-more appends them; for example, 10 shown rows plus a
        // 10-record load-more page gives 20.
        if (data != null && data.records != null && data.records!!.isNotEmpty()) {
            if (isRefresh) {
                mDataList.clear()
            }
            mDataList.addAll(data.records!!)
            mAdapter?.notifyDataSetChanged()
            return
        }
        // Reached only on load-more with no records, which turns off further loading.
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun onListFailed(result: CCResult) {
        // A failure shows the empty state only when no rows are shown; rows already there are
        // kept.
        if (mDataList.isEmpty()) {
            setEmptyViewVisible(true)
        }
    }

    // Non-empty tags replace tabList and request circles for the first tag, so the loading dialog
    // stays until returnSelectLabels cancels it; any other result cancels it here.
    override fun returnTagListData(data: ReTagListResult?) {
        if (data != null && data.data != null) {
            if (data.data.records != null && data.data.records.isNotEmpty()) {
                tabList.clear()
                tabList.addAll(data.data.records)
                tagAdapter?.notifyDataSetChanged()
                selectTagBean = data.data.records[0]
                selectTagBean?.is_tag_select = true
                mPresenter?.getCircleList(true, selectTagBean, 10)
                return
            }
        }
        mLoading?.cancel()
    }

    override fun retrunAddSuccess(isCancel: Boolean) {
        // The row of the last join/leave tap is looked up again by its item, since the list may
        // have been refreshed or cleared since.
        val item = mChangeItem ?: return
        // Matches by identity, not equality; -1 skips the row refresh, but the item's fields below
        // are still updated.
        mPosition = mDataList.indexOfFirst { it === item }
        if (isCancel) {
            BLToast.showToast(activity, "已退出圈子")
            // Both the string flag and the int flag are updated so that they agree.
            item.current_is_add_circle = "0"
            item.is_add_circle = 0
            if (mPosition >= 0) mAdapter?.notifyItemChanged(mPosition)
        } else {
            item.current_is_add_circle = "1"
            item.is_add_circle = 1
            if (mPosition >= 0) mAdapter?.notifyItemChanged(mPosition)
            // After a successful join, LwJumpUtil.onCircleIntegral is called with the joined
            // circle's code.
            LwJumpUtil.onCircleIntegral(activity, item.circle_code)
        }
    }

    // false hides empty_text; true shows the empty message through error_layout.
    private fun setEmptyViewVisible(visible: Boolean) {
        if (!visible) {
            empty_text.setVisibility(View.GONE)
            VdsAgent.onSetViewVisibility(empty_text, View.GONE)
        } else {
            error_layout.onNullColorError(
                "空空如也~",
                R.drawable.lw_icon_empty_two,
                R.color.c_F7F7F7
            )
        }
    }

    // A failed refresh clears the rows and shows the timeout view; a failed load-more keeps the
    // current rows.
    override fun getLabelsFailed(isRefresh: Boolean) {
        mLoading?.cancel()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (isRefresh) {
            mDataList.clear()
            mAdapter?.notifyDataSetChanged()
            error_layout.onTimeoutError()
        }
    }

    // This and the two hooks below keep the default behaviour and report the state change to
    // VdsAgent, the tracking agent used in onResume.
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
