/*
 * Shows the topic results of a search as a paged list with pull-to-refresh and load-more, and the
 * presenter reports each request back through returnTopicList or returnTopicFailed. onViewCreated
 * registers with EventBus and reads the search string from the arguments. It then builds the
 * presenter, the views and adapter, the first request and the listeners, in that order. mDataList
 * is the same list the adapter displays, so each change to it is followed by a notify call. A tap
 * stores the row index in enterDetailPosition, and the events posted when the detail screen
 * returns use that index to update or remove the row.
 */
package com.draterio.app.recommend.search.result.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.aliyun.svideo.base.utils.FastClickUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.entity.SearchAllTopicResult
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.event.TopicVoteDetailReturnListEvent
import com.draterio.app.recommend.event.UpdateDeleteVoteeEvent
import com.draterio.app.recommend.search.adapter.SearchTopicListAdapter
import com.draterio.app.recommend.search.result.pst.SearchTopicListPresenter
import com.draterio.app.recommend.search.result.view.SearchTopicListView
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_topic_list.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchTopicListFragment : Fragment(), SearchTopicListView {

    /**
     * The adapter is built on this same instance in initView, so the list is only cleared and
     * appended to, never replaced.
     */
    private val mDataList = ArrayList<TopicVoteAndContentItem>()
    private var layoutManager: LinearLayoutManager? = null
    private var mAdapter: SearchTopicListAdapter? = null
    var mPresenter: SearchTopicListPresenter? = null
    /**
     * Pages start at 1. Load-more increments this before requesting, and a failed load-more
     * decrements it back.
     */
    private var mPageNumber = 1
    private var pageSize = 10
    private var tabType = 0
    /**
     * Only read in this class and never assigned, so it stays null. The adapter therefore receives
     * null, and the click handler passes TextUtils.isEmpty(circleCode) as true.
     */
    private var circleCode: String? = null
    private var searchStr: String? = null
    private var enterDetailPosition = 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReturnUpdateEvent(event: TopicVoteDetailReturnListEvent) {
        // events are broadcast, so the list may no longer hold the entered item
        if (enterDetailPosition >= mDataList.size) {
            return
        }
        // Matching on the topic code ignores events for any other topic. updateItem gets the
        // event's own itemPosition, while the notify call uses the list index.
        if (TextUtils.equals(event.voteCode, mDataList.get(enterDetailPosition).topic_code) && mAdapter != null) {
            mAdapter?.updateItem(event.itemPosition, mDataList.get(enterDetailPosition))
            mAdapter?.notifyItemChanged(enterDetailPosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDeleteVoteEvent(event: UpdateDeleteVoteeEvent) {
        if (enterDetailPosition >= mDataList.size) {
            return
        }
        if (TextUtils.equals(event.voteCode, mDataList.get(enterDetailPosition).topic_code)) {
            // Removing the row shifts the later rows up, which is why the whole list is redrawn.
            // enterDetailPosition keeps its value, so it now names the following row.
            mDataList.removeAt(enterDetailPosition)
            mAdapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_topic_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The check prevents a second registration if the view is recreated while this fragment
        // object lives on, since EventBus throws on a duplicate register. Unregistering happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        LwStatusBarUtil.setColor(activity, ContextCompat.getColor(requireActivity(), R.color.color_FFFFFF), 0)
        // If the argument is absent, searchStr stays null. It has to be read before initView,
        // because initView copies it into the adapter's searchKey.
        if (arguments?.getString("searchStr") != null) {
            searchStr = arguments?.getString("searchStr")
        }
        // initView must run before initListener, because it creates mAdapter. With a null adapter
        // the safe call would skip attaching the item click listener without any error.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchTopicListPresenter(this)
    }

    fun initData() {
        // Without a network both gestures are disabled and the timeout error is shown. The error
        // layout's retry in initListener turns the gestures back on.
        if (NetUtil.checkNet(activity)) {
            requireView().refresh_layout.isEnableRefresh = true
            requireView().refresh_layout.isEnableLoadMore = true
            startLoading()
            // Passing true marks the call as a refresh, so returnTopicList replaces the list
            // instead of appending to it.
            mPresenter?.getTopicList(mPageNumber, pageSize, searchStr,true,-1)
        } else {
            requireView().refresh_layout.isEnableRefresh = false
            requireView().refresh_layout.isEnableLoadMore = false
            requireView().error_layout.onTimeoutError()
        }
    }

    private fun initListener() {
        mAdapter?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            if (FastClickUtil.isFastClick()) {
                return@OnItemClickListener
            }
            enterDetailPosition = i
            UserActionUtils.gotoTopicHome(activity, mDataList.get(enterDetailPosition).topic_code, mDataList.get(enterDetailPosition).topic_title, TextUtils.isEmpty(circleCode),"1")
        })
        requireView().refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Refresh restarts at page 1 without startLoading, because the refresh header
                // shows its own progress.
                mPageNumber = 1
                mPresenter?.getTopicList(mPageNumber, pageSize,searchStr,true,-1)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // For example, after page 2 is shown this requests page 3. If that fails,
                // returnTopicFailed sets the counter back to 2.
                mPageNumber = mPageNumber + 1
                startLoading()
                mPresenter?.getTopicList(mPageNumber, pageSize,searchStr,false,-1)
            }
        })
        requireView().error_layout.setOnNetRefresh {
            if (!NetUtil.checkNet(requireActivity())) {
                //没有网络
                requireView().refresh_layout.isEnableRefresh = false
                requireView().refresh_layout.isEnableLoadMore = false
            } else {
                requireView().refresh_layout.isEnableRefresh = true
                requireView().refresh_layout.isEnableLoadMore = true
                requireView().error_layout.onConnected()
                startLoading()
                // Retry requests the current mPageNumber as a refresh. After a failed refresh that
                // number is 1.
                mPresenter?.getTopicList(mPageNumber, pageSize,searchStr,true,-1)
            }
        }
    }

    fun initView() {
        requireView().rl_title.visibility = View.GONE
        VdsAgent.onSetViewVisibility(requireView().rl_title, View.GONE)
        requireView().ll_layout.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.c_F7F7F7))
        requireView().refresh_layout.setRefreshHeader(LwRefreshHeader(activity) as RefreshHeader)
        layoutManager = LinearLayoutManager(activity)
        requireView().rv.layoutManager = layoutManager
        mAdapter = SearchTopicListAdapter(mDataList,circleCode, tabType)
        mAdapter?.searchKey = searchStr
        requireView().rv.adapter = mAdapter
    }

    override fun returnTopicList(data: SearchAllTopicResult?, isRefresh: Boolean, adapterPosition: Int) {
        clearLoading()
        requireView().refresh_layout.finishRefresh()
        requireView().refresh_layout.finishLoadMore()
        if (isRefresh) {
            // A refresh with null or empty records shows the empty state and returns without
            // clearing the list or notifying the adapter.
            if (data == null || data.records == null) {
                requireView().refresh_layout.finishLoadMoreWithNoMoreData()
                requireView().error_layout.onNullColorError("糟糕，没搜到想要的话题", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            } else if (data.records.isEmpty()) {
                requireView().refresh_layout.finishLoadMoreWithNoMoreData()
                requireView().error_layout.onNullColorError("糟糕，没搜到想要的话题", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            }

        }
        if (isRefresh) {
            mDataList.clear()
        }
        // When this is not a refresh, data must be non-null, otherwise the !! throws a
        // NullPointerException.
        mDataList.addAll(data!!.records)
        if (mAdapter != null) {
            if (isRefresh) {
                mAdapter?.notifyDataSetChanged()
            } else {
                // For example, with 10 rows shown and a page of 10 arriving, the size becomes 20,
                // so 10 rows are inserted starting at index 20 - 10 = 10.
                mAdapter?.notifyItemRangeInserted(mDataList.size - data!!.records.size, data!!.records.size)
            }
        }
        // When paging_available is false, load-more is closed in the no-more-data state.
        if (!data?.paging_available!!) {
            requireView().refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onDestroy() {
        // Pairs with the register call in onViewCreated. Without it, the bus would keep delivering
        // events to a destroyed fragment.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun returnTopicFailed(isRefresh: Boolean) {
        // Both finish calls run whichever gesture started the request, so the header or footer
        // never stays spinning.
        clearLoading()
        requireView().refresh_layout.finishRefresh()
        requireView().refresh_layout.finishLoadMore()
        // After a failed refresh both gestures stay disabled until the error layout's retry turns
        // them back on.
        // A failed load-more keeps the items already shown. Only a failed refresh clears the list
        // and shows the error state.
        if (isRefresh) {
            requireView().refresh_layout.isEnableRefresh = false
            requireView().refresh_layout.isEnableLoadMore = false
            mDataList.clear()
            if (mAdapter != null) {
                mAdapter?.notifyDataSetChanged()
            }
            requireView().error_layout.onTimeoutError()
        } else {
            // Undoing onLoadMore's increment means the next load-more asks for the same page
            // again, for example page 3 once more instead of page 4.
            mPageNumber = mPageNumber - 1
        }
    }

    fun startLoading() {
        // The rotate animation with a linear interpolator spins at constant speed. clearLoading
        // must be called to stop it and hide the view.
        val animation = AnimationUtils.loadAnimation(context, R.anim.lw_rotate)
        val lin = LinearInterpolator()
        animation.interpolator = lin
        requireView().iv_loading.startAnimation(animation)
        requireView().iv_loading.visibility = View.VISIBLE
    }

    fun clearLoading() {
        requireView().iv_loading.clearAnimation()
        requireView().iv_loading.visibility = View.GONE
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This and the following lifecycle overrides forward the fragment's visibility state to
        // VdsAgent after the normal framework handling.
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
