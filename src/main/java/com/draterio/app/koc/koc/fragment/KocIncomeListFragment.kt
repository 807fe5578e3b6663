/*
 * Shows a KOC income detail list under a header whose title bar fades in as the list scrolls. A
 * VirtualLayoutManager and DelegateAdapter stack two sub-adapters, the header adapter and the row
 * adapter, in one RecyclerView. lazyLoadData and each load-more gesture call loadInfo on
 * KocInComeViewModel, and createObserver applies each infoData emission to both adapters.
 * isRefresh decides whether an emission replaces mList or is appended to it. The scroll listener
 * feeds handleTitleBarColorEvaluate, which keeps a running scroll offset and derives the title
 * bar's look from it.
 */
package com.draterio.app.koc.koc.fragment

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.koc.R
import com.draterio.app.koc.koc.adapter.KocDataListAdapter
import com.draterio.app.koc.koc.adapter.KocDataListTitleAdapter
import com.draterio.app.koc.koc.entity.KocInComeListEntity
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.util.ColorUtil
import com.draterio.app.util.UnitUtil

import kotlinx.android.synthetic.main.fragment_data_list.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

import unnamed.KocInComeViewModel

/**
 * KOC明细列表
 */
class KocIncomeListFragment : BaseVmFragment<KocInComeViewModel>() {

    /**
     * Rows handed to KocDataListAdapter; every change to it here is followed by
     * notifyDataSetChanged.
     */
    private var mList = ArrayList<KocInComeListEntity>()
    private var user_status: Int = 0
    private var delegateAdapter: DelegateAdapter? = null
    private var titleAdapter: KocDataListTitleAdapter? = null
    private var mListAdapter: KocDataListAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var fromCoupon = 0
    private var isRefresh = true
    /**
     * Running sum of every dy since the list last sat at its top, used as the scroll offset.
     */
    private var mDistanceY: Int = 0
    private var KEY_TRANSPARENCY = 1.0f
    private var KEY_OPAQUE = 0.0f
    private var mTitleViewHeight = 69
    private var isShow = false
    private val THRESHOLD = 20
    private var distance = 0

    override fun layoutId() = R.layout.fragment_data_list

    override fun initView(savedInstanceState: Bundle?) {
        // arguments!! throws if the fragment was created without arguments; the value only goes to
        // the header adapter.
        user_status = arguments!!.getInt("user_status", 0)
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        // Pull-to-refresh is switched off; isRefresh turns false only for load-more pages, which
        // are appended to the list.
        refresh_layout.setEnableRefresh(false)
        refresh_layout.setOnLoadMoreListener {
            isRefresh = false
            mViewModel.loadInfo(isRefresh)
        }
        layoutManager = VirtualLayoutManager(requireActivity())
        rv?.layoutManager = layoutManager
        initDelegateAdapter()
        //头部
        titleAdapter = KocDataListTitleAdapter(
            requireActivity(),
            mViewModel?.infoData?.value,
            user_status
        )
        // Sub-adapters are laid out in the order they are added, so the header comes first and
        // sits above the rows.
        delegateAdapter?.addAdapter(titleAdapter)

        //item
        mListAdapter = KocDataListAdapter(requireActivity(), mList)
        delegateAdapter?.addAdapter(mListAdapter)
        initViewListener()
    }

    fun initViewListener(){
        // Two exit buttons: ll_black shows while the title bar is still fading in, and back shows
        // once it is fully white.
        ll_black.setOnClickListener { requireActivity().finish() }
        back.setOnClickListener { requireActivity().finish() }
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleTitleBarColorEvaluate(dy)
            }
        })
    }

    /**
     * 处理标题栏颜色渐变
     * @param dy
     */
    private fun handleTitleBarColorEvaluate(dy: Int) {
        // dy is negative when scrolling up, so the sum falls back toward zero.
        mDistanceY += dy
        //当滑动到了显示正常的LinearLayout时，y总是0
        if (!rv.canScrollVertically(-1)) {
            // Resetting at the top stops any drift in the summed dy from leaving the bar partly
            // tinted there.
            mDistanceY = 0
        }

        //变化率
        var fraction: Float = Math.abs(mDistanceY).toFloat() * KEY_TRANSPARENCY / (UnitUtil.dip2px(355f) - UnitUtil.dip2px(mTitleViewHeight.toFloat()))
        if (fraction < KEY_OPAQUE) {
            fraction = KEY_OPAQUE
        }
        if (fraction > KEY_TRANSPARENCY) {
            fraction = KEY_TRANSPARENCY
        }
        // The bar's own alpha stays at 1.0; only its background colour and its child views change.
        rl_title.alpha = KEY_TRANSPARENCY
        // Once the bar is fully opaque, the overlay button is hidden, and the back button and
        // title show on a white background.
        if (fraction >= KEY_TRANSPARENCY) {
            ll_black.alpha = KEY_OPAQUE
            ll_black.visibility = View.GONE
            back.visibility = View.VISIBLE
            tv_title.visibility = View.VISIBLE
            rl_title.setBackgroundColor(ContextCompat.getColor(requireActivity(),R.color.white))
        } else {
            // At fraction 0.5 the overlay is at half alpha, and the background is blended from
            // transparent toward white by the same fraction.
            ll_black.alpha = 1-fraction
            ll_black.visibility = View.VISIBLE
            back.visibility = View.GONE
            tv_title.visibility = View.GONE
            rl_title.setBackgroundColor(ColorUtil.getNewColorByStartEndColor(requireActivity(),fraction,R.color.transparent,R.color.white))
        }
    }

    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        // The shared pool keeps up to 100 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    override fun lazyLoadData() {
        // isRefresh starts true, so the first load replaces the list; the load-more listener is
        // the only place that sets it to false.
        mViewModel.loadInfo(isRefresh)
    }

    override fun createObserver() {
        // On each emission the header is updated first, then both the refresh and the load-more
        // indicators are ended, and only then is the list changed.
        mViewModel?.infoData!!.observe(viewLifecycleOwner, Observer {
            titleAdapter?.setKocIncomeResult(mViewModel?.infoData?.value)
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            // An empty first page clears the list and turns off load-more. error_layout is left as
            // it is in this branch.
            if(isRefresh && mViewModel?.infoData?.value!!.data?.records.isNullOrEmpty()){

                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                refresh_layout.finishLoadMoreWithNoMoreData()
            }else{
                // The else branch also runs on a load-more page with no records, which adds
                // nothing.
                error_layout.visibility=View.GONE
                if(isRefresh){
                    mList.clear()
                }
                // orEmpty turns null records into an empty list, so nothing is added in that case.
                mList.addAll(mViewModel?.infoData?.value!!.data?.records.orEmpty())
                mListAdapter?.notifyDataSetChanged()
                // paging_available being false or null both end paging; only true leaves load-more
                // enabled.
                if (mViewModel?.infoData?.value!!.data?.paging_available != true) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                }
            }
        })
    }

    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }
}
