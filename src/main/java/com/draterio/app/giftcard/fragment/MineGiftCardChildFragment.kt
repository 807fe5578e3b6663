/*
 * Shows one tab of gift cards, chosen by the position argument, as a paged list with
 * pull-to-refresh and load-more. Each request passes the isRefresh flag and position to
 * getCardListData. The myCardListData observer reads the same flag to replace or extend the shared
 * mList before notifying the adapter, and it shows an empty-state view when a refresh returns
 * nothing.
 */
package com.draterio.app.giftcard.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.adapter.MineGiftCardListAdapter
import com.draterio.app.giftcard.entity.MyCardItemData
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_mine_child.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.MineGiftCardViewModel

class MineGiftCardChildFragment: BaseVmFragment<MineGiftCardViewModel>() {

    /**
     * Tab index from the arguments, passed to every data request: 0 selects the unused-card empty
     * text, any other value the used-card text.
     */
    private var position: Int = 0
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var mListAdapter: MineGiftCardListAdapter? = null
    /**
     * Backing list shared with the adapter; the observer clears or extends it and then calls
     * notifyDataSetChanged.
     */
    private var mList = ArrayList<MyCardItemData>()
    /**
     * Set before each request and read later by the observer, so it must describe the request
     * whose result is arriving.
     */
    private var isRefresh = true

    override fun layoutId(): Int {
        return R.layout.fragment_mine_child
    }

    override fun initView(savedInstanceState: Bundle?) {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        // Needs the arguments bundle that newInstance creates; without a bundle the !! throws, and
        // a missing key reads as 0.
        position = arguments?.getInt("position")!!
        layoutManager = VirtualLayoutManager(requireActivity())
        rv?.layoutManager = layoutManager

        // Must run after the layout manager is created, because the DelegateAdapter is built from
        // it.
        initDelegateAdapter()

        mListAdapter = MineGiftCardListAdapter(requireActivity(),mList,position)
        delegateAdapter?.addAdapter(mListAdapter)
        initViewListener()
    }

    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        // Keeps up to 100 recycled views of view type 0 in this pool.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    fun initViewListener(){
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                mViewModel.getCardListData(isRefresh,position)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.getCardListData(isRefresh,position)
            }
        })

        tv_go_spell.setOnClickListener { GiftCardUtil.toHomeActivity(requireActivity()) }
    }

    override fun lazyLoadData() {
        // 懒加载
        mViewModel.getCardListData(isRefresh,position)
    }

    override fun createObserver() {
        mViewModel.myCardListData.observe(viewLifecycleOwner, {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()

            // On a refresh whose records come back empty, the old items are cleared and the empty
            // view replaces the list.
            if (isRefresh && (mViewModel.myCardListData.value!!.records.isNullOrEmpty() || mViewModel.myCardListData.value == null)){
                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                ll_empty.visibility = View.VISIBLE
                rv.visibility = View.GONE

                if (position == 0){
                    tv_empty.text = "暂无未使用礼品卡~"
                }else{
                    tv_empty.text = "暂无已使用礼品卡~"
                }
                // Blocks further load-more, since an empty first page leaves nothing to page
                // through.
                refresh_layout.finishLoadMoreWithNoMoreData()
                return@observe
            }else{
                ll_empty.visibility = View.GONE
                rv.visibility = View.VISIBLE
            }

            // A refresh replaces the list with the new page; load-more appends the page after the
            // items already shown.
            if (isRefresh){
                mList.clear()
            }
            mList.addAll(mViewModel.myCardListData.value!!.records)
            mListAdapter?.notifyDataSetChanged()

            // Stops load-more once the returned page is the last one, e.g. current 3 with pages 3.
            if (mViewModel.myCardListData.value!!.current == mViewModel.myCardListData.value!!.pages){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        })
    }

    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): MineGiftCardChildFragment {
            val bundle = Bundle()
            bundle.putInt("position", type)
            val fragment = MineGiftCardChildFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
