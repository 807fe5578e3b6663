/*
 * Shows a topic list in a RecyclerView built with vlayout's DelegateAdapter, wrapped in a
 * SmartRefreshLayout for pull gestures and a NeterrorLayout for the offline state, and acts as the
 * TopicListView for TopicListPresenter. onCreate creates the loading dialog, presenter, layout
 * manager, adapter and listeners in that order. initView must run before initData because
 * DelegateAdapter takes the layout manager. onResume and the error-layout retry both check the
 * network, turning refresh and load-more on or off and showing the loading dialog when online. In
 * the shown code the refresh callbacks and returnTopicList have empty bodies, and mDataList
 * changes only when returnTopicFailed clears it.
 */
package com.draterio.app.recommend.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.RecommendTopicListAdapter
import com.draterio.app.recommend.constract.TopicListPresenter
import com.draterio.app.recommend.constract.view.TopicListView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

class TopicListActivity : AppCompatActivity(),
    TopicListView {
    /**
     * Constructed with this activity as its view.
     */
    var mPresenter: TopicListPresenter? = null

    /**
     * Passed to RecommendTopicListAdapter at construction. returnTopicFailed clears it and then
     * notifies that adapter.
     */
    private val mDataList = ArrayList<AppTopicDetailDto>()

    private var mLoading: LoadingProgressDialog? = null

    private var mTopicAdapter: RecommendTopicListAdapter? = null

    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.draterio.app.recommend.R.layout.activity_topic_list)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.color_FFFFFF),
            0
        )

        // Created once per activity instance and reused by onResume, the retry handler and
        // returnTopicFailed.
        if (mLoading == null) {
            mLoading = LoadingProgressDialog.createDialog(this, "")
        }
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = TopicListPresenter(this)
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initListener() {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }
        })

        // Retry from the error screen. If still offline, gestures stay disabled and the error
        // stays shown. If online, gestures are re-enabled, the error layout is told it is
        // connected, and the loading dialog appears.
        findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            if (!NetUtil.checkNet(this)) {//然后在判断网络状态
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)

            } else {
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
                findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
                findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
                mLoading?.show()
            }
        }

    }

    fun initView() {
        //初始化刷新头
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(this) as RefreshHeader)
        layoutManager = VirtualLayoutManager(this)
        // Assigned on the previous line, so the !! cannot see null here.
        findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager!!
    }

    private fun initData() {
        //初始化adapter
        val viewPool = RecyclerView.RecycledViewPool()
        findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        // Caps the shared pool at 10 recycled views for view type 0.
        viewPool.setMaxRecycledViews(0, 10)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        mTopicAdapter = RecommendTopicListAdapter(this, mDataList)
        // The sole sub-adapter, so the list shows only mTopicAdapter's items.
        delegateAdapter?.addAdapter(mTopicAdapter!!)
        findViewById<RecyclerView>(R.id.rv)?.adapter = delegateAdapter
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
        // Runs on every resume, including the first one right after onCreate.
        if (NetUtil.checkNet(this)) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(true)
            mLoading?.show()
        } else {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        }
    }

    override fun returnTopicList(data: TopicVoteAndContentResult?, isRefresh: Boolean, adapterPosition: Int) {
    }

    /**
     * On any failure the dialog closes, both animations finish and both gestures are disabled.
     * Only a failed refresh empties the list and shows the timeout error; after a failed load-more
     * the loaded items stay.
     */
    override fun returnTopicFailed(isRefresh: Boolean) {
        mLoading?.cancel()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        if (isRefresh) {
            mDataList.clear()
            mTopicAdapter?.notifyDataSetChanged()
            findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
        }
    }
}
