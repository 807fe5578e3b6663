/*
 * Shows the user's cards as a paged list with pull-to-refresh and load-more, filtered by an is_use
 * flag that two tab buttons switch. Every trigger (first lazy load, tab click, pull refresh,
 * load-more, adapter callback) first sets page_num, isRefresh and is_use and then calls
 * mViewModel.getMineCardList. The mListData observer later reads isRefresh to decide whether the
 * result replaces or extends mList, and then notifies the adapter. An empty first page shows the
 * empty and record views in place of the list. Other buttons open web pages or call the tab-change
 * listener.
 */
package com.draterio.app.refillcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.flyco.roundview.RoundTextView
import com.draterio.app.giftcard.R
import com.draterio.app.group.viewmodel.MineCardListViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.refillcard.adapter.MineCardListAdapter
import com.draterio.app.refillcard.data.MineCardListItemBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 礼品卡列列表
 */
class MineCardListFragment: BaseVmFragment<MineCardListViewModel>() {

    /**
     * Set through setChangeTagListener and read only when tv_go_spell is clicked, so while it is
     * null that click does nothing.
     */
    private var mListener: RefillcardHomeFragment.ChangeTabListener? = null
    private var mAdapter: MineCardListAdapter? = null
    /**
     * Handed to the adapter at construction; the observer clears and appends to this same instance
     * before each notifyDataSetChanged.
     */
    private var mList: ArrayList<MineCardListItemBean> = ArrayList()
    /**
     * The observer reads this when a result arrives, so it must be set before each request: true
     * replaces the list, false appends to it.
     */
    private var isRefresh: Boolean = true
    /**
     * Page index starting at 1; only load-more raises it, and every other trigger resets it to 1.
     */
    private var page_num: Int = 1
    /**
     * false for the tv_no_active tab and true for tv_active; the default means the first load
     * shows the tv_no_active tab.
     */
    private var is_use: Boolean = false

    override fun layoutId(): Int {
        return R.layout.fragment_mine_buy_card
    }

    fun setChangeTagListener(listener: RefillcardHomeFragment.ChangeTabListener){
        mListener = listener
    }

    override fun initView(savedInstanceState: Bundle?) {
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        val manager = LinearLayoutManager(requireActivity())
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = manager
        // The adapter callback reloads the list from the first page of the current tab, using the
        // is_use the fragment holds.
        mAdapter = MineCardListAdapter(requireActivity(), mList) {
            page_num = 1
            isRefresh = true
            mViewModel.getMineCardList(page_num, is_use)
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        initViewListener()
    }

    fun initViewListener(){
        // The tab switch restarts at page 1 in refresh mode so the old tab's items are replaced,
        // tells the adapter the new flag, and swaps the two highlight colours.
        view!!.findViewById<RoundTextView>(R.id.tv_no_active).setOnClickListener {
            is_use = false
            isRefresh = true
            page_num = 1
            mAdapter?.setIs_use(is_use)
            view!!.findViewById<RoundTextView>(R.id.tv_no_active).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
            view!!.findViewById<RoundTextView>(R.id.tv_active).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5)
            mViewModel.getMineCardList(page_num, is_use)
        }
        view!!.findViewById<RoundTextView>(R.id.tv_active).setOnClickListener {
            is_use = true
            isRefresh = true
            page_num = 1
            mAdapter?.setIs_use(is_use)
            view!!.findViewById<RoundTextView>(R.id.tv_active).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_FFE100)
            view!!.findViewById<RoundTextView>(R.id.tv_no_active).delegate.backgroundColor = ContextCompat.getColor(requireActivity(), R.color.c_f5f5f5)
            mViewModel.getMineCardList(page_num, is_use)
        }
        view!!.findViewById<RoundTextView>(R.id.tv_go_spell).setOnClickListener {
            mListener?.onChange()
        }
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // page_num is advanced before the request so the next page is asked for.
                page_num += 1
                // Makes the observer append this page to mList instead of clearing it.
                isRefresh = false;
                mViewModel.getMineCardList(page_num, is_use)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Pull-to-refresh starts the current tab over from page 1.
                page_num = 1
                isRefresh = true;
                mViewModel.getMineCardList(page_num, is_use)
            }
        })
        // The history and record buttons open web pages whose URL is the H5 base from
        // NetworkConfig with a fixed path appended.
        view!!.findViewById<TextView>(R.id.tv_history).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "gift-card-buy-log")
        }
        view!!.findViewById<TextView>(R.id.tv_record).setOnClickListener {
            LwJumpUtil.startWebView(requireActivity(), NetworkConfig.getH5Url() + "gift-card-log")
        }
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    /**
     * Uses the current state, which is page 1 with is_use false unless a trigger has already
     * changed it.
     */
    override fun lazyLoadData() {
        mViewModel.getMineCardList(page_num, is_use)
    }

    override fun createObserver() {
        // Both finish calls run on every result because the observer cannot tell whether a refresh
        // or a load-more produced it.
        mViewModel.mListData.observe(viewLifecycleOwner,{ result->

            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

            /**
             * 如果是当页刷新
             */
            if(isRefresh && (mViewModel.mListData.value?.records.isNullOrEmpty() || mViewModel.mListData.value == null)) {
                mList.clear()
                mAdapter?.notifyDataSetChanged()
                view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_record).visibility = View.VISIBLE
                // Stops further load-more until a later refresh that has records calls
                // resetNoMoreData.
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                return@observe;
            }
            view!!.findViewById<LinearLayout>(R.id.ll_record).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

            // A refresh that has records clears the old items and re-enables load-more after an
            // earlier end-of-data. For example, 10 records on page 1 leave load-more on, and the
            // next pull asks for page 2.
            if(isRefresh) {
                mList.clear()
                view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).resetNoMoreData()
            }
            when  {
                // Pages are taken as 10 items; a page with fewer than 10 records is the last page.
                (mViewModel.mListData.value?.records?.size ?: 0) < 10 -> {
                    val data = mViewModel.mListData.value!!
                    // Marks the final record of this page (of the list when the page is empty) as
                    // last so the adapter can render the list end.
                    (data.records?.lastOrNull() ?: mList.lastOrNull())?.is_last = true
                    view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                }
            }
            // For example, a load-more that returns 4 records gets its 4th record marked is_last
            // above, and those 4 are then appended here after the existing items.
            val data = mViewModel.mListData.value!!
            mList.addAll(data.records)

            mAdapter?.notifyDataSetChanged()
        })

    }
}
