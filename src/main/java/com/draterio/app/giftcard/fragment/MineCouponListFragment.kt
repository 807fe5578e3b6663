/*
 * Shows a paged, pull-to-refresh list of the user's group-buy coupon records for one activity,
 * with the total amount above it. `newInstance` packs the activity code and total into arguments,
 * and `initView` reads them back. `initView` then wires a `VirtualLayoutManager` and
 * `DelegateAdapter` around a `MineCouponListAdapter` that shares `mList`. Refresh and load-more
 * both set `isRefresh` and then request data from the view model. The `couponDetailData` observer
 * reads that same flag to decide whether to replace or append rows, show the empty state, or stop
 * further loading.
 */
package com.draterio.app.giftcard.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.flyco.roundview.RoundTextView
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.adapter.MineCouponListAdapter
import com.draterio.app.giftcard.entity.CouponDetailItemData
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.MineCouponListViewModel

class MineCouponListFragment : BaseVmFragment<MineCouponListViewModel>()  {

    companion object {
        @JvmStatic
        fun newInstance(code: String?, totalAmount: String?):MineCouponListFragment{
            val args = Bundle()
            val fragment = MineCouponListFragment()
            args.putString("activityCode",code)
            args.putString("totalAmount",totalAmount)
            fragment.arguments = args
            return fragment
        }
    }
    override fun layoutId(): Int {
        return R.layout.fragment_mine_coupons
    }

    private var mListAdapter: MineCouponListAdapter? = null

    /**
     * Passed to the adapter as the same object, so changes made to it here are shown after
     * `notifyDataSetChanged`.
     */
    private val mList: ArrayList<CouponDetailItemData> = arrayListOf()

    /**
     * 是否刷新状态
     */
    private var isRefresh = true
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var activityCode: String? =null
    private var totalAmount: String? =null
    override fun initView(savedInstanceState: Bundle?) {
        if (arguments?.getString("activityCode") != null) {
            activityCode =  arguments?.getString("activityCode")

        }
        if(arguments?.getString("totalAmount")!= null)
        {
            totalAmount =  arguments?.getString("totalAmount")
        }
        // The total is shown exactly as passed, with "¥" in front.
        requireView().findViewById<RoundTextView>(R.id.total_price).setText("¥"+totalAmount)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity as Context))

        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.setLayoutManager(layoutManager)
        initDelegateAdapter()

        mListAdapter = MineCouponListAdapter(requireActivity(), mList)
        delegateAdapter?.addAdapter(mListAdapter)
        // Builds a two-part heading: the first part is black and the second uses `c_db1204`, both
        // at size 18.
        LwSpanUtils.with(requireView().findViewById<TextView>(R.id.spell_detail))
            .append("我的拼团").setFontSize(18, true)
            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.black))
            .append("明细").setFontSize(18, true)
            .setForegroundColor(ContextCompat.getColor(requireActivity(), R.color.c_db1204))
            .create()

        initViewListener()
    }

    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        // Allows up to 100 recycled views of view type 0 in the pool attached to the list.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).setAdapter(delegateAdapter)
    }
    fun initViewListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The flag must be set before the request, because the observer reads it when the
                // response arrives and uses it to append instead of replace.
                isRefresh = false
                mViewModel.getCouponListData(isRefresh,activityCode)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.getCouponListData(isRefresh,activityCode)
            }

        })
        requireView().findViewById<TextView>(R.id.tv_go_spell).setOnClickListener {
            //跳转拼团首页
                GiftCardUtil.toHomeActivity(requireActivity())
        }
    }

    override fun lazyLoadData() {
        // The first load runs with `isRefresh` still at its initial true, so the first result
        // replaces the list.
        mViewModel.getCouponListData(isRefresh,activityCode)
    }

    override fun createObserver() {
        mViewModel.couponDetailData.observe(viewLifecycleOwner,{
            // Both the refresh and load-more indicators are stopped on every emission, since the
            // observer cannot tell which action started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
            // The empty state is only shown on a refresh; an empty load-more page goes to the else
            // branch and simply adds nothing.
            if (isRefresh && (mViewModel.couponDetailData.value!!.records == null || mViewModel.couponDetailData.value!!.records.isEmpty() || mViewModel.couponDetailData.value == null)) {
                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE

                // A refresh clears the old rows first, while load-more appends; for example, a
                // first page of 10 rows plus one load-more of 10 gives 20.
                if (isRefresh) {
                    mList.clear()
                }
                mList.addAll(mViewModel.couponDetailData.value!!.records)
                mListAdapter?.notifyDataSetChanged()
                // When the current page equals the page count (for example, 3 of 3), the footer
                // switches to "no more data"; only the next line belongs to this unbraced `if`.
                if (mViewModel!!.couponDetailData.value!!.current == mViewModel.couponDetailData.value!!.pages)
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()

            }
        })
    }

    override fun dismissLoading() {

    }

    override fun showLoading(message: String) {

    }
}
