/*
 * Runs a full-screen, vertically paged video feed that opens at a given item of a paged list.
 * onCreate reads the entry parameters from the intent extras and works out the starting page and
 * the slot within it. It then asks FullScreenPresenter for one of six list queries. Results come
 * back through the FullScreenView methods, which append or prepend items to dataList, the list the
 * MultiTypeAdapter shows. The paging layout manager reports page changes to itemViewMoveListener,
 * which loads the next page at the bottom and earlier pages at the top. The holder most recently
 * attached to the window becomes mCurrentViewHolder. Its video follows the activity lifecycle, and
 * its like, comment and share counts are changed in place and broadcast as VideoContentEvent.
 */
package com.draterio.app.recommend.activity

import android.content.DialogInterface
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.OrientationHelper

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.coolshow.layoutmanager.FullScreenManager
import com.draterio.app.coolshow.layoutmanager.OnItemViewMoveListener
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.lib.widget.event.RequestPermissionShowEvents
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwStatusBarUtil
import com.draterio.app.lib.widget.util.ky.LwUMPushUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.BottomShareCallBack
import com.draterio.app.recommend.callback.ContentCommentCallBack
import com.draterio.app.recommend.callback.VideoViewHolderCallBack
import com.draterio.app.recommend.callback.ViewHolderFromWindowCallBack
import com.draterio.app.recommend.constract.FullScreenPresenter
import com.draterio.app.recommend.constract.view.FullScreenView
import com.draterio.app.recommend.entity.GoodsStyle
import com.draterio.app.recommend.entity.RecommendData
import com.draterio.app.recommend.entity.RecommendItemEntity
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.utils.giftClose
import com.draterio.app.recommend.utils.giftExpend
import com.draterio.app.recommend.utils.textClose
import com.draterio.app.recommend.utils.textExpend
import com.draterio.app.recommend.utils.userAttentionIconAnimation
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.NetWorkChangeReceiver
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewbinder.ContentViewBinder
import com.draterio.app.recommend.viewbinder.WishViewBinder
import com.draterio.app.recommend.viewholder.BaseVideoViewHolder
import com.draterio.app.recommend.viewholder.ContentVideoViewHolder
import com.draterio.app.recommend.viewholder.WishVideoViewHolder
import com.draterio.app.recommend.widget.NestedRecyclerView
import com.draterio.app.util.NetUtil
import com.draterio.app.util.track.nativeclick.NativeTraceUtil
import com.dueeeke.videoplayer.player.IjkVideoView
import com.lxj.xpopup.XPopup

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements FullScreenView so the presenter can hand back list pages, like and follow results and
 * delete outcomes through the return* and netComplete methods below.
 */
class FullScreenVideoActivity : AppCompatActivity(), FullScreenView {
    /**
     * Created in initPst, which onCreate runs before initData, because initData starts the first
     * request through this presenter.
     */
    var mPresenter: FullScreenPresenter? = null
    /**
     * Set whenever a list holder is attached to the window. The lifecycle methods and the comment
     * and share callbacks act on this holder, and the callbacks dereference it with !!, so they
     * assume one has been attached.
     */
    private var mCurrentViewHolder: BaseVideoViewHolder? = null
    var enterTye: Int? = 0
    var contentCode: String? = ""
    var queryType: String? = ""
    var sort: String? = ""
    /**
     * Passed as the extra query key to the circle, topic, mine and praise list requests; the
     * recommend and attention requests do not use it.
     */
    var mQueryCode: String? = ""
    var videoPosition = 0 //视频位置
    var pageNum = 1   //当前页数  从1开始
    var currentVideoPosition = 0    //当前页数视频 位置
    /**
     * Starts as true, so no load-more can start until an appended page arrives and returnDataList
     * sets this from last_page.
     */
    var isLastPage = true //是否最后一页了
    /**
     * Set when a bottom-of-list load-more starts and cleared when an appended (not prepended) page
     * arrives, so repeated bottom events send at most one request.
     */
    var isLoadMore = false //是否正在加载更多
    var pageNumIndex = 0 //去前页码索引
    var adapter: MultiTypeAdapter? = null
    /**
     * This same list object is given to the adapter as its items, so every add or remove here
     * shows after the following notifyDataSetChanged.
     */
    var dataList = arrayListOf<VideoContentEntity>()
    /**
     * Passed to bottomSelectGoodsPopup to tell the goods popup whether it was opened from
     * add-to-cart (0) or buy-now (1).
     */
    val ENTERTYPE_MALLCART = 0
    val ENTERTYPE_BUY = 1

    /**
     * Registered for connectivity changes in onCreate and unregistered in onDestroy.
     */
    var networkChangeReceiver: NetWorkChangeReceiver? = null

    /**
     * Only showType 3 reveals the permission card. onRequestPermissionsResult hides it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermissionEvent(event: RequestPermissionShowEvents) {
        if (event.showType == 3) {
            findViewById<CardView>(R.id.card_permission).visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)
        LwUMPushUtil.onAppStart(this)
        // Registration here pairs with the unregister in onDestroy. Both the permission event
        // subscriber and the posted VideoContentEvent rely on the default bus.
        EventBus.getDefault().register(this)
        LwStatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.color_FF333333))

        // The activity must be started with extras; a null bundle fails this cast before anything
        // else is set up.
        val extra = intent.extras as Bundle
        // A missing entry type defaults to 1.
        enterTye = extra.getInt(Constans.ENTER_TYPE, 1)
        contentCode = extra[Constans.ENTER_WITH_CONTENT_CODE] as String?
        queryType = extra[Constans.QUERY_TYPE] as String?
        mQueryCode = extra[Constans.QUERY_CODE] as String?
        sort = extra[Constans.QUERY_SORT] as String?
        videoPosition = extra.getInt(Constans.VIDEO_POSITION, 0)
        // Pages hold ten items and are numbered from 1. Incoming position 25 gives page 3, and 20
        // gives page 2. Position 0 (none given) gives page 1.
        pageNum = if (videoPosition % 10 == 0 && videoPosition > 0) {
            videoPosition / 10
        } else {
            videoPosition / 10 + 1
        }
        // This is the 1-based place within the page chosen above, so 25 gives 5, and 20 gives 10,
        // the last slot of page 2.
        currentVideoPosition = (videoPosition - 1) % 10 + 1

        // Order matters: the presenter must exist before initData, whose getNetData call uses it.
        // The layout manager with its page listener is installed before the adapter and data.
        initPst()
        initView()
        initData()
        initListener()
        val filter = IntentFilter()
        // Listens for the platform connectivity-change broadcast action.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChangeReceiver = NetWorkChangeReceiver()
        this.registerReceiver(networkChangeReceiver, filter)
        //埋点
        NativeTraceUtil.contentPageView(contentCode)
    }

    private fun initPst() {
        mPresenter = FullScreenPresenter(this)
    }


    private fun initListener() {
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finish()
        }
    }

    /**
     * Pausing keeps the player so that onResume can start the same holder again.
     */
    override fun onPause() {
        super.onPause()
        pauseCurrentVideo()
        LwUMPushUtil.onPausePageEnd(this,"")
    }

    override fun onResume() {
        super.onResume()
        // playCurrentVideo first checks the network and only shows a toast when there is none.
        playCurrentVideo()
        LwUMPushUtil.onResumePageStart(this,"")
    }

    /**
     * The player is released before the base teardown. Then the EventBus subscription and the
     * receiver registered in onCreate are removed.
     */
    override fun onDestroy() {
        freedCurrentVideo()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(networkChangeReceiver)
    }

    /**
     * onStop also releases the current player, so on a normal exit both onStop and onDestroy run
     * the pause-and-release on the same holder.
     */
    override fun onStop() {
        freedCurrentVideo()
        super.onStop()
    }

    /**
     * Only a ContentVideoViewHolder has a player to start. Wish holders and any other holder type
     * are left alone, and with no attached holder nothing happens.
     */
    private fun playCurrentVideo() {
        if (!NetUtil.checkNet(this)) {
            BLToast.showToast(this, "无可用网络")
            return
        }
        if (mCurrentViewHolder == null) return
        when (mCurrentViewHolder) {
            is ContentVideoViewHolder -> {
                (mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
                (mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.start()
            }
            is WishVideoViewHolder -> {
            }
            else -> {
            }
        }
    }

    /**
     * Pauses and then releases the player of the current content holder. It is used on stop and
     * destroy, not on pause.
     */
    private fun freedCurrentVideo() {
        if (mCurrentViewHolder == null) return
        when (mCurrentViewHolder) {
            is ContentVideoViewHolder -> {
                (mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.pause()
                (mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.release()
            }
            is WishVideoViewHolder -> {
            }
            else -> {
            }
        }
    }

    /**
     * Pauses only when the player is actually playing, so calling it twice or on a stopped player
     * does nothing.
     */
    private fun pauseCurrentVideo() {
        if (mCurrentViewHolder == null) return
        when (mCurrentViewHolder) {
            is ContentVideoViewHolder -> {
                if ((mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.isPlaying) {
                    (mCurrentViewHolder as ContentVideoViewHolder).ijkVideoView.pause()
                }
            }
            is WishVideoViewHolder -> {
            }
            else -> {
            }
        }
    }

    /**
     * Installs the vertical paging layout manager on the list and routes its page-selected events
     * to itemViewMoveListener.
     */
    private fun initView() {
        val linearLayoutManager: FullScreenManager?
        linearLayoutManager = FullScreenManager(this, OrientationHelper.VERTICAL)
        linearLayoutManager.isSmoothScrollbarEnabled = false
        //viewpager滑动监听
        linearLayoutManager.setOnViewPagerListener(itemViewMoveListener)
        findViewById<NestedRecyclerView>(R.id.rv).layoutManager = linearLayoutManager
    }

    /**
     * Builds the adapter with one entity class and two binders. The class linker picks the binder
     * per item, and the content binder gets the attach callback and the interaction callback
     * defined below.
     */
    private fun initData() {
        adapter = MultiTypeAdapter()
        adapter!!.register(VideoContentEntity::class.java)
                .to(ContentViewBinder(this, viewHolderFromWindowCallBack, videoCallBack),
                        WishViewBinder(this))
                .withClassLinker { _, entity ->
                    // 参数：<position, data source>
                    if (TextUtils.equals("1", entity.type)) {//心愿
                        WishViewBinder::class.java
                    } else {
                        ContentViewBinder::class.java
                    }
                }
        adapter!!.items = dataList
        findViewById<NestedRecyclerView>(R.id.rv).adapter = adapter
        // Sends the first page request right away. Results arrive later in returnDataList.
        getNetData()
    }

    /**
     * The first load uses the starting pageNum with the refresh flag true and the other flag
     * false. An empty contentCode sends nothing, and a queryType matching none of the six
     * constants also sends nothing.
     */
    private fun getNetData() {
        if (TextUtils.isEmpty(contentCode)) return
        if (TextUtils.equals(queryType, Constans.QUERY_TYPE_RECOMMEND)) {
            mPresenter?.getListData(this, contentCode!!, true, false, sort, pageNum)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_ATTENTION)) {
            mPresenter?.getAttentionListVideo(true, pageNum, false)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_CIRCLE)) {
            mPresenter?.getCircleListVideo(true, pageNum, mQueryCode, false, sort)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_TOPIC)) {
            mPresenter?.getTopicListVideo(true, pageNum,mQueryCode,false,sort)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_MINE)) {
            mPresenter?.getMineContentListVideo(true,pageNum,mQueryCode,false)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_PRAISE)) {
            mPresenter?.getMinePraiseContentListVideo(true,pageNum,mQueryCode,false)
        }
    }

    /**
     * Same dispatch as getNetData, but with both flags false. It has the same empty-contentCode
     * guard.
     */
    private fun loadMoreNetData() {
        if (contentCode.isNullOrEmpty()) return
        // The page counter advances before the request, so the request asks for the next page.
        // pageNumIndex advances with it, so pageNum minus pageNumIndex stays the earliest page
        // loaded, the base for counting earlier pages backwards.
        pageNum++
        pageNumIndex++
        if (TextUtils.equals(queryType, Constans.QUERY_TYPE_RECOMMEND)) {
            mPresenter?.getListData(this, contentCode!!, false, false, sort, pageNum)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_ATTENTION)) {
            mPresenter?.getAttentionListVideo(false, pageNum, false)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_CIRCLE)) {
            mPresenter?.getCircleListVideo(false, pageNum, mQueryCode, false, sort)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_TOPIC)) {
            mPresenter?.getTopicListVideo(false, pageNum,mQueryCode,false,sort)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_MINE)) {
            mPresenter?.getMineContentListVideo(false, pageNum,mQueryCode,false)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_PRAISE)) {
            mPresenter?.getMinePraiseContentListVideo(false, pageNum,mQueryCode,false)
        }
    }

    /**
     * Requests one earlier page, computed by the caller, with the final flag set to true. pageNum
     * and pageNumIndex are left unchanged; the caller has already advanced pageNumIndex.
     */
    private fun loadPrepareNetData(mPageNum: Int) {
        if (contentCode.isNullOrEmpty()) return
        if (TextUtils.equals(queryType, Constans.QUERY_TYPE_RECOMMEND)) {
            mPresenter?.getListData(this, contentCode!!, false, true, sort, mPageNum)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_ATTENTION)) {
            mPresenter?.getAttentionListVideo(false, mPageNum, true)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_CIRCLE)) {
            mPresenter?.getCircleListVideo(false, mPageNum, mQueryCode, true, sort)
        } else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_TOPIC)) {
            mPresenter?.getTopicListVideo(false, mPageNum,mQueryCode,true,sort)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_MINE)) {
            mPresenter?.getMineContentListVideo(false, mPageNum,mQueryCode,true)
        }else if (TextUtils.equals(queryType, Constans.QUERY_TYPE_PRAISE)) {
            mPresenter?.getMinePraiseContentListVideo(false, mPageNum,mQueryCode,true)
        }
    }

    /**
     * 添加单条内容
     */
    override fun returnSingleContent(data: RecommendItemEntity?) {
        // The single item is appended at the end of the list, and the whole adapter is refreshed.
        if (data == null) return
        dataList.add(data)
        adapter?.notifyDataSetChanged()
    }

    /**
     * 返回列表数据
     */
    override fun returnDataList(data: RecommendData?, refresh: Boolean, isAbove: Boolean) {
        // A null page counts as the end of the list. isLoadMore is not cleared here.
        if (data == null) {
            isLastPage = true
            return
        }
        if (isAbove) {
            // A prepended page goes in front of every loaded item, so all existing indexes shift
            // by its size. data.list must be non-null in both branches.
            dataList.addAll(0, data.list!!)
            adapter?.notifyDataSetChanged()
        } else {
            isLoadMore = false
            dataList.addAll(data.list!!)
            adapter?.notifyDataSetChanged()
            // Only the first page (a refresh) is scrolled to one before the in-page index, and only
            // when that index is above 1. isLastPage is updated only for pages appended at the end;
            // prepended pages leave it unchanged.
            if (refresh && currentVideoPosition - 1 > 0) {
                findViewById<NestedRecyclerView>(R.id.rv).scrollToPosition(currentVideoPosition - 1)
            }
            // A null last_page counts as the last page, so load-more stops.
            isLastPage = data.last_page ?: true
        }
    }

    /**
     * 底部橱窗
     */
    private fun bottomProductClick(helper: BaseVideoViewHolder, item: VideoContentEntity) {
        // Without goods_info there is no showcase to open.
        if (item.goods_info == null) return
        UserActionUtils.bottomGoodsFragment(supportFragmentManager, item.goods_info, item.content_code)
    }

    fun showBottomCommentFragment(item: VideoContentEntity) {
        UserActionUtils.bottomCommentList(supportFragmentManager, item.content_code, null, item.comments, item.user_info, object : ContentCommentCallBack {
            override fun addCommentState(success: Boolean, messgae: String?) {
                if (!success) return
                // The new count is written to the current holder's comment label, not to a holder
                // looked up from item.
                val comment = mCurrentViewHolder!!.videoController.getView<TextView>(R.id.tv_comment)
                // The comment count is stored as a string and parsed as an integer. A null or
                // non-numeric count throws. The count changes only when the add succeeded.
                item.comments = (item.comments!!.toInt() + 1).toString()
                comment.text = "${item.comments}"
                // Other screens learn the new comment count and the unchanged like state through
                // this event.
                val event = VideoContentEvent(Constans.FS_ENTER_TYPE_COMMENT, "${item.comments}", item.is_like)
                EventBus.getDefault().post(event)
                //评论礼包
                LwJumpUtil.onRecommendIntegral(this@FullScreenVideoActivity)
            }

            override fun deleteCommentState(success: Boolean, messgae: String?) {
                if (!success) return
                val comment = mCurrentViewHolder!!.videoController.getView<TextView>(R.id.tv_comment)
                // The decrement runs only on success and does not stop at zero.
                item.comments = (item.comments!!.toInt() - 1).toString()
                comment.text = "${item.comments}"

                val event = VideoContentEvent(Constans.FS_ENTER_TYPE_COMMENT, "${item.comments}", item.is_like)
                EventBus.getDefault().post(event)

            }

            // Left empty, so a refresh request from the comment sheet changes nothing here.
            override fun refreshComment() {

            }
        })
    }

    fun showBottomShareFragment(item: VideoContentEntity) {
        UserActionUtils.bottomSharePopup(this, item,
                object : BottomShareCallBack {
                    override fun onQRCodeClick(itemEntity: VideoContentEntity?) {
                        UserActionUtils.showContentPosterPup(this@FullScreenVideoActivity, itemEntity)
                    }

                    override fun onShareClick(itemEntity: VideoContentEntity?, target: Int, channel: String) {
                        // An empty or null share count is first set to "0", so the first share
                        // shows "1".
                        if (TextUtils.isEmpty(itemEntity?.shares)) {
                            itemEntity!!.shares = "0"
                        }
                        itemEntity!!.shares = (itemEntity.shares!!.toInt() + 1).toString()

                        // Updates the label on the current holder before the presenter's share
                        // call is made.
                        val tvShare =mCurrentViewHolder!!.videoController.getView<TextView>(R.id.tv_share)
                        tvShare.text = itemEntity.shares.toString()
                        mPresenter?.goShare(this@FullScreenVideoActivity, itemEntity,target, channel)

                        val event = VideoContentEvent(Constans.FS_ENTER_TYPE_SHARE, "${itemEntity.shares}", itemEntity.is_like)
                        EventBus.getDefault().post(event)//更新分享数量
                    }

                    override fun onDeleteClick(itemEntity: VideoContentEntity?) {
                        deleteContent(itemEntity)
                    }

                    override fun onReportClick(contentCode: String?) {
                        if (contentCode.isNullOrEmpty()) return
                        UserActionUtils.gotoReportActivity(this@FullScreenVideoActivity, contentCode)
                    }
                }, true, item.user_info!!.user_code, 3)
    }

    /**
     * The button labelled 取消 only dismisses. The one labelled 确定 dismisses and asks the presenter
     * to delete, which answers in returnDeleteState.
     */
    private fun deleteContent(contentEntity: VideoContentEntity?) {
        val dialog = LwAverageDialog.Builder(this)
                .setMessage("是否删除")
                .setPositiveButton("取消") { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                }
                .setNegativeButton("确定") { dialog: DialogInterface, _: Int ->
                    dialog.dismiss()
                    mPresenter?.deleteContentByCode(contentEntity)
                }
                .create()
        dialog.show()
    }

    /**
     * 产品自动展开
     */
    private fun productAutoExpend(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
        // All views are looked up before the goods check, so helper must be non-null even when
        // there are no goods.
        val tvProduct = helper!!.videoController.getView<TextView>(R.id.tv_product)
        val ivProduct = helper.videoController.getView<ImageView>(R.id.iv_product)
        val tvProductPrice = helper.videoController.getView<TextView>(R.id.tv_product_price)
        val ivProductExpend = helper.videoController.getView<ImageView>(R.id.iv_product_expend)
        val giftContainer = helper.videoController.getView<RelativeLayout>(R.id.gift_container)
        val textContainer = helper.videoController.getView<RelativeLayout>(R.id.text_container)
        val giftContainerWithTag = helper.videoController.getView<View>(R.id.gift_container_with_tag)
        if (item.goods_info == null) return
        if (item.goods_info != null) {
            tvProduct.text = item.goods_info?.title
            // The product image is loaded from a compressed URL sized for ivProduct, cropped to a
            // circle and faded in over 1000 ms.
            Glide.with(this).load(ContentInfoUtils.getCompressionUrl(item.goods_info?.image_default_id, ivProduct)).apply(RequestOptions.circleCropTransform()).transition(DrawableTransitionOptions.withCrossFade(1000)).into(ivProduct)
            tvProductPrice.text = item.goods_info?.price.toString()
        }
        // The expand arrow is hidden while the gift container opens and the text container closes.
        // Both animations use the tagged container's current width, which is 0 if it has not been
        // laid out yet.
        ivProductExpend.visibility = View.GONE
        giftExpend(giftContainer, giftContainerWithTag.width)
        textClose(textContainer, giftContainerWithTag.width)
    }

    /**
     * Toggles locally from is_like. With likes "5" and is_like "1", it plays the restore animation
     * and gives likes "4" and is_like "0". With is_like "0" it gives "6" and "1". likes must hold
     * an integer string.
     */
    override fun returnLikeState(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
        val tvLiked = helper!!.videoController.getView<TextView>(R.id.tv_liked)
        if (TextUtils.equals("1", item.is_like)) {//已经点赞，取消点赞
            helper.videoController.restoreLikeAnimation()
            item.is_like = "0"
            item.likes = (item.likes!!.toInt() - 1).toString()
            tvLiked.text = "${item.likes}"
        } else {//未点赞，点赞
            helper.videoController.actionLikeAnimation()
            item.likes = (item.likes!!.toInt() + 1).toString()
            tvLiked.text = "${item.likes}"
            item.is_like = "1"
        }

        //更新点赞状态，主要用于回调同步更新【双击点赞和底部栏点赞】
        val event = VideoContentEvent(Constans.FS_ENTER_TYPE_LIKED, "${item.likes}", item.is_like)
        EventBus.getDefault().post(event)
    }

    /**
     * Marks the author as followed and swaps in the followed icon with its animation. Nothing here
     * sets is_follow back to "0".
     */
    override fun returnUserConcernState(item: VideoContentEntity, helper: BaseVideoViewHolder?) {
        val ivAttention = helper!!.videoController.getView<ImageView>(R.id.add_attention_iv)
        item.is_follow = "1"
        ivAttention.setImageResource(R.mipmap.icon_attentioned)
        userAttentionIconAnimation(ivAttention)
        //关注朋友领礼包
        LwJumpUtil.onFollowFriendsIntegral(this, item.release_code)
    }

    override fun returnGoodsDetailInfo(style: GoodsStyle?, item: VideoContentEntity) {
        // Caches the fetched goods style on the item, where the product and purchase handlers read
        // goods_info.
        item.goods_info = style
    }

    override fun returnDeleteState(itemEntity: VideoContentEntity, success: Boolean) {
        if (success) {
            // Removes the item only when others remain. Deleting the last one closes the screen,
            // because the list would be empty. The success toast is shown in both cases.
            if (dataList.size > 1) {
                dataList.remove(itemEntity)
                adapter!!.notifyDataSetChanged()
            } else {
                finish()
            }
            BLToast.showToast(this, "删除成功")
        } else {
            BLToast.showToast(this, "删除失败")
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hides the permission card whatever the outcome of the request.
        findViewById<CardView>(R.id.card_permission).visibility = View.GONE
    }

    /**
     * 页面切换监听：滑到底部加载下一页，回到顶部加载前一页
     */
    private val itemViewMoveListener: OnItemViewMoveListener = object : OnItemViewMoveListener {
        override fun onInitComplete() {}
        // Called for every page change. The bottom branch loads more or reports the end, the top
        // branch loads an earlier page, and a browse record is saved for the item at position.
        override fun onPageSelected(position: Int, isBottom: Boolean) {
            adapter?.notifyDataSetChanged()
            if (isBottom) {//滑到底部
                if (isLastPage) {
                    if (TextUtils.equals(queryType, Constans.QUERY_TYPE_RECOMMEND)) {//推荐缺省内容块，不提示
                        // For recommend queries a list holding exactly one item shows no end
                        // toast; any other list does.
                        if (dataList.size != 1) Toast.makeText(this@FullScreenVideoActivity, "到底啦", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@FullScreenVideoActivity, "到底啦", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    // The request goes out only when none is pending. The flag is set true either
                    // way and is cleared when the appended page arrives.
                    if (!isLoadMore) loadMoreNetData()
                    isLoadMore = true
                }
            }

            // Starting at page 3, the first return to position 0 gives 3-0>1, so the index becomes
            // 1 and page 2 loads. The next gives 3-1>1, so the index becomes 2 and page 1 loads.
            // After that 3-2=1 and nothing more is requested.
            if(position==0&&pageNum-pageNumIndex>1){
                pageNumIndex++
                loadPrepareNetData(pageNum-pageNumIndex)
            }

            //记录活动流量
            mPresenter?.saveActivityBrowse(this@FullScreenVideoActivity, dataList[position].content_code)
        }

        override fun onPageFreed(isNext: Boolean, position: Int) {
        }
    }

    /**
     * These FullScreenView results need no action on this screen, so their bodies are empty.
     */
    override fun netComplete() {
    }

    override fun returnShareState() {
    }

    override fun returnContentHelpState(item: VideoContentEntity, helper: BaseVideoViewHolder) {
    }

    override fun returnHelpStatusByContent(item: VideoContentEntity, helper: BaseVideoViewHolder) {
    }

    // 列表项附加到窗口时记录为当前项并播放视频
    private val viewHolderFromWindowCallBack: ViewHolderFromWindowCallBack = object : ViewHolderFromWindowCallBack {
        // The attached holder becomes current and, for content, starts playing at the default
        // scale. Unlike playCurrentVideo, there is no network check here.
        override fun onViewAttachedToWindow(holder: BaseVideoViewHolder) {
            mCurrentViewHolder = holder
            if (holder is ContentVideoViewHolder) {
                holder.ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
                holder.ijkVideoView.start()
            } else if (holder is WishVideoViewHolder) {

            }
        }
    }

    /**
     * 页面内容交互回调
     * 1，onAddressClick 地址
     * 2，onMallCartClick 添加购物车
     * 3，onProductBuyNowClick 立即购买
     * 4，onProductWishClick 发布心愿
     * 5，onHeaderImageClick 用户头像
     * 6，onAttentionIconClick 关注用户
     * 7，layoutDoubleKill 双击点赞
     * 8，onProductAutoExpend 产品自动展开
     * 9，onProductCloseClick 产品关闭
     * 10，onShareClick 分享
     * 11，onCommendClick 评论
     * 12，onLikedClick 点赞
     * 13，showBottomProduct 宝贝
     */
    private val videoCallBack: VideoViewHolderCallBack = object : VideoViewHolderCallBack {
        override fun onAddressClick(helper: BaseVideoViewHolder, item: VideoContentEntity) {
            // Shows the address detail as a custom popup with drag-to-dismiss turned off.
            XPopup.Builder(this@FullScreenVideoActivity)
                    .enableDrag(false)
                    .asCustom(AddressDetailPopup(this@FullScreenVideoActivity, item))
                    .show()
        }

        override fun onProductBuyNowClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {
            // Buy-now needs both the item and its goods_info to be non-null. ENTERTYPE_BUY marks
            // the popup's entry.
            UserActionUtils.bottomSelectGoodsPopup(this@FullScreenVideoActivity, item!!.goods_info!!, ENTERTYPE_BUY)
        }

        override fun getHelpStatusByContent(mCurViewHolder: BaseVideoViewHolder) {

        }

        override fun toGetGoodsDetail(item: VideoContentEntity) {
            item.goods_info
        }

        override fun onContentHelpClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {

        }

        //添加进购物车
        override fun onMallCartClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {
            // Same popup as buy-now, entered with ENTERTYPE_MALLCART.
            UserActionUtils.bottomSelectGoodsPopup(this@FullScreenVideoActivity, item!!.goods_info!!, ENTERTYPE_MALLCART)
        }

        override fun onProductWishClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {
            mPresenter?.gotoPublishWish(this@FullScreenVideoActivity, item)
        }

        override fun onHeaderImageClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            // Opens the author's user page by release_code, which must be non-null.
            UserActionUtils.gotoAtNameUserCenter(this@FullScreenVideoActivity, item.release_code!!)
        }

        override fun onAttentionIconClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            // The follow result comes back in returnUserConcernState, which updates the icon on
            // this helper.
            mPresenter?.actionUserConcern(this@FullScreenVideoActivity, item, helper!!, false)
        }

        //双击点赞
        override fun layoutDoubleKill(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            // Double tap only adds a like; on an already-liked item it does nothing. The tap on
            // the like button below goes through the same presenter call, and returnLikeState
            // toggles the state, so that button can also unlike.
            if (TextUtils.equals(item.is_like, "1")) return
            mPresenter?.saveActivityLike(this@FullScreenVideoActivity, helper, item)
        }

        override fun onProductAutoExpend(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            // 产品自动展开
            productAutoExpend(helper, item)
        }

        // Reverses the auto-expand: the gift container closes and restores the expand arrow, and
        // the text container opens. Both use the tagged container's width and the given duration.
        override fun onProductCloseClick(helper: BaseVideoViewHolder?, item: VideoContentEntity, duration: Long) {
            val giftContainerWithTag = helper!!.videoController.getView<View>(R.id.gift_container_with_tag)
            val giftContainer = helper.videoController.getView<RelativeLayout>(R.id.gift_container)
            val ivProductExpend = helper.videoController.getView<ImageView>(R.id.iv_product_expend)
            val textContainer = helper.videoController.getView<RelativeLayout>(R.id.text_container)
            val width = giftContainerWithTag.width
            giftClose(giftContainer, ivProductExpend, width, duration)
            textExpend(textContainer, width, duration)
        }

        override fun onShareClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            showBottomShareFragment(item)
        }

        override fun onCommendClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            showBottomCommentFragment(item)
        }

        override fun onLikedClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            mPresenter?.saveActivityLike(this@FullScreenVideoActivity, helper, item)
        }

        override fun showBottomProduct(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            //跳转到商品详情
            LwJumpUtil.startGoodsDetailInfo(this@FullScreenVideoActivity, item.goods_id)
        }
    }


}
