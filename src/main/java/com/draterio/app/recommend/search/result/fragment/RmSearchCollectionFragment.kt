/*
 * Shows one keyword's mixed search results (matching users, text and video content, topics, votes
 * and circles) in a pull-to-refresh list, and auto-plays the video in whichever item the layout
 * manager selects. The search key comes from the fragment arguments. onResume, visibility changes,
 * pull-to-refresh and the error view's retry all ask SearchResultCollectionPst for the
 * matching-user row and a result page. The presenter answers through the RmShResultView callbacks,
 * which rebuild dataList, the list the MultiTypeAdapter renders. Playback runs only while both
 * userVisibleHint and isPVisibleToUser (set by ParentVisibleEvent) are true. EventBus carries
 * follow, refresh, delete and full-screen changes between screens.
 */
package com.draterio.app.recommend.search.result.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.SearchResultUpdateActionCallBack
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.SearchContentData
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.event.SearchResultAttentionChangeEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.search.adapter.SearchResultCollectionUserListAdapter
import com.draterio.app.recommend.search.result.pst.SearchResultCollectionPst
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.search.result.viewbinder.SearchResultCircleBinder
import com.draterio.app.recommend.search.result.viewbinder.SearchResultTopicViewBinder
import com.draterio.app.recommend.search.result.viewbinder.SearchResultUserBinder
import com.draterio.app.recommend.search.result.viewbinder.SearchResultVoteViewBinder
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.NetUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.SearchData
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import kotlin.math.abs

import kotlinx.android.synthetic.main.rm_content_view.*

import me.drakeet.multitype.ClassLinker
import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RmSearchCollectionFragment : Fragment(), RmShResultView {
    /**
     * Created in initPst during onViewCreated; calls made through ?. do nothing while it is still
     * null.
     */
    var mPresenter: SearchResultCollectionPst? = null
    var adapter: MultiTypeAdapter? = null
    private var atUser: AttentionItemEntity? = null
    /**
     * Index handed to rv.getChildAt, so it counts attached child views rather than adapter
     * positions. Resume, unhide and load-more replay playback from it.
     */
    private var mCurrentPlayPosition = 0
    private var searchStr = ""
    /**
     * Holder whose share popup is open; the share callback writes the incremented share count into
     * its tv_share_count.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null
    /**
     * The same list object is given to adapter.setItems, so each add, remove or clear here needs a
     * notify call before the screen redraws.
     */
    var dataList: ArrayList<AttentionItemEntity> = arrayListOf()
    /**
     * Visibility of the parent screen, updated from ParentVisibleEvent and checked together with
     * userVisibleHint before playing or reloading.
     */
    var isPVisibleToUser = true
    /**
     * Adapter position of the last clicked video, or -1 when there is none. DeleteContentEvent
     * removes that row, and a refresh resets it because row indices change.
     */
    private var mToSingleFullPosition = -1
    /**
     * Set by netData and onRefresh and cleared by netComplete; while it is true, scroll-driven
     * auto play through the float-array callback is skipped.
     */
    var isRefreshing = false//是否正在刷新
    /**
     * Set after netData sends a first-page request and cleared by either result callback, so
     * onResume does not send a second list request while one is pending.
     */
    private var netDataing = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rm_content_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The key is also copied into SearchData.searchKey, which the TraceUtil.searchSuccess
            // calls in returnAttentionList report.
            searchStr = requireArguments().getString("searchStr").toString()
            SearchData.searchKey = searchStr
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here pairs with the unregister in onDestroyView, so subscribers run only
        // while the synthetic views such as rv and error_layout exist.
        EventBus.getDefault().register(this)
        // Order matters: the presenter must exist before initData calls netData, and initView sets
        // the layout manager before initData attaches the adapter.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchResultCollectionPst(this)
    }

    override fun onPause() {
        // Playback is paused on both onPause and onStop; the player is released only in onDestroy.
        PlayUtils.pausePlay()
        super.onPause()
    }

    override fun onStop() {
        PlayUtils.pausePlay()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // An empty list on resume triggers a reload. The user row is always requested, but the
        // list request is skipped while netDataing shows one is already pending.
        if (dataList.isEmpty()) {
            mPresenter?.getUserInfo(searchStr)
            if (!netDataing)
                mPresenter?.getAttentionListData(true, searchStr)
        }
        // Playback resumes from the remembered child index only when both this page and its parent
        // are visible.
        if (userVisibleHint) {
            if (isPVisibleToUser) {
                autoPlay(mCurrentPlayPosition)
            }
        }
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        PlayUtils.releasePlay()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Covers show/hide fragment transactions: being shown resumes play from
        // mCurrentPlayPosition, and being hidden pauses it.
        if (!hidden) {
            autoPlay(mCurrentPlayPosition)
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can be set before the fragment is attached, when there is no context to load or
        // play with.
        if (context == null) {
            return
        }
        if (userVisibleHint && isPVisibleToUser) {
            if (dataList.isEmpty()) {
                netData()
            } else {
                // The 500 ms delay gives the list time to lay out its item views so getChildAt can
                // find the video item.
                Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
            }
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun onDetach() {
        // Calls playCurrentVideo directly, without the network and visibility checks that autoPlay
        // applies.
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    /**
     * Receives follow broadcasts, including the one this fragment posts in returnUserConcernState.
     * Each content row by the same user_code whose is_follow is "0" becomes "1". Only rows that
     * change are redrawn, and rows of other data types are skipped before user_info is read with
     * !!.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionStateChange(event: SearchResultAttentionChangeEvent) {
        if (dataList.isEmpty())
            return
        for (i in 0 until dataList.size) {
            if (dataList[i].data_type == "content") {
                if (TextUtils.equals(event.user_code, dataList[i].user_info!!.user_code)) {
                    if (dataList[i].is_follow.equals("0", false)) {
                        dataList[i].is_follow = "1"
                        adapter?.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    /**
     * One subscriber handles every BaseEvent and branches on its subtype: parent visibility,
     * refresh, leaving full screen, and deleting the row opened from onVideoClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is ParentVisibleEvent) {
            isPVisibleToUser = event.isVisible
            if (isPVisibleToUser && userVisibleHint) {
                // Like setUserVisibleHint, it waits 500 ms so item views are laid out before a
                // child is looked up.
                Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
            } else {
                PlayUtils.pausePlay()
            }
        } else if (event is RefreshEvent) {
            refreshData()
        } else if (event is StopFullScreenEvent) {
            activity?.runOnUiThread {
                AttentionVideoManager.instance().stopFullScreen()
            }
        } else if (event is DeleteContentEvent) {
            // The range check skips the -1 "none" value and any index the list no longer holds.
            if (mToSingleFullPosition in 0 until dataList.size) {
                dataList.removeAt(mToSingleFullPosition)
                mToSingleFullPosition = -1
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears any error view. A reload happens only while both visibility flags are true, and it
     * scrolls to the top first so playback restarts from the first items.
     */
    private fun refreshData() {
        error_layout.onConnected()
        if (isPVisibleToUser && userVisibleHint) {
            rv.smoothScrollToPosition(0)
            netData()
        }
    }

    /**
     * cIndex is the row in dataList and ccIndex the chosen option in its topic_vote_dtl. Counts
     * are stored as strings: a null or empty total becomes "1", and any other value is parsed and
     * incremented, so vote_num "4" becomes "5". The option's vote_count is checked for null only.
     * Only the voted row is redrawn.
     */
    private var topicVoteActionCallBack = object:SearchResultUpdateActionCallBack{
        override fun onVoteClick(cIndex: Int, ccIndex: Int) {

            val itemVO=dataList[cIndex]
            if (itemVO.vote_num.isNullOrEmpty())
                itemVO.vote_num="1"
            else
                itemVO.vote_num=(itemVO.vote_num.toInt()+1).toString()
            if (itemVO.vote_count.isNullOrEmpty())
                itemVO.vote_count="1"
            else
                itemVO.vote_count=(itemVO.vote_count.toInt()+1).toString()
            itemVO.is_vote = "1"
            itemVO.topic_vote_dtl[ccIndex].is_vote="1"
            if (itemVO.topic_vote_dtl[ccIndex].vote_count!=null){
                itemVO.topic_vote_dtl[ccIndex].vote_count= itemVO.topic_vote_dtl[ccIndex].vote_count!!.toInt().plus(1).toString()
            }else{
                itemVO.topic_vote_dtl[ccIndex].vote_count="1"
            }
            adapter?.notifyItemChanged(cIndex)
        }

    }
    //社区回调
    private var userActionCallBack = object : AttentionUserActionCallBack {
        // Offers delete or report in a popup. The popup's callback receives the chosen mode:
        // delete opens the confirmation dialog, and any other choice opens the report screen for
        // the content_code.
        override fun onRDAction(item: VideoContentEntity, position: Int) {
            var isDelete = false
            if (!item.release_code.isNullOrEmpty()) {
                // Delete is offered only when the logged-in member's id equals the content's
                // release_code. Everyone else gets report.
                if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)) {
                    isDelete = TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())
                }
            }
            UserActionUtils.showContentRDPup(context, if (isDelete) ContentRDPopup.SHOW_DELETE else ContentRDPopup.SHOW_REPORT) {
                if (it == ContentRDPopup.SHOW_DELETE) {
                    deleteContent(item)
                } else {
                    UserActionUtils.gotoReportActivity(context, item.content_code)
                }
            }
        }

        override fun buyGoods(item: GoodsStyle, type: Int) {
            UserActionUtils.bottomSelectGoodsPopup(context, item, type)
        }

        override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // The presenter answers through returnUserConcernState. helper and context are
            // dereferenced with !!, so both must be present.
            mPresenter?.actionUserConcern(context!!, item, helper!!)
        }

        override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // The result comes back through returnLikeState, which toggles the like state and the
            // count shown.
            mPresenter?.saveActivityLike(context!!, helper!!, item)
        }

        override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {

        }

        override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // The holder is kept so the nested share callback can update its visible counter after
            // the popup returns.
            mCurrentViewHolder = helper
            UserActionUtils.bottomSharePopup(activity, item,
                    object : BottomShareCallBack {
                        override fun onShareClick(itemEntity: VideoContentEntity?, targetType: Int, wbType: String) {

                            // shares is a numeric string; "7" becomes "8" before being shown, sent
                            // to the presenter and broadcast in a VideoContentEvent with the
                            // current like state.
                            itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                            mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                            mPresenter?.goShare(activity!!, itemEntity, targetType, wbType)
                            EventBus.getDefault().post(VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like))
                        }

                        override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                            UserActionUtils.showContentPosterPup(activity, itemEntity)
                        }

                        override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                        }

                        override fun onReportClick(contentCode: String?) {

                        }
                    }, false, 6)
        }

        override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // Remembers the adapter position so a later DeleteContentEvent can remove this row.
            mToSingleFullPosition = helper!!.adapterPosition
        }

        override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {

        }
    }


    override fun returnDeleteState(itemEntity: VideoContentEntity, deleteResult: Boolean) {
        // The item is removed from the list only when the delete succeeds.
        if (deleteResult) {
            // List.remove drops the first element equal to itemEntity, then the whole list is
            // redrawn.
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    private fun initView() {
        val autoPlayLayoutManager = AutoPlayLayoutManager(context)
        rv.layoutManager = autoPlayLayoutManager
        // The float-array callback picks the item index through PlayUtils.calculationMaxIndex
        // unless a refresh is in progress. The int callback ignores the index it receives and
        // plays child 0 for any non-negative value.
        autoPlayLayoutManager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun draggingFreedPlayPosition() {}

            override fun freedPlayPosition(i: Int) {}
            override fun autoPlayPosition(transformInfoArr: FloatArray) {
                if (!isRefreshing)
                    PlayUtils.calculationMaxIndex(transformInfoArr) { index -> autoPlay(index) }
            }

            override fun autoPlayPosition(i: Int) {
                if (i >= 0) {
                    autoPlay(0)
                }
            }
        })
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
        // Load-more stays off while the results do not fill the screen.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
    }

    private fun initData() {
        // The request is sent before the adapter is built. The result callbacks reach the adapter
        // through ?. and fill dataList, the list passed to setItems below.
        netData()
        val userAdapter = SearchResultCollectionUserListAdapter(null, searchStr)
        adapter = MultiTypeAdapter()
        val attentionVideoBinder = AttentionVideoBinder(requireContext(), userActionCallBack, "", "", true, Constans.KEY_SEARCH_TYPE,"")
        attentionVideoBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        val attentionTextBinder = AttentionTextBinder(requireContext(), userActionCallBack, "", true, Constans.KEY_SEARCH_TYPE)
        attentionTextBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        val attentionCircleBinder = SearchResultCircleBinder(requireContext())
        val attentionTopicBinder = SearchResultTopicViewBinder(requireContext())
        val attentionVoteBinder = SearchResultVoteViewBinder(activity!!,topicVoteActionCallBack)
        val attentionUserBinder = SearchResultUserBinder(requireContext(), userAdapter)
        // The linker checks the user row first, so any item with attention_user_list uses the user
        // binder whatever its data_type. Content rows with resource_type "1" use the video binder
        // and other content uses the text binder. Topic rows with topic_type "1" use the vote
        // binder and other topics use the topic binder. Anything else uses the circle binder; for
        // example, data_type "topic" with topic_type "2" uses SearchResultTopicViewBinder.
        adapter!!.register(AttentionItemEntity::class.java).to(attentionVideoBinder, attentionVoteBinder, attentionTextBinder, attentionCircleBinder, attentionTopicBinder, attentionUserBinder).withClassLinker(ClassLinker<AttentionItemEntity> { position, attentionItemEntity ->
            return@ClassLinker if (attentionItemEntity.attention_user_list != null) {
                SearchResultUserBinder::class.java
            } else if (attentionItemEntity.data_type == "content") {
                if (attentionItemEntity.resource_type != null && "1" == attentionItemEntity.resource_type) {
                    AttentionVideoBinder::class.java
                } else {
                    AttentionTextBinder::class.java
                }
            } else if (attentionItemEntity.data_type == "topic") {
                if (attentionItemEntity.topic_type!=null&&"1"==attentionItemEntity.topic_type){
                    // Resolves to the runtime class of the vote binder instance registered in
                    // to(...) above.
                    attentionVoteBinder::class.java
                }else{
                    SearchResultTopicViewBinder::class.java
                }
            } else {
                SearchResultCircleBinder::class.java
            }
        })
        adapter!!.setItems(dataList)
        rv.adapter = adapter
    }

    private fun netData() {
        // The spinner starts even when the page is hidden, but requests go out only while
        // userVisibleHint is true. Releasing the player and clearing currentVideoPlayer lets
        // playCurrentVideo treat the first video after reload as new.
        startLoading()
        if (userVisibleHint) {
            isRefreshing = true
            PlayUtils.releasePlay()
            AttentionVideoManager.instance().currentVideoPlayer = null
            mPresenter?.getUserInfo(searchStr)
            mPresenter?.getAttentionListData(true, searchStr)
            netDataing = true
        }
    }

    private fun initListener() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false asks for the next page; true, as used in onRefresh, asks for the first
                // page again.
                mPresenter?.getAttentionListData(false, searchStr)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Repeats netData's reload steps without the spinner and without setting
                // netDataing.
                isRefreshing = true
                PlayUtils.releasePlay()
                AttentionVideoManager.instance().currentVideoPlayer = null
                mPresenter?.getUserInfo(searchStr)
                mPresenter?.getAttentionListData(true, searchStr)
            }

        })
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // With a threshold of 0, any nonzero vertical movement posts an event: positive dy
            // posts isVisible false, and negative dy posts true. A zero dy posts nothing.
            var mScrollThreshold = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (abs(dy) > mScrollThreshold) {
                    if (dy > 0) { //向下滚动
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = false
                        EventBus.getDefault().post(publishVisibleEvent)
                    } else { //向上滚动.
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = true
                        EventBus.getDefault().post(publishVisibleEvent)
                    }
                }
            }
        })
        // The error view's retry button sends the same reload as a visibility change.
        error_layout.setOnNetRefresh { netData() }
    }

    /**
     * 通过originPosition开始播放
     */
    private fun autoPlay(originPosition: Int) {
        // Returns when the fragment is detached. Without a network it returns too, showing a toast
        // only if results are already on screen.
        if (context == null) {
            return
        }
        if (!NetUtil.checkNet(requireContext())) {
            if (!dataList.isEmpty()) BLToast.showToast(requireContext(), "无可用网络")
            return
        }
        //当前fragment可见,页面上的视图层级关系才真实有效
        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(originPosition)
        }
    }

    /**
     * 播放当前可见视频
     *
     * @param videoPosition
     */
    private fun playCurrentVideo(videoPosition: Int) {
        // videoPosition is a child index among attached views. The index is stored before the
        // lookup, so a failed lookup still becomes the resume position.
        if (videoPosition < 0) return
        if (rv == null) return
        mCurrentPlayPosition = videoPosition
        val mIjkVideoView: IjkVideoView
        // No attached child at that index means nothing to play and the current player is left
        // alone.
        val mItemView = rv.getChildAt(videoPosition) ?: return
        // An item without a video_view (such as a text or user row) stops and releases whatever is
        // playing.
        mIjkVideoView = mItemView.findViewById(R.id.video_view) ?: run {
            PlayUtils.pauseAndRelease()
            return
        }
        // A different view from the current player releases the old one, registers this one and
        // starts it with center-crop scaling unless it is already playing. The same view is only
        // resumed if paused.
        if (mIjkVideoView !== AttentionVideoManager.instance().currentVideoPlayer) {
            PlayUtils.pauseAndRelease()
            AttentionVideoManager.instance().currentVideoPlayer = mIjkVideoView
            if (!mIjkVideoView.isPlaying) {
                mIjkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                mIjkVideoView.start()
            }
        } else {
            val mCurrentIJKVideoView: IjkVideoView? =
                    AttentionVideoManager.instance().currentVideoPlayer
            if (mCurrentIJKVideoView != null && !mCurrentIJKVideoView.isPlaying) {
                mCurrentIJKVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                mCurrentIJKVideoView.start()
            }
        }
    }

    private fun deleteContent(contentEntity: VideoContentEntity) {
        // The positive button only dismisses. The negative button asks the presenter to delete,
        // and the result returns through returnDeleteState.
        val deleteDialog = LwAverageDialog.Builder(context)
                .setMessage("是否删除")
                .setPositiveButton("取消") { dialogInterface: DialogInterface, i: Int -> dialogInterface.dismiss() }
                .setNegativeButton("确定") { dialogInterface: DialogInterface, i: Int ->
                    mPresenter?.deleteContentByCode(contentEntity)
                    dialogInterface.dismiss()
                }
                .create()
        deleteDialog.show()
    }

    override fun returnAttentionList(data: SearchContentData?, isRefresh: Boolean) {
        // Every result stops the spinner and both refresh indicators and clears netDataing before
        // the data is examined.
        clearLoading()
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        netDataing = false
        // An empty first page with no user row clears the list, shows the empty view, reports the
        // search as unsuccessful ("否") and stops here. An empty page that does have a user row
        // continues and shows just that row.
        if (isRefresh && (data == null || data.records == null || data.records?.isEmpty()!!)) {
            if (checkAttentionUserNull()) {
                dataList.clear()
                adapter?.notifyDataSetChanged()
                error_layout.onNullWhiteError("糟糕，没搜到想要的话题/圈子/用户", R.drawable.lw_icon_empty_two)
                TraceUtil.searchSuccess(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType, "否")
                SearchData.typeSearch()
                return
            }
        }
        TraceUtil.searchSuccess(SearchData.currentEnter, SearchData.searchKey, SearchData.currentType, "是")
        SearchData.typeSearch()
        error_layout.onConnected()
        // A refresh rebuilds the list: user row first if present, then the records. For example, 3
        // matched users and 10 records give 11 rows, with the user row at 0. Playback then starts
        // at child 0 after 100 ms.
        if (isRefresh) {
            dataList?.clear()
            mToSingleFullPosition = -1
            if (!checkAttentionUserNull()) {
                dataList.add(atUser!!)
            }
            if (data != null && !data.records.isNullOrEmpty()) {
                dataList?.addAll(data.records!!)
            }
            adapter?.notifyDataSetChanged()
            Handler().postDelayed({
                if (rv != null) autoPlay(0)
            }, 100)
        } else {
            // Load-more appends the page and resumes playback at the remembered child index after
            // layout.
            dataList?.addAll(data?.records!!)
            adapter?.notifyDataSetChanged()
            Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 100)
        }
        // finishLoadMoreWithNoMoreData runs when paging_available is false (no further page). A
        // null data object or flag skips it.
        if (data?.paging_available == false) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
    }

    /**
     * An error whose message equals "网络未连接" shows the timeout view on an empty list, or a toast
     * when results are already shown. Other errors show the empty view only when the list is
     * empty.
     */
    override fun reListDadaErr(err: CCResult?) {
        clearLoading()
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        netDataing = false
        if ("网络未连接" == err?.errorMessage) {
            if (dataList.isEmpty()) {
                error_layout.onTimeoutError()
            } else {
                BLToast.showToast(requireContext(), "无可用网络")
            }
        } else {
            if (dataList.isEmpty()) {
                error_layout.onNullWhiteError("糟糕,没搜到想要的话题/圈子/用户", R.drawable.lw_icon_empty_two)
            }
        }
    }

    /**
     * Returns true when atUser is null or its user list is null or empty, so callers treat all
     * three the same.
     */
    private fun checkAttentionUserNull(): Boolean {
        if (atUser?.attention_user_list != null && !atUser!!.attention_user_list!!.isEmpty()) {
            return false
        }
        return true
    }

    private fun addAtUserToList(list: ArrayList<AttentionItemEntity>?) {
        // Appends the user row under the same non-empty test as checkAttentionUserNull.
        if (atUser?.attention_user_list != null && !atUser!!.attention_user_list!!.isEmpty()) {
            list?.add(atUser!!)
        }
    }

    override fun returnAttentionUserList(list: java.util.ArrayList<UserInfo>?) {
        // A null or empty list leaves atUser as it was; a non-empty one replaces it with a fresh
        // row holding the list.
        if (list != null && list.size != 0) {
            atUser = AttentionItemEntity()
            atUser!!.attention_user_list = list
        }
    }

    override fun netComplete() {
        // Clearing the flag lets scroll-driven auto play run again.
        isRefreshing = false
    }

    /**
     * Toggles the follow state: "1" becomes "0" and the label reverts. Anything else becomes "1":
     * the button fades over one second and is left invisible. Integral tracking runs and the
     * change is broadcast.
     */
    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        //关注动画
        var alpha= AlphaAnimation(1f,0f)
        alpha.duration=1000
        if (item.is_follow == "1") {
            item.is_follow = "0"
            holder?.btn_attention?.text = "关注"
        } else {
            item.is_follow = "1"
            holder?.btn_attention?.text = "已关注"
            holder?.btn_attention?.startAnimation(alpha)

            holder?.btn_attention?.visibility=View.INVISIBLE

            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)
            // When this post is delivered at once on the main thread, onAttentionStateChange may
            // already have marked the matching rows before the loop below runs.
            EventBus.getDefault().post(SearchResultAttentionChangeEvent(item.user_info!!.user_code))
            for (i in 0 until dataList.size) {
                if (dataList[i].data_type == "content") {
                    if (TextUtils.equals(item.user_info!!.user_code, dataList[i].user_info!!.user_code)) {
                        if (dataList[i].is_follow.equals("0", false)) {
                            dataList[i].is_follow = "1"
                            adapter?.notifyItemChanged(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * Toggles is_attention for a row in the user list and swaps the button label and background;
     * integral tracking runs only when following. helper must be non-null.
     */
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        if (item.is_attention) {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(R.id.btn_attention).text = "已关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code)
        }
    }

    /**
     * likes is a numeric string. Unliking "1" gives "0", which shows the text label instead of a
     * number. Liking "4" shows "5".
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
            item.likes = (item.likes.toInt() + 1).toString()
            holder?.tv_liked_count?.text = item.likes.toString()
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
        }
    }

    fun startLoading() {
        // Starts a looping rotate on iv_loading with linear timing; clearLoading stops it and
        // hides the view.
        val operatingAnim = AnimationUtils.loadAnimation(
                context,
                R.anim.lw_rotate
        )
        val lin = LinearInterpolator()
        operatingAnim.interpolator = lin
        iv_loading!!.startAnimation(operatingAnim)
        iv_loading.visibility = View.VISIBLE
    }

    fun clearLoading() {
        iv_loading!!.clearAnimation()
        iv_loading.visibility = View.GONE
    }
}
