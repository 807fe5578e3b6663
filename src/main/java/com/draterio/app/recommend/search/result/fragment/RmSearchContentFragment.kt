/*
 * Shows a paged list of search results for one search string and plays the video in the item that
 * the list's layout manager picks. onViewCreated creates SearchResultCotentPst, then the list and
 * its listeners. The presenter answers through the RmShResultView callbacks (returnAttentionList,
 * reListDadaErr, netComplete and the follow, like and delete results), and these change dataList,
 * which the MultiTypeAdapter reads directly. Playback is allowed only while userVisibleHint,
 * isPVisibleToUser (set from ParentVisibleEvent) and the network check all pass. The fragment
 * subscribes to EventBus from onViewCreated until onDestroy, and posts its own follow and share
 * changes there too.
 */
package com.draterio.app.recommend.search.result.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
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
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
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
import com.draterio.app.recommend.search.result.pst.SearchResultCotentPst
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionListUserViewBinder
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RmSearchContentFragment : Fragment(), RmShResultView {
    /**
     * Holder item for the followed-users row. returnAttentionUserList builds it, and the next
     * refresh with records inserts it into dataList.
     */
    private var atUser: AttentionItemEntity? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * The adapter gets this same list through setItems, so every change here must be followed by a
     * notify call. Adapter positions are therefore direct indices into this list.
     */
    var dataList: ArrayList<AttentionItemEntity> = ArrayList()
    /**
     * This is an index among the RecyclerView's attached child views, because playCurrentVideo
     * reads it with getChildAt. It is not an adapter position.
     */
    private var mCurrentPlayPosition = 0 //视频播放的item位置
    var mCurrentViewHolder: AttentionViewHolder? = null
    var mPresenter: SearchResultCotentPst? = null
    /**
     * While true, autoPlayPosition(FloatArray) does not start playback. netComplete sets it back
     * to false.
     */
    var isRefreshing: Boolean = false //是否刷新中
    /**
     * Starts as true. Only a ParentVisibleEvent changes it.
     */
    var isPVisibleToUser = true //父 是否可见
    private var searchStr = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rm_content_view, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // searchStr is read only when arguments exist. Otherwise it keeps its empty default.
        arguments?.let {
            searchStr = requireArguments().getString("searchStr").toString()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard prevents registering twice if the view is created again while the fragment
        // instance lives on, because unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // This order matters. initData calls netData, which needs mPresenter to exist, and it sets
        // the adapter after initView has set the layout manager.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = SearchResultCotentPst(this)
    }

    override fun onPause() {
        PlayUtils.pausePlay()
        super.onPause()
    }

    override fun onStop() {
        PlayUtils.pausePlay()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        //列表为空 加载数据
        if (dataList.isEmpty()) {
            mPresenter?.getAttentionListData(true, searchStr)
        }
        if (userVisibleHint && isPVisibleToUser) {
            autoPlay(mCurrentPlayPosition)
        }
    }

    override fun onDestroy() {
        PlayUtils.releasePlay()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            autoPlay(mCurrentPlayPosition)
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // setUserVisibleHint can be called before the fragment is attached. Without a context
        // there is nothing to load or play.
        if (context == null) return
        if (userVisibleHint && isPVisibleToUser) {
            if (dataList.isEmpty()) {
                netData()
            } else {
                // Playback resumes after a 500 ms delay at the last child index that was played.
                Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
            }
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun onDetach() {
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAttentionStateChange(event: SearchResultAttentionChangeEvent) {
        // When returnUserConcernState posts this event from the main thread, EventBus with
        // ThreadMode.MAIN calls this handler at once. This loop then runs before the poster's own
        // loop.
        if (dataList.isEmpty()) return
        for (i in dataList.indices) {
            if (TextUtils.equals(event.user_code, dataList[i].user_info!!.user_code)
                && "0" == dataList[i].is_follow
            ) {
                dataList[i].is_follow = "1"
                if (null != adapter) {
                    adapter!!.notifyItemChanged(i)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseEvent: BaseEvent) {
        if (baseEvent is ParentVisibleEvent) {
            isPVisibleToUser = baseEvent.isVisible
            if (isPVisibleToUser && userVisibleHint) {
                Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
            } else {
                PlayUtils.pausePlay()
            }
        } else if (baseEvent is RefreshEvent) {
            refreshData()
        } else if (baseEvent is StopFullScreenEvent) { //退出全屏
            activity?.runOnUiThread { AttentionVideoManager.instance().stopFullScreen() }
        } else if (baseEvent is DeleteContentEvent) { //退出全屏 单页 删除数据
            // mToSingleFullPosition starts at -1 and comes from onVideoClick. For example, with 5
            // items the range is 0..4, so -1 or 5 removes nothing.
            if (mToSingleFullPosition in 0..(dataList.size - 1)) {
                dataList.removeAt(mToSingleFullPosition)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    private fun refreshData() {
        // The error or empty layout is reset before reloading, even when the page is hidden and no
        // request is made.
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        if (isPVisibleToUser && userVisibleHint) {
            // The current player is released and cleared before the request, so the list can be
            // replaced without a video still bound to an old row.
            isRefreshing = true
            PlayUtils.releasePlay()
            AttentionVideoManager.instance().setCurrentVideoPlayer(null)
            requireView().findViewById<RecyclerView>(R.id.rv).smoothScrollToPosition(0) //滚动到顶部
            mPresenter?.getAttentionListData(true, searchStr)
        }
    }

    /**
     * 删除回调
     * @param: b 删除是否成功
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        // The item is removed only when deletion succeeded; b also picks the toast text.
        if (b) {
            dataList.remove(itemEntity) //移除这个数据
            adapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    private fun initView() {
        // AutoPlayLayoutManager reports scroll positions to this listener. The listener turns them
        // into autoPlay calls.
        val linearLayoutManager = AutoPlayLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv).setLayoutManager(linearLayoutManager)
        linearLayoutManager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun draggingFreedPlayPosition() {}

            override fun freedPlayPosition(position: Int) {}

            override fun autoPlayPosition(position: Int) {
                // Any non-negative position plays child 0, which is the first attached row. The
                // position value itself is not used further.
                if (position >= 0){
                    autoPlay(0)
                }
            }

            override fun autoPlayPosition(arr: FloatArray) {
                // The FloatArray goes to PlayUtils.calculationMaxIndex, which hands back an index
                // through the lambda. That index is then played. This is skipped during a refresh.
                if (!isRefreshing) {
                    PlayUtils.calculationMaxIndex(arr) { maxIndex: Int -> autoPlay(maxIndex) }
                }
            }
        })

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(LwRefreshHeader(activity))
        // Load-more is off while the items do not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMoreWhenContentNotFull(false)
    }

    private fun initData() {
        // netData runs before the adapter exists. The results arrive later through
        // returnAttentionList, and by then the adapter is set.
        netData()
        adapter = MultiTypeAdapter()
        val videoBinder = AttentionVideoBinder(requireContext(), userActionCallBack, "", "",true, Constans.KEY_SEARCH_TYPE,"")
        videoBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        val textBinder = AttentionTextBinder(requireContext(), userActionCallBack, "",true, Constans.KEY_SEARCH_TYPE)
        textBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        // One item class uses several binders. The linker chooses per item: resource_type "1"
        // gives the video binder and any other value gives the text binder.
        adapter?.register(AttentionItemEntity::class.java)?.to(
            videoBinder,
            textBinder
        )?.withClassLinker { _: Int, t: AttentionItemEntity ->
            when {
                t.attention_user_list != null -> AttentionListUserViewBinder::class.java
                "1" == t.resource_type -> AttentionVideoBinder::class.java
                else -> AttentionTextBinder::class.java
            }
        }
        // The adapter shares dataList itself, not a copy.
        adapter?.setItems(dataList)
        requireView().findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
    }

    //列表数据
    private fun netData() {
        // The loading spinner is shown on every call, but the request goes out only when this page
        // is the visible one.
        startLoading()
        if (userVisibleHint) {
            isRefreshing = true
            isRefreshing = true
            PlayUtils.releasePlay()
            AttentionVideoManager.instance().setCurrentVideoPlayer(null)
            mPresenter?.getAttentionListData(true, searchStr)
        }
    }

    private fun initListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false asks for the next page. returnAttentionList then appends it instead of
                // replacing the list.
                mPresenter?.getAttentionListData(false, searchStr)
            }
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefreshing = true
                PlayUtils.releasePlay()
                AttentionVideoManager.instance().setCurrentVideoPlayer(null)
                mPresenter?.getAttentionListData(true, searchStr)
            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // With a threshold of 0, every scroll with a non-zero dy posts an event. For example,
            // dy = 12 posts isVisible = false, and dy = -5 posts isVisible = true.
            var mScrollThreshold = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isSignificantDelta = Math.abs(dy) > mScrollThreshold
                if (isSignificantDelta) {
                    val gnvPublishVisible: PublishVisibleEvent
                    if (dy > 0) {
                        gnvPublishVisible = PublishVisibleEvent()
                        gnvPublishVisible.isVisible = false
                        EventBus.getDefault().post(gnvPublishVisible)
                    } else {
                        gnvPublishVisible = PublishVisibleEvent()
                        gnvPublishVisible.isVisible = true
                        EventBus.getDefault().post(gnvPublishVisible)
                    }
                }
            }
        })

        // The retry action on the error layout starts the refresh animation and asks for page one.
        requireView().findViewById<NeterrorLayout>(R.id.error_layout).setOnNetRefresh {
            isRefreshing = true
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
            mPresenter?.getAttentionListData(true, searchStr)
        }
    }

    //有网络且页面可见时播放指定位置的视频
    private fun autoPlay(position: Int) {
        if (context == null) return
        // Without a network connection nothing plays. The toast appears only when there are items
        // on screen, so an empty page stays silent.
        if (!NetUtil.checkNet(requireContext())) {
            //data大于0 没网络 画面底部toast
            if (dataList.isNotEmpty()) {
                BLToast.showToast(requireContext(), "无可用网络")
            }
            return
        }
        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(position)
        }
    }

    private fun playCurrentVideo(position: Int) {
        // This returns early when the view is gone, so it does nothing after the view has been
        // destroyed.
        if (position < 0 || view?.findViewById<RecyclerView>(R.id.rv) == null) return
        mCurrentPlayPosition = position
        // If the index is past the attached children, for example 3 when only 2 rows are attached,
        // getChildAt returns null and nothing changes.
        val itemView = requireView().findViewById<RecyclerView>(R.id.rv).getChildAt(position) ?: return
        //该item中没有视频控件，可能是图文，则暂停之前播放的视频
        val ijkVideoView = itemView.findViewById<IjkVideoView>(R.id.video_view)
        if (ijkVideoView == null) {
            PlayUtils.pauseAndRelease()
            return
        }
        // A different player than the current one means another row is now chosen. The old player
        // is paused and released before the new one becomes current and starts.
        if (ijkVideoView != AttentionVideoManager.instance().getCurrentVideoPlayer()) {
            //暂停上一个播放的视频
            PlayUtils.pauseAndRelease()
            //开始播放该视频
            AttentionVideoManager.instance().setCurrentVideoPlayer(ijkVideoView)
            if (!ijkVideoView.isPlaying()) {
                ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                ijkVideoView.start()
            }
        } else { //当前停留在需要播放的view
            // The same row was chosen again, so a paused player is resumed rather than restarted.
            val currentVideoPlayer = AttentionVideoManager.instance().getCurrentVideoPlayer()
            if (currentVideoPlayer != null && !currentVideoPlayer.isPlaying()) {
                currentVideoPlayer.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
                currentVideoPlayer.start()
            }
        }
    }

    //删除帖子
    private fun deleteContent(contentEntity: VideoContentEntity) {
        // The button set with setPositiveButton only closes the dialog. The delete request is sent
        // from the one set with setNegativeButton.
        val dialog: LwAverageDialog = LwAverageDialog.Builder(context)
            .setMessage("是否删除")
            .setPositiveButton("取消") { dialogInterface, which ->
                dialogInterface.dismiss()
            }
            .setNegativeButton("确定") { dialogInterface, which ->
                mPresenter?.deleteContentByCode(contentEntity)
                dialogInterface.dismiss()
            }
            .create()
        dialog.show()
    }

    /**
     * @param: data 列表
     * @param: isRefresh true 刷新  false 加载
     */
    override fun returnAttentionList(data: SearchContentData?, isRefresh: Boolean) {
        // The spinner, the refresh state and the load-more state are all cleared before the result
        // is checked. This way each outcome leaves the refresh layout idle.
        clearLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        val list: ArrayList<AttentionItemEntity>? = data?.records
        // Outcomes: a refresh with no records clears the list and shows the empty view. A load
        // with no records ends paging. Records on refresh replace the list. Records on load are
        // appended.
        if (isRefresh && (list == null || list.isEmpty())) { //刷新 加载0 条 无数据
            dataList.clear()
            adapter?.notifyDataSetChanged()
            requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("糟糕,没搜到想要的内容", com.draterio.app.recommend.R.drawable.lw_icon_empty_two)
        } else {
            if (list == null || list.isEmpty()) { //刷新第一次也没数据   加载 无数据
                requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData() //加载无更多的数据
                // The empty view appears only when nothing was loaded before, so earlier pages
                // stay visible.
                if (dataList.isEmpty()) {
                    requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("糟糕,没搜到想要的内容", R.drawable.lw_icon_empty_two)
                }
            } else {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
                if (isRefresh) { //刷新
                    dataList.clear()
                    dataList.addAll(list)
                    // Since list has at least one record here, addAtUserToList puts the
                    // followed-users row at index 1, after the first result.
                    if (!checkAttentionUserNull()) { //开机没有关注人 为空
                        addAtUserToList(dataList)
                    }
                    adapter?.notifyDataSetChanged()
                    // Page one plays its first attached row after 100 ms, but only if the
                    // RecyclerView still exists at that point.
                    Handler().postDelayed({ if (view?.findViewById<RecyclerView>(R.id.rv) != null) autoPlay(0) }, 100)
                } else { //加载
                    dataList.addAll(list)
                    adapter?.notifyDataSetChanged()
                    // After appending, playback resumes at the child index that was playing
                    // before.
                    Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 100)
                }
                // When paging_available is false, load-more is closed. The !! throws if data or the
                // flag is null.
                if(!data?.paging_available!!) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
                }
            }
        }
    }

    override fun reListDadaErr(err: CCResult?) {
        clearLoading()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        // The no-network case is recognised by exact comparison with the presenter's error message
        // text.
        if ("网络未连接" == err?.getErrorMessage()) {
            if (dataList.isEmpty()) { //列表为空 没有网络
                // With no items, the no-network case shows the timeout view. With items, it shows
                // only a toast, so the list stays in place.
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onTimeoutError()
            } else { //刷新 加载
                BLToast.showToast(requireContext(), "无可用网络")
            }
        } else { //其它错误
            if (dataList.isEmpty()) {
                requireView().findViewById<NeterrorLayout>(R.id.error_layout).onNullWhiteError("糟糕,没搜到想要的内容", R.drawable.lw_icon_empty_two)
            }
        }
    }

    private fun checkAttentionUserNull(): Boolean {
        // Returns true when there is no followed-users row to insert: no holder, a null list, or
        // an empty list.
        return atUser == null || atUser!!.attention_user_list == null || atUser!!.attention_user_list!!.isEmpty()
    }

    private fun addAtUserToList(list: ArrayList<AttentionItemEntity>?) {
        if (atUser != null && atUser!!.attention_user_list != null && atUser!!.attention_user_list!!.isNotEmpty() && list != null) {
            // The row goes first only when the list is empty. Otherwise it goes second, so [A, B]
            // becomes [A, row, B].
            if (list.size < 1) { //no data
                list.add(0, atUser!!)
            } else {
                list.add(1, atUser!!)
            }
        }
    }

    //关注人列表   用于列表上方
    override fun returnAttentionUserList(list: ArrayList<UserInfo>?) {
        // A null answer keeps the previous holder. The new holder is used only by the next refresh
        // that returns records.
        if (null == list) return
        atUser = AttentionItemEntity()
        atUser!!.attention_user_list = list
    }

    override fun netComplete() {
        // Sent after the request finishes. It lets scroll-driven auto-play run again.
        isRefreshing = false
    }

    /**
     * Adapter position of the last video click. It is equal to a dataList index, and -1 means no
     * video has been clicked yet.
     */
    private var mToSingleFullPosition = -1

    private val userActionCallBack: AttentionUserActionCallBack = object : AttentionUserActionCallBack {
        override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
        }

        override fun onRDAction(item: VideoContentEntity, position: Int) {
            //本用户 - item删除，他用户 - item  not 删除
            val action = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code)
                && TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())
            ) ContentRDPopup.SHOW_DELETE else ContentRDPopup.SHOW_REPORT
            UserActionUtils.showContentRDPup(context, action) { code: Int ->
                if (code == ContentRDPopup.SHOW_DELETE) {
                    deleteContent(item)
                } else {
                    UserActionUtils.gotoReportActivity(context, item.content_code)
                }
            }
        }

        override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // Remembers which item opened the full-screen page, so a later DeleteContentEvent can
            // remove it. helper must not be null.
            mToSingleFullPosition = helper!!.adapterPosition
        }

        override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) { //用户关注
            if (null != mPresenter) {
                // The result arrives in returnUserConcernState together with the same holder.
                mPresenter!!.actionUserConcern(requireContext(), item, helper!!)
            }
        }

        override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            if (null != mPresenter) {
                // The result arrives in returnLikeState, which updates the counter and the icon.
                mPresenter!!.saveActivityLike(requireContext(), helper, item)
            }
        }

        override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
        }

        override fun buyGoods(item: GoodsStyle, type: Int) { //商品规格
            UserActionUtils.bottomSelectGoodsPopup(context, item, type)
        }

        override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // The holder is kept so the share callback below can update its counter after the
            // popup closes.
            mCurrentViewHolder = helper
            UserActionUtils.bottomSharePopup(activity, item, object : BottomShareCallBack {
                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {}
                override fun onReportClick(contentCode: String?) {}
                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(activity, itemEntity)
                }

                override fun onShareClick(itemEntity: VideoContentEntity?, target: Int, channel: String) {
                    // shares must be a decimal string. For example, "7" becomes "8", while a
                    // non-numeric value throws NumberFormatException.
                    itemEntity!!.shares = (Integer.parseInt(itemEntity.shares) + 1).toString()
                    mCurrentViewHolder!!.tv_share_count.setText(itemEntity.shares.toString())
                    if (null != mPresenter) {
                        mPresenter!!.goShare(activity!!, itemEntity, target, channel)
                    }
                    // The new share count and the like state are posted so that other listeners
                    // see the change.
                    val gnvEntity = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like)
                    EventBus.getDefault().post(gnvEntity)
                }
            }, false, 6)
        }
    }

    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        // Builds a one-second fade from fully opaque to transparent. It is used only when
        // following.
        val localAnimation = AlphaAnimation(1.0F, 0.0F)
        localAnimation.setDuration(1000L)
        // The follow state is flipped. Unfollowing only resets the button text. Following fades
        // the button and then hides it.
        if ("1" == item.is_follow) { //true   - > false
            item.is_follow = "0"
            holder?.btn_attention?.setText("关注")
        } else { //false   - > true
            item.is_follow = "1"
            holder?.btn_attention?.setText("已关注")
            holder?.btn_attention?.startAnimation(localAnimation)
            // INVISIBLE keeps the button's space in the layout, so the row does not shift.
            holder?.btn_attention?.setVisibility(View.INVISIBLE)
            /**
             * 关注好友赠送积分
             */
            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)

            // Other screens are told about the change through the event. The loop below then marks
            // every other item by the same author as followed and redraws it.
            EventBus.getDefault().post(SearchResultAttentionChangeEvent(item.user_info!!.user_code))
            for (i in dataList.indices) {
                if (TextUtils.equals(item.user_info!!.user_code, dataList[i].user_info!!.user_code)
                    && "0" == dataList[i].is_follow
                ) {
                    dataList[i].is_follow = "1"
                    if (null != adapter) {
                        adapter!!.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    //关注列表 用户 关注
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        // This toggles is_attention on the user in the followed-users row and updates the button
        // text and background to match the new state. Only a new follow calls
        // onFollowFriendsIntegral.
        if (item.is_attention) { //取消关注
            item.is_attention = !item.is_attention
            (helper!!.getView<View>(R.id.btn_attention) as TextView).setText("关注")
            (helper.getView<View>(R.id.btn_attention) as TextView).setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else { //关注
            item.is_attention = !item.is_attention
            (helper!!.getView<View>(R.id.btn_attention) as TextView).setText("已关注")
            (helper.getView<View>(R.id.btn_attention) as TextView).setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            /**
             * 关注好友赠送积分
             */
            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code)
        }
    }

    override fun returnLikeState(
        holder: AttentionViewHolder?,
        item: VideoContentEntity
    ) {
        // The like state is flipped and likes is moved by one. For example, "5" becomes "4" on
        // unlike and "4" becomes "5" on like. When an unlike brings it to "0", the label text is
        // shown instead of the number.
        if ("1" == item.is_like) { //（点赞true   - > false）
            item.is_like = "0"
            item.likes = (Integer.parseInt(item.likes) - 1).toString()
            if (item.likes.isNullOrEmpty() || "0" == item.likes) {
                holder?.tv_liked_count?.setText("点赞")
            } else {
                holder?.tv_liked_count?.setText(item.likes.toString())
            }
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
        } else { //（点赞false   - > true）
            item.is_like = "1"
            item.likes = (Integer.parseInt(item.likes) + 1).toString()
            holder?.tv_liked_count?.setText(item.likes.toString())
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
        }
    }

    fun startLoading() {
        // A rotation from R.anim.lw_rotate with a linear interpolator, so the spinner turns at
        // constant speed. clearLoading stops and hides it again.
        var rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.lw_rotate)
        rotateAnimation.interpolator = LinearInterpolator()
        requireView().findViewById<ImageView>(R.id.iv_loading).startAnimation(rotateAnimation)
        requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
    }

    fun clearLoading() {
        // This is called from both result callbacks. Every request that shows the spinner through
        // netData depends on one of them to hide it.
        requireView().findViewById<ImageView>(R.id.iv_loading).clearAnimation()
        requireView().findViewById<ImageView>(R.id.iv_loading).visibility = View.GONE
    }
}
