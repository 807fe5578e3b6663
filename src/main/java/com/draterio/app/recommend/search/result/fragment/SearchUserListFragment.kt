/*
 * Shows the user search results for the "searchStr" argument as a scrolling list with
 * pull-to-refresh and load-more, with the data coming from SearchUsersListPresenter. onViewCreated
 * builds the presenter, the vlayout list and its adapter, asks for the first page with a spinner
 * showing, and then attaches the refresh listeners. The presenter answers through returnList for
 * pages and returnAttentionChange for follow and unfollow results. mList is the one list shared
 * with the adapter, and mPosition records which row's follow button was tapped.
 */
package com.draterio.app.recommend.search.result.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.search.adapter.SearchUserListAdapter
import com.draterio.app.recommend.search.bean.SearchUserResultEntity
import com.draterio.app.recommend.search.result.pst.SearchUsersListPresenter
import com.draterio.app.recommend.search.result.view.SearchUserListView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_circle_list.*

/**
 * 搜索-用户
 */
class SearchUserListFragment : Fragment(), SearchUserListView {
    private var mLoading: LoadingProgressDialog? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    // The adapter receives this same instance, so returnList and returnAttentionChange change the
    // rows by editing it in place and then notifying the adapter.
    private val mList: ArrayList<UserInfo> = ArrayList()
    var mPresenter: SearchUsersListPresenter? = null
    private var searchStr = ""
    private var mAdapter: SearchUserListAdapter? = null
    // This is the index of the last row whose follow button was tapped. returnAttentionChange
    // updates that row, so it assumes each answer belongs to the most recent tap.
    private var mPosition = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_circle_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was created without a Bundle. A missing key
        // becomes an empty search string.
        searchStr = requireArguments().getString("searchStr") ?: ""

        // The presenter must exist before initView's click callback and initData use it. initView
        // also creates mAdapter before the first returnList can touch it.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchUsersListPresenter(this)
    }

    private fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(requireActivity())
        rv_circle?.layoutManager = layoutManager
        // This runs after layoutManager is set, because the DelegateAdapter is built with it.
        initDelegateAdapter()

        val linearLayoutHelper = LinearLayoutHelper()
        mAdapter = SearchUserListAdapter(
            requireActivity(),
            linearLayoutHelper,
            mList
        ) { position, usrId, isAttention ->
            mPosition = position
            // Both branches pass isAttention through unchanged as the second argument.
            if (!isAttention) {
                mPresenter?.actionUserConcern(usrId, false)
            } else {
                mPresenter?.actionUserConcern(usrId, true)
            }
        }
        mAdapter?.setSearchWord(searchStr)
        // The !! cannot fail, because mAdapter was assigned just above.
        delegateAdapter?.addAdapter(mAdapter!!)
    }

    private fun initDelegateAdapter() {
        val viewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool()
        rv_circle.setRecycledViewPool(viewPool)
        // The pool keeps up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv_circle.adapter = delegateAdapter
    }

    private fun initData() {
        // The spinner stays until the first returnList calls clearLoading.
        startLoading()
        mPresenter?.getRecommendFriend(true, searchStr)
    }

    override fun returnList(data: SearchUserResultEntity?, isRefresh: Boolean) {
        // The spinner and both refresh indicators stop for every answer, whether it came from a
        // refresh or a load-more.
        clearLoading()
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (isRefresh) {
            // On a refresh, a null or empty result shows the empty-state view, blocks further
            // load-more, and returns before mList is touched.
            if (data == null || data.list == null) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError(
                    "糟糕，没搜到想要的用户",
                    R.drawable.lw_icon_empty_two,
                    R.color.c_F7F7F7
                )
                return
            }
            if (data.list!!.isEmpty()) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError(
                    "糟糕，没搜到想要的用户",
                    R.drawable.lw_icon_empty_two,
                    R.color.c_F7F7F7
                )
                return
            }
        }
        if (isRefresh) {
            // A refresh replaces the rows and a load-more appends to them.
            mList.clear()
        }
        // On refresh, data and list were checked above. On load-more, a null data or list keeps
        // the rows already loaded.
        if (data == null || data.list == null) return
        mList.addAll(data.list!!)
        mAdapter?.notifyDataSetChanged()
        // When last_page is set, load-more is turned off until the next refresh.
        if (data.last_page) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun returnAttentionChange(isCancel: Boolean, code: String) {
        if (isCancel) {
            BLToast.showToast(activity, "取消关注成功！");
            // For example, after tapping a followed user in row 3, mPosition is 3 and this answer
            // clears row 3's attention flag.
            mList[mPosition].attention = false
        } else {
            BLToast.showToast(activity, "关注成功！");
            mList[mPosition].attention = true
            // Only a new follow passes the returned code on. Cancelling a follow does not.
            LwJumpUtil.onFollowFriendsIntegral(activity, code)
        }
        // Only the tapped row is redrawn.
        mAdapter?.notifyItemChanged(mPosition)
    }

    private fun initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false asks the presenter for the next page, and true restarts from the first.
                mPresenter?.getRecommendFriend(false, searchStr)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getRecommendFriend(true, searchStr)
            }
        })
    }

    fun startLoading() {
        val operatingAnim = AnimationUtils.loadAnimation(context, R.anim.lw_rotate)
        val lir = LinearInterpolator()
        // The linear interpolator keeps the rotation speed constant through each turn.
        operatingAnim.interpolator = lir
        iv_loading!!.startAnimation(operatingAnim)
        iv_loading.visibility = View.VISIBLE
    }

    fun clearLoading() {
        iv_loading!!.clearAnimation()
        iv_loading.visibility = View.GONE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each lifecycle override calls super first and then reports the same event to VdsAgent.
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        VdsAgent.onFragmentResume(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
