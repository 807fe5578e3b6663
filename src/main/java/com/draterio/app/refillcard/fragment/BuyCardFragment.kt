/*
 * Shows a pull-to-refresh list of purchasable cards below an ad banner, in one RecyclerView where
 * a DelegateAdapter on a VirtualLayoutManager stacks a banner adapter above a list adapter.
 * initView builds both adapters around the fragment's own bannerUrls and mList. lazyLoadData asks
 * the view model for ads and the card list, and createObserver copies each LiveData emission into
 * those lists before notifying the adapters. The selected shop id and name live in fields. They
 * change through a store-picker component call and go to the detail screen when a card is tapped.
 */
package com.draterio.app.refillcard.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.group.viewmodel.CardHomeViewModel
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.refillcard.activity.BuyCardDetailActivity
import com.draterio.app.refillcard.adapter.BuyCardBannerAdapter
import com.draterio.app.refillcard.adapter.BuyCardListAdapter
import com.draterio.app.refillcard.data.CardListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class BuyCardFragment : BaseVmFragment<CardHomeViewModel>() {
    /**
     * Assigned in initView before initDelegateAdapter runs, because that method hands it to the
     * DelegateAdapter; reversing that order would touch an uninitialized lateinit.
     */
    private lateinit var layoutManager: VirtualLayoutManager
    private var delegateAdapter: DelegateAdapter? = null
    private var mBannerAdapter: BuyCardBannerAdapter? = null
    private var mListAdapter: BuyCardListAdapter? = null
    /**
     * Shared by reference with the list adapter, so it is mutated in place and the adapter is
     * notified afterwards rather than given a new list.
     */
    private var mList: ArrayList<CardListBean> = arrayListOf()
    /**
     * Shared by reference with the banner adapter, which is built around this same list.
     */
    private var bannerUrls: ArrayList<String> = arrayListOf()
    /**
     * Decides whether a list emission replaces mList or appends to it, and whether an empty result
     * switches to the empty panel.
     */
    private var isRefresh: Boolean = true
    /**
     * Starts as the offline shop id and is replaced by whatever the store picker returns; it is
     * read when a card is tapped.
     */
    private var mSubUnitNumId: String? = NetworkConfig.getOfflineShopId()
    private var mSubUnitName: String? = "星河线上店"
    override fun layoutId(): Int = R.layout.fragment_buy_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(requireActivity());
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager
        initDelegateAdapter()
        // Load-more is switched off, so only pull-to-refresh reloads the list, and the onLoadMore
        // callback below stays empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        mBannerAdapter = BuyCardBannerAdapter(requireActivity(), bannerUrls)
        // The order of addAdapter calls sets the on-screen order, so the banner sits above the
        // card list.
        delegateAdapter?.addAdapter(mBannerAdapter)

        // The callback gets the tapped CardListBean and sends its ids with the shop fields as they
        // stand at tap time, so a shop picked later still applies to taps made after it.
        mListAdapter = BuyCardListAdapter(requireActivity(), mList, {
            val intent = Intent(requireActivity(), BuyCardDetailActivity::class.java)
            intent.putExtra("activityId", it.activity_id)
            intent.putExtra("cover_url", it.cover_url)
            intent.putExtra("mSubUnitName", mSubUnitName)
            intent.putExtra("mSubUnitNumId", mSubUnitNumId)
            intent.putExtra("cover_id", it.cover_id)
            intent.putExtra("cover_title", it.cover_title)
            startActivity(intent)
        })
        delegateAdapter?.addAdapter(mListAdapter)
        initViewListener()
    }

    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool();
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool);
        // Keeps up to 100 recycled views of view type 0 in the pool created here.
        viewPool.setMaxRecycledViews(0, 100);
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    fun initViewListener() {
        requireView().findViewById<LinearLayout>(R.id.ll_select_shop).setOnClickListener {
            val cc = CC.obtainBuilder("storeInfoComponent")
                .setContext(requireActivity())
                .setActionName("storeInfoActivity")
                .addParam("selectStore", mSubUnitNumId)
                .addParam("result", true)
                .build()
            // The result arrives on the main thread, so views can be changed here. On success both
            // fields are overwritten even with null, but the label only changes for a non-empty
            // name, so it can keep showing the earlier shop.
            cc.callAsyncCallbackOnMainThread { cc: CC?, result: CCResult ->
                if (result.isSuccess) {
                    mSubUnitName = result.dataMap["sub_unit_name"] as String?
                    mSubUnitNumId = result.dataMap["sub_unit_num_id"] as String?
                    if (!TextUtils.isEmpty(mSubUnitName)) {
                        requireView().findViewById<TextView>(R.id.tv_shop_name).text = mSubUnitName
                    }
                }
            }
        }

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Resets the flag so the next list emission replaces mList instead of
                    // appending.
                    isRefresh = true
                    mViewModel.getHomeDataList()
                }
            })
        requireView().findViewById<TextView>(R.id.tv_go_spell).setOnClickListener { v ->
            GiftCardUtil.toHomeActivity(requireActivity())
        }
    }

    override fun lazyLoadData() {
        mViewModel.loadAdData()
        mViewModel.getHomeDataList()
    }

    override fun createObserver() {
        // Each ad's detail image URL is added to bannerUrls, and the full ad list is also handed
        // to the banner adapter.
        mViewModel.adData.observe(viewLifecycleOwner, {
            if (mViewModel.adData.value!!.isNotEmpty()) {
                for (i in 0..(mViewModel.adData.value!!.size - 1)) {
                    bannerUrls.add(mViewModel.adData.value!![i].advertisement_detail_img_url)
                }
            }
            mBannerAdapter?.setAdList(mViewModel.adData.value!!)
            mBannerAdapter?.notifyDataSetChanged()
        })
        mViewModel.mListData.observe(viewLifecycleOwner, {
            // Both refresh indicators are closed first, so they stop on either path below.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMore()

            // On a refresh that returns null or no items, the list is cleared, the RecyclerView is
            // hidden and the empty panel with its go button is shown, and the observer returns
            // early.
            if (isRefresh && (mViewModel.mListData.value == null
                        || mViewModel.mListData.value!!.data.isNullOrEmpty())
            ) {
                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_go_spell).visibility = View.VISIBLE
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .finishLoadMoreWithNoMoreData()
                return@observe
            }
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
            // A refresh replaces the list and any other emission appends: with 5 cards shown and 3
            // returned, a refresh leaves 3 and an append leaves 8.
            if (isRefresh) {
                mList.clear()
            }
            mList.addAll(mViewModel.mListData.value!!.data)
            mListAdapter?.notifyDataSetChanged()
        })
    }

    /**
     * The loading hooks are empty, so the refresh header is the only progress shown.
     */
    override fun dismissLoading() {
    }

    override fun showLoading(message: String) {
    }

}
