/*
 * Shows a two-column staggered list of attention items for one tab and tag, loaded through a
 * presenter and refreshed or paged by a pull-to-refresh layout. onViewCreated reads tagId and
 * tabPosition from the arguments, then creates the presenter, views, list and listeners in that
 * order. Results come back through returnAttentionList, which replaces dataList on a refresh or
 * appends to it on load-more. dataList is handed to the adapter, so each change to it is followed
 * by an adapter notification.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.rv.StaggeredDividerItemDecoration
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.RecommendNewContentAdapter
import com.draterio.app.recommend.constract.RecommendHomeListViewPresenter
import com.draterio.app.recommend.constract.view.RecommendHomeListView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_recommend_list.*

class RecommendHomeListFragment: Fragment(), RecommendHomeListView {

    var mPresenter: RecommendHomeListViewPresenter? = null

    private var tagId = ""
    private var tabPosition = 0

    // Passed to the adapter's constructor, so items added or removed here appear on screen once
    // the adapter is notified.
    var dataList: ArrayList<AttentionItemEntity> = ArrayList<AttentionItemEntity>()
    private var recommendContentAdapter: RecommendNewContentAdapter? = null
    var isRefreshing = false
    private var layoutManager: StaggeredGridLayoutManager? = null

    //当前播放下标
    private var mCurrentPlayPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recommend_list, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // tagId stays empty and tabPosition stays 0 when the arguments lack them; both are passed
        // to the adapter and to every data request.
        if (arguments?.getString("tagId") != null){
            tagId = arguments?.getString("tagId").toString()
        }
        if (arguments != null){
            tabPosition = requireArguments().getInt("tabPosition", 0)
        }
        // The presenter must be created before initData, because every request goes through
        // mPresenter?. and is silently skipped while it is null.
        initPst()
        initView()
        initStaggeredRecommendContent()
        initData()
        initListener()
    }
    private fun initPst() {
        mPresenter = RecommendHomeListViewPresenter(this)
    }

    //入口：设置成交叉布局的效果
    private fun initStaggeredRecommendContent() {
        /**
         * 1.设置布局管理器
         * 2.设置分隔线
         * 3.设置适配器
         * 4.设置点击
         */
        refresh_layout.autoRefresh()
        // Two vertical columns, so items of different heights are packed into whichever column is
        // shorter.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_popup.layoutManager = layoutManager
        rv_popup.addItemDecoration(
            StaggeredDividerItemDecoration(
                activity,
                5f,
                2
            )
        )
        recommendContentAdapter = RecommendNewContentAdapter(activity, dataList, tabPosition, tagId)
        if (recommendContentAdapter != null){
            // A tap removes the tapped item from dataList at the holder's layout position, then
            // redraws the whole list.
            recommendContentAdapter!!.setContentClickListener { _, holder, _ ->
                dataList.removeAt(
                    holder.layoutPosition
                )
                recommendContentAdapter?.notifyDataSetChanged()
            }
        }
        rv_popup?.adapter = recommendContentAdapter
    }

    fun initListener(){
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Passing false asks for the next page; the result is appended in
                // returnAttentionList.
                mPresenter?.getAttentionListData(false, tabPosition, tagId)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Without a network, the spinner is stopped and a toast is shown, and no request
                // is made.
                if (!NetUtil.checkNet(requireContext())){
                    refresh_layout.finishRefresh()
                    BLToast.showToast(requireContext(), "无可用网络")
                    return
                }
                isRefreshing = true
                mPresenter?.getAttentionListData(true, tabPosition, tagId)
            }
        })
        error_layout.setOnClickListener {
        }
    }

    private fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
    }

    private fun initData() {
        mPresenter?.getAttentionListData(true, tabPosition, tagId)
    }

    // Both finish calls run, because the same callback ends either a refresh or a load-more.
    override fun returnAttentionList(data: AttentionData?, isRefresh: Boolean, isLastPage: Boolean) {
        //加载数据完毕的方法

        refresh_layout!!.finishLoadMore()
        refresh_layout!!.finishRefresh()
        // An empty first page shows the empty view and returns before dataList or the adapter are
        // touched.
        if (isRefresh && (data?.list == null || data.list!!.isEmpty())) {
            error_layout!!.visibility = View.VISIBLE
            error_layout!!.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            return
        }
        error_layout!!.visibility = View.GONE
        if (isRefresh) {
            if (data?.list == null || data.list!!.isEmpty()) {
                dataList.clear()
                recommendContentAdapter?.notifyDataSetChanged()
            } else {
                dataList.clear()
                dataList.addAll(data.list!!)
                recommendContentAdapter?.notifyDataSetChanged()
            }
        } else {
            // An empty next page changes nothing and only hides the error view.
            if (data?.list == null || data.list!!.isEmpty()) {
            } else {
                // The insert position is offset by the adapter's header count: with 10 items, 6
                // new and 1 header, rows 11 to 16 are inserted.
                val start: Int = dataList.size
                dataList.addAll(data.list!!)
                recommendContentAdapter?.notifyItemRangeInserted(
                    start + recommendContentAdapter!!.headerLayoutCount,
                    data.list!!.size
                )
            }
        }
    }
}
