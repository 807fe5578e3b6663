/*
 * Lists the user's own lottery draws in a vertical list, with the total draw count shown above it.
 * The first page is requested from lazyLoadData and later pages from the load-more listener, each
 * through loadRecordList on the view model. isRefresh is set before each request and read when
 * recordData delivers. It decides whether the page replaces mRecordList or is appended to it, and
 * the adapter shares that list.
 */
package com.draterio.app.koc.lottery.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.adapter.LotteryRecordAdapter
import com.draterio.app.koc.lottery.entity.LotteryMyRecordBean
import com.draterio.app.koc.lottery.viewmodel.LotteryRecordViewModel

import kotlinx.android.synthetic.main.fragment_lottery_record.*

import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

/**
 * 我的抽赏
 */
class LotteryMyRecordFragment: BaseVmFragment<LotteryRecordViewModel>() {

    private var activityCode :String? = ""
    private var mRecordAdapter:LotteryRecordAdapter? = null
    private var mRecordList = arrayListOf<LotteryMyRecordBean>()
    //是否下拉刷新，true刷新，false加载
    private var isRefresh = true

    override fun layoutId(): Int {
       return R.layout.fragment_lottery_record
    }

    override fun initView(savedInstanceState: Bundle?) {
        activityCode = arguments?.getString("activityCode")
        // Only load-more is active here, because pull-to-refresh is disabled.
        refresh_layout.setEnableRefresh(false)

        val layoutM = LinearLayoutManager(requireActivity())
        rv_record_list?.layoutManager = layoutM


        mRecordAdapter = LotteryRecordAdapter(requireActivity(),mRecordList)
        rv_record_list?.adapter = mRecordAdapter

        //加载更多
        refresh_layout.setOnLoadMoreListener{
            // After the first load-more, isRefresh stays false, because nothing in this fragment
            // sets it back to true.
            isRefresh = false
            mViewModel.loadRecordList(isRefresh)
        }
    }



    override fun lazyLoadData() {
        mViewModel.loadRecordList(isRefresh)

    }

    override fun createObserver() {
        mViewModel.recordData.observe(viewLifecycleOwner, Observer { it ->
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            // A null value from recordData is skipped, so the loading states end but the list and
            // the count text stay unchanged.
            it?.let {
                tv_total_count.setText("抽赏总次数:${it.record_count}")

                // An empty first page shows the empty view but still falls through, so a missing
                // records field is read as an empty list below.
                if (isRefresh && it.records.isNullOrEmpty()){
                    error_layout.onNullWhiteError("空空如也~",R.drawable.lw_icon_empty_two)
                }

                if (isRefresh){
                    mRecordList.clear()
                    mRecordList.addAll(it.records.orEmpty())
                } else{
                    mRecordList.addAll(it.records.orEmpty())
                }
                mRecordAdapter?.notifyDataSetChanged()
                // With paging_available false, load-more is closed; for example, a first page of
                // 20 records and then a last page of 5 leaves 25 rows and no further load-more.
                if (!it.paging_available!!){
                    //没有更多数据了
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
