/*
 * Shows one paged list of record items in a refreshable RecyclerView, asking the view model for
 * pages and redrawing whenever its LiveData emits. newInstance packs a position, an activity code
 * and a JSON string into the arguments; initView unpacks them, builds the layout manager,
 * DelegateAdapter and list adapter, and then wires refresh and load-more. The gestures and
 * lazyLoadData all call getRecordListData and set or read the shared isRefresh flag, which the
 * observer reads again to choose between replacing and appending mList. mList is the same instance
 * the adapter holds, so edits to it appear on screen only after notifyDataSetChanged.
 */
package com.draterio.app.giftcard.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.google.gson.Gson
import com.draterio.app.giftcard.R
import com.draterio.app.giftcard.adapter.MineRecordListAdapter
import com.draterio.app.giftcard.entity.SpellRecordItemBean
import com.draterio.app.giftcard.entity.SpellRecordResult
import com.draterio.app.giftcard.util.GiftCardUtil
import com.draterio.app.group.data.GroupBuyData
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import unnamed.SpellChildViewModel

class SpellRecordChildFragment : BaseVmFragment<SpellChildViewModel>() {

    /**
     * Starts true so the first lazy load counts as a refresh; it is set before each request and
     * read again when that request's result arrives.
     */
    private var isRefresh = true
    private var activityCode:String? = null
    /**
     * Index given to newInstance, passed to the list adapter and to every record request.
     */
    private var position = 0

    /**
     * Handed to MineRecordListAdapter by reference and changed only in place, so the adapter and
     * this fragment always see the same items.
     */
    private val mList = ArrayList<SpellRecordItemBean>()

    private lateinit var layoutManager: VirtualLayoutManager
    private var delegateAdapter: DelegateAdapter? = null
    private var mListAdapter: MineRecordListAdapter? = null
    private var groupBuyData: GroupBuyData? = null

    companion object {
        @JvmStatic
        fun newInstance(type:Int,activityCode:String?,data:String?): SpellRecordChildFragment {
            val args = Bundle()
            args.putInt("position", type)
            args.putString("activityCode",activityCode)
            args.putString("data",data)
            val fragment = SpellRecordChildFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {
    }

    override fun layoutId(): Int = R.layout.fragment_mine_child

    override fun initView(savedInstanceState: Bundle?) {

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(
            LwRefreshHeader(activity)
        )

        // requireArguments throws if the fragment was created without arguments, while the two
        // reads below tolerate a missing value.
        position = requireArguments().getInt("position")
        activityCode = arguments?.getString("activityCode")
        // JSON is parsed only when present, so otherwise groupBuyData stays null and the adapter
        // receives null.
        if (arguments?.getString("data")!=null){
            val gson = Gson()
            groupBuyData = gson.fromJson(arguments?.getString("data"),
                GroupBuyData::class.java)
        }

        //总布局
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager

        // Must run after layoutManager is assigned, because the DelegateAdapter is built from it,
        // and before addAdapter, whose safe call would otherwise do nothing.
        initDelegateAdapter()

        mListAdapter = MineRecordListAdapter(requireActivity(),mList,position,activityCode,groupBuyData)

        delegateAdapter?.addAdapter(mListAdapter)

        initViewListener()
    }

    private fun initDelegateAdapter() {
        //组件Adapter的管理器
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        // Keeps up to 100 recycled views of view type 0 in the pool.
        recycledViewPool.setMaxRecycledViews(0, 100)

        delegateAdapter = DelegateAdapter(layoutManager,false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    /**
     * 初始化View的点击事件
     */
    fun initViewListener(){

        /**
         * 刷新
         */
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Cleared before the request so the observer appends the next page instead of
                // replacing the list.
                isRefresh = false
                mViewModel.getRecordListData(isRefresh,position,activityCode)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefresh = true
                mViewModel.getRecordListData(isRefresh,position,activityCode)
            }

        })

        requireView().findViewById<TextView>(R.id.tv_go_spell).setOnClickListener {
            GiftCardUtil.toHomeActivity(requireActivity())
        }

    }

    override fun lazyLoadData() {
        mViewModel.getRecordListData(isRefresh, position, activityCode)
    }

    override fun createObserver() {
        // Bound to viewLifecycleOwner, so results stop being delivered once the fragment's view is
        // destroyed.
        mViewModel.mRecordData.observe(viewLifecycleOwner, Observer<SpellRecordResult> {

            Log.e("lcc", "createObserver")
            // Both finish calls run on every result, whichever gesture started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

            // A refresh that returns no items clears the list, shows the empty panel with its
            // text, hides the go button and turns off load-more.
            if (isRefresh && (mViewModel.mRecordData.value!!.list.isNullOrEmpty() || mViewModel.mRecordData.value == null)){
                mList.clear()
                mListAdapter?.notifyDataSetChanged()
                requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_empty).text = "暂无数据"
                requireView().findViewById<TextView>(R.id.tv_go_spell).visibility = View.GONE
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                return@Observer
            }

            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE

            // A refresh replaces page 1; a load-more keeps earlier pages and adds the new ones,
            // e.g. 10 + 10 items give 20 rows.
            if (isRefresh){
                mList.clear()
            }

            mList.addAll(mViewModel.mRecordData.value!!.list)
            mListAdapter?.notifyDataSetChanged()

            // When page_num equals pages, e.g. page 3 of 3, load-more is turned off; until then it
            // stays enabled.
            if (mViewModel.mRecordData.value!!.page_num == mViewModel.mRecordData.value!!.pages){
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }

        })
    }
}
