/*
 * Shows a recommendation feed in two interchangeable lists over one shared dataList. The
 * single-column `rv` uses an AutoPlayLayoutManager that auto-plays the most visible video. The
 * two-column staggered `rv_popup` has no auto-play. Data is requested from the presenter through
 * getAttentionListData, started by the refresh layout's refresh and load-more callbacks, and comes
 * back in returnAttentionList, which replaces or appends dataList and notifies both adapters.
 * Playback is gated by two flags, the framework's userVisibleHint and isPVisibleToUser from
 * ParentVisibleEvent: lifecycle changes, hidden changes, EventBus events and scrolling all go
 * through autoPlay, which checks the network and both flags before playCurrentVideo. Item actions
 * go to the presenter, which reports back through the return* view methods that flip like and
 * follow state on the entity and its holder.
 */
package com.draterio.app.recommend.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.chad.library.adapter.base.BaseViewHolder
import com.dueeeke.videoplayer.player.IjkVideoView
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.disklrucache.DiskLruCacheHelper
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.neterror.OnNetRefresh
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwRefreshHeader
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.AttentionUserListAdapter
import com.draterio.app.recommend.adapter.RecommendContentAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.AttentionUserListCallBack
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.IndexCalculationCallBack
import com.draterio.app.recommend.constract.RecommendListViewPresenter
import com.draterio.app.recommend.constract.view.RecommendListView
import com.draterio.app.recommend.entity.AttentionData
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.XEntity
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
import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.PlayUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videomanager.AttentionVideoManager
import com.draterio.app.recommend.viewbinder.AttentionListUserViewBinder
import com.draterio.app.recommend.viewbinder.AttentionTextBinder
import com.draterio.app.recommend.viewbinder.AttentionVideoBinder
import com.draterio.app.recommend.viewholder.AttentionViewHolder
import com.draterio.app.lib.widget.rv.StaggeredDividerItemDecoration
import com.draterio.app.recommend.widget.ViewVisibilityOrGone
import com.draterio.app.util.NetUtil
import com.draterio.app.util.SharedPreferenceUtil
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.io.IOException

import kotlin.math.abs

import kotlinx.android.synthetic.main.fragment_recommend_list.*

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own RecommendListView, so the presenter built in createPresenter calls back
 * into the return* and error methods below.
 */
class RecommendFragment : MvpFragment<RecommendListView, RecommendListViewPresenter>(), RecommendListView {

    /**
     * Two-span manager for rv_popup. The style switch and the rv_popup scroll listener read its
     * first completely visible positions.
     */
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * Set only in playCurrentVideo and used there as an index for rv.getChildAt. It is therefore a
     * child index among the views currently attached, not an adapter position.
     */
    private var mCurrentPlayPosition = 0
    var adapter: MultiTypeAdapter? = null
    /**
     * True from the start of a refresh until netComplete. While it is set, scroll-driven auto-play
     * in initView is skipped.
     */
    var isRefreshing = false
    /**
     * Passed to both adapters. Every mutation below is followed by notify calls on the adapters,
     * so neither list is rebuilt from a copy here.
     */
    var dataList = ArrayList<AttentionItemEntity>()
    /**
     * Starts true and is overwritten only by ParentVisibleEvent. Every play path requires it
     * together with userVisibleHint.
     */
    var isPVisibleToUser = true
    /**
     * Read back with !! when a share target is chosen, so the share callback depends on
     * onShareClick having stored a holder first.
     */
    var mCurrentViewHolder: AttentionViewHolder? = null//当前点击分享时的itemview
    /**
     * Wraps fl_search_view. The scroll listeners set its currentMove to true when content scrolls
     * with a positive dy and false when dy is negative.
     */
    var viewVisibilityOrGone: ViewVisibilityOrGone? = null
    private var rvLayoutManager: AutoPlayLayoutManager? = null
    private var recommendContentAdapter: RecommendContentAdapter? = null
    /**
     * Initialised from the "style" argument, toggled by fl_change and stored in shared preferences
     * under "sp_recommend_style"/"style".
     */
    private var styleType = "0"//0,双排 1，列表
    /**
     * Filled from the holder's adapterPosition in onVideoClick. A negative or out-of-range value
     * makes DeleteContentEvent do nothing.
     */
    private var mToSingleFullPosition = -1//点击视频时记录的position，删除内容时据此移除数据

    /**
     * Playback requests arriving from elsewhere in the app: resume the last played position after
     * a 500 ms delay, or pause immediately.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendPlayerEvent(event: RecommendPlayerEvent) {
        if (event.isPlaying) {
            Handler().postDelayed({
                autoPlay(mCurrentPlayPosition)
            }, 500)
        } else {
            PlayUtils.pausePlay()
        }
    }

    override fun createPresenter(): RecommendListViewPresenter {
        return RecommendListViewPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_list, container, false)
    }

    /**
     * The init order matters. initView attaches rv's layout manager, and initRecommendContent
     * creates recommendContentAdapter, which initListener dereferences with !!. Registration skips
     * a second register call when the view is recreated while the fragment is still subscribed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens here and unregistration in onDestroy. A view created twice finds
        // the fragment already registered and skips it.
        if (!EventBus.getDefault().isRegistered(this@RecommendFragment)) {
            EventBus.getDefault().register(this@RecommendFragment)
        }
        // arguments!! throws if the fragment was created without a bundle. A missing "style" key
        // keeps the default "0".
        if (arguments!!.getString("style") != null) {
            styleType = arguments!!.getString("style")
        }
        initView()
        initRecommendContent()
        initData()
        initListener()
    }

    /**
     * 在recyclerView中播放的都停止
     */
    override fun onPause() {
        PlayUtils.pausePlay()
        super.onPause()
    }

    /**
     * 在recyclerView中播放的都停止
     */
    override fun onStop() {
        PlayUtils.pausePlay()
        super.onStop()
    }

    /**
     * 页面对用户可见时恢复播放当前位置的视频
     */
    override fun onResume() {
        super.onResume()
        // Resumes only when both this page and its parent are visible. autoPlay checks the same
        // pair again.
        if (userVisibleHint && isPVisibleToUser) {
            autoPlay(mCurrentPlayPosition)

        }
    }

    /**
     * 初始化recommendContent
     */
    private fun initRecommendContent() {
        // Starts the header refresh. The request itself is sent from the onRefresh listener
        // registered in initListener.
        refresh_layout.autoRefresh()
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_popup.layoutManager = layoutManager
        rv_popup.addItemDecoration(StaggeredDividerItemDecoration(activity, 10f, 2))
        recommendContentAdapter = RecommendContentAdapter(activity, dataList)
        rv_popup?.adapter = recommendContentAdapter
    }

    override fun onDestroy() {
        // Releases the player before unregistering, mirroring the EventBus registration done in
        // onViewCreated.
        PlayUtils.releasePlay()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Showing calls autoPlay without checking the flags here, because autoPlay applies the
            // visibility and network checks itself.
            autoPlay(mCurrentPlayPosition)
        } else {
            PlayUtils.pausePlay()
        }
    }

    /**
     * This can be called before the fragment is attached, so a null context returns early. When
     * visible with no data it starts a refresh; with data it resumes playback after 500 ms.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (context == null) {
            return
        }
        if (userVisibleHint && isPVisibleToUser) {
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
    }

    override fun onDetach() {
        playCurrentVideo(mCurrentPlayPosition)
        super.onDetach()
    }

    /**
     * 处理页面相关事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent) {
        // Dispatches on the concrete event subtype, and only the first matching branch runs.
        if (event is ParentVisibleEvent) {//父页面可见性切换
            isPVisibleToUser = event.isVisible
            // Both flags must hold. When the parent becomes visible but this page is not the
            // selected one, playback is paused instead.
            if (isPVisibleToUser && userVisibleHint) {
                Handler().postDelayed({
                    autoPlay(mCurrentPlayPosition)
                }, 500)
            } else {
                PlayUtils.pausePlay()
            }

        } else if (event is VideoContentEvent) {//列表数据刷新请求
            refreshContentData(event)
        } else if (event is RefreshEvent) {//刷新请求
            refreshData()
        } else if (event is StopFullScreenEvent) {
            activity?.runOnUiThread {
                AttentionVideoManager.instance().stopFullScreen()
            }
        } else if (event is DeleteContentEvent) {
            // Bounds check on the stored click position: with 5 items, a position of 5 or -1
            // removes nothing. Only the MultiType adapter is notified here.
            if (mToSingleFullPosition >= 0 && mToSingleFullPosition < dataList.size) {//单列时刷新当前删除数据
                dataList.removeAt(mToSingleFullPosition)
                adapter?.notifyDataSetChanged()
            }
            return
        }
    }

    /**
     * 刷新按钮点击刷新
     */
    private fun refreshData() {
        // Clears any error page before refreshing. The reload runs only while this page and its
        // parent are both visible, and otherwise this method only clears the error page.
        error_layout.onConnected()
        if (isPVisibleToUser && userVisibleHint) {
            isRefreshing = true
            PlayUtils.releasePlay()
            val videoManager = AttentionVideoManager.instance()
            // playCurrentVideo compares new views against currentVideoPlayer. Clearing it after
            // release makes the next play treat any video view as new and start it.
            videoManager.currentVideoPlayer = null
            rv.smoothScrollToPosition(0)
            refresh_layout.autoRefresh()
            // The refresh is requested both by autoRefresh and directly here, with isRefresh true,
            // so the result replaces dataList.
            presenter.getAttentionListData(true, context!!)
        }
    }

    //删除状态
    override fun returnDeleteState(itemEntity: VideoContentEntity, b: Boolean) {
        // The item is removed from the list only when the delete succeeded.
        if (b) {
            // Removes the first element equal to itemEntity. If none matches, the list is
            // unchanged but the success toast still shows.
            dataList.remove(itemEntity)
            adapter?.notifyDataSetChanged()
            BLToast.showToast(context, "删除成功")
        } else {
            BLToast.showToast(context, "删除失败")
        }
    }

    /**
     * init view
     */
    @SuppressLint("WrongConstant")
    private fun initView() {
        viewVisibilityOrGone = ViewVisibilityOrGone(fl_search_view)
        fl_change.visibility = View.VISIBLE

        // The listener turns layout movement into play requests. Its two empty callbacks mean that
        // releasing a drag does nothing here.
        rvLayoutManager = AutoPlayLayoutManager(context)
        rv.layoutManager = rvLayoutManager!!
        rvLayoutManager!!.setOnItemMoveListener(object : AutoPlayItemListener {
            override fun autoPlayPosition(arr: FloatArray) {
                // PlayUtils.calculationMaxIndex reduces the per-item values in arr to one index
                // and passes it to autoPlay. The whole step is skipped while a refresh is in
                // progress.
                if (!isRefreshing) {
                    PlayUtils.calculationMaxIndex(arr, object : IndexCalculationCallBack {
                        override fun returnMaxIndex(maxIndex: Int) {
                            autoPlay(maxIndex)
                        }
                    })
                }
            }

            override fun autoPlayPosition(position: Int) {
                // Any non-negative position plays the child at index 0, not the given position.
                if (position >= 0) {
                    autoPlay(0)
                }
            }

            override fun draggingFreedPlayPosition() {
            }

            override fun freedPlayPosition(position: Int) {
            }
        })
        refresh_layout.setRefreshHeader(LwRefreshHeader(activity))

        // Load-more is not offered while the list does not fill the screen.
        refresh_layout.setEnableLoadMoreWhenContentNotFull(false)
    }

    @SuppressLint("CheckResult")
    private fun initData() {
        // netData only starts a refresh when this page is visible. The adapter is still set up
        // below in every case, so later results have somewhere to go.
        netData()

        adapter = MultiTypeAdapter()
        // One entity class is mapped to three binders, and the class linker below picks one per
        // item.
        adapter!!.register(AttentionItemEntity::class.java).to(
                AttentionVideoBinder(context!!, userActionCallBack, "", Constans.QUERY_TYPE_RECOMMEND),
                AttentionListUserViewBinder(context!!, AttentionUserListAdapter(null, attentionUserListCallBack)),
                AttentionTextBinder(context!!, userActionCallBack, Constans.QUERY_TYPE_RECOMMEND)
        ).withClassLinker { position, t ->
            if (t.getAttention_user_list() != null) {
                AttentionListUserViewBinder::class.java
            } else {
                if ("1" == t.getResource_type()) {//视频
                    AttentionVideoBinder::class.java
                } else {//文本
                    AttentionTextBinder::class.java
                }
            }

        }
        adapter!!.setItems(dataList)
        rv.adapter = adapter
    }

    @Throws(IOException::class)
    private fun initCacheData() {
        //获取缓存数据
        val helper = DiskLruCacheHelper(context)
        if (!helper.getAsString("data_list").isNullOrEmpty()) {
            val xEntity = JsonConvertUtils.jsonToObject<XEntity<AttentionData>>(helper.getAsString("data_list"), object : TypeToken<XEntity<AttentionData>>() {
            }.type)
            returnAttentionList(xEntity.data, false, false)
        }

    }

    /**
     * 网络获取数据
     */
    private fun netData() {
        // Only marks a refresh and shows the header. The actual request comes from onRefresh.
        if (userVisibleHint) {
            isRefreshing = true
            refresh_layout.autoRefresh()
        }
    }

    /** item各个点击跳转事件 */
    private val userActionCallBack = object : AttentionUserActionCallBack {


        override fun onRDAction(item: VideoContentEntity, position: Int) {
            //1003：自己发布的内容（可删除），1002：他人内容（可举报）
            val typeRd = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), item.release_code) &&
                    TextUtils.equals(item.release_code, MemberInfoUtil.getMemberUsrNumId())) {
                1003
            } else {
                1002
            }
            UserActionUtils.showContentRDPup(context, typeRd, object : ContentRDPopup.ContentRDCallBack {
                // The action follows the type returned by the popup, not typeRd: 1003 deletes and
                // any other value opens the report screen.
                override fun onClick(type: Int) {
                    if (type == 1003) {//内容删除
                        deleteContent(item)
                    } else {//内容举报
                        UserActionUtils.gotoReportActivity(context, item.content_code)
                    }
                }
            })

        }

        override fun onFollowClicked(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // When the user is not logged in, the login component is called first, and the follow
            // request runs only after a successful login result on the main thread. helper!!
            // throws if no holder was passed.
            if (!MemberInfoUtil.isLogin()) {
                CC.obtainBuilder("loginComponent")
                        .setContext(context)
                        .setActionName("actionLoginForResult")
                        .build()
                        .callAsyncCallbackOnMainThread { cc, result ->
                            if (result.isSuccess) {
                                presenter.actionUserConcern(context!!, item, helper!!)
                            }
                        }
            } else {
                presenter.actionUserConcern(context!!, item, helper!!)
            }
        }

        //点赞 和取消点赞
        override fun onLikedClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            presenter.saveActivityLike(context!!, helper, item)
        }

        //购买商品
        override fun buyGoods(item: GoodsStyle, type: Int) {
            UserActionUtils.bottomSelectGoodsPopup(context, item, type)
        }

        //分享
        override fun onShareClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            mCurrentViewHolder = helper
            UserActionUtils.bottomSharePopup(activity, item, object : BottomShareCallBack {
                override fun onReportClick(contentCode: String?) {
                    TODO("Not yet implemented")
                }

                override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                    //显示海报
                    UserActionUtils.showContentPosterPup(activity, itemEntity)
                }

                override fun onShareClick(itemEntity: VideoContentEntity?, target: Int) {
                    // The share count is incremented locally before the share is sent. For example
                    // "7" becomes "8"; a non-numeric value throws NumberFormatException.
                    itemEntity!!.shares = ((itemEntity.shares.toInt() + 1).toString())
                    mCurrentViewHolder!!.tv_share_count.text = itemEntity.shares.toString()
                    presenter.goShare(activity!!, itemEntity, target)

                    // onMessageEvent also handles VideoContentEvent, so this fragment receives its
                    // own post and routes it to refreshContentData.
                    val event = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(), itemEntity.is_like())
                    EventBus.getDefault().post(event)
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {
                }
            }, false)
        }

        override fun onWriteCommentClicked(holder: AttentionViewHolder?, item: VideoContentEntity) {
        }

        override fun onCommendClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
        }

        override fun onVideoClick(helper: AttentionViewHolder?, item: VideoContentEntity) {
            // adapterPosition is negative when the holder is not bound to a position. The delete
            // handler then ignores it.
            mToSingleFullPosition = helper!!.adapterPosition
        }

    }


    /**
     * 关注用户列表中的关注按钮回调
     */
    private val attentionUserListCallBack = object : AttentionUserListCallBack {
        override fun onAttentionBtnClick(helper: BaseViewHolder, item: UserInfo?) {
            // The presenter answers through returnListConcernState with the same item and holder.
            presenter.actionUserConcernList(context!!, item, helper)
        }
    }

    /**
     *  binding  监听
     */
    private fun initListener() {
        fl_search.setOnClickListener {
            UserActionUtils.startHistoryContentAvy(context, null)
        }
        //双排、列表切换
        fl_change.setOnClickListener {
            // Flips styleType, and the icon then shows the layout you can switch to next.
            if (TextUtils.equals(styleType, "0")) {//换成列表
                styleType = "1"
                im_switch.setImageDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.icon_recommend_list_pop))
            } else {//换成双排
                im_switch.setImageDrawable(ContextCompat.getDrawable(activity!!, R.mipmap.icon_recommend_list))
                styleType = "0"
            }

            if (TextUtils.equals(styleType, "0")) {//切换到双排
                // Carries the scroll position from the single-column list to the grid. A null from
                // rvLayoutManager throws at firstPosition!!.
                val firstPosition = rvLayoutManager?.findFirstCompletelyVisibleItemPosition()
                rv_popup.scrollToPosition(firstPosition!!)
                rv_popup.visibility = View.VISIBLE
                rv.visibility = View.GONE
            } else {//切换到列表
                // One slot per span of the two-span grid. first[0] is the first completely visible
                // item in the first span; for example [4, 5] scrolls rv to position 4.
                val first = IntArray(2)
                layoutManager!!.findFirstCompletelyVisibleItemPositions(first)
                Log.e("lcc", "first[0]=" + first[0])
                val firstPosition = first[0]
                rv.scrollToPosition(firstPosition)
                rv_popup.visibility = View.GONE
                rv.visibility = View.VISIBLE
            }

            SharedPreferenceUtil.setStringDataIntoSP(activity, "sp_recommend_style", "style", styleType)
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // false asks the presenter for the next page, which returnAttentionList appends.
                presenter.getAttentionListData(false, context!!)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Same reset as refreshData: the player is released and the current-player
                // reference cleared before a full reload.
                isRefreshing = true
                PlayUtils.releasePlay()
                val videoManager = AttentionVideoManager.instance()
                videoManager.currentVideoPlayer = null
                presenter.getAttentionListData(true, context!!)
            }
        })
        rv_popup.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // A per-callback dy threshold in pixels. Smaller scroll steps leave the publish button
            // and search view state unchanged.
            private var mScrollThreshold: Int = 20

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val first = IntArray(2)
                layoutManager?.findFirstCompletelyVisibleItemPositions(first)
                /*滚动停止且首个完全可见位置为1时，重新分配span以修正双排错位*/
                if (newState == 0) {
                    if ((first[0] == 1 || first[1] == 1)) {
                        layoutManager?.invalidateSpanAssignments()
                    }
                }

            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: a 15 px step does nothing. A 30 px step posts a PublishVisibleEvent
                // with isVisible false, and -30 posts true.
                if (abs(dy) > mScrollThreshold) {
                    if (dy > 0) {//ScrollUp
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = false
                        EventBus.getDefault().post(publishVisibleEvent)

                        viewVisibilityOrGone?.currentMove = true
                    } else {//ScrollDown
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = true
                        EventBus.getDefault().post(publishVisibleEvent)

                        viewVisibilityOrGone?.currentMove = false
                    }
                }
            }

            fun getMScrollThreshold(): Int {
                return mScrollThreshold
            }

            fun setMScrollThreshold(mScrollThreshold: Int) {
                this.mScrollThreshold = mScrollThreshold
            }
        })

        // Same publish and search-view handling as for rv_popup, applied to the single-column
        // list. This list has no span check.
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var mScrollThreshold: Int = 20

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (abs(dy) > mScrollThreshold) {
                    if (dy > 0) {//ScrollUp
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = false
                        EventBus.getDefault().post(publishVisibleEvent)

                        viewVisibilityOrGone?.currentMove = true
                    } else {//ScrollDown
                        val publishVisibleEvent = PublishVisibleEvent()
                        publishVisibleEvent.isVisible = true
                        EventBus.getDefault().post(publishVisibleEvent)

                        viewVisibilityOrGone?.currentMove = false
                    }
                }
            }

            fun getMScrollThreshold(): Int {
                return mScrollThreshold
            }

            fun setMScrollThreshold(mScrollThreshold: Int) {
                this.mScrollThreshold = mScrollThreshold
            }
        })
        error_layout.setOnNetRefresh(object : OnNetRefresh {
            // Retry from the error page: marks refreshing and reloads the first page directly.
            override fun onNetRefresh() {
                isRefreshing = true
                refresh_layout.autoRefresh()
                presenter.getAttentionListData(true, context!!)
            }
        })

        recommendContentAdapter!!.setContentClickListener(object : RecommendContentAdapter.ContentItemClickListener {
            override fun onclick(id: Int, holder: BaseViewHolder, entity: VideoContentEntity) {
                // Only the like view is handled. Other ids reported by the grid adapter are
                // ignored.
                if (id == R.id.ll_like) {
                    presenter.saveActivityLike2(activity!!, entity, holder)
                }

            }

        })

    }

    /**
     * 双排布局点赞时刷新方式
     */
    override fun returnLikeState2(item: VideoContentEntity, holder: BaseViewHolder) {
        if (TextUtils.equals(item.is_like(), "1")) {
            var likes = item.likes.toInt()
            likes -= 1
            item.set_like("0")
            item.likes = likes.toString()

            if (likes == 0) {
                holder.getView<TextView>(R.id.tv_like).text = "点赞"
            } else {
                holder.getView<TextView>(R.id.tv_like).text = item.likes
            }
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_like)
        } else {
            var likes = item.likes.toInt()
            likes += 1
            item.set_like("1")
            item.likes = likes.toString()
            holder.getView<TextView>(R.id.tv_like).text = item.likes
            holder.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.icon_comunity_liked)
        }
    }

    //自动播放视频
    internal fun autoPlay(position: Int) {
        // A detached fragment has no context and plays nothing. Without network the toast appears
        // only when there is already data, so an empty first load stays silent.
        val context = context ?: return
        if (!NetUtil.checkNet(context)) {
            if (dataList.isNotEmpty()) {
                BLToast.showToast(context, "无可用网络")
            }
            return
        }

        if (isPVisibleToUser && userVisibleHint) {
            playCurrentVideo(position)
        }

    }

    /**
     * 播放rv中指定位置的视频，该位置没有视频时停止并释放当前播放
     *
     * @param position current rv item position
     */
    private fun playCurrentVideo(position: Int) {
        // Negative positions and a missing rv are ignored. When no child exists at that index the
        // method returns without touching the current player.
        if (position >= 0 && rv != null) {
            mCurrentPlayPosition = position
            val itemView = rv.getChildAt(position) ?: return
            val ijkVideoView = itemView.findViewById<IjkVideoView>(R.id.video_view)
            if (ijkVideoView == null) {
                PlayUtils.pauseAndRelease()
                return
            }

            val videoManager = AttentionVideoManager.instance()
            // A different video view releases the old player, becomes the current one and starts
            // if idle. The same view is only restarted when paused.
            if (ijkVideoView != videoManager.currentVideoPlayer) {
                PlayUtils.pauseAndRelease()
                val videoManager = AttentionVideoManager.instance()
                videoManager.currentVideoPlayer = ijkVideoView

                if (!ijkVideoView.isPlaying) {
                    ijkVideoView.setScreenScale(5)
                    ijkVideoView.start()
                }
            } else {
                val currentVideoPlayer = videoManager.currentVideoPlayer
                if (currentVideoPlayer != null && !currentVideoPlayer.isPlaying) {
                    currentVideoPlayer.setScreenScale(5)
                    currentVideoPlayer.start()
                }
            }
        }
    }

    /**
     * The button labelled cancel is the positive button and only dismisses. The confirm button
     * asks the presenter to delete, and the result arrives in returnDeleteState.
     */
    internal fun deleteContent(contentEntity: VideoContentEntity) {
        val progressDialog: LwAverageDialog.Builder?
        progressDialog = LwAverageDialog.Builder(context)
                .setMessage("是否删除")
                .setPositiveButton("取消") { dialog, _ -> dialog.dismiss() }
                .setNegativeButton("确定") { dialog, _ ->
                    presenter.deleteContentByCode(contentEntity)
                    dialog.dismiss()
                }
        progressDialog.create().show()

    }

    /**
     * Notify change data,Auto-play the video on first item.
     * 区分是否为刷新数据：
     * 列表刷新 清空数据 添加数据 刷新适配器 播放第一个位置
     * 列表加载更多 追加数据 刷新新增位置的适配器 播放当前位置
     *
     * @param data 列表数据
     */
    override fun returnAttentionList(data: AttentionData?, isRefresh: Boolean, isLastPage: Boolean) {
        // Both indicators are finished before any branch, so neither keeps spinning after a
        // result.
        refresh_layout.finishLoadMore()
        refresh_layout.finishRefresh()
        if (isRefresh) {
            // On refresh, a null or empty list shows the empty page and returns, leaving the
            // previous dataList in place.
            if (data?.list == null) {
                error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
                return
            }
            if (data.list!!.isEmpty()) {
                error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
                return
            }
        }
        error_layout.onConnected()
        if (isRefresh) {
            if (data?.list == null || data.list!!.isEmpty()) {
                dataList.clear()
                adapter?.notifyDataSetChanged()
                recommendContentAdapter?.notifyDataSetChanged()
                return
            }
        }

        // On refresh, dataList is replaced and the child at index 0 is played after 100 ms, once
        // rv is still present.
        if (isRefresh) {
            //刷新列表数据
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
            //加载更多数据
            val start = dataList.size

            dataList.addAll(data?.list!!)
            adapter?.notifyDataSetChanged()
            recommendContentAdapter?.notifyItemRangeInserted(start, dataList.size - start)
            //自动播放当前position
            Handler().postDelayed({
                autoPlay(mCurrentPlayPosition)
            }, 100)
        }

        if (isLastPage) {
            //已经到最后一页
            refresh_layout.finishLoadMoreWithNoMoreData()
            refresh_layout.setEnableFooterFollowWhenNoMoreData(true)
        }
    }


    override fun reListDadaErr(err: CCResult) {
        // Matched by exact error message text. Without data the timeout page is shown, otherwise
        // only a toast, so the loaded list stays visible.
        if ("网络未连接" == err.errorMessage) {
            if (dataList.isEmpty()) {
                error_layout.onTimeoutError()
            } else {
                BLToast.showToast(context!!, "无可用网络")

            }
        } else {
            // Other errors show the empty page only when nothing is loaded, and otherwise leave
            // the list unchanged.
            if (dataList.isEmpty()) {
                error_layout.onNullWhiteError("空空如也~", R.drawable.lw_icon_empty_two)
            }
        }
    }

    override fun netComplete() {
        // Re-enables scroll-driven auto-play, which is suppressed while isRefreshing is true.
        isRefreshing = false
        refresh_layout.finishRefresh()
    }

    override fun returnUserConcernState(item: VideoContentEntity, holder: AttentionViewHolder?) {
        // One-second fade used only when switching to followed, after which the button is left
        // invisible.
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 1000

        // Flips is_follow. Only the follow direction calls LwJumpUtil.onFollowFriendsIntegral with
        // the author's release_code.
        if (item.is_follow() == "1") {
            item.set_follow("0")
            holder?.btn_attention?.text = "关注"
        } else {
            item.set_follow("1")
            holder?.btn_attention?.text = "已关注"
            holder?.btn_attention?.startAnimation(alphaAnimation)
            holder?.btn_attention?.visibility = View.INVISIBLE

            LwJumpUtil.onFollowFriendsIntegral(context, item.release_code)
        }
    }

    override fun returnListConcernState(item: UserInfo, helper: BaseViewHolder?) {
        // Flips is_attention and updates the button text and background. helper!! throws if no
        // holder was given. Only following calls onFollowFriendsIntegral with user_code.
        if (item.is_attention()) {
            item.set_attention(!item.is_attention())

            helper!!.getView<TextView>(R.id.btn_attention).text = "关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attention_shape)
        } else {
            item.set_attention(!item.is_attention())

            helper!!.getView<TextView>(R.id.btn_attention).text = "已关注"
            helper.getView<TextView>(R.id.btn_attention).setBackgroundResource(R.drawable.bg_user_attentioned_shape)

            LwJumpUtil.onFollowFriendsIntegral(context, item.user_code)
        }
    }


    private fun refreshContentData(event: BaseEvent) {

    }


    /**
     * Same toggle as returnLikeState2 but for the single-column holder. For example liked with "3"
     * becomes "2", and "1" becomes "0", which shows the label. The holder is optional here.
     */
    override fun returnLikeState(holder: AttentionViewHolder?, item: VideoContentEntity) {
        if (item.is_like() == "1") {
            var likes = item.likes.toInt()
            likes -= 1
            item.set_like("0")
            item.likes = likes.toString()
            if (item.likes.isNullOrEmpty() || "0" == item.likes) {
                holder?.tv_liked_count?.text = "点赞"
            } else {
                holder?.tv_liked_count?.text = item.likes.toString()
            }
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            var likes = item.likes.toInt()
            likes += 1
            item.set_like("1")
            item.likes = likes.toString()
            holder?.tv_liked_count?.text = item.likes.toString()
            holder?.iv_liked?.setImageResource(R.mipmap.icon_comunity_liked)
        }
    }
}
