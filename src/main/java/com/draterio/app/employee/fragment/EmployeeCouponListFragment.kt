/*
 * Shows one coupon tab as a pull-to-refresh, load-more list for the type passed to newInstance.
 * initView reads that type, puts a VirtualLayoutManager and a DelegateAdapter on the RecyclerView,
 * adds one EmployeeCouponListAdapter that shares mList, and then attaches the refresh listeners.
 * Each request goes through getDataList with isRefresh and tabPosition. The couponList observer
 * replaces or appends mList according to that flag, so the flag must be set before each request.
 * An empty refresh shows the empty state, and a page-count check turns off load-more.
 */
package com.draterio.app.employee.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.employee.R
import com.draterio.app.employee.adapter.EmployeeCouponListAdapter
import com.draterio.app.employee.entity.EmployeeCouponItemEntity
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.CouponListViewModel

class EmployeeCouponListFragment : BaseVmFragment<CouponListViewModel>() {

    /**
     * Set from the "type" argument and also passed to the list adapter.
     */
    private var tabPosition: Int = 0
    private var series: String? = null
    override fun layoutId(): Int = R.layout.fragment_employee_coupon_list

    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var mListAdapter: EmployeeCouponListAdapter? = null

    /**
     * The same instance is given to the adapter, so it is only cleared and filled in place and
     * then followed by notifyDataSetChanged.
     */
    private var mList: ArrayList<EmployeeCouponItemEntity> = ArrayList()

    /**
     * Starts true, so the first lazy load replaces the list instead of appending to it.
     */
    private var isRefresh: Boolean = true

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    companion object {
        @JvmStatic
        fun newInstance(type: Int): EmployeeCouponListFragment{
            val args = Bundle()
            args.putInt("type", type)
            val fragment = EmployeeCouponListFragment()
            fragment.arguments = args
            return fragment
        }
    }
    // 在这里给所有控件设置 Listener 监听
    override fun initView(savedInstanceState: Bundle?) {
        tabPosition = requireArguments().getInt("type", 0)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(requireActivity())
        // Must run before initDelegateAdapter, which builds the DelegateAdapter from this layout
        // manager.
        requireView().findViewById<RecyclerView>(R.id.rv)?.setLayoutManager(layoutManager)

        initDelegateAdapter()
        mListAdapter = EmployeeCouponListAdapter(requireActivity(), tabPosition, mList)
        // Safe to use !! here because the line above has just assigned the adapter.
        delegateAdapter?.addAdapter(mListAdapter!!)
        initViewListener()
    }

    fun initViewListener(){
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Set before the request because the observer reads it when the result arrives.
                isRefresh = false
                mViewModel.getDataList(isRefresh,tabPosition)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.getDataList(isRefresh,tabPosition)
            }

        })
    }

    private fun initDelegateAdapter() {
        val recycledViewPool =
            RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // Lets up to 100 views of type 0 be kept for reuse.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).setAdapter(delegateAdapter)
    }


    // 懒加载
    override fun lazyLoadData() {
        mViewModel.getDataList(isRefresh,tabPosition)

    }

    override fun createObserver() {
        mViewModel.couponList.observe(viewLifecycleOwner) {
            // Both are finished on every emission, whichever gesture started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            if (isRefresh) {
                // A refresh that returns null or no items clears the list, shows the empty layout,
                // and blocks further load-more.
                if ((mViewModel?.couponList?.value) == null || (mViewModel?.couponList?.value)!!.share_list.isNullOrEmpty()) {
                    mList.clear()
                    mListAdapter?.notifyDataSetChanged()
                    requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullColorError("空空如也~", R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                    return@observe
                }
            }
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).visibility = View.GONE
            if (isRefresh) {
                mList.clear()
            }
            mList.addAll((mViewModel?.couponList?.value)!!.share_list)
            mListAdapter?.notifyDataSetChanged()

            // Assumes 10 items per page: at page 3 with a count of 25, 30 > 25 stops load-more,
            // while a count of 30 keeps it on.
            if (mViewModel.mPageNumber * 10 > (mViewModel?.couponList?.value)!!.count){
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }
    }


}
