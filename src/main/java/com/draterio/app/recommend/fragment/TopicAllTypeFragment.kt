/*
 * Shows a paged, pull-to-refresh list of topics. Pages are requested through TopicListPresenter
 * and come back through the TopicListView callbacks returnTopicList and returnTopicFailed.
 * onViewCreated runs setup in a fixed order: it reads the arguments, creates the presenter, builds
 * the views and adapter, requests the first page and then attaches the listeners. mDataList is
 * handed to the adapter when the adapter is built, and each change to the list is followed by a
 * notify call. EventBus events update or remove the row that was last opened, and an order-change
 * event for this tab resets the sort and reloads the list.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.svideo.base.utils.FastClickUtil
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseQuickAdapter
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.TopicAllTypeItemAdapter
import com.draterio.app.recommend.constract.TopicListPresenter
import com.draterio.app.recommend.constract.view.TopicListView
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.event.TopicOrderChangeEvent
import com.draterio.app.recommend.event.TopicVoteDetailReturnListEvent
import com.draterio.app.recommend.event.UpdateDeleteVoteeEvent
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.activity_topic_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicAllTypeFragment : Fragment(), TopicListView {
    /**
     * Tab index read from the "type" argument. It is sent with every request and compared with
     * TopicOrderChangeEvent.curPosition, so only the matching tab reacts to an order change.
     */
    private var tabType = 0
    private var mAdapter: TopicAllTypeItemAdapter? = null
    private val mDataList: ArrayList<TopicVoteAndContentItem> = ArrayList()
    /**
     * Page numbers start at 1. A refresh resets this to 1. Load-more increments it before its
     * request, and a failed load-more decrements it, so the next attempt asks for the same page.
     */
    private var mPageNumber = 1
    private var pageSize = 10
    var mPresenter: TopicListPresenter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Adapter position of the last row that was clicked. The EventBus handlers use it to find the
     * row that an event refers to, after first checking it against mDataList.size.
     */
    private var enterDetailPosition = 0
    private var circleCode: String? = null
    private var circleTitle: String? = null
    private var sortType: String? = null
    /**
     * Only the value "1" makes the publish button visible at start.
     */
    private var showPublish: String? = "0"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_topic_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The !! throws if the fragment has no arguments. A missing "type" key gives 0.
        tabType = arguments?.getInt("type", 0)!!
        // Each optional string argument overwrites its field only when it is present. For example,
        // showPublish stays "0" when no value is passed.
        if (arguments?.getString("circleCode") != null) {
            circleCode = arguments?.getString("circleCode")
        }
        if (arguments?.getString("circleTitle") != null) {
            circleTitle = arguments?.getString("circleTitle")
        }
        if (arguments?.getString("showPublish") != null) {
            showPublish = arguments?.getString("showPublish")
        }
        if (arguments?.getString("sortType") != null) {
            sortType = arguments?.getString("sortType")
        }
        // Order matters. The adapter in initView is built from tabType, circleCode and sortType,
        // which are read above. initListener attaches the item click listener only if initView has
        // already created mAdapter.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = TopicListPresenter(this)
    }

    /**
     * With network, this enables both gestures and asks for mPageNumber as a refresh, so the
     * result replaces the list. Without network, it shows the timeout view instead of making a
     * request.
     */
    fun initData() {
        if (NetUtil.checkNet(activity)) {
            refresh_layout.setEnableRefresh(true)
            refresh_layout.setEnableLoadMore(true)
            if (mPresenter != null) {
                mPresenter!!.getTopicList(mPageNumber, pageSize, tabType, circleCode, sortType, true, -1)
            }
        } else {
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(false)
            error_layout.onTimeoutError()
        }
    }

    private fun initListener() { //列表点击事件
        if (mAdapter != null) {
            mAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                if (FastClickUtil.isFastClick()) {
                    return@OnItemClickListener
                }
                // The position is saved before navigating so that events posted later by the
                // detail screen can be matched to this row.
                enterDetailPosition = position
                // The fourth argument is true only when this fragment has no circleCode.
                UserActionUtils.gotoTopicHome(activity, mDataList!![position].topic_code, mDataList!![position].topic_title, TextUtils.isEmpty(circleCode), "1")
            })
        }

        //刷新页面
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request is sent. returnTopicFailed rolls it back
                // if the request fails.
                mPageNumber++
                if (mPresenter != null) {
                    mPresenter!!.getTopicList(mPageNumber, pageSize, tabType, circleCode, sortType, false, -1)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPageNumber = 1
                if (mPresenter != null) {
                    mPresenter!!.getTopicList(mPageNumber, pageSize, tabType, circleCode, sortType, true, -1)
                }
            }
        })
        //网络错误刷新
        error_layout.setOnNetRefresh {
            // The retry keeps the current mPageNumber instead of resetting it to 1, but sends the
            // request as a refresh, so the returned page replaces the list.
            if (!NetUtil.checkNet(activity!!)) {
                refresh_layout.setEnableRefresh(false)
                refresh_layout.setEnableLoadMore(false)
            } else {
                refresh_layout.setEnableRefresh(true)
                refresh_layout.setEnableLoadMore(true)
                error_layout.onConnected()
                if (mPresenter != null) {
                    mPresenter!!.getTopicList(mPageNumber, pageSize, tabType, circleCode, sortType, true, -1)
                }
            }
        }
        join_circle.setOnClickListener {
            if (!MemberInfoUtil.isLogin()) {
                // A user who is not logged in is sent to the login component, and the result is
                // handled on the main thread. Only a successful login reloads page 1 and opens the
                // publish screen. Any other result does nothing.
                CC.obtainBuilder("loginComponent").setContext(requireActivity()).setActionName("actionLoginForResult").build().callAsyncCallbackOnMainThread { cc: CC?, result: CCResult ->
                    if (result.isSuccess) {
                        mPageNumber = 1
                        if (mPresenter != null) {
                            mPresenter!!.getTopicList(mPageNumber, pageSize, tabType, circleCode, sortType, true, -1)
                        }
                        /**"发布"点击跳转发布话题 */
                        UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                        LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
                    }
                }
            } else {
                UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
            }
        }
    }

    fun initView() {
        rl_title.visibility = View.GONE
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity) as RefreshHeader)
        layoutManager = LinearLayoutManager(activity)
        rv!!.layoutManager = layoutManager!!
        mAdapter = TopicAllTypeItemAdapter(mDataList, circleCode, sortType, tabType)
        rv?.adapter = mAdapter
        if (TextUtils.equals(showPublish, "1")) {
            join_circle!!.visibility = View.VISIBLE
        } else {
            join_circle.visibility = View.GONE
        }
        // mScrollThreshold is 0, so any vertical movement counts. A positive dy hides the publish
        // button, and a negative dy shows it again, whatever showPublish is.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() { //大于0表示，正在向上滚动，小于等于0表示停止或向下滚动
            var mScrollThreshold = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isSignificantDelta = abs(dy) > mScrollThreshold
                if (isSignificantDelta) {
                    if (dy > 0) {
                        join_circle!!.visibility = View.GONE
                    } else {
                        join_circle!!.visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Both the refresh and load-more indicators are stopped first, whatever the outcome. On a
     * refresh, a null or empty list shows the empty-state view, marks that there is no more data,
     * and leaves mDataList as it was.
     */
    override fun returnTopicList(data: TopicVoteAndContentResult?, isRefresh: Boolean, adapterPosition: Int) {
        refresh_layout!!.finishRefresh()
        refresh_layout!!.finishLoadMore()
        if (isRefresh) {
            if (data?.list == null) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError("\u7a7a\u7a7a\u5982\u4e5f~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            }
            if (data.list!!.isEmpty()) {
                refresh_layout.finishLoadMoreWithNoMoreData()
                error_layout.onNullColorError("\u7a7a\u7a7a\u5982\u4e5f~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return
            }
        }
        // On a load-more, a null list stops here, and mDataList and mPageNumber are left
        // unchanged.
        val newList = data?.list ?: return
        if (isRefresh) mDataList.clear()
        mDataList.addAll(newList)
        // The inserted range starts where the new page begins. With 10 items already shown and 10
        // new ones, that is notifyItemRangeInserted(10, 10). After a refresh clears the list every
        // row is rebound.
        if (isRefresh) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(mDataList.size - newList.size, newList.size)
        }
        // When last_page is true, the footer is set to no-more-data, so further pulls up no longer
        // request pages.
        if (data?.last_page!!) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    override fun onDestroy() {
        // This matches the registration in onViewCreated. That registration is guarded by
        // isRegistered, so a view that is created again does not register twice.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun returnTopicFailed(isRefresh: Boolean) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        // A failed refresh disables both pull gestures. They are re-enabled only by the error layout's
        // retry or by initData when the network is available.
        // The list is cleared and the timeout view shown only on a failed refresh. A failed
        // load-more keeps the items already shown.
        if (!isRefresh) {
            mPageNumber--
        }
        if (isRefresh) {
            refresh_layout.setEnableRefresh(false)
            refresh_layout.setEnableLoadMore(false)
            mDataList.clear()
            mAdapter?.notifyDataSetChanged()
            error_layout.onTimeoutError()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReturnUpdateEvent(event: TopicVoteDetailReturnListEvent) {
        // The event is applied only if the row at enterDetailPosition still has the event's topic
        // code. The size check covers a list that has become shorter since the click, for example
        // after a refresh.
        if (enterDetailPosition < mDataList.size && TextUtils.equals(event.voteCode, mDataList!![enterDetailPosition].topic_code)) {
            if (mAdapter != null) {
                // event.itemPosition is passed through as given, together with the list item that
                // was opened, and the row is then rebound.
                mAdapter!!.updateItem(event.itemPosition, mDataList!![enterDetailPosition])
            }
            if (mAdapter != null) {
                mAdapter!!.notifyItemChanged(enterDetailPosition)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateDeleteVoteEvent(event: UpdateDeleteVoteeEvent) {
        // On a match, the opened row is removed and every row is rebound. For example, with 5 rows
        // and enterDetailPosition 2, the third row is removed and 4 rows are left.
        if (enterDetailPosition < mDataList.size && TextUtils.equals(event.voteCode, mDataList!![enterDetailPosition].topic_code)) {
            mDataList!!.removeAt(enterDetailPosition)
            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOrderEvent(event: TopicOrderChangeEvent) {
        // Order changes are broadcast to every tab, so this filter limits the reload to the tab
        // whose index matches.
        if (tabType != event.curPosition) {
            return
        }
        // The new sortType is stored before the refresh starts, so the onRefresh request and later
        // load-more requests use the new order.
        sortType = event.sort_type
        if (mAdapter != null) {
            mAdapter!!.setSortType(sortType)
        }
        Log.e("lcc", "scrollToPositionWithOffset")
        if (layoutManager != null) {
            layoutManager!!.scrollToPositionWithOffset(0, 0)
        }
        // autoRefresh triggers onRefresh, which resets mPageNumber to 1 and reloads the list.
        // requireView throws if the view no longer exists.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
    }
}
