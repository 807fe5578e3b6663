/*
 * Builds a community screen as one RecyclerView whose rows come from a vlayout DelegateAdapter
 * that stacks a vote card, a hot-topic block, a title row and a paged list of recommended circles.
 * The presenter is created first, and its return* callbacks refill the lists that the adapters
 * already hold, then call notifyDataSetChanged. Pull-to-refresh reloads topics, the first circle
 * page and the vote, while load-more appends the next circle page. After circles arrive, the
 * resource codes of their video-type contents are joined and sent off for cover images, which are
 * then written back into each content's resource_url.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.CommunityCircleAdapter
import com.draterio.app.recommend.adapter.CommunitySingeVoteAdapter
import com.draterio.app.recommend.adapter.CommunityTitleAdapter
import com.draterio.app.recommend.adapter.CommunityTopicAdapter
import com.draterio.app.recommend.callback.VoteLoginUpdateCallBack
import com.draterio.app.recommend.constract.CommunityPresenter
import com.draterio.app.recommend.constract.view.CommunityView
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity
import com.draterio.app.recommend.entity.TopicVoteAndContentItem
import com.draterio.app.recommend.entity.UserLabelData
import com.draterio.app.recommend.entity.UserLabelEntity
import com.draterio.app.recommend.entity.VideoPicItemEntity
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.util.track.TraceUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_community.*

class CommunityFragment : Fragment(), CommunityView {
    private var voteAdapter: CommunitySingeVoteAdapter? = null
    private var topicAdapter: CommunityTopicAdapter? = null
    private var recommendCircleAdapter :CommunityCircleAdapter? = null

    private var delegateAdapter: DelegateAdapter? = null
    private var layoutManager: VirtualLayoutManager? = null

    private var totalDy = 0
    // Handed to CommunityTopicAdapter in initView, so returnHotTopicList must clear and refill
    // this same instance rather than reassign it, or the adapter would keep showing the old list.
    private var topicList: ArrayList<AppTopicDetailDto> = ArrayList()
    private var myCircleList = ArrayList<CommunityMyCircleItemEntity>()
    // Shared by reference with CommunityCircleAdapter. It is cleared on a refresh page and
    // appended to on a load-more page.
    private var recommendCircleList: java.util.ArrayList<UserLabelEntity> = java.util.ArrayList()
    // Comma-joined resource codes rebuilt on every circle page. isFirst decides whether the next
    // code needs a leading comma.
    private var videoIds: String = ""
    private var isFirst: Boolean = true
    var mPresenter: CommunityPresenter? = null
    private var isShow = true;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community, container, false)
    }

    // initPst must run first, because initView's vote callback and initData reach the presenter
    // through safe calls, which would silently do nothing while it is still null.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPst()
        initView()
        initData()
        initListener()
        TraceUtil.sqPageView("社区页", "圈子")
    }


    private fun initPst() {
        mPresenter = CommunityPresenter(this)
    }

    private fun initListener(){
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                mPresenter?.getHotTopicList()
                mPresenter?.getRecommendCircleList(true)
                mPresenter?.getVoteInto()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getRecommendCircleList(false)
            }
        })
    }


    override fun onResume() {
        VdsAgent.onFragmentResume(this)
        super.onResume()
        // isVisible is false while the fragment is hidden or detached, so topics and vote refresh
        // only when the page is actually shown; the circle list is not reloaded on resume.
        if (isVisible){
            mPresenter?.getHotTopicList()
            mPresenter?.getVoteInto()
        }
    }

    fun initView() {
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        layoutManager = VirtualLayoutManager(requireActivity())
        rv?.layoutManager = layoutManager
        initDelegateAdapter()
        // A true flag sends the user through login and reloads the vote only if login succeeds;
        // false reloads the vote straight away.
        voteAdapter = CommunitySingeVoteAdapter(requireActivity(), false, object :VoteLoginUpdateCallBack{
            override fun voteUpdate(isLoginUpdate: Boolean, position: Int) {
                if (isLoginUpdate) goLoginForResult()
                else
                    mPresenter?.getVoteInto()
            }
        })
        // The order of addAdapter calls fixes the on-screen order: vote, topics, title, then
        // circles.
        delegateAdapter?.addAdapter(voteAdapter!!)

        topicAdapter = CommunityTopicAdapter(requireActivity(), SingleLayoutHelper(), topicList)
        delegateAdapter?.addAdapter(topicAdapter!!)

        val titleAdapter = CommunityTitleAdapter(requireActivity(), SingleLayoutHelper())
        delegateAdapter?.addAdapter(titleAdapter)

        val separate = LinearLayoutHelper()
        // Converts 15 dp to pixels for the circle section's bottom margin.
        separate.marginBottom = RmUtils.dp2px(context, 15)
        recommendCircleAdapter = CommunityCircleAdapter(requireActivity(),separate, recommendCircleList)
        delegateAdapter?.addAdapter(recommendCircleAdapter!!)
    }

    fun initData() {
        mPresenter?.getRecommendCircleList(true)
    }

    private fun goLoginForResult(){
        // Runs the login component asynchronously and delivers the result on the main thread; a
        // failed or cancelled login leaves the vote unchanged.
        CC.obtainBuilder("loginComponent")
            .setContext(context)
            .setActionName("actionLoginForResult")
            .build()
            .callAsyncCallbackOnMainThread { cc, result ->
                if (result.isSuccess) mPresenter?.getVoteInto()
            }
    }

    private fun initDelegateAdapter() {
        // Replaces the default pool so that view type 0 can keep up to 100 recycled views.
        val viewPool = RecyclerView.RecycledViewPool()
        rv.setRecycledViewPool(viewPool)
        viewPool.setMaxRecycledViews(0, 100)
        val adapter = com.alibaba.android.vlayout.DelegateAdapter(layoutManager, false)
        delegateAdapter = adapter
        rv.adapter = delegateAdapter
    }

    // The error result is ignored, so neither the list nor the refresh indicators change here.
    override fun reListDadaErr(err: CCResult) {
    }

    // Stops both refresh and load-more indicators first, then sorts the page into one of three
    // cases: an empty first page, an empty later page, or rows to show.
    override fun returnHotCircleList(data: UserLabelData?,refresh:Boolean,mPageNumber : Int) {
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
        if (refresh){
            // An empty or null refresh page empties the list and disables load-more, so no stale
            // circles remain on screen.
            if (data?.list==null || data.list?.isEmpty() == true){
                recommendCircleList?.clear()
                recommendCircleAdapter?.notifyDataSetChanged()
                refresh_layout.finishLoadMoreWithNoMoreData()
                return
            }
        }
        if (data?.list == null || data.list?.isEmpty() == true){
            // Reached only when the page came back empty, so the rows already shown are kept and
            // the current last one is flagged as the end. If the list is still empty at this point
            // (for example, the refresh branch was skipped), no row is flagged.
            if (recommendCircleList.isNotEmpty()) recommendCircleList[recommendCircleList.size - 1]?.isLast = true
            recommendCircleAdapter?.notifyDataSetChanged()
            refresh_layout.finishLoadMoreWithNoMoreData()
            return
        }
        if (refresh) recommendCircleList?.clear()
        // The null and empty check above guarantees a non-null list here.
        recommendCircleList?.addAll(data.list!!)
        // Example: a total of 5 flags the last row shown; a total of 7 or more leaves every row
        // unflagged.
        if (data.total < 7){
            Log.e("lcc","total=="+data.total)
            Log.e("lcc","last_page=="+data.last_page)
            // total 小于 7 时将最后一项标记为末项
            recommendCircleList?.get(recommendCircleList.size - 1)?.isLast = true
        }
        recommendCircleAdapter?.notifyDataSetChanged()
        if (recommendCircleList != null && recommendCircleList.isNotEmpty()) {
            // The reset means that codes a, b and c found in that order produce "a,b,c" rather
            // than adding to the previous page's string.
            videoIds = ""
            isFirst = true
            // 拼接所有视频类型内容的 resource_code，以逗号分隔
            for (item in recommendCircleList) {
                if (item.contents.isNullOrEmpty()) continue
                for (recommendJoinCircleEntity in item.contents!!) {
                    if (recommendJoinCircleEntity.resource_type == "1") {
                        if (!recommendJoinCircleEntity.resource_code.isNullOrEmpty()){
                            if (isFirst) {
                                videoIds = recommendJoinCircleEntity.resource_code!!
                            } else {
                                videoIds += "," + recommendJoinCircleEntity.resource_code
                            }
                            isFirst = false
                        }
                    }
                }
            }
        }
        // With no video codes there is nothing to fetch covers for, so the method returns before
        // calling getVideoPicList.
        if (videoIds.isEmpty()){
            recommendCircleAdapter?.notifyDataSetChanged()
            return
        }
        mPresenter?.getVideoPicList(videoIds)
        if (data.total < 7){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    // For each returned entry, every row's contents are scanned. Each type-"1" content whose
    // resource_code equals video_id gets that entry's cover_url. The cost grows with entries times
    // rows times contents, and a null or empty list only triggers a redraw.
    override fun returnVideoPicList(list: ArrayList<VideoPicItemEntity>?) {
        if (list != null && list.isNotEmpty()) {
            for (item in list) {
                for (recommendJoinCircleItemEntity in recommendCircleList!!) {
                    if (recommendJoinCircleItemEntity.contents.isNullOrEmpty()) continue
                    for (recommendJoinCircleEntity in recommendJoinCircleItemEntity.contents!!) {
                        if (recommendJoinCircleEntity.resource_type.equals("1")) {
                            if (recommendJoinCircleEntity.resource_code == item.video_id) {
                                recommendJoinCircleEntity.resource_url = item.cover_url
                            }
                        }
                    }
                }
            }
        }
        recommendCircleAdapter?.notifyDataSetChanged()
    }

    // A null or empty result clears the topic block rather than keeping the previous topics.
    override fun returnHotTopicList(list: ArrayList<AppTopicDetailDto>?) {
        topicList.clear()
        if (list != null && list.isNotEmpty()) {
            topicList.addAll(list)
        }
       topicAdapter?.notifyDataSetChanged()
    }

    override fun returnMyCircleList(list: ArrayList<CommunityMyCircleItemEntity>?) {
    }

    // The bean is passed to the adapter even when it is null.
    override fun returnVoteInfo(bean: TopicVoteAndContentItem?) {
        voteAdapter?.setCircleVoteEntity(bean)
        voteAdapter?.notifyDataSetChanged()
    }

    override fun netComplete() {
        //网络访问完成 关闭 刷新状态
        refresh_layout.finishRefresh()
    }

    // The hidden, pause and visible-hint events are forwarded to VdsAgent after the framework
    // call, while onResume calls it before super.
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
