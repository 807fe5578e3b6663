/*
 * Shows one tab of limited activities as a paged RecyclerView list. The tab index comes from the
 * "tabPosition" argument and picks a status filter string. lazyLoadData requests the first page;
 * the load-more listener requests the following ones. The infoData observer then either replaces
 * the list, appends to it, or shows an empty view, and it stops load-more when the current page
 * equals the page count.
 */
package com.draterio.app.koc.limited.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draterio.app.koc.R
import com.draterio.app.koc.limited.adapter.LimitedListAdapter
import com.draterio.app.koc.limited.entity.LimitedActivityListEntity
import com.draterio.app.koc.limited.entity.LimitedActivityResult
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.LimiteHomeViewModel

class LimiteHomeTabFragment : BaseVmFragment<LimiteHomeViewModel>() {

    /**
     * Set from arguments in initView and passed to loadInfo together with status.
     */
    private var tabPosition : Int = 0
    /**
     * True until the first load-more, so only lazyLoadData's first request counts as a refresh;
     * the flag is never set back to true.
     */
    private var isRefresh : Boolean = true
    private var status : String = "10"
    private var mListAdapter: LimitedListAdapter? = null
    private var mList: ArrayList<LimitedActivityListEntity> = ArrayList()

    private var LimitedResult: LimitedActivityResult? = null

    override fun layoutId(): Int {
        return R.layout.fragment_limited_child
    }

    override fun initView(savedInstanceState: Bundle?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(requireActivity()))
        // Pull-to-refresh is turned off; only load-more stays active on this layout.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)
        // The bundle is required: with no arguments the expression is null and the !! throws. A
        // bundle without the key gives 0.
        tabPosition = arguments?.getInt("tabPosition", 0)!!

        // Mapping: tab 0 gives "10", tab 1 gives "10,20,30", and any other index, such as 2, gives
        // "20,30".
        if (tabPosition == 0) {
            status = "10"
        } else if (tabPosition == 1) {
            status = "10,20,30"
        } else {
            status = "20,30"
        }

        val manager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = manager
        mListAdapter = LimitedListAdapter(requireActivity(),mList)
        requireView().findViewById<RecyclerView>(R.id.rv)?.adapter = mListAdapter

        initListener()

    }
    fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener {
            isRefresh = false
            // The view model is given the flag, the status filter and the tab index, so it can
            // tell a first page from a following page.
            mViewModel.loadInfo(isRefresh,status, tabPosition)
        }
    }

    override fun createObserver() {
        mViewModel.infoData.observe(viewLifecycleOwner) {
            // Both finish calls run on every result, so whichever indicator is active stops
            // spinning.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMore()
            // An empty or missing records list on a refresh clears the list and shows the "空空如也~"
            // empty view. An empty later page falls through and adds nothing.
            if (isRefresh &&
                mViewModel.infoData.value!!.data?.records.isNullOrEmpty()
            ) {
                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                    .onNullColorError("空空如也~", R.drawable.lw_icon_empty_two, R.color.c_F7F7F7)
                return@observe
            } else {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).visibility =
                    View.GONE
            }
            if (isRefresh) {
                mList.clear()
            }
            mList.addAll(mViewModel.infoData.value!!.data.records)
            mListAdapter?.let {
                // The start index is counted after addAll: with 10 items and 5 new records, the
                // size becomes 15, so insertion starts at 10 with a count of 5.
                it.notifyItemRangeInserted(
                    mList.size - mViewModel.infoData.value!!.data.records.size,
                    mViewModel.infoData.value!!.data.records.size
                )
            }

            val pages = mViewModel.infoData.value!!.data.pages
            val current = mViewModel.infoData.value!!.data.current
            // Example: with pages 3 and current 3, the footer switches to no-more-data and further
            // load-more is blocked.
            if (pages == current) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                    .finishLoadMoreWithNoMoreData()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the adapter's running timers when the fragment is destroyed.
        mListAdapter?.cancelAllTimers()
    }


    override fun lazyLoadData() {
        // isRefresh is still true here on the first load, so this request is handled as a refresh.
        mViewModel.loadInfo(isRefresh,status, tabPosition)
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {

    }
}
