/*
 * Shows a paged, pull-to-refresh list of circle entries (video or text) in a RecyclerView and
 * plays one video at a time through the shared AttentionVideoManager. Page requests go through
 * CircleTagPresenter, whose results come back through the CircleTagView callbacks
 * (returnCircleonList, reListDadaErr, netComplete); those callbacks fill dataList, the same list
 * the adapter renders. Playback starts when AutoPlayLayoutManager reports per-child scores:
 * beforePlay picks the highest score, and autoPlay checks context, network and both visibility
 * flags before playCurrentVideo swaps the current player. Lifecycle hooks and EventBus events
 * pause, resume or release that player. Row actions arrive through userActionCallBack, go to the
 * presenter, and its result callbacks rewrite the entity fields and the row views.
 */
package com.draterio.app.recommend.fragment

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.OnScrollListener
import com.billy.cc.core.component.CCResult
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
import com.draterio.app.recommend.callback.WriteCommentCallback
import com.draterio.app.recommend.constract.CircleTagPresenter
import com.draterio.app.recommend.constract.view.CircleTagView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.util.NetUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_show_circle.*
import me.drakeet.multitype.MultiTypeAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs

class CircleTagFragment : Fragment(), CircleTagView {
    /**
     * Holder of the row whose comment or share popup was opened last, kept so the popup's
     * asynchronous callback can update that row's counters.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null
    var mPresenter: CircleTagPresenter? = null
    var adapter: MultiTypeAdapter? = null
    /**
     * Read from the "fragment_type" argument and passed to every page request and to both binders.
     */
    var fragmentType = "0"
    /**
     * Set when a refresh starts and cleared in netComplete; while it is true, score callbacks from
     * the layout manager do not pick a video.
     */
    var isRefreshing = false
    /**
     * The adapter's items point at this same list instance (see initData), so the list is mutated
     * in place and then notifyDataSetChanged is called; reassigning it would detach it from the
     * adapter.
     */
    var dataList = ArrayList<AttentionItemEntity>()
    /**
     * Updated by ParentVisibleEvent; playback needs both this flag and userVisibleHint to be true.
     */
    var isPVisibleToUser = true //父容器是否可见

    /**
     * Index among the RecyclerView's currently attached children (it is used with getChildAt), not
     * an adapter position; it is only written in playCurrentVideo.
     */
    private var mCurrentPlayPosition = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_circle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard prevents a second registration when the view is recreated while the fragment
        // instance survives. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // The fragment must be created with arguments: when arguments is null, the safe call
        // yields null and the !! throws.
        fragmentType = arguments?.getString("fragment_type", "0")!!
        // The presenter must exist before initData, because initData issues the first page request
        // only when mPresenter is non-null.
        initPst()
        initView()
        initData()
        initListener()
    }

    private fun initPst() {
        mPresenter = CircleTagPresenter(this)
    }

    override fun onPause() {
        // Pause only, without release, so that onResume can continue with the same player.
        pausePlay(mCurrentPlayPosition)
        super.onPause()
    }

    override fun onStop() {
        pausePlay(mCurrentPlayPosition)
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when this page is the selected one and its parent container is visible.
        if (userVisibleHint && isPVisibleToUser) {
            autoPlay(mCurrentPlayPosition)
        }
    }

    override fun onDestroy() {
        // The current player is released before the EventBus subscription is dropped.
        releasePlay()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDetach() {
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    /**
     * Called for show/hide fragment transactions, which do not go through onPause/onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            autoPlay(mCurrentPlayPosition)
        } else {
            pausePlay(mCurrentPlayPosition)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (userVisibleHint && isPVisibleToUser) {
            // Play is deferred by 500 ms; autoPlay re-checks context, network and both flags when
            // the delay expires, so visibility that changes in the meantime is respected.
            Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
        } else {
            pausePlay(mCurrentPlayPosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(baseEvent: BaseEvent) {
        // The parent container reports its own visibility here; the same play-or-pause rule as
        // setUserVisibleHint then applies.
        if (baseEvent is ParentVisibleEvent) {
            isPVisibleToUser = baseEvent.isVisible
            if (isPVisibleToUser && userVisibleHint) {
                Handler().postDelayed({ autoPlay(mCurrentPlayPosition) }, 500)
            } else {
                pausePlay(mCurrentPlayPosition)
            }
        } else if (baseEvent is VideoContentEvent) {
            refreshContentData(baseEvent)
        } else if (baseEvent is RefreshEvent) {
            refreshData()
        } else if (baseEvent is StopFullScreenEvent) {
            // The activity is null once the fragment is detached, so the full-screen stop is
            // skipped then.
            if (activity == null) {
                return
            }
            activity!!.runOnUiThread { AttentionVideoManager.instance().stopFullScreen() }
        }
    }

    /**
     * Refreshes only when the page is visible. The current player is released and cleared from the
     * manager before scrolling to the top, so no stale view keeps playing. The true argument marks
     * the request as a refresh, which makes returnCircleonList clear the list first.
     */
    private fun refreshData() {
        if (isPVisibleToUser && userVisibleHint) {
            isRefreshing = true
            releasePlay()
            AttentionVideoManager.instance().setCurrentVideoPlayer(null)
            rv.smoothScrollToPosition(0)
            refresh_layout.autoRefresh()
            if (mPresenter != null) {
                mPresenter!!.getListByePage(context!!, true, fragmentType)
            }
        }
    }

    private fun initView() {
        val layoutManager = AutoPlayLayoutManager(context)
        rv.layoutManager = layoutManager
        //剧中回调
        layoutManager.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun freedPlayPosition(position: Int) {}

            // arr holds one score per candidate child. The publish button is shown again, and
            // unless a refresh is running, the child with the highest score is played.
            override fun autoPlayPosition(arr: FloatArray) {
                val publishEvent = PublishVisibleEvent()
                publishEvent.isVisible = true
                EventBus.getDefault().post(publishEvent)
                if (!isRefreshing) {
                    beforePlay(arr)
                }
            }

            override fun draggingFreedPlayPosition() {}
            // Any non-negative position triggers autoPlay(0), which targets the first attached
            // child.
            override fun autoPlayPosition(position: Int) {
                if (position >= 0) {
                    autoPlay(0)
                }
            }
        })
        // Load-more is disabled while the list does not fill the screen.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))
    }

    private fun initListener() {
        // The retry action on the error view shows the refresh header and requests the page again.
        error_layout.setOnNetRefresh {
            refresh_layout.autoRefresh()
            if (mPresenter != null) {
                mPresenter!!.getListByePage(context!!, false, fragmentType)
            }
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                if (mPresenter != null) {
                    mPresenter!!.getListByePage(context!!, false, fragmentType)
                }
            }

            // Same teardown as refreshData, but without the visibility check and without scrolling
            // back to the top.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefreshing = true
                releasePlay()
                AttentionVideoManager.instance().setCurrentVideoPlayer(null)
                if (mPresenter != null) {
                    mPresenter!!.getListByePage(context!!, true, fragmentType)
                }
            }
        })
        rv.addOnScrollListener(object : OnScrollListener() {
            // With a threshold of 0, any non-zero dy counts. dy > 0 posts a hide event and dy < 0
            // posts a show event; dy == 0 posts nothing.
            var mScrollThreshold = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isSignificantDelta = abs(dy) > mScrollThreshold
                if (isSignificantDelta) {
                    if (dy > 0) { //下滑隐藏
                        val event = PublishVisibleEvent()
                        event.isVisible = false
                        EventBus.getDefault().post(event)
                    } else {
                        val event = PublishVisibleEvent()
                        event.isVisible = true
                        EventBus.getDefault().post(event)
                    }
                }
            }
        })


    }

    private fun beforePlay(arr: FloatArray) {
        getMaxIndex(arr)
        // The index is computed on the io scheduler and delivered on the main thread, because
        // autoPlay touches views.
        Observable.create { e: ObservableEmitter<Int> -> e.onNext(getMaxIndex(arr)) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Int> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(t: Int) {
                        autoPlay(t)
                    }

                    // Errors are swallowed and the Disposable is not kept, so the subscription
                    // cannot be cancelled.
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }

    /**
     * Returns the first index holding the largest value; ties keep the earlier index. Example:
     * [0.2, 0.9, 0.9] returns 1. An empty array returns 0.
     */
    private fun getMaxIndex(arr: FloatArray): Int {
        var index = 0
        for ((i, value) in arr.withIndex()) {
            if (value > arr[index]) {
                index = i
            }
        }
        return index
    }

    /**
     * Leaves the released player referenced in the manager; callers that need it cleared call
     * setCurrentVideoPlayer(null) afterwards.
     */
    private fun releasePlay() {
        if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
            AttentionVideoManager.instance().getCurrentVideoPlayer().pause()
            AttentionVideoManager.instance().getCurrentVideoPlayer().release()
        }
    }

    /**
     * Pauses whatever player the manager holds, whatever the position argument.
     */
    private fun pausePlay(position: Int) {
        if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
            AttentionVideoManager.instance().getCurrentVideoPlayer().pause()
        }
    }

    /**
     * Without a network, the toast is shown only when rows exist; an empty screen is left to the
     * error layout.
     */
    private fun autoPlay(position: Int) {
        if (context == null) {
            return
        }
        if (!NetUtil.checkNet(context!!)) {
            if (!dataList.isEmpty()) {
                BLToast.showToast(context!!, "无可用网络")
            }
            return
        }
        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(position)
        }
    }

    private fun playCurrentVideo(position: Int) {
        // The synthetic rv is null once the fragment's view is gone. Any non-negative position is
        // stored even if no child exists at that index.
        if (position < 0 || rv == null) return
        mCurrentPlayPosition = position
        // getChildAt returns null for an index outside the attached children, so nothing plays.
        val itemView = rv.getChildAt(position) ?: return
        val videoView = itemView.findViewById<IjkVideoView>(R.id.video_view)
        // A text row has no video_view, so the current player is paused and released; nothing
        // keeps playing behind a text row.
        if (videoView == null) {
            if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
                AttentionVideoManager.instance().getCurrentVideoPlayer().pause()
                AttentionVideoManager.instance().getCurrentVideoPlayer().release()
            }
            return
        }
        // A different video view: the old player is released, the new one is registered in the
        // manager, and it is started only if it is not already playing.
        if (videoView != AttentionVideoManager.instance().getCurrentVideoPlayer()) {
            if (AttentionVideoManager.instance().getCurrentVideoPlayer() != null) {
                AttentionVideoManager.instance().getCurrentVideoPlayer().pause()
                AttentionVideoManager.instance().getCurrentVideoPlayer().release()
            }
            AttentionVideoManager.instance().setCurrentVideoPlayer(videoView)
            if (!videoView.isPlaying) {
                videoView.setScreenScale(5)
                videoView.start()
            }
        } else {
            // Same view as the current player: it restarts only if it is paused.
            if (AttentionVideoManager.instance().getCurrentVideoPlayer() == null) {
                return
            }
            if (!AttentionVideoManager.instance().getCurrentVideoPlayer().isPlaying) {
                AttentionVideoManager.instance().getCurrentVideoPlayer().setScreenScale(5)
                AttentionVideoManager.instance().getCurrentVideoPlayer().start()
            }
        }
    }

    private fun initData() {
        adapter = MultiTypeAdapter()
        // Each AttentionItemEntity is bound by one of two binders. resource_type "1" selects the
        // video binder; any other value, null included, selects the text binder.
        adapter!!.register(AttentionItemEntity::class.java)
                .to(AttentionVideoBinder(context!!, userActionCallBack, fragmentType, Constans.QUERY_TYPE_CIRCLE, true, "", ""),
                        AttentionTextBinder(context!!, userActionCallBack, fragmentType, true, ""))
                .withClassLinker { position, entity -> if ("1" == entity.resource_type) AttentionVideoBinder::class.java else AttentionTextBinder::class.java }
        adapter!!.items = dataList
        rv.adapter = adapter
        // isRefreshing is set before the first request so early layout callbacks do not pick a
        // video before data arrives; netComplete clears it.
        isRefreshing = true
        if (mPresenter != null) {
            mPresenter!!.getListByePage(context!!, true, fragmentType)
        }
        refresh_layout.autoRefresh()
    }

    private fun deleteContent(contentEntity: VideoContentEntity) {
        val dialog = LwAverageDialog.Builder(context)
                .setMessage("是否删除")
                .setPositiveButton("取消") { dialog, which ->
                    dialog.dismiss()
                }
                .setNegativeButton("确定") { dialog, which ->
                    if (mPresenter != null) {
                        // The presenter performs the delete, and its outcome arrives in
                        // returnDeleteState.
                        mPresenter!!.deleteContentByCode(contentEntity)
                    }
                    dialog.dismiss()
                }
                .create()
        dialog.show()
    }

    /**
     * Shared by both binders. It is initialised with the instance, so it already exists when
     * initData passes it in.
     */
    private var userActionCallBack: AttentionUserActionCallBack = object : AttentionUserActionCallBack {
        override fun onVideoClick(helper: AttentionViewHolder?,recommendItemEntity: VideoContentEntity) {}

        override fun onCommendClick(helper: AttentionViewHolder? ,recommendItemEntity: VideoContentEntity) {
        }

        override fun onFollowClicked(helper: AttentionViewHolder?,item: VideoContentEntity) {
            if (mPresenter != null) {
                mPresenter!!.actionUserConcern(context!!, item, helper!!)
            }
        }

        override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
            mCurrentViewHolder = holder
            UserActionUtils.bottomWriteComment(childFragmentManager, item.content_code, object : WriteCommentCallback {
                override fun insertCommentState(b: Boolean, msg: String?) {
                    if (b) {
                        // Counts are kept as numeric strings: "12" becomes "13". A non-numeric
                        // value makes toInt throw.
                        item.comments = (item.comments.toInt() + 1).toString()
                        mCurrentViewHolder?.tv_comment_count?.text = item.comments.toString()
                        BLToast.showToast(context!!, "评论成功")
                        LwJumpUtil.onRecommendIntegral(context)
                    } else {
                        BLToast.showToast(context!!, msg)
                    }
                }
            })
        }

        override fun onRDAction(item: VideoContentEntity,position: Int) {
            var idMy = 1002
            // idMy becomes 1003 when the signed-in member published the item, and 1002 otherwise.
            // In the popup callback, a returned 1003 opens the delete dialog; any other id opens
            // the report screen.
            if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code) && TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())) {
                idMy = 1003
            }
            UserActionUtils.showContentRDPup(context, idMy) { ids ->
                if (ids == 1003) {
                    deleteContent(item)
                } else {
                    UserActionUtils.gotoReportActivity(context, item.content_code)
                }
            }
        }

        override fun onLikedClick(helper: AttentionViewHolder?,recommendItemEntity: VideoContentEntity) {
            if (mPresenter != null) {
                mPresenter!!.saveActivityLike(context!!, helper, recommendItemEntity)
            }
        }

        override fun onShareClick(helper: AttentionViewHolder?,item: VideoContentEntity) {
            mCurrentViewHolder = helper
            UserActionUtils.bottomSharePopup(activity, item, object : BottomShareCallBack {
                override fun onShareClick(itemEntity: VideoContentEntity?, target: Int, channel: String) {
                    // The share count is raised locally, for example "4" becomes "5". The
                    // presenter performs the share, and a VideoContentEvent carrying the new count
                    // and the like state is broadcast.
                    itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                    helper?.iv_share?.setImageResource(R.mipmap.icon_comunity_share)
                    if (mPresenter != null) {
                        mPresenter!!.goShare(activity!!, itemEntity, target, channel)
                    }
                    val videoContentEvent = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like())
                    EventBus.getDefault().post(videoContentEvent)
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {}

                override fun onReportClick(contentCode: String?) {}

                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(activity, itemEntity)
                }
            }, false, 5)
        }

        override fun buyGoods(item: GoodsStyle, goods_code: Int) {
            UserActionUtils.bottomSelectGoodsPopup(context, item, goods_code)
        }
    }

    /**
     * Both loaders are stopped first. A refresh with no rows shows the empty view and ends paging.
     * Rows are appended, after clearing on a refresh, and playback is retried 500 ms later.
     * Load-more with no rows ends paging.
     */
    override fun returnCircleonList(data: AttentionData?, isRefresh: Boolean) {
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        if (isRefresh && (data == null || data.list == null || data.list!!.isEmpty())) {
            error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            refresh_layout.finishLoadMoreWithNoMoreData()
            adapter?.notifyDataSetChanged()
            return
        }
        if (isRefresh) dataList.clear()
        if (data != null && data.list != null && !data.list!!.isEmpty()) {
            error_layout.onConnected()
            dataList.addAll(data.list!!)
            adapter?.notifyDataSetChanged()
            Handler().postDelayed({ if (rv != null) autoPlay(mCurrentPlayPosition) }, 500)
            // last_page true stops further load-more requests.
            if (data.last_page!!) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            return
        }
        refresh_layout.finishLoadMoreWithNoMoreData()
    }

    override fun reListDadaErr(err: CCResult) {
        // The presenter's error message decides the view. For that message, an empty list shows
        // the timeout view and a non-empty list shows a toast; any other error shows the empty
        // view only when no rows exist.
        if ("网络未连接" == err.errorMessage) {
            if (dataList.isEmpty()) {
                error_layout.onTimeoutError()
            } else {
                BLToast.showToast(context!!, "无可用网络")
            }
        } else {
            if (dataList.isEmpty()) error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
        }
    }

    /**
     * Clearing isRefreshing here lets layout score callbacks choose videos again.
     */
    override fun netComplete() {
        isRefreshing = false
        refresh_layout.finishRefresh()
    }

    /**
     * The stored state is flipped on callback: is_follow "1" becomes "0"; any other value becomes
     * "1", and then the button fades over 1000 ms before being set invisible.
     */
    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        val animation: Animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 1000
        if (TextUtils.equals("1", item.is_follow)) {
            item.set_follow("0")
            holder?.btn_attention?.setText("关注")
            holder?.btn_attention?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.set_follow("1")
            holder?.btn_attention?.setText("已关注")
            holder?.btn_attention?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            holder?.btn_attention?.startAnimation(animation)
            holder?.btn_attention?.setVisibility(View.INVISIBLE)
            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)
        }
    }

    /**
     * The like state toggles and the count string moves by one. Example: liked with "5" becomes
     * "4"; liked with "1" becomes "0", which shows the placeholder label instead of a number.
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        if (TextUtils.equals("1", item.is_like)) {
            item.set_like("0")
            item.likes = (item.likes.toInt() - 1).toString()
            if (item.likes == null || item.likes == "0" || item.likes!!.isEmpty()) {
                holder?.tv_liked_count?.setText("点赞")
            } else {
                holder?.tv_liked_count?.setText(item.likes)
            }
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            item.set_like("1")
            item.likes = (item.likes.toInt() + 1).toString()
            holder?.tv_liked_count?.setText(item.likes)
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        // The item is removed from the list only when the delete succeeded.
        if (b) {
            // The entity is removed by equality, and the whole list is redrawn.
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    private fun refreshContentData(baseEvent: BaseEvent) {}
}
