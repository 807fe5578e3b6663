/*
 * Shows search results as a list of AttentionItemEntity rows in a RecyclerView and auto-plays the
 * video in the row chosen by the layout manager. Pages are requested from RmShResultPst with
 * mParam (true for first page or refresh, false to append), and the presenter answers through the
 * RmShResultView methods below, which mutate dataList and notify the adapter. Playback goes
 * through PlayUtils and the AttentionVideoManager singleton, which remembers the current
 * IjkVideoView, and is allowed only while both userVisibleHint and isPVisibleToUser are true. Row
 * button actions arrive through RmSearchUserActionCallBack, which calls back into this fragment
 * and its presenter.
 */
package com.draterio.app.recommend.search.result

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.TextView

import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.NeterrorLayout
import com.draterio.app.lib.widget.neterror.OnNetRefresh
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.IndexCalculationCallBack
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.BaseEvent
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.ParentVisibleEvent
import com.draterio.app.recommend.entity.event.PublishVisibleEvent
import com.draterio.app.recommend.entity.event.RefreshEvent
import com.draterio.app.recommend.entity.event.StopFullScreenEvent
import com.draterio.app.recommend.layoutmanager.AutoPlayItemListener
import com.draterio.app.recommend.layoutmanager.AutoPlayLayoutManager
import com.draterio.app.recommend.search.result.pst.RmShResultPst
import com.draterio.app.recommend.search.result.view.RmShResultView
import com.draterio.app.recommend.utils.PlayUtils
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

/**
 * Acts as both the MVP view and the EventBus subscriber; registration happens in onViewCreated and
 * removal in onDestroy.
 */
class RmSearchFragment : MvpFragment<RmShResultView, RmShResultPst>(),RmShResultView {
    /**
     * 内容列表参数
     */
    private var mParam: String = ""

    /**
     * Holder row whose attention_user_list is filled by returnAttentionUserList; it is inserted
     * into dataList only on a refresh.
     */
    private var atUser: AttentionItemEntity? = null

    /**
     * Set by RmSearchUserActionCallBack.onShareClick so the share popup can update that row's
     * share count.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null

    /**
     * The same instance is handed to the adapter as its items, so every add, remove or clear here
     * must be followed by a notify call.
     */
    var dataList: ArrayList<AttentionItemEntity> = ArrayList()

    /**
     * While true, scroll-driven autoplay from the layout manager is skipped; refresh paths set it
     * and netComplete clears it.
     */
    var isRefreshing = false
    /**
     * Visibility of the parent container, updated from ParentVisibleEvent; playback needs it
     * together with userVisibleHint.
     */
    var isPVisibleToUser = true
    var adapter: MultiTypeAdapter? = null

    /**
     * A child index inside the RecyclerView (used with getChildAt), not an adapter position;
     * updated by playCurrentVideo.
     */
    private var mCurrentPlayPosition = 0
    /**
     * Adapter position of the last clicked video row, or -1; a DeleteContentEvent removes the row
     * at this index.
     */
    var mToSingleFullPosition: Int = -1

    private var userActionCallBack =
        RmSearchUserActionCallBack(this)

    override fun createPresenter(): RmShResultPst {
        return RmShResultPst(
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.rm_content_view, container,
            false
        )
    }

    /**
     * When arguments are present they must hold a non-null "param"; the !! makes a missing value
     * throw here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam = arguments!!.getString(
                "param"
            )!!
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // All three helpers read views through view!!, so they must run after the view exists;
        // initData also attaches the adapter that initListener's callbacks rely on.
        initView()
        initData()
        initListener()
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
        // Covers the case where the first load was not started while hidden, then resumes the last
        // played child if both visibility flags allow it.
        if (dataList.isEmpty()) {
            presenter.getAttentionListData(
                true,
                mParam
            )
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
        // This hint can arrive before the fragment is attached; without a context there is neither
        // a view nor a network check.
        if (context == null) return

        if (userVisibleHint && isPVisibleToUser) {
            // An empty list starts a load, whose result autoplays child 0; otherwise the last
            // played child resumes after a 500 ms delay.
            if (dataList.isEmpty()) {
                netData()
            } else {
                Handler().postDelayed(Runnable {
                    autoPlay(mCurrentPlayPosition)
                }, 500)
            }
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun onDetach() {
        if (view != null) playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    /**
     * Delivered on the main thread; dispatches on the concrete event type and ignores other
     * BaseEvent subclasses.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        if (event is ParentVisibleEvent) {
            isPVisibleToUser = event.isVisible
            if (isPVisibleToUser && userVisibleHint) {
                Handler().postDelayed(Runnable {
                    autoPlay(mCurrentPlayPosition)
                }, 500)
            } else {
                PlayUtils.pausePlay()
            }
        } else if (event is RefreshEvent) {
            refreshData()
        } else if (event is StopFullScreenEvent) {
            activity?.runOnUiThread(Runnable {
                AttentionVideoManager.instance().stopFullScreen()
            })
        } else if (event is DeleteContentEvent) {
            // Skips the -1 "no click" value and positions left stale after the list shrank.
            if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {
                dataList.removeAt(mToSingleFullPosition)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Only acts when the fragment is really on screen: drops the current player so the next
     * autoplay treats the first row's view as new, scrolls to the top, shows the refresh header
     * and requests the first page.
     */
    private fun refreshData() {
        view!!.findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
        if (isPVisibleToUser && userVisibleHint) {
            isRefreshing = true
            PlayUtils.releasePlay()
            AttentionVideoManager.instance()
                .setCurrentVideoPlayer(null)
            view!!.findViewById<RecyclerView>(R.id.rv)
                .smoothScrollToPosition(0)
            view!!.findViewById<SmartRefreshLayout>(
                R.id.refresh_layout
            ).autoRefresh()
            presenter.getAttentionListData(
                true,
                mParam
            )
        }
    }

    /**
     * Removal uses equality against dataList; the adapter is notified in both outcomes, and a
     * toast reports success or failure.
     */
    override fun returnDeleteState(itemEntity: VideoContentEntity, isDeleted: Boolean) {
        if (isDeleted) dataList.remove(itemEntity)
        adapter?.notifyDataSetChanged()
        if (isDeleted) BLToast.showToast(context, "删除成功")
        else BLToast.showToast(context, "删除失败")
    }

    /**
     * Wires the custom layout manager, whose callbacks decide which child index to play.
     */
    private fun initView() {
        val layoutManager =
            AutoPlayLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.rv).layoutManager = layoutManager
        layoutManager.setOnItemMoveListener(object :
            AutoPlayItemListener {
            override fun autoPlayPosition(position: Int) {
                // Any non-negative position results in child 0 being played.
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            // PlayUtils picks an index from the array and returns it through the callback, which
            // becomes the child to play; ignored while a load is running.
            override fun autoPlayPosition(arr: FloatArray) {
                if (!isRefreshing) {
                    PlayUtils.calculationMaxIndex(
                        arr,
                        object :
                            IndexCalculationCallBack {
                            override fun returnMaxIndex(viewIndex: Int) {
                                autoPlay(viewIndex)
                            }
                        })
                }
            }

            override fun draggingFreedPlayPosition() {

            }

            override fun freedPlayPosition(position: Int) {

            }
        })

        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).setRefreshHeader(LwRefreshHeader(activity))
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).setEnableLoadMoreWhenContentNotFull(false)
    }

    /**
     * netData runs before the adapter is attached, but it only starts the refresh animation, and
     * the data arrives later through returnAttentionList.
     */
    private fun initData() {
        netData()
        adapter = MultiTypeAdapter()
        val videoBinder = AttentionVideoBinder(
            context!!,
            userActionCallBack, "", ""
        )
        videoBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        val textBinder = AttentionTextBinder(
            context!!,
            userActionCallBack, ""
        )
        textBinder.mSearchType = Constans.KEY_SEARCH_TYPE
        // One item class is mapped to several binders; the linker chooses per item: a non-null
        // attention_user_list selects the user-list binder, else resource_type "1" selects the
        // video binder and any other value the text binder. For example, resource_type "2" with no
        // user list is drawn by AttentionTextBinder.
        adapter!!.register(
            AttentionItemEntity::class.java
        ).to(
            videoBinder,
            textBinder
        ).withClassLinker { position, t ->
            if (t.attention_user_list != null) {
                AttentionListUserViewBinder::class.java
            } else {
                if ("1" == t.resource_type) {
                    AttentionVideoBinder::class.java
                } else {
                    AttentionTextBinder::class.java
                }
            }
        }
        adapter!!.items = dataList
        view!!.findViewById<RecyclerView>(R.id.rv).adapter =
            adapter
    }

    /**
     * Only shows the header animation when visible; SmartRefreshLayout.autoRefresh then calls the
     * onRefresh listener set in initListener, which issues the request.
     */
    private fun netData() {
        if (userVisibleHint) {
            isRefreshing = true
            view!!.findViewById<SmartRefreshLayout>(
                R.id.refresh_layout
            ).autoRefresh()
        }
    }

    private fun initListener() {
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            // Releases playback and clears the manager's current player before replacing the list,
            // so no stale view keeps playing.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                isRefreshing = true
                PlayUtils.releasePlay()
                AttentionVideoManager.instance()
                    .setCurrentVideoPlayer(null)
                presenter.getAttentionListData(true, mParam)
            }

            // false asks the presenter for the next page, which returnAttentionList appends.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter.getAttentionListData(false, mParam)
            }
        })

        view!!.findViewById<RecyclerView>(R.id.rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // With a threshold of 0 every non-zero dy posts an event: scrolling down (dy > 0)
            // posts isVisible = false, scrolling up posts true.
            var mScrollThreshold = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (Math.abs(dy) > mScrollThreshold) {
                    if (dy > 0) {
                        val publishVisibleEvent =
                            PublishVisibleEvent()
                        publishVisibleEvent.isVisible = false
                        EventBus.getDefault().post(publishVisibleEvent)
                    } else {
                        val publishVisibleEvent1 =
                            PublishVisibleEvent()
                        publishVisibleEvent1.isVisible = true
                        EventBus.getDefault()
                            .post(publishVisibleEvent1)
                    }
                }
            }
        })

        view!!.findViewById<NeterrorLayout>(R.id.error_layout)
            .setOnNetRefresh(object :
                OnNetRefresh {
                // Retry from the error layout shows the header and requests the first page
                // directly.
                override fun onNetRefresh() {
                    isRefreshing = true
                    view!!.findViewById<SmartRefreshLayout>(
                        R.id.refresh_layout
                    ).autoRefresh()
                    presenter.getAttentionListData(
                        true,
                        mParam
                    )
                }
            })
    }

    /**
     * Without network it only toasts when rows are already shown, so an empty screen stays silent,
     * and nothing plays.
     */
    fun autoPlay(position: Int) {
        if (context == null) return
        context?.takeIf { !NetUtil.checkNet(it) }?.let {
            if (!dataList.isEmpty()) {
                BLToast.showToast(it, "无可用网络")
            }
            return
        }
        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(position)
        }
    }

    /**
     * position indexes getChildAt, so it refers to attached children only; a child without a
     * video_view stops playback. A different view from the manager's current one pauses and
     * releases the old player, becomes current and starts; the same view is restarted only if
     * paused. Example: children 0..2 with a video at 1, position 1 makes that view the current
     * player and starts it.
     */
    private fun playCurrentVideo(position: Int) {
        if (position >= 0) {
            view!!.findViewById<RecyclerView>(R.id.rv)
                ?.let {
                    mCurrentPlayPosition = position
                    val itemView = it.getChildAt(position)
                    itemView?.let { view ->
                        val videoView =
                            view.findViewById<IjkVideoView>(R.id.video_view)
                        videoView?.let { videoView ->
                            val videoManager =
                                AttentionVideoManager.instance()
                            if (videoView != videoManager.getCurrentVideoPlayer()) {
                                PlayUtils.pauseAndRelease()
                                AttentionVideoManager.instance()
                                    .setCurrentVideoPlayer(videoView)
                                if (!videoView.isPlaying) {
                                    videoView.setScreenScale(5)
                                    videoView.start()
                                }
                            } else {
                                val currentVideoPlayer =
                                    AttentionVideoManager.instance()
                                        .getCurrentVideoPlayer()
                                if (currentVideoPlayer != null && !currentVideoPlayer.isPlaying) {
                                    currentVideoPlayer.setScreenScale(5)
                                    currentVideoPlayer.start()
                                }
                            }
                        } ?: PlayUtils.pauseAndRelease()
                    }
                }
        }
    }

    /**
     * The button labelled "取消" is wired as positive and only dismisses; the "确定" button, wired as
     * negative, asks the presenter to delete the content.
     */
    fun deleteContent(contentEntity: VideoContentEntity) {
        LwAverageDialog.Builder(context)
            .setMessage("是否删除")
            .setPositiveButton("取消",
                DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
            .setNegativeButton(
                "确定"
            ) { dialog, _ ->
                presenter.deleteContentByCode(
                    contentEntity
                )
                dialog.dismiss()
            }.create().show()
    }

    /**
     * Always ends both loading animations first. An empty or null first page clears the list and
     * shows the empty state. A non-empty page either replaces the list (plus the user row) and
     * plays child 0 after 100 ms, or appends and resumes the current child. An empty appended page
     * just ends load-more.
     */
    override fun returnAttentionList(data: AttentionData?, isRefresh: Boolean) {
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).finishLoadMore()
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).finishRefresh()
        if (isRefresh && data?.list?.isNotEmpty() != true) {
            dataList.clear()
            adapter?.notifyDataSetChanged()
            view!!.findViewById<NeterrorLayout>(R.id.error_layout)
                .onNullWhiteError(
                    "糟糕,没搜到想要的内容",
                    R.drawable.lw_icon_empty_two
                )
            return
        }
        // Example: a refresh returning 5 items while atUser holds users gives 6 rows with the user
        // row at index 1.
        if (data?.list?.isNotEmpty() == true) {
            view!!.findViewById<NeterrorLayout>(R.id.error_layout).onConnected()
            if (isRefresh) {
                dataList.clear()
                dataList.addAll(data?.list!!)
                if (!checkAttentionUserNull()) {
                    addAtUserToList(dataList)
                }
                adapter?.notifyDataSetChanged()
                Handler().postDelayed(Runnable {
                    if (view != null && view!!.findViewById<RecyclerView>(R.id.rv) != null) autoPlay(0)
                }, 100)
            } else {
                dataList.addAll(data?.list!!)
                adapter?.notifyDataSetChanged()
                Handler().postDelayed(Runnable {
                    if (view != null) autoPlay(mCurrentPlayPosition)
                }, 100)
            }
            // last_page is unwrapped with !!, so every non-empty response must carry it.
            if (data?.last_page!!) {
                view!!.findViewById<SmartRefreshLayout>(
                    R.id.refresh_layout
                ).finishLoadMoreWithNoMoreData()
            }
            return
        }
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).finishLoadMoreWithNoMoreData()
        if (dataList.isEmpty()) view!!.findViewById<NeterrorLayout>(R.id.error_layout)
            .onNullWhiteError(
                "糟糕,没搜到想要的内容",
                R.drawable.lw_icon_empty_two
            )
    }

    /**
     * The network case is recognised only by an exact match on the error message text; other
     * errors show the empty state only when nothing is listed.
     */
    override fun reListDadaErr(err: CCResult) {
        if ("网络未连接" == err.errorMessage) {
            if (dataList.isEmpty()) {
                view!!.findViewById<NeterrorLayout>(
                    R.id.error_layout
                ).onTimeoutError()
            } else {
                BLToast.showToast(context!!, "无可用网络")
            }
        } else {
            if (dataList.isEmpty()) {
                view!!.findViewById<NeterrorLayout>(R.id.error_layout)
                    .onNullWhiteError(
                        "糟糕,没搜到想要的内容",
                        R.drawable.lw_icon_empty_two
                    )
            }
        }
    }

    /**
     * True when there is no user row worth inserting: no holder, no list, or an empty list.
     */
    private fun checkAttentionUserNull(): Boolean {
        return atUser == null || atUser!!.attention_user_list == null || atUser!!.attention_user_list!!.isEmpty()
    }

    /**
     * Places the user row second, or first when the list is empty; it is called only after a
     * clear, so the row appears once per refresh.
     */
    private fun addAtUserToList(list: ArrayList<AttentionItemEntity>?) {
        if (atUser != null && atUser!!.attention_user_list != null && !atUser!!.attention_user_list!!.isEmpty() && list != null) {
            if (list.size < 1) {
                list.add(0, atUser!!)
            } else {
                list.add(1, atUser!!)
            }
        }
    }

    /**
     * Stores the users without touching dataList; they appear only on the next refresh.
     */
    override fun returnAttentionUserList(list: ArrayList<UserInfo>) {
        atUser = AttentionItemEntity()
        atUser!!.attention_user_list = list
    }

    /**
     * Clears isRefreshing so layout-manager callbacks may autoplay again, and ends the refresh
     * animation.
     */
    override fun netComplete() {
        isRefreshing = false
        view!!.findViewById<SmartRefreshLayout>(
            R.id.refresh_layout
        ).finishRefresh()
    }

    /**
     * Toggles is_follow between "1" and "0" on the shared item. Following fades the button out
     * over 1000 ms, leaves it invisible and reports the follow with the item's release_code;
     * unfollowing only resets the label.
     */
    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = 1000
        if (item.is_follow == "1") {
            item.is_follow = ("0")
            holder?.btn_attention?.setText("关注")
        } else {
            item.is_follow = "1"
            holder?.btn_attention?.setText("已关注")
            holder?.btn_attention?.startAnimation(animation)
            holder?.btn_attention?.visibility = View.INVISIBLE
            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)
        }
    }

    /**
     * Flips is_attention and swaps the label and background; helper must be non-null, and only the
     * follow branch reports the user's code.
     */
    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        if (item.is_attention) {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(
                R.id.btn_attention
            ).setText("关注")
            helper.getView<TextView>(
                R.id.btn_attention
            ).setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.is_attention = !item.is_attention
            helper!!.getView<TextView>(
                R.id.btn_attention
            ).setText("已关注")
            helper.getView<TextView>(
                R.id.btn_attention
            ).setBackgroundResource(R.drawable.bg_user_attentioned_shape)
            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code)
        }
    }

    /**
     * likes is parsed with toInt, so it must be numeric. Example: liked with likes "3" becomes
     * "2"; liked with "1" becomes "0" and shows the "点赞" label; not liked with "0" becomes "1".
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        val isLiked =
            "1" == item.is_like
        if (isLiked) {
            item.is_like = ("0")
            item.likes = (item.likes.toInt() - 1).toString()
            if (item.likes.isNullOrEmpty() || "0" == item.likes) {
                holder?.tv_liked_count?.text = "点赞"
            } else {
                holder?.tv_liked_count?.text = item.likes.toString()
            }
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            item.is_like = ("1")
            item.likes = (item.likes.toInt() + 1).toString()
            holder?.tv_liked_count?.text = item.likes.toString()
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

}
