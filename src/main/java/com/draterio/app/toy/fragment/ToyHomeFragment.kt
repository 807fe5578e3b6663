/*
 * Shows a toy's home screen: a title header and a list of dialogue-history rows, both laid out by
 * one VirtualLayoutManager through a DelegateAdapter. lazyLoadData asks the ViewModel for the
 * current toy data and its online status. When homeData arrives, its first entry becomes
 * curToyData and the first page of dialogue is requested. historyDataList replies then fill mList,
 * and the refresh layout pages in more. curToyData must be set before any dialogue request is sent
 * or the list click handler runs.
 */
package com.draterio.app.toy.fragment

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.view.giftcard.BaseGiftCardView
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.toy.adapter.ToyHomeListAdapter
import com.draterio.app.toy.adapter.ToyHomeTitleAdapter
import com.draterio.app.toy.entity.ToyDataListBean
import com.draterio.app.toy.pop.CheckUnlinePopup
import com.draterio.app.toy.pop.LagDetailBottomFragment
import com.draterio.app.toy.viewmodel.ToyHomeViewModel
import com.lxj.xpopup.XPopup
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import android.content.Intent
import com.draterio.app.toy.activity.BleConfigActivity
import kotlinx.android.synthetic.main.fragment_toy_home.*
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment

class ToyHomeFragment : BaseVmFragment<ToyHomeViewModel>() {
    /**
     * Set only from the first entry of homeData; until then the paging callbacks send no request.
     */
    private var curToyData: ToyDataListBean? = null
    /**
     * Shared by the paging callbacks and the historyDataList observer: true makes the next reply
     * replace mList, false makes it append.
     */
    private var isRefresh: Boolean = true
    private var delegateAdapter: DelegateAdapter? = null
    private lateinit var layoutManager: VirtualLayoutManager
    private var titleAdapter: ToyHomeTitleAdapter? = null
    private var listAdapter: ToyHomeListAdapter? = null

    /**
     * Read from the fragment arguments, empty when absent, and passed with every ViewModel
     * request.
     */
    private var device_id = ""
    private var device_serial = ""
    /**
     * Backs listAdapter by reference; it is changed in place and the adapter is told with
     * notifyDataSetChanged.
     */
    private val mList: ArrayList<ToyDataListBean> = arrayListOf()
    var list: MutableList<BaseGiftCardView> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.fragment_toy_home
    }

    override fun initView(savedInstanceState: Bundle?) {
        LwStatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.ai_fff3bb), 0)
        device_id = arguments?.getString("device_id") ?: ""
        device_serial = arguments?.getString("device_serial") ?: ""
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        // Pull-down refresh is switched off, so paging is driven by load-more.
        refresh_layout!!.setEnableRefresh(false)
        //虚拟布局构造器
        layoutManager = VirtualLayoutManager(requireActivity())

        val rvToy = rv
        rvToy?.layoutManager = layoutManager

        // Must run after layoutManager is assigned, since the DelegateAdapter is built from it,
        // and before the addAdapter calls, which go through a nullable reference.
        initDelegateAdapter()
        // curToyData is still null at this point; the header gets the real data later through
        // setToyDataResult.
        titleAdapter = ToyHomeTitleAdapter(requireActivity(), curToyData,device_id, device_serial)
        delegateAdapter?.addAdapter(titleAdapter!!)

        listAdapter = ToyHomeListAdapter(requireActivity(), mList, object : ToyHomeListAdapter.OnAdapterClickListener {
            override fun onClick() {
                // Needs curToyData to have been set by the homeData observer first.
                LagDetailBottomFragment().showFragment(requireActivity(),childFragmentManager,curToyData,device_id, device_serial,curToyData!!.role_key)
            }
        })
        delegateAdapter?.addAdapter(listAdapter!!)

        refresh_layout!!.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Set before the request so the observer appends the reply to the rows already
                // shown.
                isRefresh = false
                curToyData?.let {
                    mViewModel.loadDialogueData(
                        isRefresh,
                        device_id,
                        device_serial, it.role_key
                    )
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                curToyData?.let {
                    mViewModel.loadDialogueData(
                        isRefresh,
                        device_id,
                        device_serial, it.role_key
                    )
                }
            }

        })

        back.setOnClickListener {
            requireActivity().finish()
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            LwStatusBarUtil.setColor(requireActivity(), ContextCompat.getColor(requireActivity(), R.color.ai_fff3bb), 0)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
    }



    /**
     * 初始化DelegateAdapter
     */
    private fun initDelegateAdapter() {
        //设置回收复用池大小，（如果一个屏幕内相同类型的 View 个数比较多）可以提升 RecyclerView 效率
        val recycledViewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(recycledViewPool)
        // Lets up to 100 views of item type 0 wait for reuse.
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        rv.adapter = delegateAdapter
    }

    override fun createObserver() {
        // Only the first entry of data is used; null or empty data leaves curToyData and the list
        // unchanged. The dialogue request that follows is a refresh, so mList is rebuilt for this
        // toy.
        mViewModel.homeData.observe(this) {
            mViewModel.homeData.value?.let {
                if (!it.data.isNullOrEmpty()){
                    var toyDataResult: ToyDataListBean = it.data[0]
                    curToyData = toyDataResult
                    titleAdapter?.setToyDataResult(curToyData)
                    isRefresh = true
                    curToyData?.let { it1 ->
                        mViewModel.loadDialogueData(
                            isRefresh,
                            device_id,
                            device_serial,
                            it1.role_key
                        )
                    }
                }
            }
        }
        mViewModel.onlineStatusData.observe(this) {
            mViewModel.onlineStatusData.value?.let {
                // Replies with a code other than 0 are ignored.
                if (it.code ==0){
                    // Only the online state is passed to the header; the offline case shows a
                    // popup instead.
                    if (it.online){
                        titleAdapter?.setOnlineStatus(it.online)
                    }else{
                        XPopup.Builder(requireActivity()).enableDrag(false)
                            .asCustom(CheckUnlinePopup(requireActivity(),object : CheckUnlinePopup.onConfirmClickListener{
                                override fun onclick() {
                                    // Confirming opens BleConfigActivity and finishes the current
                                    // activity, so the user does not come back to this screen.
                                    requireActivity().startActivity(Intent(requireActivity(), BleConfigActivity::class.java))
                                    requireActivity().finish()
                                }
                            }))
                            .show()
                    }
                }
            }
        }

        mViewModel.historyDataList.observe(this) {
            // Both indicators are stopped on every reply, whichever gesture started the request
            // and even when the value is null.
            refresh_layout.finishRefresh()
            refresh_layout.finishLoadMore()
            mViewModel.historyDataList.value?.let {
                // A refresh rebuilds the list from this response; a load-more page is appended
                // to the rows already shown.
                if (isRefresh) mList.clear()
                // A row is kept only if message_count is non-empty and above 0 and its role_key
                // equals curToyData's; for example, a count of "3" for the current role is added,
                // while "0" or another role's row is dropped.
                it.data?.forEach { data ->
                    if (!data.message_count.isNullOrEmpty()) {
                        val msgCount = data.message_count.toInt()
                        if (msgCount >0){
                            if (data.role_key.equals(curToyData?.role_key)){
                                mList.add(data)
                            }
                        }
                    }
                }
                // Checked after the new rows are merged, so the empty view shows only when no row
                // has passed the filter in total.
                titleAdapter?.setEmptyView(mList.isEmpty())
                // A page shorter than the 100 rows asked for is the last one and closes
                // load-more; a full page opens it again.
                if (it.data.orEmpty().size < 100) {
                    refresh_layout.finishLoadMoreWithNoMoreData()
                } else {
                    refresh_layout.resetNoMoreData()
                }
                // A full rebind, since rows may have been cleared as well as appended.
                listAdapter?.notifyDataSetChanged()
            }
        }

    }

    override fun lazyLoadData() {
        // The homeData reply drives curToyData and the first dialogue load; the status reply goes
        // to the onlineStatusData observer.
        mViewModel.loadCurUserData(device_id,device_serial)
        mViewModel.loadOnlineStatusData(device_id,device_serial)


    }

    /**
     * Left empty, so loading calls from the base class show nothing.
     */
    override fun showLoading(message: String) {}

    override fun dismissLoading() {}

}
