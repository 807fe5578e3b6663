/*
 * Shows a recommended-content feed as two interchangeable lists over one shared `dataList`: `rv`,
 * a single-column list whose `AutoPlayLayoutManager` picks which inline video to start, and
 * `rv_popup`, a two-column staggered grid. Because both adapters read the same list instance,
 * every change to `dataList` is followed by a notify on both. Data is requested through
 * `RecommendListViewPresenter`, which answers through the `RecommendListView` callbacks (list
 * pages, banner, like, follow, delete and shield results). Playback only starts from `autoPlay`,
 * which needs a network plus both `isPVisibleToUser` and `userVisibleHint` to be true. Lifecycle
 * callbacks and EventBus events pause, resume or release the player through `PlayUtils`; the
 * subscription starts in `onViewCreated` and ends in `onDestroy`.
 */
package com.draterio.app.recommend.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.aliyun.svideo.base.event.PublishEvent
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.bean.adverist.AdResData
import com.draterio.app.lib.widget.bean.adverist.AdResResult
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.rv.StaggeredDividerItemDecoration
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.RecommendLinearContentAdapter
import com.draterio.app.recommend.adapter.RecommendNewContentAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.AttentionUserListCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.constract.RecommendListViewPresenter
import com.draterio.app.recommend.constract.view.RecommendListView
import com.draterio.app.recommend.entity.AppResourceDto
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GetPlayInfoResponseDto
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoBaseDto
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.event.RecommendPlayerEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.TextItemProvider
import com.draterio.app.recommend.viewbinder.UserItemProvider
import com.draterio.app.recommend.viewbinder.VideoItemProvider
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.recommend.widget.ViewVisibilityOrGone
import com.draterio.app.recommend.widget.banner.BannerView
import com.draterio.app.util.DateUtil
import com.draterio.app.util.NetUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.draterio.app.util.track.TraceUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_recommend_list.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendNewFragment : Fragment(), RecommendListView {

    /**
     * Adapter for the single-column list `rv`, built in `initData` with text, user and video item
     * providers that all share `userActionCallBack`.
     */
    var adapter: RecommendLinearContentAdapter? = null
    /**
     * Adapter for the staggered grid `rv_popup`. A banner may be added as its header, so adapter
     * positions are offset from `dataList` indexes by `headerLayoutCount`.
     */
    private var recommendContentAdapter: RecommendNewContentAdapter? = null
    /**
     * Two-span vertical manager for `rv_popup`; the scroll and switch code reads its per-span
     * first-visible positions.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Manager for `rv` that reports, through `AutoPlayItemListener`, which child should play as
     * the list moves.
     */
    private var rvLayoutManager: AutoPlayLayoutManager? = null
    /**
     * Holder whose share button was tapped last; the share popup callback writes the new share
     * count into it.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null
    var viewVisibilityOrGone: ViewVisibilityOrGone? = null
    var mPresenter: RecommendListViewPresenter? = null
    /**
     * Single backing list for both adapters; indexes here exclude any banner header.
     */
    var dataList = ArrayList<AttentionItemEntity>()
    /**
     * Parent-level visibility, set from `ParentVisibleEvent`. Video plays only while this and
     * `userVisibleHint` are both true.
     */
    var isPVisibleToUser = true
    /**
     * True from the start of a refresh until `netComplete`. While set, scroll-driven auto-play in
     * `autoPlayPosition(arr)` is skipped, so a list being replaced is not played.
     */
    var isRefreshing = false
    /**
     * Child index in `rv` last passed to `playCurrentVideo`, used to resume after pauses. It
     * indexes `rv.getChildAt`, so it counts visible children, not adapter positions.
     */
    private var mCurrentPlayPosition = 0
    /**
     * "0" means the grid `rv_popup` is shown and "1" means the single list `rv` is shown, as
     * toggled by `fl_change`. A "style" fragment argument overrides the default, and each toggle
     * is saved to shared preferences.
     */
    private var styleType = "0"
    /**
     * Adapter position of the last tapped video in `rv`, set by `onVideoClick`.
     * `DeleteContentEvent` removes that index from `dataList`; -1 means no video has been tapped.
     */
    private var mToSingleFullPosition = -1

    /**
     * Resumes playback at the last child index 500 ms after a playing event, still subject to the
     * network and visibility checks in `autoPlay`. A non-playing event pauses at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendPlayerEvent(event: RecommendPlayerEvent){
        if (event.isPlaying){
            Handler().postDelayed({
                autoPlay(mCurrentPlayPosition)
            }, 500)
        }else{
            PlayUtils.pausePlay()
        }
    }

    /**
     * Shows a just-published post without a reload by building a local entity from the draft:
     * author fields come from `MemberInfoUtil`, the release time is now, and the post starts
     * unliked. Resource type "2" is treated as images; any other type becomes a video entry whose
     * cover is `event.videoUrl`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPublishEvent(event: PublishEvent){
        if (event.draftBean != null){
            val entity = AttentionItemEntity()
            entity?.resource_type = event.draftBean.resourceType
            entity?.content = event.draftBean.content
            entity?.content_code = event.contentCode
            val info = UserInfo()
            info?.user_name = MemberInfoUtil.getMemberNickName()
            info?.user_nick_name = MemberInfoUtil.getMemberNickName()
            info?.user_head_img = MemberInfoUtil.getMemberLogo()
            info?.user_code = MemberInfoUtil.getMemberUsrNumId()
            entity?.release_time = DateUtil.getCurrentTimeInString()
            entity?.user_info = info
            entity?.is_like = "0"
            if(TextUtils.equals("2", event.draftBean.resourceType)){
                val list = java.util.ArrayList<AppResourceDto>()
                if(event.imgs != null && event.imgs.isNotEmpty()){
                    for (str in event.imgs) {
                        val urlData = AppResourceDto()
                        // Only image URLs containing "?0" are kept. For example, imgs ["a?0", "b"]
                        // yields a single resource "a?0", and if nothing matches the post gets an
                        // empty resource list.
                        if(str.contains("?0")){
                            urlData?.resource_url = str
                            list?.add(urlData)
                        }
                    }
                }
                entity?.resources = list
            }else{
                val playInfoDto = GetPlayInfoResponseDto()
                val dto = VideoBaseDto()
                dto?.cover_url = event.videoUrl
                playInfoDto.video_base_dto = dto
                entity?.get_play_info_response_dto = playInfoDto
            }
            // Insertion at index 0 shifts every later item, so both adapters get a full
            // `notifyDataSetChanged` rather than a range notify.
            dataList.add(0, entity)
            recommendContentAdapter?.notifyDataSetChanged()
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_list, container, false)
    }

    /**
     * Sets up the fragment after the view exists, because the steps use synthetic view references.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so registration is guarded for a
        // recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        if (arguments?.getString("style") != null){
            styleType = arguments?.getString("style").toString()
        }
        // Order matters. The presenter must exist before any refresh fires, and `initListener`
        // dereferences `recommendContentAdapter` with `!!`, so it must run after
        // `initStaggeredRecommendContent`.
        initPst()
        initView()
        initStaggeredRecommendContent()
        initData()
        initListener()
        TraceUtil.sqPageView("社区页", "推荐")
    }

    private fun initPst() {
        mPresenter = RecommendListViewPresenter(this)
    }

    override fun onPause() {
        PlayUtils.pausePlay()
        super.onPause()
    }

    override fun onStop() {
        PlayUtils.pausePlay()
        super.onStop()
    }

    /**
     * Resumes only when the pager hint and the parent visibility flag both allow it.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            if (isPVisibleToUser) {
                autoPlay(mCurrentPlayPosition)
            }
        }
    }

    /**
     * Builds the two-column grid with a divider decoration and binds it to the same `dataList` as
     * `rv`.
     */
    private fun initStaggeredRecommendContent() {
        refresh_layout.autoRefresh()
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_popup.layoutManager = layoutManager
        rv_popup.addItemDecoration(StaggeredDividerItemDecoration(activity as Context, 5.0f, 2))
        recommendContentAdapter = RecommendNewContentAdapter(activity as Context, dataList)
        rv_popup?.adapter = recommendContentAdapter
    }

    /**
     * Releases the player and drops the EventBus subscription made in `onViewCreated`.
     */
    override fun onDestroy() {
        PlayUtils.releasePlay()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Follows show and hide transactions: showing resumes at the last child index, and hiding
     * pauses.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            autoPlay(mCurrentPlayPosition)
        } else {
            PlayUtils.pausePlay()
        }
    }

    /**
     * Can be called by a pager before the fragment is attached, so it returns early without a
     * context. When it becomes visible and the parent is visible, an empty list triggers the first
     * load; otherwise playback resumes after 500 ms. Any other case pauses.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (context == null)
            return
        if (userVisibleHint) {
            if (isPVisibleToUser) {
                if (dataList.isEmpty()) {
                    netData()
                } else {
                    Handler().postDelayed({
                        autoPlay(mCurrentPlayPosition)
                    }, 500)
                }
            } else {
                PlayUtils.pausePlay()
            }
        } else {
            PlayUtils.pausePlay()
        }

    }

    override fun onDetach() {
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    /**
     * Routes the different `BaseEvent` subtypes from the shared EventBus channel to their
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is ParentVisibleEvent) {
            isPVisibleToUser = event.isVisible
            if (isPVisibleToUser && userVisibleHint) {
                Handler().postDelayed({
                    autoPlay(mCurrentPlayPosition)
                }, 500)
            } else {
                PlayUtils.pausePlay()
            }
        } else if (event is VideoContentEvent) {
            refreshContentData(event)
        } else if (event is RefreshEvent) {
            refreshData()
        } else if (event is StopFullScreenEvent) {
            activity?.runOnUiThread { AttentionVideoManager.instance().stopFullScreen() }
        } else if (event is DeleteContentEvent) {
            //刪除视频
            if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {
                dataList.removeAt(mToSingleFullPosition)
                adapter?.notifyDataSetChanged()
                recommendContentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs only while the fragment is visible to the user. It clears the error view, releases the
     * player and forgets the current video view, so `playCurrentVideo` cannot reuse a view from
     * the old list. It then scrolls to the top and reloads page one and the banner.
     */
    private fun refreshData() {
        error_layout.onConnected()
        if (isPVisibleToUser) {
            if (userVisibleHint) {
                isRefreshing = true
                PlayUtils.releasePlay()
                AttentionVideoManager.instance().setCurrentVideoPlayer(null)
                rv.smoothScrollToPosition(0)
                refresh_layout.autoRefresh()
                mPresenter?.getAttentionListData(true)
                mPresenter?.loadBannerData()
            }
        }
    }

    private fun refreshContentData(event: BaseEvent) {
    }

    /**
     * 删除反馈
     * */
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        // On success the entity is removed and both adapters are refreshed; either way a toast
        // reports the outcome.
        if (b) {
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            recommendContentAdapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    /**
     * Wires the search-bar show/hide helper and the auto-play callbacks for `rv`, then sets up the
     * refresh layout.
     */
    private fun initView() {
        viewVisibilityOrGone =
            ViewVisibilityOrGone(requireView().findViewById(R.id.fl_search_view))
        fl_change.visibility = View.VISIBLE
        rvLayoutManager = AutoPlayLayoutManager(context)
        rv.layoutManager = rvLayoutManager!!
        rvLayoutManager!!.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun draggingFreedPlayPosition() {}

            override fun freedPlayPosition(position: Int) {}

            // Any non-negative reported position starts child 0 of `rv`.
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            // `PlayUtils.calculationMaxIndex` reduces the per-child array to one index and plays
            // it. This is ignored while a refresh is in progress.
            override fun autoPlayPosition(arr: FloatArray) {
                if (!isRefreshing) {
                    PlayUtils.calculationMaxIndex(arr) { position -> autoPlay(position) }
                }
            }

        })
        // Load-more stays off until the content fills the screen, and then triggers automatically
        // near the end.
        refresh_layout?.setRefreshHeader(LwRefreshHeader(activity as Context?))
        refresh_layout?.setEnableLoadMoreWhenContentNotFull(false)
        refresh_layout?.setEnableAutoLoadMore(true)
    }

    /**
     * `netData` starts a refresh only if the fragment is visible. The adapter receives the same
     * `dataList` instance in both the constructor and `setNewData`, which keeps it in step with
     * the grid adapter.
     */
    private fun initData() {
        netData()
        adapter = RecommendLinearContentAdapter(
            context, dataList, listOf(
                TextItemProvider(
                    requireContext(), userActionCallBack,
                    Constans.QUERY_TYPE_RECOMMEND, true, "", rv
                ), UserItemProvider(),
                VideoItemProvider(
                    requireContext(),
                    userActionCallBack, "",
                    Constans.QUERY_TYPE_RECOMMEND, true, "", rv
                )
            )
        )
        adapter?.setNewData(dataList)
        rv.adapter = adapter
    }

    /**
     * Starts the pull-to-refresh animation and load only when visible. An invisible fragment waits
     * until `setUserVisibleHint` finds the list empty.
     */
    private fun netData() {
        if (userVisibleHint) {
            isRefreshing = true
            refresh_layout.autoRefresh()
        }
    }

    private fun initListener() {
        fl_search.setOnClickListener {
            UserActionUtils.startHistoryContentAvy(context, null)
        }
        // Toggles between grid and single list. The other list is shown scrolled to the first
        // fully visible item of the list being hidden, and the new style is saved under
        // "sp_recommend_style"/"style".
        fl_change.setOnClickListener {
            TraceUtil.sqNavigationClick("导航栏", "排列方式")
            if (TextUtils.equals(styleType, "0")) {
                styleType = "1"
                im_switch.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.mipmap.rm_grid_pop
                    )
                )
            } else {
                im_switch.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireActivity(),
                        R.mipmap.rm_grid
                    )
                )
                styleType = "0"
            }
            if (TextUtils.equals(styleType, "0")) {
                // For example, if item 7 is the first fully visible row in `rv`, the grid opens
                // scrolled to item 7.
                val intValue = rvLayoutManager!!.findFirstCompletelyVisibleItemPosition()
                rv_popup.scrollToPosition(intValue)
                rv_popup.visibility = View.VISIBLE
                rv.visibility = View.GONE
            } else {
                // One slot per span. Only span 0's first fully visible position is used to
                // position `rv`, and a span with no fully visible item reports
                // `RecyclerView.NO_POSITION`.
                val into = IntArray(2)
                layoutManager!!.findFirstCompletelyVisibleItemPositions(into)
                rv.scrollToPosition(into[0])
                rv_popup.visibility = View.GONE
                rv.visibility = View.VISIBLE
            }
            SharedPreferenceUtil.setStringDataIntoSP(
                activity as Context?,
                "sp_recommend_style",
                "style",
                styleType
            )
        }

        // Load-more asks for the next page with `false`. Refresh sets `isRefreshing`, releases the
        // player and the remembered view, then reloads page one and the banner. Results come back
        // in `returnAttentionList` and `returnBannerData`, and `netComplete` clears the flag.
        refresh_layout?.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                mPresenter?.getAttentionListData(false)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefreshing = true
                PlayUtils.releasePlay()
                AttentionVideoManager.instance().setCurrentVideoPlayer(null)
                mPresenter?.getAttentionListData(true)
                mPresenter?.loadBannerData()
            }
        })

        // Vertical moves larger than 20 px toggle the publish button through `PublishVisibleEvent`
        // and the search bar through `viewVisibilityOrGone`. Positive dy (content moving up) hides
        // them and negative dy shows them. For example, dy=25 hides, dy=-30 shows, and dy=15
        // changes nothing.
        rv_popup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var mScrollThreshold = 20
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isSignificantDelta = abs(dy) > mScrollThreshold
                if (isSignificantDelta) {
                    if (dy > 0) {
                        var event = PublishVisibleEvent()
                        event.isVisible = false
                        EventBus.getDefault().post(event)
                        viewVisibilityOrGone?.setCurrentMove(true)
                    } else {
                        var event = PublishVisibleEvent()
                        event.isVisible = true
                        EventBus.getDefault().post(event)
                        viewVisibilityOrGone?.setCurrentMove(false)
                    }
                }
            }

            // When scrolling stops with item 1 as the first fully visible item in either span,
            // `invalidateSpanAssignments` makes the staggered grid recompute which column each
            // item occupies near the top.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val into = IntArray(2)
                layoutManager?.findFirstCompletelyVisibleItemPositions(into)
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && (into[0] == 1 || into[1] == 1)
                ) {
                    layoutManager?.invalidateSpanAssignments()
                }
            }
        })

        // Same 20 px show/hide rule as the grid listener, applied to the single list `rv`.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isSignificantDelta = abs(dy) > mScrollThreshold
                if (isSignificantDelta) {
                    if (dy > 0) {
                        var event = PublishVisibleEvent()
                        event.isVisible = false
                        EventBus.getDefault().post(event)
                        viewVisibilityOrGone?.setCurrentMove(true)
                    } else {
                        var event = PublishVisibleEvent()
                        event.isVisible = true
                        EventBus.getDefault().post(event)
                        viewVisibilityOrGone?.setCurrentMove(false)
                    }
                }
            }

            var mScrollThreshold = 20
        })
        // The retry action on the error view restarts the refresh animation and requests page one.
        error_layout?.setOnNetRefresh {
            isRefreshing = true
            refresh_layout.autoRefresh()
            mPresenter?.getAttentionListData(true)
        }
        // Handles taps inside grid items; each presenter call reports back through a `return*`
        // callback.
        recommendContentAdapter!!.setContentClickListener { i, helper, item ->
            when (i) {
                R.id.ll_like -> {
                    activity?.let {
                        // The like result arrives in `returnLikeState2`, which flips the like
                        // state and count on this holder.
                        mPresenter?.saveActivityLike2(
                            it as Context,
                            item,
                            helper
                        )
                    }
                }
                R.id.ll_content -> {
                    // Marks only items whose `content_code` matches the tapped one with shield "1"
                    // and resets every other item to "0", then redraws the grid.
                    for (bean in dataList) {
                        if (TextUtils.equals(item.content_code, bean.content_code)) {
                            bean.shield = "1"
                        } else {
                            bean.shield = "0"
                        }
                    }
                    recommendContentAdapter?.notifyDataSetChanged()
                }
                R.id.tv_shield -> {
                    // A successful shield comes back in `returnShield`, which removes the item.
                    activity?.let { mPresenter?.shieldContent(it, item, helper) }
                }
            }
        }
    }

    /**
     * Single gate for starting playback. With no network it plays nothing and shows a toast only
     * if there is content to play; otherwise it plays only when both visibility flags are true.
     */
    private fun autoPlay(position: Int) {
        if (context == null)
            return
        if (!NetUtil.checkNet(context)) {
            if (!dataList.isEmpty()) {
                BLToast.showToast(context, "无可用网络")
            }
            return
        }
        if (isPVisibleToUser) {
            if (userVisibleHint) {
                playCurrentVideo(position)
            }
        }
    }

    /**
     * `position` is a child index of `rv`, and it is recorded before the child lookup so later
     * resumes reuse it. If the tapped child is already the current player, a paused video is
     * started again; otherwise the old player is released and the new view is registered and
     * started. Both branches apply the same screen scale before `start`.
     */
    private fun playCurrentVideo(position: Int) {
        if (position < 0 || rv == null)
            return
        mCurrentPlayPosition = position
        val view = rv.getChildAt(position) ?: return
        val videoView: IjkVideoView =
            view.findViewById(R.id.video_view) ?: return PlayUtils.pauseAndRelease()
        if (videoView == AttentionVideoManager.instance().currentVideoPlayer) {
            val videoPlayer = AttentionVideoManager.instance().currentVideoPlayer
            if (videoPlayer != null && !videoPlayer.isPlaying) {
                videoPlayer.setScreenScale(5)
                videoPlayer.start()
            }
        } else {
            PlayUtils.pauseAndRelease()
            //防止播放未释放
            AttentionVideoManager.instance().setCurrentVideoPlayer(videoView)
            //设置需要播放视频播放器
            if (!videoView.isPlaying) {
                videoView.setScreenScale(5)
                videoView.start()
            }
        }
    }

    /**
     * Asks for confirmation before deleting. The "确定" action is wired to the negative button and
     * calls `deleteContentByCode`, whose result arrives in `returnDeleteState`.
     */
    private fun deleteContent(contentEntity: VideoContentEntity) {
        val dialogBuilder = LwAverageDialog.Builder(context)
            .setMessage("是否删除")
            .setPositiveButton(
                "取消"
            ) { dialog, which -> dialog.dismiss() }
            .setNegativeButton(
                "确定"
            ) { dialog, which ->
                mPresenter?.deleteContentByCode(contentEntity)
                dialog.dismiss()
            }.create()
        dialogBuilder.show()
    }

    /**
     * 关注用户列表
     */
    private var attentionUserListCallBack: AttentionUserListCallBack =
        object : AttentionUserListCallBack {
            // The follow result for list rows comes back in `returnListConcernState`.
            override fun onAttentionBtnClick(helper: BaseViewHolder, item: UserInfo?) {
                mPresenter?.actionUserConcernList(context!!, item, helper)
            }
        }
    /**
     * Item actions from the `rv` providers created in `initData`.
     */
    private var userActionCallBack: AttentionUserActionCallBack =
        object : AttentionUserActionCallBack {
            override fun buyGoods(item: GoodsStyle, type: Int) {
                UserActionUtils.bottomSelectGoodsPopup(context, item, type)
            }

            // A logged-out user is sent through the login component, and the follow request is
            // sent only if login succeeds. The callback runs on the main thread. The result
            // arrives in `returnUserConcernState`.
            override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {
                if (!MemberInfoUtil.isLogin()) {
                    val cc = CC.obtainBuilder("loginComponent")
                        .setContext(context)
                        .setActionName("actionLoginForResult")
                        .build()
                    cc.callAsyncCallbackOnMainThread { loginCc, result ->
                        if (result.isSuccess) {
                            mPresenter?.actionUserConcern(context!!, item, helper!!)
                        }
                    }
                } else {
                    mPresenter?.actionUserConcern(context!!, item, helper!!)
                }
            }

            // Picks popup action 1003 when the current member is the item's `release_code`, and
            // 1002 otherwise. A returned 1003 opens the delete confirmation; any other type opens
            // the report screen for the content code.
            override fun onRDAction(item: VideoContentEntity, adapterPosition: Int) {
                var showAction = 1002
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)
                    && TextUtils.equals(
                        item.release_code,
                        MemberInfoUtil.getMemberUsrNumId()
                    )
                ) {
                    showAction = 1003
                }
                UserActionUtils.showContentRDPup(context, showAction) { type ->
                    if (type == 1003) {
                        deleteContent(item)
                    } else {
                        UserActionUtils.gotoReportActivity(context, item.content_code)
                    }
                }
            }

            override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // The like result arrives in `returnLikeState`.
                mPresenter?.saveActivityLike(context!!, helper, item)
            }

            override fun onWriteCommentClicked(
                holder: AttentionViewHolder?,
                item: VideoContentEntity
            ) {
            }

            override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // Records the adapter position so that a later `DeleteContentEvent` removes this
                // item from `dataList`.
                mToSingleFullPosition = helper!!.adapterPosition
            }

            override fun onCommendClick(
                helper: AttentionViewHolder?,
                item: VideoContentEntity
            ) {
            }

            override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // Keeps the holder so the popup callback can update its share label after the
                // popup closes.
                mCurrentViewHolder = helper
                UserActionUtils.bottomSharePopup(
                    activity as Activity,
                    item,
                    object : BottomShareCallBack {
                        override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                            UserActionUtils.showContentPosterPup(
                                activity as Activity,
                                itemEntity
                            )
                        }

                        override fun onShareClick(
                            itemEntity: VideoContentEntity?,
                            target: Int,
                            channel: String
                        ) {
                            // `shares` must parse as an integer, since `toInt` throws otherwise.
                            // For example, "4" becomes "5", and that value is shown, sent to
                            // `goShare` and posted in a `VideoContentEvent` along with the current
                            // like state.
                            itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                            mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                            mPresenter?.goShare(activity!! as Activity, itemEntity, target, channel)
                            val event = VideoContentEvent(
                                Constans.FS_ENTER_TYPE_SHARE,
                                itemEntity.shares.toString(),
                                itemEntity.is_like
                            )
                            EventBus.getDefault().post(event)
                        }

                        override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                        }

                        override fun onReportClick(contentCode: String?) {

                        }

                    }, false
                )
            }
        }

    /**
     * A "网络未连接" error shows the timeout view on an empty list and only a toast when content
     * exists. Any other error shows the empty view, but only on an empty list.
     */
    override fun reListDadaErr(err: CCResult) {
        if ("网络未连接" == err.getErrorMessage()) {
            if (dataList.isEmpty()) {
                error_layout?.onTimeoutError()
            } else {
                BLToast.showToast(requireContext(), "无可用网络")
            }
        } else {
            if (dataList.isEmpty()) {
                error_layout?.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            }
        }
    }

    /**
     * Clears the refresh flag, which re-enables scroll-driven auto-play.
     */
    override fun netComplete() {
        isRefreshing = false
    }

    /**
     * Both loading animations are finished first so the spinner stops in every branch. An empty
     * first page with no banner shows the empty view and leaves the old list unchanged. An empty
     * first page with a banner clears the list so only the banner remains. A non-empty first page
     * replaces the list and plays child 0 after 100 ms. A later page is appended.
     */
    override fun returnAttentionList(
        data: AttentionData?,
        isRefresh: Boolean,
        isLastPage: Boolean
    ) {
        refresh_layout?.finishLoadMore()
        refresh_layout?.finishRefresh()
        if (isRefresh && (data?.list == null || data.list!!.isEmpty())) {
            // `urls` holds the banner entries from the latest `returnBannerData`, so the outcome
            // depends on whether the banner already arrived.
            if (urls.isEmpty()) {
                error_layout?.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
                return
            }
        }
        error_layout?.onConnected()
        if (isRefresh && (data?.list == null || data.list!!.isEmpty())) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            recommendContentAdapter?.notifyDataSetChanged()
            return
        }
        if (isRefresh) {
            dataList.clear()
            dataList.addAll(data?.list!!)
            adapter?.notifyDataSetChanged()
            recommendContentAdapter?.notifyDataSetChanged()
            Handler().postDelayed({
                if (rv != null) {
                    autoPlay(0)
                }
            }, 100)
        } else {
            if (data?.list != null && !data.list!!.isEmpty()) {
                val positionStart = dataList.size
                dataList.addAll(data.list!!)
                adapter?.notifyDataSetChanged()
                // Range insert into the grid is offset by its header. For example, 20 existing
                // items, one banner header and 10 new items give insertion at 21 with count 10.
                recommendContentAdapter?.notifyItemRangeInserted(
                    positionStart + recommendContentAdapter!!.headerLayoutCount,
                    data.list!!.size
                )
                Handler().postDelayed({
                    autoPlay(mCurrentPlayPosition)
                }, 100)
            }
        }
    }

    /**
     * Flips `is_follow` between "1" and "0". On follow it changes the label, starts a one-second
     * fade, hides the button and calls `LwJumpUtil.onFollowFriendsIntegral` with the release code.
     * On unfollow it only restores the label.
     */
    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 1000
        if (item.is_follow == "1") {
            item.is_follow = "0"
            holder?.btn_attention?.text = "关注"
        } else {
            item.is_follow = "1"
            (holder?.btn_attention)?.text = "已关注"
            (holder?.btn_attention)?.startAnimation(alphaAnimation)
            holder?.btn_attention?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)
        }
    }

    /**
     * Toggles `is_attention` and swaps the button text and background. Only a new follow calls
     * `onFollowFriendsIntegral`, with the user code.
     */
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        if (item.is_attention) {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "关注"
            helper.getView<TextView>(R.id.btn_attention)
                .setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "已关注"
            helper.getView<TextView>(R.id.btn_attention)
                .setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code)
        }
    }

    /**
     * Unliking decrements the count, and a result of "0" shows the "点赞" placeholder instead of a
     * number; for example, "1" becomes "0". Liking sets an empty count to "1" and otherwise adds
     * one, so "3" becomes "4".
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        if (item.is_like == "1") {
            item.is_like = "0"
            item.likes = (item.likes.toInt() - 1).toString()
            if (item.likes.isNullOrEmpty() || "0" == item.likes) {
                holder?.tv_liked_count?.text = "点赞"
            } else {
                holder?.tv_liked_count?.text = item.likes.toString()
            }
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            item.is_like = "1"
            if (TextUtils.isEmpty(item.likes)) {
                item.likes = "1"
            } else {
                item.likes = (item.likes.toInt() + 1).toString()
            }
            holder?.tv_liked_count?.text = item.likes
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)

        }
    }

    /**
     * Grid version of the like toggle. When unliking, an empty count is taken as 0; for example,
     * "2" becomes 1, and a result of 0 shows "点赞". When liking, an empty count becomes 1.
     */
    override fun returnLikeState2(item: VideoContentEntity, holder: BaseViewHolder) {
        if (TextUtils.equals(item.is_like, "1")) {
            var num = if (TextUtils.isEmpty(item.likes)) 0 else item.likes.toInt() - 1
            item.is_like = "0"
            item.likes = num.toString()
            if (num == 0) {
                holder.getView<TextView>(R.id.tv_like).text = "点赞"
            } else {
                holder.getView<TextView>(R.id.tv_like).text = item.likes
            }
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            item.is_like = "1"
            var num = if (TextUtils.isEmpty(item.likes)) 1 else item.likes.toInt() + 1
            item.likes = num.toString()
            holder.getView<TextView>(R.id.tv_like).text = item.likes
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like)
        }
    }

    /**
     * Banner entries flattened from every result's `detail_list`. `returnAttentionList` also reads
     * it to decide whether an empty first page shows the empty view.
     */
    var urls = mutableListOf<AdResData>()
    /**
     * Rebuilds `urls` from scratch, skipping null lists and null entries. When at least one entry
     * exists, each adapter gets its own `BannerView`, because an Android View can have only one
     * parent. Each adapter's old headers are replaced. Each block has its own try, so a failure in
     * one does not skip the other. With no entries, existing headers are left as they are.
     */
    override fun returnBannerData(datas: ArrayList<AdResResult>?) {
        urls.clear()
        if (datas != null && !datas.isEmpty()) {
            for (bean in datas) {
                if (bean.detail_list != null) {
                    for (str in bean.detail_list!!) {
                        if (str == null) continue
                        urls.add(str)
                    }
                }
            }
        }
        if (urls.size > 0) {
            try {
                var bannerView = context?.let { BannerView(it) }
                if (bannerView != null) {
                    bannerView!!.setData(urls, this)
                }
                recommendContentAdapter?.removeAllHeaderView()
                recommendContentAdapter?.addHeaderView(bannerView)
                recommendContentAdapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace();
            }

            try {
                var bannerView = context?.let { BannerView(it) }
                if (bannerView != null) {
                    bannerView!!.setData(urls, this)
                }
                adapter?.removeAllHeaderView()
                adapter?.addHeaderView(bannerView)
                adapter?.notifyDataSetChanged()
            } catch (e: Exception) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when a shield requested from the grid's `tv_shield` tap succeeds.
     */
    override fun returnShield(item: VideoContentEntity, holder: BaseViewHolder) {
        // layoutPosition counts any banner header added to this adapter, while dataList does not,
        // so the header count is subtracted to get the item's place in dataList.
        dataList.removeAt(holder.layoutPosition - (recommendContentAdapter?.headerLayoutCount ?: 0))
        recommendContentAdapter?.notifyDataSetChanged()
    }

}
