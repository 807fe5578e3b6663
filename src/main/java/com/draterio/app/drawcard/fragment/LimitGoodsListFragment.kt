/*
 * Shows one activity's limited-time goods as a vlayout list inside a SmartRefreshLayout whose
 * refresh and load-more gestures are both switched off. initView reads the activityId argument and
 * attaches a VirtualLayoutManager, a DelegateAdapter and the goods sub-adapter, in that order.
 * lazyLoadData then asks the view model for that id's goods. createObserver copies each non-empty
 * result into mList, the list the sub-adapter was built with, and redraws it.
 */
package com.draterio.app.drawcard.fragment

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.drawcard.R
import com.draterio.app.drawcard.adapter.LimitGoodsListAdapter
import com.draterio.app.drawcard.entity.DrawCardGoodsItemBean
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.LimitGoodsListViewModel

class LimitGoodsListFragment : BaseVmFragment<LimitGoodsListViewModel>() {

    private var mListAdapter: LimitGoodsListAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Stays empty when the arguments carry no activityId, and that empty value is what
     * lazyLoadData then sends to the view model.
     */
    var activityId: String? =
        ""


    override fun layoutId(): Int = R.layout.fragment_limit_goods_list

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    /**
     * This same instance is handed to LimitGoodsListAdapter, so the observer refills it in place
     * and only has to notify the adapter.
     */
    private val mList = ArrayList<DrawCardGoodsItemBean>()


    override fun initView(savedInstanceState: Bundle?) {
        if (arguments?.getString("activityId") != null) {
            activityId = arguments?.getString("activityId")
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(requireActivity()))
        layoutManager = VirtualLayoutManager(requireActivity())

        // The layout manager has to be created and attached before initDelegateAdapter runs,
        // because the DelegateAdapter is built from it.
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager!!
        //创建DelegateAdapter并设置给mRecyclerView
        initDelegateAdapter()
        // Created after initDelegateAdapter so that delegateAdapter is already non-null; in the
        // reverse order the safe call below would skip addAdapter and the list would stay blank.
        mListAdapter = LimitGoodsListAdapter(requireActivity(),mList)
        mListAdapter?.let { delegateAdapter?.addAdapter(it) }

        // With both gestures disabled, the list changes only when createObserver receives new
        // data.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        initViewListener()



    }

    fun initViewListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                }
            })
    }


    private fun initDelegateAdapter() {

        //设置复用池
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // Lets the pool keep up to 100 recycled views of view type 0, instead of the RecyclerView
        // default of a few per type.
        recycledViewPool.setMaxRecycledViews(0, 100)

        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter


    }

    override fun lazyLoadData() {
        mViewModel.limitGoodsList(activityId)
    }

    override fun createObserver() {
        mViewModel.cardGoodListBean.observe(viewLifecycleOwner) {
            // The observer reads the LiveData value again instead of using the lambda argument; a
            // null or empty list leaves the items already shown untouched.
            if (mViewModel.cardGoodListBean.value!!.list!=null
                && mViewModel.cardGoodListBean.value!!.list.isNotEmpty()) {

                // New items replace what is already shown; mList is cleared before adding.
                mList?.clear()
                mList?.addAll(mViewModel.cardGoodListBean.value!!.list)
                mListAdapter?.notifyDataSetChanged()
            }
        }

    }



}
