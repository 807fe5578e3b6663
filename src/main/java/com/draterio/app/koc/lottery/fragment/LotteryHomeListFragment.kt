/*
 * Shows one category's lottery goods as a two-column grid that grows page by page. The category id
 * comes from the fragment arguments, and every load, whether the first from lazyLoadData or a
 * later load-more, goes to the view model's loadGoodsByCategory. isRefresh is set just before each
 * request and read again when categoryGoodsData delivers a page. That tells the observer whether
 * to replace mGoodsList or append to it, and the adapter shows the change after
 * notifyDataSetChanged.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotteryHomeAdapter
import com.draterio.app.koc.lottery.entity.LotteryGoodsDto
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.fragment_lottery_list.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.LotteryHomeListModel

/**
 * 抽赏首页商品列表- 普通子页面
 */
class LotteryHomeListFragment: BaseVmFragment<LotteryHomeListModel>() {

    private var mTabPosition = 0

    private var mCategoryId: String? = null
    private var mGoodsAdapter: LotteryHomeAdapter? = null
    /**
     * The adapter holds this same list object, so it is changed in place with clear and addAll
     * rather than reassigned.
     */
    private var mGoodsList = arrayListOf<LotteryGoodsDto>()
    //是否下拉刷新，true刷新，false加载
    private var isRefresh = true

    override fun layoutId(): Int {
        return R.layout.fragment_lottery_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        mTabPosition = arguments?.getInt("tabPosition",0) ?: 0
        mCategoryId = arguments?.getString("categoryId")

        // Pull-to-refresh is switched off, so later pages arrive only through load-more.
        refresh_layout.setEnableRefresh(false)

        val layoutM = GridLayoutManager(requireActivity(), 2)
        rv_goods_list?.layoutManager = layoutM
        rv_goods_list?.isNestedScrollingEnabled = true

        mGoodsAdapter =LotteryHomeAdapter(requireActivity(),mGoodsList)
        rv_goods_list?.adapter = mGoodsAdapter
        //加载更多
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                isRefresh = false
                mViewModel.loadGoodsByCategory(isRefresh,mCategoryId)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.loadGoodsByCategory(isRefresh,mCategoryId)
            }

        })

    }

    override fun createObserver() {
        mViewModel.categoryGoodsData.observe(viewLifecycleOwner, Observer {
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()

            // An empty first page clears the list, shows the empty view and stops here; an empty
            // later page skips this and reaches only the paging check below.
            if (isRefresh && it.records.isNullOrEmpty()){
                mGoodsList?.clear()
                error_layout.onNullWhiteError("空空如也~",R.drawable.lw_icon_empty_two)
                return@Observer
            }


            if (!it.records.isNullOrEmpty()){
                if (isRefresh){
                    mGoodsList?.clear()
                }
                mGoodsList!!.addAll(it.records)
                mGoodsAdapter?.notifyDataSetChanged()
            }
            // When the server reports no further pages, load-more is closed; for example, a first
            // page of 10 with paging_available false leaves 10 items and no further load-more.
            if (!it.paging_available!!){
                //没有更多数据了
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        })

    }

override fun lazyLoadData() {
        mViewModel.loadGoodsByCategory(isRefresh,mCategoryId)
    }


    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }
}
