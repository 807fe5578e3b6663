/*
 * Shows a paged gift list in a pull-to-refresh RecyclerView, with a Mosby presenter doing the
 * loading. onCreate shows a loading dialog and asks the presenter for the first page with
 * isRefresh true. After that, a swipe refresh asks again with true and a load-more asks with
 * false. The presenter answers through returnDataList, which hides the dialog, ends the refresh
 * animation, and either replaces or appends rows, showing the empty view when a refresh brings
 * nothing. Tapping a row opens goods detail by gift_code, and the type icon starts another
 * component asynchronously.
 */
package com.draterio.app.gift.activity

import android.os.Bundle
import android.support.v4.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import com.billy.cc.core.component.CC
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hannesdorfmann.mosby3.mvp.MvpActivity
import com.draterio.app.gift.R
import com.draterio.app.gift.adapter.GiftListAdapter
import com.draterio.app.gift.entity.GiftOrderEntity
import com.draterio.app.gift.presenter.GiftListPresenter
import com.draterio.app.gift.view.GiftListView
import com.draterio.app.lib.widget.dialog.LoadingAlertDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_gift_list.*

/**
 * 礼品列表
 */
class GiftListActivity : MvpActivity<GiftListView, GiftListPresenter>(), GiftListView {
    // Created in initView with no data; initListener must run after initView, because it attaches
    // the row click listener through this reference and would skip it while null.
    private var mAdapter: GiftListAdapter? = null
    // Created lazily on first show and then reused, so repeated shows never stack dialogs.
    private var loadingDiaLog: LoadingAlertDialog? = null

    override fun createPresenter(): GiftListPresenter = GiftListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gift_list)
        LwUMPushUtil.onAppStart(this)
        LwStatusBarUtil.setTranslateColor(this, ContextCompat.getColor(this, R.color.color_FFFFFF), 0)
        initView()
        initListener()
    }

    fun initView() {
        showLoadingDiaLog()
        val layoutManager = LinearLayoutManager(this)
        rv?.layoutManager = layoutManager
        mAdapter = GiftListAdapter(null)
        rv?.adapter = mAdapter
        // The first request goes out before the refresh header and listener are set; the dialog
        // shown above stays up until returnDataList dismisses it.
        presenter.getDataList(true)
        refresh_layout.setRefreshHeader(LwRefreshHeader(this))
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter.getDataList(true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.getDataList(false)
            }
        })
    }

    override fun onDestroy() {
        dismissLoadingDiaLog()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    override fun onPause() {
        super.onPause()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    private fun initListener() {
        back.setOnClickListener {
            finish()
        }
        mAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The position indexes the adapter's own data list, which holds exactly the rows
                // added by returnDataList.
                val data = mAdapter?.data!!.get(position)!!
                LwJumpUtil.startGoodsDetailInfo(this@GiftListActivity, data.gift_code)
            }
        })
        iv_type.setOnClickListener {
            CC.obtainBuilder("OnlineMallComponent")
                    .setContext(this)
                    .setActionName("OnlineMallGiftInfo")
                    .build()
                    .callAsync()
        }
    }

    override fun returnDataList(data: GiftOrderEntity?, isRefresh: Boolean) {
        dismissLoadingDiaLog()
        refresh_layout.finishRefresh()
        if (isRefresh) {
            // A null response, a null list and an empty list all fall to the empty branch below.
            if (data?.list?.isNotEmpty() == true) {
                mAdapter!!.data.clear()
                mAdapter!!.addData(data?.list!!)
                // When the page is flagged last, load-more is closed with the no-more-data state
                // right after the rows are replaced.
                if (data?.last_page!!) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
                empty_container.visibility = View.GONE
            } else {
                tv_err_message.text = "空空如也~"
                empty_container.visibility = View.VISIBLE
                // Setting null data drops any rows from an earlier refresh so they don't remain
                // behind the empty view.
                mAdapter?.setNewData(null)
            }
        } else {
            // Load-more only ends the animation when the response or its list is null.
            refresh_layout.finishLoadMore(100)
            // A null response or list leaves here after the load-more animation was already
            // finished above, leaving existing rows untouched.
            val list = data?.list ?: return
            mAdapter!!.addData(list)
            if (data?.last_page!!) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        }

    }

    private fun showLoadingDiaLog() {
        if (loadingDiaLog == null) {
            loadingDiaLog = LoadingAlertDialog(this, false)
        }
        loadingDiaLog!!.show()
    }

    private fun dismissLoadingDiaLog() {
        // The null check lets onDestroy call this even when no dialog was ever created.
        if (loadingDiaLog != null) {
            loadingDiaLog!!.dismiss()
        }
    }

}
