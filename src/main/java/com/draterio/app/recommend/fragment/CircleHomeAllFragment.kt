/*
 * Shows one circle's home page as a single RecyclerView, driven by a vlayout DelegateAdapter that
 * stacks active topics, a news title and list, a blind-box title and list, and an IP goods title
 * with a paged list. onViewCreated reads circleCode and circleTitle from the arguments, then
 * creates the presenter, builds the adapters over lists owned by the fragment, sends the four data
 * requests and wires the listeners. This order matters because every presenter and adapter call is
 * null-safe, so a step run too early is silently skipped. Results arrive through the
 * CircleHomeAllView overrides, and each one refills its backing list in place and notifies the
 * matching adapters. Pull-to-refresh repeats all four requests, while load-more only pages the IP
 * goods.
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
import com.billy.cc.core.component.CCResult
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CircleHomeAllTitleAdapter
import com.draterio.app.recommend.adapter.CircleHomeAllTopicAdapter
import com.draterio.app.recommend.adapter.CircleHomeBoxAdapter
import com.draterio.app.recommend.adapter.CircleHomeContentListAdapter
import com.draterio.app.recommend.adapter.CircleHomeIpGoodsAdapter
import com.draterio.app.recommend.constract.CircleHomeAllPresenter
import com.draterio.app.recommend.constract.view.CircleHomeAllView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.CircleContentListData
import com.draterio.app.recommend.entity.IpGoodsListItemEntity
import com.draterio.app.recommend.entity.IpGoodsListResultEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.TopicVoteAndContentResult
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.util.DateUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlin.math.abs

/**
 * 圈子首页—所有
 */
class CircleHomeAllFragment : Fragment(), CircleHomeAllView {
    /**
     * Backing list handed to CircleHomeAllTopicAdapter in initView. The shown code never reassigns
     * it; it is only cleared and refilled in place, so the adapter keeps seeing the same object.
     */
    private var topicList: ArrayList<TopicVoteAndContentItem> = ArrayList()
    private var topicInCircleAdapter: CircleHomeAllTopicAdapter? = null
    private var contentTitleAdapter: CircleHomeAllTitleAdapter? = null
    /**
     * Stays null until initPst runs. Every call through it uses ?., so a request made before that
     * point does nothing.
     */
    var mPresenter: CircleHomeAllPresenter? = null
    private var contentListAdapter: CircleHomeContentListAdapter? = null
    /**
     * Like topicList, these three lists are given to their adapters once and then only cleared or
     * appended to. ipGoodsList grows page by page across load-more calls.
     */
    private var mContentList: ArrayList<AttentionItemEntity> = ArrayList()
    private var boxGoodsList: ArrayList<IpGoodsListItemEntity> = ArrayList()
    private var ipGoodsList: ArrayList<IpGoodsListItemEntity> = ArrayList()
    private var boxTitleAdapter: CircleHomeAllTitleAdapter? = null
    private var boxListAdapter: CircleHomeBoxAdapter? = null
    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null
    private var ipTitleAdapter: CircleHomeAllTitleAdapter? = null
    private var ipGoodsListAdapter: CircleHomeIpGoodsAdapter? = null
    /**
     * Filled from the fragment arguments. If a key is absent the field stays null, and that null
     * is passed as is to the presenter, the adapters and the publish call.
     */
    private var circleTitle : String? = null
    private var circleCode: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_cirlce_home_all, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each key is read twice, once for the check and once for the assignment.
        if (arguments?.getString("circleCode") != null) {
            circleCode = arguments?.getString("circleCode")
        }
        if (arguments?.getString("circleTitle") != null) {
            circleTitle = arguments?.getString("circleTitle")
        }
        initPst()
        initView()
        initData()
        initListener()
    }


    private fun initPst() {
        mPresenter = CircleHomeAllPresenter(this)
    }


    private fun initListener() {
        // onRefresh resends the same four requests as initData, with page "1" and refresh = true.
        // onLoadMore pages only the IP goods, with refresh = false. Only returnIpGoodsList calls
        // finishRefresh and finishLoadMore, so the spinner stops when the IP goods answer arrives,
        // whatever the other three requests do.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getCircleTopics(circleCode)
                mPresenter?.getContentByCircle(circleCode,"1")
                mPresenter?.getBoxGoods(circleCode)
                mPresenter?.getIpGoods(circleCode,true)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getIpGoods(circleCode,false)
            }
        })
        requireView().findViewById<Button>(R.id.join_circle).setOnClickListener {
            // A logged-out user first goes through the login component asynchronously, with the
            // callback run on the main thread. Only a successful result while the fragment is
            // still added goes on to reload news page 1, open publishing and log the event. The
            // isAdded check matters because requireActivity throws once the fragment is detached.
            if (!MemberInfoUtil.isLogin()){
                CC.obtainBuilder("loginComponent").setContext(requireActivity())
                        .setActionName("actionLoginForResult").build()
                        .callAsyncCallbackOnMainThread { _: CC, callResult: CCResult ->
                    if(callResult.isSuccess && isAdded){
                        mPresenter?.getContentByCircle(circleCode,"1")
                        UserActionUtils.publishWithTopic(requireActivity(),"1","","",circleCode,circleTitle)
                        LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH,null)
                    }
                }
            }else {
                UserActionUtils.publishWithTopic(requireActivity(),"1","","",circleCode,circleTitle)
                LwUMPushUtil.onUmengEvent(requireActivity(), Constans.EVENT_COMMUNITY_CIRCLE_PUBLISH,null)
            }
        }
    }

    fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setRefreshHeader(LwRefreshHeader(activity))
        // Must exist before initDelegateAdapter, which passes it to the DelegateAdapter
        // constructor.
        layoutManager = VirtualLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv)?.setLayoutManager(layoutManager)
        // The order of the addAdapter calls below sets the on-screen order of the sections, from
        // top to bottom.
        initDelegateAdapter()
        // 添加圈子下的话题内容
        topicInCircleAdapter = CircleHomeAllTopicAdapter(requireActivity(), circleCode, topicList)
        delegateAdapter?.addAdapter(topicInCircleAdapter)
        //添加圈子下的资讯标题
        contentTitleAdapter = CircleHomeAllTitleAdapter(requireActivity(), "资讯", circleCode,0)
        delegateAdapter?.addAdapter(contentTitleAdapter)
        //添加圈子下的资讯内容
        contentListAdapter = CircleHomeContentListAdapter(requireActivity(), mContentList)
        delegateAdapter?.addAdapter(contentListAdapter)

        //添加圈子下的抽盲盒标题
        boxTitleAdapter = CircleHomeAllTitleAdapter(requireActivity(), "抽盲盒", circleCode,1)
        delegateAdapter?.addAdapter(boxTitleAdapter)
        //添加圈子下的抽盲盒内容
        boxListAdapter = CircleHomeBoxAdapter(requireActivity(), boxGoodsList)
        delegateAdapter?.addAdapter(boxListAdapter)

        //添加圈子下的IP商品标题
        ipTitleAdapter = CircleHomeAllTitleAdapter(requireActivity(), "IP商品", circleCode,-1)
        delegateAdapter?.addAdapter(ipTitleAdapter)
        //添加圈子下的IP商品内容
        ipGoodsListAdapter = CircleHomeIpGoodsAdapter(requireActivity(), ipGoodsList)
        delegateAdapter?.addAdapter(ipGoodsListAdapter)

        // With mScrollThreshold at 0, any vertical movement counts. For example, dy = 12
        // (scrolling down) hides the join button and dy = -3 shows it again, while dy = 0 leaves
        // it unchanged.
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            var mScrollThreshold : Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (abs(dy) > mScrollThreshold) {
                    if (dy > 0){
                        requireView().findViewById<Button>(R.id.join_circle).visibility = View.GONE
                    }else{
                        requireView().findViewById<Button>(R.id.join_circle).visibility = View.VISIBLE
                    }
                }
            }

        })
    }

    /**
     * Sends the same requests as onRefresh; the results come back through the return* overrides.
     */
    fun initData() {
        mPresenter?.getCircleTopics(circleCode)
        mPresenter?.getContentByCircle(circleCode,"1")
        mPresenter?.getBoxGoods(circleCode)
        mPresenter?.getIpGoods(circleCode,true)
    }

    private fun initDelegateAdapter() {
        // A fresh pool for this RecyclerView. Only view type 0 is raised to 100 cached views;
        // other view types keep the RecycledViewPool default limit.
        val recycledViewPool = RecyclerView.RecycledViewPool()
        requireView().findViewById<RecyclerView>(R.id.rv).setRecycledViewPool(recycledViewPool)
        recycledViewPool.setMaxRecycledViews(0, 100)
        delegateAdapter = DelegateAdapter(layoutManager, false)
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = delegateAdapter
    }

    /**
     * The list is cleared and notified before any check, so old rows disappear even if the new
     * data turns out to be empty.
     */
    override fun returnContentList(data: CircleContentListData?) {
        mContentList.clear()
        contentListAdapter?.notifyDataSetChanged()
        // On a null or empty result the list is cleared and the list adapter is notified, so the
        // previous rows are removed.
        if (data?.list != null && data.list.size > 0){
            // More than four items turns on the title's "more" flag. For example, 5 items give
            // setMoreCount(5, true) and 4 give setMoreCount(4, false). The title is only updated
            // when data is present, and nothing here ever hides it again.
            if (data.list.size > 4){
                contentTitleAdapter?.setMoreCount(data.list.size,true)
            }else{
                contentTitleAdapter?.setMoreCount(data.list.size,false)
            }
            if (data.list.size > 0){
                contentTitleAdapter?.isShowTitle(true)
            }
            contentTitleAdapter?.notifyDataSetChanged()
            mContentList.addAll(data.list)
            contentListAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * topicList is cleared even when data is null, but the early return then skips notifying the
     * adapter.
     */
    override fun returnTopicInCircle(data: TopicVoteAndContentResult?) {
        topicList?.clear()
        if (data == null){
            return
        }
        // Only the first two entries are checked. The else branch reads list[0] only when the
        // list is not empty.
        if (data.list.size > 1) {
            if (DateUtil.stringToDate(data.list[0].end_time,DateUtil.DEFAULT_FORMAT).time > DateUtil.getCurrentTimeInLong()){
                topicList?.add(data.list[0])
            }
            if (DateUtil.stringToDate(data.list[1].end_time,DateUtil.DEFAULT_FORMAT).time > DateUtil.getCurrentTimeInLong()){
                topicList?.add(data.list[1])
            }
        } else if (data.list.isNotEmpty()) {
            if (DateUtil.stringToDate(data.list[0].end_time,DateUtil.DEFAULT_FORMAT).time > DateUtil.getCurrentTimeInLong()){
                topicList?.add(data.list[0])
            }
        }
        topicInCircleAdapter?.notifyDataSetChanged()
    }

    /**
     * Same pattern as returnContentList, but here the data is copied in before the title is set
     * up.
     */
    override fun returnBoxGoodsList(data: IpGoodsListResultEntity?) {
        boxGoodsList?.clear()
        boxListAdapter?.notifyDataSetChanged()
        // As with the news list, an empty result clears the backing list and notifies the list
        // adapter.
        if (data?.list?.isNotEmpty() == true){
            boxGoodsList.addAll(data.list)
            // The "more" limit for boxes is three, not four. For example, 4 boxes give
            // setMoreCount(4, true) and 3 give setMoreCount(3, false).
            if (boxGoodsList.size > 3){
                boxTitleAdapter?.setMoreCount(boxGoodsList.size,true)
            }else{
                boxTitleAdapter?.setMoreCount(boxGoodsList.size,false)
            }
            if (boxGoodsList.size > 0){
                boxTitleAdapter?.isShowTitle(true)
            }
            boxTitleAdapter?.notifyDataSetChanged()
            boxListAdapter?.notifyDataSetChanged()
        }
    }

    override fun returnIpGoodsList(data: IpGoodsListResultEntity?,refresh: Boolean) {
        // Both finish calls run on every answer, so whichever of refresh or load-more is active
        // stops.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        // 刷新时，数据为空，直接回调并刷新ui
        if (refresh && data?.list.isNullOrEmpty()){
            ipGoodsList.clear()
            ipGoodsListAdapter?.notifyDataSetChanged()
            // 刷新时，数据为空，不触发加载更多
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            return
        }
        // A refresh replaces the list, while load-more appends to it. A load-more answer with no
        // items goes to the else branch and marks that there is no more data.
        if (data?.list != null && data.list.isNotEmpty()) {
            // 判断刷新，清空数据
            if (refresh){
                ipGoodsList.clear()
            }
            ipGoodsList.addAll(data.list)
            if (ipGoodsList.size > 0){
                ipTitleAdapter?.isShowTitle(true)
            }
            if (data.last_page){
                // The flag goes on the last element of the whole accumulated list, which is the
                // final item of the page just added. For example, a first page of 20 items
                // followed by a last page of 7 marks index 26.
                ipGoodsList[ipGoodsList.size -1].isLast = true
            }
            ipTitleAdapter?.notifyDataSetChanged()
            ipGoodsListAdapter?.notifyDataSetChanged()
            // 最后一页，不再加载更多
            if (data.last_page) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
            }
        }else{
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
    }

    override fun returnCircleBox(list: ArrayList<AppTopicDetailDto?>?) {

    }
}
