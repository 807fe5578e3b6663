/*
 * Shows a feed of followed content in a RecyclerView whose MultiTypeAdapter sends each
 * AttentionItemEntity to a video, text, followed-user strip or circle-list binder. Data comes back
 * from AttentionPresenter through the AttentionView callbacks. A refresh fetches the circle list
 * and the followed users, and while isNeedRefreshContentList is set, returnMyCircleList then asks
 * for the first content page. A refreshed dataList is built as circle item, page items, and the
 * followed-user strip inserted at index 1. Playback starts only when both userVisibleHint and the
 * parent visibility from ParentVisibleEvent are true, and it uses one current player held by
 * AttentionVideoManager. When the followed feed comes back empty, a child
 * AttentionRecommendsFragment is shown in its place.
 */
package com.draterio.app.recommend.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.AttentionUserListAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.AttentionUserListCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.constract.AttentionPresenter
import com.draterio.app.recommend.constract.view.AttentionView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.CommunityMyCircleItemEntity
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionCircleListViewBinder
import com.draterio.app.recommend.viewbinder.AttentionListUserViewBinder
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.NetUtil
import com.draterio.app.util.track.TraceUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 关注fragment
 */
class AttentionFragment : Fragment(), AttentionView {

    /**
     * Kept as a field so the two list callbacks can switch its mQueryType between "attention" and
     * "recommend" after it has been registered with the adapter.
     */
    private var attentVideoBinder: AttentionVideoBinder? = null
    /**
     * initData hands this same instance to adapter.items, so every change is made in place and
     * followed by notifyDataSetChanged; the list is never replaced.
     */
    var dataList = ArrayList<AttentionItemEntity>() //数据集合
    var adapter: MultiTypeAdapter? = null
    var mPresenter: AttentionPresenter? = null
    /**
     * Set when a refresh starts and cleared only by netComplete; while it is true, the layout
     * manager's float-array callback starts no playback.
     */
    var isRefreshing: Boolean = false
    /**
     * Last index passed to playCurrentVideo, used to resume after a pause, a visibility change or
     * a load-more page. It indexes RecyclerView child views, not adapter positions.
     */
    private var mCurrentPlayPosition = 0
    /**
     * Holder whose share button was tapped last; the share callback writes the new share count
     * into it.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null
    /**
     * Item that wraps the followed-user list; it sits at index 1 of dataList and is dropped when
     * the user list comes back empty.
     */
    private var atUser: AttentionItemEntity? = null //@用户数据
    var recommendsFragment: AttentionRecommendsFragment? = null
    /**
     * Set by ParentVisibleEvent and defaults to true. autoPlay plays only when this flag and
     * userVisibleHint are both true.
     */
    var isPVisibleToUser = true // 记录父fragment可见性
    /**
     * Becomes true once recommend data has arrived, so load-more asks for the next recommend page
     * instead of the next followed page; pull-to-refresh sets it back to false.
     */
    private var isRecommendContent = false
    /**
     * Circle-list item kept across refreshes and placed at index 0 on each refreshed page.
     */
    private var myCircleAttentionItem: AttentionItemEntity? = null
    /**
     * Adapter position of the video last tapped, used by DeleteContentEvent; -1 means no item has
     * been tapped.
     */
    private var mToSingleFullPosition = -1
    /**
     * Lets returnMyCircleList request the first content page. Pull-to-refresh sets it, and each
     * content response clears it, so the circle fetch in onResume does not reload the feed.
     */
    private var isNeedRefreshContentList = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_show_attention, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // EventBus registration here is matched by unregistering in both onDestroyView and
        // onDestroy; the isRegistered checks make the second unregister do nothing.
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // initView installs the layout manager before initData attaches the adapter, and the
        // recommends child fragment is added before initData may make its container visible.
        initPst()
        initView()
        initAttentionRecommendView()
        initData()
        initListener()
        TraceUtil.sqPageView("社区页", "关注")
    }

    private fun initPst() {
        mPresenter = AttentionPresenter(this)
    }

    /**
     * 推荐内容
     */
    private fun initAttentionRecommendView() {
        // A new child fragment is added on each view creation. Whether it shows is decided only by
        // the visibility of the recommends_content container.
        recommendsFragment = AttentionRecommendsFragment()
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.recommends_content,
                recommendsFragment!!
            ).commit()
    }
    /**
     * 隐藏，显示调用
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment resumes the item at mCurrentPlayPosition; autoPlay still checks the
        // network and both visibility flags.
        if (!hidden) {
            //相当于Fragment的onResume
            autoPlay(mCurrentPlayPosition)
        } else {
            //相当于Fragment的onPause
            PlayUtils.pausePlay()
        }
    }

    /**
     * Fragment当前状态是否可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can be called before the fragment is attached, so without a context
        // nothing is done.
        context ?: return
        if (userVisibleHint && isPVisibleToUser) {
            //相当于onResume()
            //相当于Fragment的onResume
            Log.e("jdoe", "setUserVisibleHint");
            // An empty feed starts a refresh through netData. Otherwise the play attempt is
            // deferred by 500 ms.
            if (dataList.isEmpty()) {
                netData()
            } else {
                Handler().postDelayed({
                    autoPlay(mCurrentPlayPosition)
                }, 500)
            }
        } else {
            //相当于onPause()
            PlayUtils.pausePlay()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume fetches the circle list and followed users again. The circle response
        // reloads content only while isNeedRefreshContentList is set, which after the first load
        // it is not.
        mPresenter?.getMyCircleList()
        mPresenter?.getAttentionUserList()
        if (userVisibleHint && isPVisibleToUser) {
            //相当于Fragment的onResume
            autoPlay(mCurrentPlayPosition)
        }
    }

    override fun onPause() {
        // Playback is paused before the superclass call, in both onPause and onStop.
        PlayUtils.pausePlay()
        super.onPause()
    }

    override fun onStop() {
        PlayUtils.pausePlay()
        super.onStop()
    }

    override fun onDestroy() {
        // The shared player is released here, not just paused.
        PlayUtils.releasePlay()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()

    }

    /**
     * Delivered on the main thread, so every branch can touch views directly. BaseEvent subtypes
     * not listed here are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        when (event) {
            is ParentVisibleEvent -> {
                isPVisibleToUser = event.isVisible
                // Same 500 ms deferred play as in setUserVisibleHint; any hidden state pauses at
                // once.
                if (isPVisibleToUser && userVisibleHint) {
                    //相当于Fragment的onResume
                    Handler().postDelayed({
                        autoPlay(mCurrentPlayPosition)
                    }, 500)
                } else {
                    //相当于Fragment的onPause
                    PlayUtils.pausePlay()
                }
            }
            is VideoContentEvent -> {
                refreshContentData(event)
            }
            is RefreshEvent -> {
                refreshData()
            }
            is StopFullScreenEvent -> activity?.runOnUiThread {
                AttentionVideoManager.instance().stopFullScreen()
            }

            is DeleteContentEvent -> {
                // The upper bound is size, so any item, including the last, can be removed by
                // this event when it was the one opened full screen.
                if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {
                    dataList.removeAt(mToSingleFullPosition)
                    adapter?.notifyDataSetChanged()
                }
            }
        }

    }

    /**
     * 刷新数据
     */
    private fun refreshData() {
        // Clears the network-error page first. Everything after it runs only while both visibility
        // flags are true.
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()//无网络状态刷新
        if (isPVisibleToUser && userVisibleHint) {
            isRefreshing = true
            PlayUtils.releasePlay()
            // Clearing the recorded player makes playCurrentVideo treat whichever video view it
            // finds after the refresh as new and start it.
            AttentionVideoManager.instance().currentVideoPlayer = null
            requireView().findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(0)
            // autoRefresh shows the header and fires onRefresh in initListener, which also fetches
            // the circle list and followed users for a logged-in member.
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .autoRefresh()//自动刷新
            if (MemberInfoUtil.isLogin()) {
                mPresenter?.getMyCircleList()
                mPresenter?.getAttentionUserList()
            } else {
                // A logged-out member has no followed feed, so only the recommend container is
                // revealed.
                requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility =
                    View.VISIBLE
            }
        }

    }

    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        if (b) {
            // Removes the first element equal to itemEntity. A failed delete leaves the list
            // unchanged and only shows a toast.
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    /**
     * 视频类型布局管理器
     */
    private fun initView() {
        val autoPlayLayoutManager = AutoPlayLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).layoutManager = autoPlayLayoutManager
        // The layout manager reports which item to play. The position variant plays child 0 for
        // any non-negative position, and the float-array variant lets
        // PlayUtils.calculationMaxIndex choose an index and pass it back.
        autoPlayLayoutManager.setOnItemMoveListener(object :
            AutoPlayItemListener {
            override fun freedPlayPosition(position: Int) {}
            override fun draggingFreedPlayPosition() {}
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            override fun autoPlayPosition(arr: FloatArray) {
                //自动播放位置
                if (!isRefreshing) {
                    PlayUtils.calculationMaxIndex(arr) { position: Int ->
                        autoPlay(
                            position
                        )
                    }
                }
            }
        })

        val refreshHeader = LwRefreshHeader(activity) //自定义下拉刷新头
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setRefreshHeader(refreshHeader)
        // Load-more stays off while the items do not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setEnableLoadMoreWhenContentNotFull(false)
    }

    /**
     * 获取数据
     */
    private fun initData() {
        if (!MemberInfoUtil.isLogin()) {
            requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility =
                View.VISIBLE
        }
        adapter = MultiTypeAdapter()
        // userActionCallBack and attentionUserListCallBack are property initializers, already run
        // at construction, so they are non-null here even though they are declared further down.
        attentionUserAdapter = AttentionUserListAdapter(null, attentionUserListCallBack);
        attentVideoBinder = AttentionVideoBinder(
            requireContext(), userActionCallBack,
            "", Constans.QUERY_TYPE_ATTENTION, true, "", ""
        )
        // One entity class maps to four binders, and the linker tests the fields in order. A
        // non-null attention_user_list picks the user strip ahead of myCircleList, which picks the
        // circle list ahead of resource_type. Example: atUser goes to the user strip,
        // myCircleAttentionItem to the circle list, a content item with resource_type "1" to the
        // video binder, and any other value, null included, to the text binder.
        adapter!!.register(AttentionItemEntity::class.java)
            .to(
                attentVideoBinder!!,
                AttentionListUserViewBinder(requireContext(), attentionUserAdapter),
                AttentionCircleListViewBinder(requireContext()),
                AttentionTextBinder(
                    requireContext(), userActionCallBack,
                    Constans.QUERY_TYPE_ATTENTION.toString(), true, ""
                )
            )
            .withClassLinker { _, entity ->
                when {
                    entity.attention_user_list != null -> {
                        AttentionListUserViewBinder::class.java
                    }
                    entity.myCircleList != null -> {
                        AttentionCircleListViewBinder::class.java
                    }
                    "1" == entity.resource_type -> { //视频
                        AttentionVideoBinder::class.java
                    }
                    else -> { //文字等
                        AttentionTextBinder::class.java
                    }
                }
            }
        adapter!!.items = dataList
        requireView().findViewById<RecyclerView>(R.id.rv).adapter = adapter
    }

    /**
     * 刷新头局部刷新
     */
    private fun netData() {
        // Only shows the refresh header; the loading itself happens in the onRefresh listener
        // below.
        if (userVisibleHint) {
            isRefreshing = true
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        }
    }

    /**
     * 上拉加载，下拉刷新监听
     */
    private fun initListener() {
        //刷新加载更多事件监听
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {   //加载更多
                    // The next page comes from the same source as the last response: recommend if
                    // recommend data came back, followed content otherwise.
                    if (isRecommendContent) {
                        mPresenter?.getAttentionRecommendListData(false)
                    } else {
                        mPresenter?.getAttentionListData(false)
                    }

                }

                override fun onRefresh(refreshLayout: RefreshLayout) {   //下拉刷新
                    // No content page is requested here directly. isNeedRefreshContentList is set,
                    // so returnMyCircleList calls getAttentionListData(true) when the circle list
                    // arrives.
                    isRefreshing = true
                    isRecommendContent = false
                    isNeedRefreshContentList = true
                    PlayUtils.releasePlay()
                    AttentionVideoManager.instance().currentVideoPlayer = null
                    if (MemberInfoUtil.isLogin()) {
                        mPresenter?.getMyCircleList()
                        mPresenter?.getAttentionUserList()
                    } else {
                        requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility =
                            View.VISIBLE
                    }

                }
            })
        //rv滚动监听
        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // dy is in pixels per scroll callback. For example, dy 30 posts a hidden event, dy -30
            // posts a visible event, and dy 15 posts nothing.
            var mScrollThreshold = 20
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (kotlin.math.abs(dy) > mScrollThreshold) {
                    if (dy > 0) {
                        EventBus.getDefault().post(PublishVisibleEvent().apply {
                            isVisible = false
                        })
                    } else {
                        EventBus.getDefault().post(PublishVisibleEvent().apply {
                            isVisible = true
                        })
                    }
                }
            }
        })

        /**
         * 无网络重新刷新
         */
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            // Network-error retry: shows the refresh header, which fires onRefresh, and also asks
            // for the circle list directly.
            isRefreshing = true
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            mPresenter?.getMyCircleList()
        }
    }

    /**
     * 自动播放
     */
    private fun autoPlay(position: Int) {
        // Does nothing when the fragment is detached. Without a network it never plays, and it
        // shows the no-network toast only when the feed already has items.
        context ?: return
        if (!NetUtil.checkNet(requireContext())) {
            if (!dataList.isEmpty()) {
                BLToast.showToast(requireContext(), "无可用网络")
            }
            return
        }
        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(position)
        }
    }

    /**
     * 播放当前视频
     *
     * @param position position
     */
    private fun playCurrentVideo(position: Int) {
        // The position is a RecyclerView child index, so 0 means the first attached child view,
        // whatever its adapter position after scrolling.
        if (position < 0 || view?.findViewById<RecyclerView>(R.id.rv) == null) return

        // Stored before the child lookup, so a lookup that finds nothing still changes the
        // position later resumes use.
        mCurrentPlayPosition = position
        val childAt =
            requireView().findViewById<RecyclerView>(R.id.rv).getChildAt(position) ?: return
        val videoView = childAt.findViewById<IjkVideoView>(R.id.video_view)
        // Text, circle and user-strip rows have no video_view. Landing on one pauses and releases
        // the current player, so playback stops.
        if (videoView == null) {
            PlayUtils.pauseAndRelease()
            return
        }
        // A different video view replaces the recorded player: the old one is released first, then
        // the new one is recorded and started with center-crop scaling.
        if (videoView != AttentionVideoManager.instance().currentVideoPlayer) {
            PlayUtils.pauseAndRelease()
            AttentionVideoManager.instance().currentVideoPlayer = videoView
            if (!videoView.isPlaying) {
                videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                videoView.start()
            }
        } else {
            //重新播放暂停后的当前视频
            val currentVideoPlayer = AttentionVideoManager.instance().currentVideoPlayer
            // The same view as the recorded player is only restarted if it is paused, so a playing
            // video is not interrupted.
            if (currentVideoPlayer != null && !currentVideoPlayer.isPlaying) {
                currentVideoPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                currentVideoPlayer.start()
            }
        }
    }

    private fun refreshContentData(event: BaseEvent) {

    }

    /**
     * 删除用户内容
     */
    private fun deleteContent(contentEntity: VideoContentEntity) {
        // The positive button carries the cancel label and only dismisses. The negative button
        // carries the confirm label and calls deleteContentByCode, whose result comes back in
        // returnDeleteState.
        val userDelete = LwAverageDialog.Builder(context)
            .setMessage("是否删除")
            .setPositiveButton(
                "取消"
            ) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            .setNegativeButton(
                "确定"
            ) { dialog: DialogInterface, _: Int ->
                mPresenter?.deleteContentByCode(contentEntity)
                dialog.dismiss()
            }
            .create()
        userDelete.show()
    }

    /**
     * userActionCallBack
     */
    private val userActionCallBack: AttentionUserActionCallBack =
        object : AttentionUserActionCallBack {
            override fun onWriteCommentClicked(
                holder: AttentionViewHolder?,
                item: VideoContentEntity) {

            }  //评论内容

            override fun buyGoods(item: GoodsStyle, type: Int) {
                // Opens the goods popup, passing the type through unchanged.
                UserActionUtils.bottomSelectGoodsPopup(context, item, type)
            }

            override fun onRDAction(item: VideoContentEntity, position: Int) {
                // The menu offers delete only when the logged-in member's id equals the item's
                // release_code; otherwise it offers report. The same equality is tested in both
                // orders.
                var code = ContentRDPopup.SHOW_REPORT
                if (TextUtils.equals(
                        MemberInfoUtil.getMemberUsrNumId(),
                        item.release_code
                    ) && TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())
                ) {
                    code = ContentRDPopup.SHOW_DELETE//删除状态
                }
                // A SHOW_DELETE result opens the confirm dialog; any other result opens the report
                // screen with the item's content_code.
                UserActionUtils.showContentRDPup(context, code) { result: Int ->
                    if (result == ContentRDPopup.SHOW_DELETE) {//删除
                        deleteContent(item)
                    } else { //举报内容
                        UserActionUtils.gotoReportActivity(context, item.content_code)
                    }
                }
            }

            override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // Needs an attached fragment and a non-null holder, because both are unwrapped
                // with !!. The result comes back in returnUserConcernState.
                mPresenter?.actionUserConcern(context!!, item, helper!!)
            } //关注

            //点赞
            override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // The result comes back in returnLikeState, which flips is_like and the count.
                mPresenter?.saveActivityLike(context!!, helper, item)
            }

            //分享
            override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
                // Kept in a field because the share callback below updates this holder's count
                // after the popup returns.
                mCurrentViewHolder = helper
                UserActionUtils.bottomSharePopup(activity,
                    item,
                    object : BottomShareCallBack {
                        override fun onReportClick(contentCode: String?) {

                        }

                        override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {

                        }

                        //分享点击
                        override fun onShareClick(
                            itemEntity: VideoContentEntity?,
                            target: Int,
                            channel: String
                        ) {
                            // shares must be a numeric string, for example "12" becomes "13". The
                            // count is shown, the share is sent, and VideoContentEvent then
                            // broadcasts the new count with the current like state.
                            itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                            mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                            mPresenter?.goShare(activity!!, itemEntity, target, channel)
                            EventBus.getDefault().post(
                                VideoContentEvent(
                                    Constans.FS_ENTER_TYPE_SHARE,
                                    itemEntity.shares.toString(),
                                    itemEntity.is_like
                                )
                            )
                        }

                        //二维码
                        override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                            // Opens the poster popup for the item, which may be null here.
                            UserActionUtils.showContentPosterPup(activity,
                                itemEntity
                            )
                        }

                    }, false, 1)
            }

            override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {

            } //评论

            override fun onVideoClick(
                helper: AttentionViewHolder?,
                item: VideoContentEntity) {
                // Stores the tapped row's adapter position so a later DeleteContentEvent can
                // remove that row.
                mToSingleFullPosition = helper!!.adapterPosition//更新要全屏的条目下标
            }


        }

    override fun returnAttentionList(data: AttentionData?, isRefresh: Boolean) {
        // Both load-more and refresh indicators are finished, whichever one was running.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()//无网络状态刷新
        attentVideoBinder?.mQueryType = "attention";
        // Cleared on any response so that later circle-list callbacks do not request the first
        // page again.
        isNeedRefreshContentList = false
        if (isRefresh) {
            // An empty first page switches to the recommend view: the child fragment reloads, its
            // container shows, and the feed is cleared.
            if (data?.list.isNullOrEmpty()) {
                recommendsFragment?.refreshContent()
                requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility =
                    View.VISIBLE
                dataList.clear()
                adapter?.notifyDataSetChanged()
                return;
            }
        }
        requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility = View.GONE
        // From here the recommend container is hidden. An empty or null load-more page only marks
        // the end of the data.
        if (data == null
            || data.list == null
            || data.list!!.isEmpty()
        ) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMoreWithNoMoreData()
            return
        }
        // Rebuild example: with a circle item, a five-item page and a non-empty atUser, the list
        // becomes circle item, user strip at index 1, then the five items, seven in all. The first
        // child plays after 100 ms.
        if (isRefresh) {
            dataList?.clear()
            myCircleAttentionItem?.let {
                dataList.add(it)
            }
            dataList?.addAll(data.list!!)
            if (!checkAttentionUserNull()) {
                // Index 1 is always valid here, because the page was non-empty, so the list holds
                // at least one item.
                addAtUserToList(dataList)
            }

            adapter?.notifyDataSetChanged()
            Handler().postDelayed({//切换tab数据刷新并播放
                if (view?.findViewById<RecyclerView>(R.id.rv) != null) {
                    autoPlay(0)
                }
            }, 100)
        } else {
            // Load-more appends the page and resumes the last played child after 100 ms.
            dataList?.addAll(data.list!!)
            adapter?.notifyDataSetChanged()
            Handler().postDelayed({
                autoPlay(mCurrentPlayPosition)
            }, 100)
        }
        // last_page is unwrapped with !!, so a non-empty response must carry it.
        if (data.last_page!!) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMoreWithNoMoreData()
        }

    }

    override fun returnRecommendAttentionList(data: AttentionData?, isRefresh: Boolean) {
        // Mirrors returnAttentionList, with three differences: later load-more goes to the
        // recommend source, the video binder is switched to "recommend", and last_page is not
        // read. No-more-data is therefore set only by an empty load-more page.
        isRecommendContent = true
        isNeedRefreshContentList = false
        attentVideoBinder?.mQueryType = "recommend";
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()//无网络状态刷新
        if (isRefresh) {
            if (data?.list.isNullOrEmpty()) {
                recommendsFragment?.refreshContent()
                requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility =
                    View.VISIBLE
                dataList.clear()
                adapter?.notifyDataSetChanged()
                return;
            }
        }
        requireView().findViewById<FrameLayout>(R.id.recommends_content).visibility = View.GONE
        if (data == null
            || data.list == null
            || data.list!!.isEmpty()
        ) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .finishLoadMoreWithNoMoreData()
            return
        }
        if (isRefresh) {
            dataList?.clear()
            myCircleAttentionItem?.let {
                dataList.add(it)
            }
            dataList?.addAll(data.list!!)
            if (!checkAttentionUserNull()) {
                addAtUserToList(dataList)
            }

            adapter?.notifyDataSetChanged()
            Handler().postDelayed({//切换tab数据刷新并播放
                if (view?.findViewById<RecyclerView>(R.id.rv) != null) {
                    autoPlay(0)
                }
            }, 100)
        } else {
            dataList?.addAll(data.list!!)
            adapter?.notifyDataSetChanged()
            Handler().postDelayed({
                autoPlay(mCurrentPlayPosition)
            }, 100);
        }
    }

    override fun reListDadaErr(err: CCResult) {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // The error message is matched as an exact string. With no items a timeout page is shown;
        // with items the content stays and only a toast appears.
        if ("网络未连接" == err.errorMessage) {
            if (dataList.isEmpty()) {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
            } else {
                BLToast.showToast(requireContext(), "无可用网络")
            }
        } else {
            // Any other error shows the empty page only when the feed has no items; existing items
            // stay without notice.
            if (dataList.isEmpty()) {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout)
                    .onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            }
        }
    }

    private fun checkAttentionUserNull(): Boolean {
        // True when there is no user-strip item or its list is null or empty.
        if (atUser == null ||
            atUser!!.attention_user_list.isNullOrEmpty()
        ) {
            return true
        }
        return false
    }

    private fun addAtUserToList(list: ArrayList<AttentionItemEntity>?) {
        if (atUser != null &&
            atUser!!.attention_user_list != null &&
            atUser!!.attention_user_list!!.isNotEmpty() &&
            list != null
        ) {
            // Inserts at index 1, so the list must already hold at least one item, or add throws
            // an index error.
            list?.add(1, atUser!!)
        }
    }

    override fun returnMyCircleList(list: ArrayList<CommunityMyCircleItemEntity>?, isMyCircle: Boolean) {
        // The first-page request goes out before the circle item is updated, so the refreshed list
        // is built with whatever circle item exists when the page returns.
        if (isNeedRefreshContentList) mPresenter?.getAttentionListData(true)
        if (myCircleAttentionItem == null) {
            // The first call stores the received list reference as is. Later calls only copy in a
            // non-empty list, so a null or empty response keeps the previous circles.
            myCircleAttentionItem = AttentionItemEntity()
            myCircleAttentionItem?.isMyCirCle = isMyCircle
            myCircleAttentionItem?.myCircleList = list
        } else {
            myCircleAttentionItem?.isMyCirCle = isMyCircle
            if (!list.isNullOrEmpty()) {
                myCircleAttentionItem?.myCircleList?.clear()
                myCircleAttentionItem?.myCircleList?.addAll(list)
            }
        }
    }

    /**
     * 关注用户列表的回调
     */
    override fun returnAttentionUserList(list: ArrayList<UserInfo>, isFriend: Boolean) {
        // A non-empty list creates the strip item or refreshes its contents in place; an empty
        // list removes the strip and forgets it, so the next refresh leaves it out.
        if (list.size > 0) {
            attentionUserAdapter?.isFriend = isFriend
            if (atUser == null) {
                atUser = AttentionItemEntity().apply {
                    attention_user_list = list
                    this.isFriend = isFriend
                }
                // A new strip is inserted now only if the feed has more than one item. Otherwise
                // addAtUserToList places it on the next refresh.
                if (!dataList.isNullOrEmpty() && dataList.size > 1) {
                    dataList.add(1, atUser!!)
                    adapter?.notifyDataSetChanged()
                }
            } else {
                if (atUser!!.attention_user_list != null) {
                    atUser!!.attention_user_list!!.clear()
                    atUser!!.attention_user_list!!.addAll(list)
                } else {
                    atUser!!.attention_user_list = list
                }
                adapter?.notifyDataSetChanged()
            }
        } else {
            if (atUser != null && !atUser!!.attention_user_list.isNullOrEmpty()) {
                dataList.remove(atUser!!)
                atUser = null
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Its null initializer runs at construction, before onViewCreated, so the adapter set in
     * initData is not overwritten.
     */
    private var attentionUserAdapter: AttentionUserListAdapter? = null
    private val attentionUserListCallBack: AttentionUserListCallBack =
        object : AttentionUserListCallBack {
            override fun onAttentionBtnClick(helper: BaseViewHolder, item: UserInfo?) {
                // Needs an attached fragment because of context!!. The result comes back in
                // returnListConcernState.
                mPresenter?.actionUserConcernList(context!!, item, helper)
            }
        }

    override fun netComplete() {
        // Lets the scroll-driven float-array callback start playback again.
        isRefreshing = false
    }

    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)// 创建一个alpha属性为0的动画，该动画效果为隐藏，设置该动画执行时间为1s
        alphaAnimation.duration = 1 * 1000L
        // is_follow is toggled between "1" and "0". Following also fades the button out over the
        // 1000 ms animation, hides it, and reports the follow with release_code.
        if ("1" == item.is_follow) { //已经关注状态取消关注
            item.is_follow = "0"
            holder?.btn_attention?.text = "关注"
        } else { //未关注状态集合关注
            item.is_follow = "1"
            holder?.btn_attention?.text = "已关注"
            holder?.btn_attention?.startAnimation(alphaAnimation)
            holder?.btn_attention?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code);
        }
    }

    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        // is_attention is flipped, and the button text and background change to match. A new
        // follow also reports the user_code.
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
            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code);
        }
    }

    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        // likes must be a numeric string. Unliking turns "5" into "4" and shows "4", but turns "1"
        // into "0" and shows the like label instead of a zero. Liking turns "0" into "1".
        if ("1" == item.is_like) {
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


}
