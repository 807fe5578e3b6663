/*
 * Shows a circle's goods page as one RecyclerView split into four stacked sections: a box title
 * and box list, then an IP title and IP goods list. The sections are sub-adapters inside a
 * DelegateAdapter. The presenter fetches data and calls back into returnBoxGoodsList and
 * returnIpGoodsList. Those callbacks refill the shared lists and notify the adapters. The IP list
 * pages through the refresh layout's load-more, while the box list is always reloaded whole. A
 * join button starts publishing to the circle, going through login first when the user is not
 * logged in.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.billy.cc.core.component.CC
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CircleHomeAllTitleAdapter
import com.draterio.app.recommend.adapter.CircleHomeBoxAdapter
import com.draterio.app.recommend.adapter.CircleHomeIpGoodsAdapter
import com.draterio.app.recommend.constract.CircleHomeGoodsPresenter
import com.draterio.app.recommend.constract.view.CircleHomeGoodsView
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.IpGoodsListItemEntity
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.utils.UserActionUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class CircleHomeGoodsFragment() : Fragment(), CircleHomeGoodsView {

    var mPresenter: CircleHomeGoodsPresenter? = null
    private var layoutManager: VirtualLayoutManager? = null

    private var delegateAdapter: DelegateAdapter? = null

    private var boxTitleAdapter : CircleHomeAllTitleAdapter ?= null
    private var boxListAdapter : CircleHomeBoxAdapter ?= null
    private var ipTitleAdapter : CircleHomeAllTitleAdapter ?= null
    private var ipGoodsListAdapter : CircleHomeIpGoodsAdapter ?= null

    private  var topicList  : ArrayList<TopicVoteAndContentItem> = ArrayList()
    private  var mContentList  : ArrayList<AttentionItemEntity> = ArrayList()
    /**
     * The same list objects are handed to the adapters in initView and are never reassigned here,
     * only cleared and refilled, so each change needs a notifyDataSetChanged on the matching
     * adapter.
     */
    private  var boxGoodsList  : ArrayList<IpGoodsListItemEntity> = ArrayList()
    private  var ipGoodsList  : ArrayList<IpGoodsListItemEntity> = ArrayList()

    private var circleCode: String? = null
    private var circleTitle: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cirlce_home_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each argument is copied only when present; otherwise it stays null and is passed on as
        // null to the presenter and adapters.
        if (arguments?.getString("circleCode") != null) {
            circleCode = arguments?.getString("circleCode")
        }
        if (arguments?.getString("circleTitle") != null) {
            circleTitle = arguments?.getString("circleTitle")
        }
        // The order matters: initData needs the presenter, and the presenter's callbacks write to
        // adapters that only exist after initView.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = CircleHomeGoodsPresenter(this)
    }

    private fun initListener() {
        // Load-more fetches only the next IP page (refresh = false), while refresh reloads the box
        // list and restarts the IP list from the first page.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getIpGoods(circleCode, false)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getBoxGoods(circleCode)
                mPresenter?.getIpGoods(circleCode, true)
            }
        })

        requireView().findViewById<Button>(R.id.join_circle).setOnClickListener {

            // When logged out, publishing and the analytics event run only after the login
            // component reports success; a failed or cancelled login does nothing.
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                    .setContext(requireActivity())
                    .setActionName("actionLoginForResult")
                    .build()
                    .callAsyncCallbackOnMainThread { cc, result ->
                        if (result.isSuccess) {
                            UserActionUtils.publishWithTopic(requireActivity(), "1",
                                "", "", circleCode, circleTitle)
                            LwUMPushUtil.onUmengEvent(requireActivity(),
                                Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
                        }
                    }

            } else {
                UserActionUtils.publishWithTopic(requireActivity(), "1", "", "", circleCode, circleTitle)
                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH, null)
            }
        }
    }

    fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        // Pull-to-refresh is switched off here, even though initListener still installs an
        // onRefresh handler.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableRefresh(false)

        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.layoutManager = layoutManager

        initDelegateAdapter()

        //抽盲盒
        boxTitleAdapter = CircleHomeAllTitleAdapter(requireActivity(), "抽盲盒", circleCode, 1)
        delegateAdapter?.addAdapter(boxTitleAdapter!!)

        boxListAdapter = CircleHomeBoxAdapter(requireActivity(), boxGoodsList)
        delegateAdapter?.addAdapter(boxListAdapter!!)

        //ip商品
        ipTitleAdapter = CircleHomeAllTitleAdapter(requireActivity(), "IP商品", circleCode, -1)
        delegateAdapter?.addAdapter(ipTitleAdapter!!)

        ipGoodsListAdapter = CircleHomeIpGoodsAdapter(requireActivity(), ipGoodsList)
        delegateAdapter?.addAdapter(ipGoodsListAdapter!!)

    }

    fun initData() {
        mPresenter?.getBoxGoods(circleCode)
        mPresenter?.getIpGoods(circleCode, true)
    }

    /**
     * 初始化Adapter代理管理器
     */
    private fun initDelegateAdapter() {
        val viewPool = RecyclerView.RecycledViewPool()
        // The RecyclerView gets its own view pool, and up to 100 recycled views of view type 0 are
        // kept.
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    override fun returnBoxGoodsList(data: IpGoodsListResultEntity?) {

        boxGoodsList.clear()

        // The list is cleared first, so a null or empty response empties the box section, but the
        // early return notifies only the box list and skips the title update.
        if(data?.list?.isNotEmpty() != true){
            boxListAdapter?.notifyDataSetChanged()
            return
        }

        // The earlier return guarantees the list is non-null and non-empty here.
        boxGoodsList.addAll(data?.list!!)

        // A list of 5 items calls setMoreCount(5, true); a list of 3 items calls setMoreCount(3,
        // false). The flag is true only when there are more than three items.
        if(boxGoodsList.size > 3){
            boxTitleAdapter?.setMoreCount(boxGoodsList.size, true)
        }else{
            boxTitleAdapter?.setMoreCount(boxGoodsList.size, false)
        }

        // This check always passes, because an empty list has already returned above.
        if(boxGoodsList.size >0){
            boxTitleAdapter?.isShowTitle(true)
        }
        boxTitleAdapter?.notifyDataSetChanged()
        boxListAdapter?.notifyDataSetChanged()
    }

    override fun returnIpGoodsList(data: IpGoodsListResultEntity?, refresh: Boolean) {
        // Both indicators are stopped first, so whichever request, refresh or load-more, produced
        // this callback ends its spinner.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // An empty first page clears the old items and marks the list as having no more data. The
        // IP title is not updated in this case.
        if(refresh && data?.list.isNullOrEmpty()){
            ipGoodsList?.clear()
            ipGoodsListAdapter?.notifyDataSetChanged()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            return
        }
        if(data?.list?.isNotEmpty() == true){
            // A refresh replaces the list, while a load-more page is appended to it.
            if(refresh){
                ipGoodsList?.clear()
            }
            ipGoodsList?.addAll(data?.list!!)
            if(ipGoodsList.size >0){
                ipTitleAdapter?.isShowTitle(true)
            }
            // Only the final item of the last page is flagged. For example, 20 loaded items on the
            // last page sets isLast on index 19.
            if(data.last_page){
                ipGoodsList[ipGoodsList.size-1].isLast = true
            }
            ipTitleAdapter?.notifyDataSetChanged()
            ipGoodsListAdapter?.notifyDataSetChanged()
            if(data.last_page){
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

}
