/*
 * Shows a pull-to-refresh list of circles in two sections, the ones the user created followed by
 * the ones the user joined, both held in the single list the adapter renders. Every resume or
 * refresh asks the presenter for the created list, and returnMasterCircle rebuilds the list from
 * it before requesting the joined list, which returnJoinCircle appends behind the created entries.
 * A join or quit tap in the adapter saves the tapped entry, sends the request, and
 * retrunAddSuccess later flips that entry's flag and redraws its row. The fragment also reports
 * its lifecycle and visibility changes to VdsAgent.
 */
package com.draterio.app.recommend.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LoadingProgressDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CircleTotalListAdapter
import com.draterio.app.recommend.constract.CircleListPresenter
import com.draterio.app.recommend.constract.view.CircleListView
import com.draterio.app.recommend.entity.CircleListData
import com.draterio.app.recommend.entity.CircleListItemEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 圈子列表
 */
class CircleListFragment : Fragment(), CircleListView {
    /**
     * Created in onViewCreated, so any presenter call made through ?. before then does nothing.
     */
    var mPresenter : CircleListPresenter? = null
    /**
     * The same instance is handed to CircleTotalListAdapter, so changing it and then notifying the
     * adapter is how rows change; created entries come first, joined entries after them.
     */
    private val mDataList: ArrayList<CircleListItemEntity> = ArrayList()
    private var userId = ""
    private var layoutManager: VirtualLayoutManager? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var mAdapter: CircleTotalListAdapter? = null
    private var mLoading: LoadingProgressDialog? = null
    private var mPosition: Int? = 0
    /**
     * Stays null when the tapped index is outside the list, and then retrunAddSuccess returns
     * without doing anything.
     */
    private var mChangeItem: CircleListItemEntity? = null
    /**
     * Count of created-circle entries at the front of mDataList; with 3 created circles, joined
     * entries begin at index 3.
     */
    private var mMasterCount = 0
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_circle_list, container, false)
    }

    /**
     * initListener must run after initView, because it registers the tap listener on mAdapter,
     * which initView creates; in the other order the listener would never be set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initListener()
    }

    /**
     * 创建Presenter
     */
    private fun initPst() {
        mPresenter = CircleListPresenter(this)
    }

    /**
     * Only the created list is requested here; the joined list follows from returnMasterCircle.
     */
    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        mPresenter?.getMasterCircleList()
    }

    /**
     * 初始化
     */
    fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(LwRefreshHeader(activity as Context?))
        // Load-more is off, which is why onLoadMore is left empty.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMore(false)
        layoutManager = VirtualLayoutManager(context!!)
        requireView().findViewById<RecyclerView>(R.id.rv_circle)
            .layoutManager =layoutManager
        //分配缓存池
        val viewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv_circle)
            .setRecycledViewPool(viewPool)
        // Keeps up to 10 recycled views of view type 0 in the pool shared by this RecyclerView.
        viewPool.setMaxRecycledViews(0, 10)
        //设置适配器
        delegateAdapter =
            DelegateAdapter(layoutManager, false)
        mAdapter = CircleTotalListAdapter(getContext(), mDataList)
        if (delegateAdapter != null) {
            delegateAdapter!!.addAdapter(mAdapter!!)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_circle)
            .adapter = delegateAdapter
    }

    /**
     * 监听方法
     */
    private fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Clearing and notifying first empties the screen at once; the reload then
                    // fills it again.
                    mDataList.clear()
                    mAdapter?.notifyDataSetChanged()
                    mPresenter?.getMasterCircleList()
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                }
            })
        if (mAdapter != null) {
            // Stores the tapped row index and its entry so retrunAddSuccess knows which entry to
            // update when the presenter answers.
            mAdapter!!.setOnAddChangeListener { s, b, i ->
                mPosition = i
                mChangeItem = mDataList.getOrNull(i)
                // The callback's first two values go to the presenter unchanged; the index is used
                // only for the lookup above.
                mPresenter?.ChangeCircleState(s, b)
            }
        }
    }


    /**
     * Drops any joined entries after the created group that returnMasterCircle left, then appends.
     * The empty-state layout shows only when both requests together gave no items.
     */
    override fun returnJoinCircle(data: CircleListData?) {
        // Ends the refresh spinner whether or not the response has items.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        if (data?.list != null && data.list!!.isNotEmpty()){
            val errorLayout = requireView().findViewById<NeterrorLayout>(R.id.error_layout)
            errorLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(errorLayout, View.GONE)
            // The first joined entry carries the heading for the joined section.
            data.list!![0].show_title = true
            data.list!![0].my_circle_title = "我加入的圈子"
            // With mMasterCount 2 and a list of 5, indices 2 to 4 are removed before the new
            // joined entries are appended.
            if (mDataList.size > mMasterCount) mDataList.subList(mMasterCount, mDataList.size).clear()
            mDataList.addAll(data.list!!)
        }
        mAdapter?.notifyDataSetChanged()
        // The list can only be empty here if the created request gave no items too, because the
        // created entries are kept ahead of this point.
        if (mDataList.size==0){
            val errorLayout = requireView().findViewById<NeterrorLayout>(R.id.error_layout)
            errorLayout.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(errorLayout, View.VISIBLE)
            requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                .onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.color_FFFFFF)
        }
    }

    override fun returnMasterCircle(data: CircleListData?) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // The whole list is cleared, so joined entries also disappear until returnJoinCircle puts
        // them back.
        mDataList.clear()
        if (data?.list != null && data.list!!.isNotEmpty()){
            val errorLayout = requireView().findViewById<NeterrorLayout>(R.id.error_layout)
            errorLayout.visibility = View.GONE
            VdsAgent.onSetViewVisibility(errorLayout, View.GONE)
            data.list!![0].show_title = true
            data.list!![0].my_circle_title = "我创建的圈子"
            mDataList.addAll(data.list!!)
        }
        // Becomes 0 when there are no created circles, so joined entries then start at index 0.
        mMasterCount = mDataList.size
        mAdapter?.notifyDataSetChanged()
        // Requesting the joined list only after the created list has arrived keeps the created
        // section first.
        mPresenter?.getJoinCircleList()
    }

    /**
     * mChangeItem is the entry saved from the adapter callback before the request. Its row is
     * looked up again here, since the list may have been cleared or reloaded meanwhile.
     */
    override fun retrunAddSuccess(isCancel: Boolean) {
        val item = mChangeItem ?: return
        // Matched by identity, so an equal-looking entry from a reload does not count; when the
        // saved entry is gone, pos is -1 and the flag is still set but no row is redrawn.
        val pos = mDataList.indexOfFirst { it === item }
        if (isCancel){
          BLToast.showToast(activity,"已退出圈子")
          // The join state is stored as the string "0" for not joined and "1" for joined.
          item.current_is_add_circle = "0"
          if (pos >= 0) mAdapter?.notifyItemChanged(pos)
        }else{
            item.current_is_add_circle = "1"
            if (pos >= 0) mAdapter?.notifyItemChanged(pos)
            // After a join, the circle's code is passed to LwJumpUtil.onCircleIntegral with the
            // current activity.
            LwJumpUtil.onCircleIntegral(activity,item.circle_code)
        }
    }

    /**
     * 缺省頁面顯示和隱藏
     */
    private fun setEmptyViewVisible(b: Boolean) {
        // A false value hides empty_text, and a true value shows the error layout's empty state
        // with a light background color.
        if (!b) {
            val emptyText = requireView().findViewById<TextView>(R.id.empty_text)
            emptyText.visibility = View.GONE
            VdsAgent.onSetViewVisibility(emptyText, View.GONE)
        } else {
            requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                .onNullColorError("空空如也~",R.drawable.lw_icon_empty_two,R.color.c_F7F7F7)
        }
    }

    /**
     * This and the two overrides below only forward the change to VdsAgent after the framework
     * call, while onResume calls VdsAgent first.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        VdsAgent.onFragmentHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        VdsAgent.onFragmentPause(this)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser)
    }
}
