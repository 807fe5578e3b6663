/*
 * Shows one piece of content in a full-screen list. A content code comes either from a VIEW
 * intent's query parameter or from intent extras, and the presenter is asked to load that item.
 * The presenter answers through the FullScreenView callbacks. Those callbacks append the item,
 * toggle like and follow state, and handle deletion. Count changes are posted as EventBus events
 * so other screens can mirror them. The view holder whose view last entered the window is recorded
 * as current. The lifecycle methods start, pause and release its player, and the comment and share
 * callbacks write their new counts into its controller views.
 */
package com.draterio.app.recommend.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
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
import com.draterio.app.recommend.entity.event.DeleteContentEvent
import com.draterio.app.recommend.entity.event.VideoContentEvent
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.NetWorkChangeReceiver
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.giftClose
import com.draterio.app.recommend.utils.giftExpend
import com.draterio.app.recommend.utils.textClose
import com.draterio.app.recommend.utils.textExpend
import com.draterio.app.recommend.utils.userAttentionIconAnimation
import com.draterio.app.recommend.viewbinder.ContentViewBinder
import com.draterio.app.recommend.viewbinder.WishViewBinder
import com.draterio.app.recommend.viewholder.BaseVideoViewHolder
import com.draterio.app.recommend.viewholder.ContentVideoViewHolder
import com.draterio.app.recommend.viewholder.WishVideoViewHolder
import com.draterio.app.recommend.widget.NestedRecyclerView
import com.draterio.app.util.ActivityUtil
import com.draterio.app.util.NetUtil
import com.draterio.app.util.track.nativeclick.NativeTraceUtil
import com.dueeeke.videoplayer.player.IjkVideoView
import com.lxj.xpopup.XPopup

import me.drakeet.multitype.MultiTypeAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SingleVideoActivity: AppCompatActivity(), FullScreenView {

    /**
     * Entry-type values handed to bottomSelectGoodsPopup. The mall-cart click passes 0 and the
     * buy-now click passes 1.
     */
    val ENTERTYPE_MALLCART = 0//加入购物车
    val ENTERTYPE_BUY = 1//立即购买

    /**
     * Paging listener given to FullScreenManager in initView. Every callback is empty, so playback
     * is started by viewHolderFromWindowCallBack when a cell attaches, not by page selection.
     */
    private val itemViewMoveListener = object : OnItemViewMoveListener {
        override fun onInitComplete() {
        }

        override fun onPageSelected(position: Int, isBottom: Boolean) {

        }

        override fun onPageFreed(isNext: Boolean, position: Int) {

        }

    }

    /**
     * Created in initData. The !! uses in returnSingleContent and returnDeleteState depend on
     * initData having run before any presenter callback arrives.
     */
    var adapter: MultiTypeAdapter? = null

    var mPresenter: FullScreenPresenter? = null//数据处理层

    var networkChangeReceiver: NetWorkChangeReceiver? = null//网络变化广播

    /**
     * Items shown by the adapter. Every add or remove here is followed by notifyDataSetChanged so
     * the list redraws.
     */
    var dataList = arrayListOf<VideoContentEntity>()
    /**
     * Compared with "close" in initData to choose the back-button icon.
     */
    var closeFlag: String? = ""//页面退出类型
    /**
     * Compared with the Constans.FS_ENTER_TYPE_* values. After the item loads, it decides whether
     * to open the share sheet or the comment sheet, or to like the item once a holder attaches.
     */
    private var enterTypeAction: Int? = 0//cell操作类型标识
    /**
     * Passed to the comment sheet the first time it opens, then set to null so later openings do
     * not target the same comment.
     */
    var commentCode: String? = ""//评论内容code
    var contentCode: String? = ""//内容code
    /**
     * Component-call id. When it is non-empty, a successful delete is reported back with
     * CC.sendCCResult.
     */
    var mCallId: String? = ""
    /**
     * Set only in onViewAttachedToWindow. Until a cell attaches it is null, and play, pause and
     * release return without doing anything.
     */
    private var mCurrentViewHolder: BaseVideoViewHolder? = null


    /**
     * Main-thread EventBus subscriber. Only showType 3 reveals the permission card.
     * onRequestPermissionsResult hides it again.
     */
    @SuppressLint("NonConstantResourceId")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowPermissionEvent(event: RequestPermissionShowEvents){
        if (event.showType == 3){
            val cvPermission = findViewById<CardView>(R.id.card_permission)
            cvPermission.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_video)
        LwUMPushUtil.onAppStart(this)
        EventBus.getDefault().register(this)
        LwStatusBarUtil.setColorNoTranslucent(this, ContextCompat.getColor(this, R.color.color_333333))
        // Order matters here. The presenter must exist before initData calls selectSingleContent,
        // and the layout manager is set in initView before initData attaches the adapter.
        initPst()
        initView()
        initData()
        initListener()
        // Listens for connectivity-change broadcasts by their action string. The receiver is
        // unregistered in onDestroy.
        val intentFilter = IntentFilter()
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        networkChangeReceiver = NetWorkChangeReceiver()
        registerReceiver(networkChangeReceiver, intentFilter)

        // Reports the page view with the contentCode that initData set just above, so it must stay
        // after initData.
        NativeTraceUtil.contentPageView(contentCode)
    }

    private fun initPst() {
        mPresenter = FullScreenPresenter(this)
    }

    private fun initListener() {

        // Removes this activity from ActivityUtil's tracking before finishing, the same steps
        // onBackPressed takes.
        findViewById<ImageView>(R.id.action_back).setOnClickListener {
            finishActivity()
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses only, so onResume can restart the same player.
        pauseCurrentVideo()
        LwUMPushUtil.onPausePageEnd(this, "")
    }

    override fun onResume() {
        super.onResume()
        playCurrentVideo()
        LwUMPushUtil.onResumePageStart(this, "")
    }

    /**
     * Releases the player before super.onDestroy. It then drops the EventBus subscription and the
     * receiver registered in onCreate.
     */
    override fun onDestroy() {
        freedCurrentVideo()
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        unregisterReceiver(networkChangeReceiver)
    }

    override fun onStop() {
        // Stopping releases the player outright, not just pausing it. Coming back to the screen
        // depends on the start() call made in onResume.
        freedCurrentVideo()
        super.onStop()
    }

    /**
     * 播放当前视频
     */
    private fun playCurrentVideo() {
        // Network is checked before the holder, so the toast shows even when no cell has attached
        // yet. Nothing is started while offline.
        if (!NetUtil.checkNet(this)){
            BLToast.showToast(this, "无可用网络")
            return
        }
        val currentViewHolder = mCurrentViewHolder ?: return
        if (currentViewHolder is ContentVideoViewHolder) {
            // Resets the scale before each start, as the attach callback does.
            currentViewHolder.ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
            currentViewHolder.ijkVideoView.start()
        } else if (currentViewHolder is WishVideoViewHolder) {
        }
    }

    /**
     * 销毁当前视频播放器
     */
    private fun freedCurrentVideo() {
        val currentViewHolder = mCurrentViewHolder ?: return
        if (currentViewHolder is ContentVideoViewHolder) {
            // Pauses before releasing. Wish holders have no player to release.
            currentViewHolder.ijkVideoView.pause()
            currentViewHolder.ijkVideoView.release()
        } else if (currentViewHolder is WishVideoViewHolder) {
        }
    }

    /**
     * 暂停当前的视频
     */
    private fun pauseCurrentVideo() {
        val currentViewHolder = mCurrentViewHolder ?: return
        if (currentViewHolder is ContentVideoViewHolder) {
            // Pauses only while playing, so pausing an idle player is skipped.
            if (currentViewHolder.ijkVideoView.isPlaying) currentViewHolder.ijkVideoView.pause()
        } else if (currentViewHolder is WishVideoViewHolder) {
        }
    }

    @SuppressLint("NonConstantResourceId")
    private fun initView() {
        // The layout manager gets the paging listener here. The adapter is attached later in
        // initData.
        val manager: FullScreenManager = FullScreenManager(this, 1)
        manager.setOnViewPagerListener(itemViewMoveListener)

        val rv = findViewById<NestedRecyclerView>(R.id.rv)
        rv.layoutManager = manager
    }

    /**
     * There are two launch paths. For ACTION_VIEW only the code query parameter is read: a query
     * of code=ab12 gives contentCode "ab12". The other fields keep their defaults ("" or 0). Any
     * other launch reads all fields from extras.
     */
    private fun initData() {
        val appLinkIntent: Intent = intent
        val appLinkAction: String = appLinkIntent.action?:""
        if (Intent.ACTION_VIEW == appLinkAction) {
            val data: Uri? = appLinkIntent.data
            if (data != null) {
                contentCode = data.getQueryParameter("code")
            }
        }else{
            // Extras are dereferenced with !!, so a non-VIEW launch must carry a bundle. A missing
            // key gives null, and a value of another type throws at the cast.
            contentCode = intent.extras!!.get(Constans.ENTER_WITH_CONTENT_CODE) as String?
            commentCode = intent.extras!!.get(Constans.ENTER_WITH_COMMENT_CODE) as String?
            enterTypeAction = intent.extras!!.get(Constans.ENTER_TYPE_ACTION) as Int?
            closeFlag = intent.extras!!.get(Constans.CLOSE_FLAG) as String?
            mCallId = if (intent != null && intent.extras != null) {
                // The call id is read with getString, so a missing key leaves mCallId null.
                intent.extras!!.getString(Constans.CALL_ID)
            } else {
                null
            }
        }
        // One entity class maps to two binders. The linker picks WishViewBinder only when
        // item.type is exactly "1"; a type of "0", null or anything else uses ContentViewBinder.
        adapter = MultiTypeAdapter()
        adapter!!.register(
            VideoContentEntity::class.java
        )
            .to(
                ContentViewBinder(
                    this, viewHolderFromWindowCallBack,
                    videoCallBack
                ),
                WishViewBinder(this)
            ).withClassLinker { position, item ->
                return@withClassLinker if ("1" == item.type) WishViewBinder::class.java else ContentViewBinder::class.java
            }
        adapter!!.items = dataList
        findViewById<NestedRecyclerView>(R.id.rv).setAdapter(adapter)

        // The load is requested only for a non-empty code. Otherwise dataList stays empty and the
        // list shows nothing.
        if (!contentCode.isNullOrEmpty()) {
            mPresenter?.selectSingleContent(this, contentCode!!)
        }

        if (closeFlag == "close") {
            findViewById<ImageView>(R.id.action_back).setImageResource(R.mipmap.icon_white_cancel)
        } else {
            findViewById<ImageView>(R.id.action_back).setImageResource(R.mipmap.icon_white_cancel)
        }
    }

    /**
     * Presenter callback for the single load. A null result is dropped. The item is appended, then
     * the share or comment sheet opens according to enterTypeAction. The liked entry is handled in
     * actionFromOtherLike once a holder exists. The casts assume the loaded item is a
     * VideoContentEntity.
     */
    override fun returnSingleContent(data: RecommendItemEntity?) {
       if (data==null){
            return
        }
        dataList.add(data)
        adapter!!.notifyDataSetChanged()
        if (enterTypeAction == Constans.FS_ENTER_TYPE_SHARE) {
            showBottomShareFragment(data as VideoContentEntity)
        } else if (enterTypeAction == Constans.FS_ENTER_TYPE_COMMENT){
            showBottomCommentFragment(data as VideoContentEntity)
        } else if (enterTypeAction == Constans.FS_ENTER_TYPE_LIKED){
        }
        // Records the browse after the item is shown, using the loaded item's code rather than
        // contentCode.
        mPresenter?.saveActivityBrowse(this, data.content_code)
    }


    private fun bottomProductClick(
        helper: BaseVideoViewHolder,
        item: VideoContentEntity
    ) {
        if (item.goods_info == null) return
        UserActionUtils.bottomGoodsFragment(
            supportFragmentManager,
            item.goods_info,
            item.content_code
        )
    }


    /**
     * Opens the comment sheet for the item. On success, add and delete change both the on-screen
     * tv_comment text and item.comments by one; for example "5" becomes "6" after an add. Each
     * change posts a comment-type VideoContentEvent. The count must parse as an Int, and
     * mCurrentViewHolder must be set.
     */
    fun showBottomCommentFragment(item: VideoContentEntity){
        UserActionUtils.bottomCommentList(
            supportFragmentManager, item.content_code, commentCode,
            item.comments, item.user_info, object : ContentCommentCallBack {
                override fun addCommentState(success: Boolean, messgae: String?) {
                    if (!success) return
                    (mCurrentViewHolder!!.videoController.getView(R.id.tv_comment) as TextView).text =
                        (item.comments.toInt() + 1).toString()
                    item.comments = (item.comments.toInt() + 1).toString()
                    val videoContentEvent =
                        VideoContentEvent(
                            Constans.FS_ENTER_TYPE_COMMENT, item.comments.toString(),
                            item.is_like
                        )
                    EventBus.getDefault().post(videoContentEvent)

                    //评论任务处理
                    LwJumpUtil.onRecommendIntegral(this@SingleVideoActivity)
                }

                override fun deleteCommentState(success: Boolean, messgae: String?) {
                    if (!success) return
                    (mCurrentViewHolder!!.videoController.getView(R.id.tv_comment) as TextView).text =
                        (item.comments.toInt() - 1).toString()
                    item.comments = (item.comments.toInt() - 1).toString()
                    val videoContentEvent =
                        VideoContentEvent(
                            Constans.FS_ENTER_TYPE_COMMENT, item.comments.toString(),
                            item.is_like
                        )
                    EventBus.getDefault().post(videoContentEvent)
                }

                override fun refreshComment() {
                    TODO("Not yet implemented")
                }
            })
        // Cleared right after the first opening, so only the sheet opened on entry targets the
        // given comment.
        commentCode = null
    }

    /**
     * Opens the share popup. The popup needs item.user_info to be non-null, because its user_code
     * is passed with !!.
     */
    fun showBottomShareFragment(item: VideoContentEntity) {
        UserActionUtils.bottomSharePopup(
            this, item, object : BottomShareCallBack {
                override fun onShareClick(
                    itemEntity: VideoContentEntity?,
                    target: Int,
                    channel: String
                ) {
                    // Empty or null shares is treated as "0" before incrementing, so "" becomes
                    // "1" and "7" becomes "8". The new value is written to tv_share and passed to
                    // the presenter's goShare. A share-type event is then posted.
                    if (TextUtils.isEmpty(itemEntity?.shares)) {
                        itemEntity!!.shares = 0.toString()
                    }
                    itemEntity!!.shares = (itemEntity.shares.toInt() + 1).toString()
                    (mCurrentViewHolder!!.videoController.getView(R.id.tv_share) as TextView).text = itemEntity.shares.toString()
                    mPresenter?.goShare(this@SingleVideoActivity, itemEntity, target, channel)

                    val videoContentEvent =
                        VideoContentEvent(
                            Constans.FS_ENTER_TYPE_SHARE, itemEntity.shares.toString(),
                            itemEntity.is_like
                        )
                    EventBus.getDefault().post(videoContentEvent)
                }

                override fun onDeleteClick(mRecommendItemEntity: VideoContentEntity?) {
                    deleteContent(mRecommendItemEntity)
                }

                override fun onQRCodeClick(mRecommendItemEntity: VideoContentEntity?) {
                    UserActionUtils.showContentPosterPup(
                        this@SingleVideoActivity,
                        mRecommendItemEntity
                    )
                }


                override fun onReportClick(content_code: String?) {
                    // Reporting needs a content code. Null or empty codes open nothing.
                    if (content_code.isNullOrEmpty()) return
                    UserActionUtils.gotoReportActivity(this@SingleVideoActivity, content_code)
                }

            }, true, item.user_info!!.user_code, 3
        )
    }

    /**
     * Asks the user to confirm deletion. The button labelled "取消" only dismisses. The button
     * labelled "确定" asks the presenter to delete, and the result comes back through
     * returnDeleteState.
     */
    private fun deleteContent(contentEntity: VideoContentEntity?) {
        val averageDialog =
            LwAverageDialog.Builder(this).setMessage("是否删除").setPositiveButton(
                "取消", { dialog, _ ->
                    dialog.dismiss()
                })
                .setNegativeButton("确定", { dialog, i ->
                    mPresenter?.deleteContentByCode(contentEntity)
                    dialog.dismiss()
                }).create()
        averageDialog.show()
    }

    /**
     * Fills the product panel with the goods title, a circle-cropped image with a 1000 ms
     * crossfade, and the price. It then hides the expand icon, expands the gift container and
     * collapses the text container, using the width of gift_container_with_tag. Without goods_info
     * it returns before changing anything, even though the views are already looked up.
     */
    private fun productAutoExpend(holder: BaseVideoViewHolder?, item: VideoContentEntity) {
        val tvProduct = holder!!.videoController.getView(R.id.tv_product) as TextView
        val ivProduct = holder.videoController.getView(R.id.iv_product) as ImageView
        val tvPrice = holder.videoController.getView(R.id.tv_product_price) as TextView
        val ivProductExpend = holder.videoController.getView(R.id.iv_product_expend) as ImageView

        val giftContainer = holder.videoController.getView(R.id.gift_container) as RelativeLayout
        val textContainer = holder.videoController.getView(R.id.text_container) as RelativeLayout
        val giftContainerWithTag = holder.videoController.getView<View>(R.id.gift_container_with_tag)
        if (item.goods_info == null) return
        if (item.goods_info != null) {
            var lastAddIconUrl = item.goods_info?.title
            tvProduct.text = lastAddIconUrl

            lastAddIconUrl = item.goods_info?.image_default_id
            // The image URL is passed through getCompressionUrl together with the target view
            // before Glide loads it.
            lastAddIconUrl = ContentInfoUtils.getCompressionUrl(lastAddIconUrl, ivProduct)
            Glide.with(this).load(lastAddIconUrl).apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000)).into(ivProduct)


            tvPrice.text = item.goods_info?.price.toString()
        }

        ivProductExpend.visibility = View.GONE
        giftExpend(giftContainer, giftContainerWithTag.width)
        textClose(textContainer, giftContainerWithTag.width)
    }

    /**
     * Toggles the like. An is_like of "1" becomes "0" with the count minus one; anything else
     * becomes "1" with the count plus one. For example, likes "10" with is_like "0" gives "11" and
     * "1". The like event carries the new count and state. likes must be non-null and numeric.
     */
    override fun returnLikeState(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
        val iv_liked = helper!!.videoController.getView(R.id.iv_liked) as ImageView
        val tv_liked = helper.videoController.getView(R.id.tv_liked) as TextView
        if ("1" == item.is_like) {
            helper.videoController.restoreLikeAnimation()
            item.is_like = "0"
            item.likes = (item.likes!!.toInt() - 1).toString()
            tv_liked.text = item.likes.toString()
        } else {
            helper.videoController.actionLikeAnimation()
            item.likes = (item.likes!!.toInt() + 1).toString()
            tv_liked.text = item.likes.toString()
            item.is_like = "1"
        }
        val videoContentEvent =
            VideoContentEvent(Constans.FS_ENTER_TYPE_LIKED, item.likes.toString(), item.is_like)
        EventBus.getDefault().post(videoContentEvent)
    }


    /**
     * Only ever marks the user as followed: sets is_follow to "1", swaps the icon and animates it.
     * It then triggers the follow-friends reward with the item's release_code.
     */
    override fun returnUserConcernState(
        item: VideoContentEntity,
        helper: BaseVideoViewHolder?
    ) {
        val ivConcern = helper!!.videoController.getView(R.id.add_attention_iv) as ImageView
        item.is_follow = "1"
        ivConcern.setImageResource(R.mipmap.icon_attentioned)
        userAttentionIconAnimation(ivConcern)

        //关注好友任务处理
        LwJumpUtil.onFollowFriendsIntegral(this, item.release_code)
    }


    override fun returnContentHelpState(item: VideoContentEntity, helper: BaseVideoViewHolder) {
    }

    override fun returnDataList(nothing: RecommendData?, refresh: Boolean, isAbove: Boolean) {
        TODO("Not yet implemented")
    }

    override fun returnShareState() {
    }

    /**
     * After a successful delete, the item is removed if more than one is listed. If it was the
     * last one, the screen closes, since nothing would remain. Either way a DeleteContentEvent is
     * posted, a success toast shows, and the waiting component call, if any, gets a success
     * result. A failed delete only shows a failure toast.
     */
    override fun returnDeleteState(
        itemEntity: VideoContentEntity,
        b: Boolean
    ) {
        if (b) {
            if (dataList.size > 1) {
                dataList.remove(itemEntity)
                adapter!!.notifyDataSetChanged()
            } else {
                finishActivity()
                finish()
            }
            EventBus.getDefault().post(DeleteContentEvent())
            BLToast.showToast(this, "删除成功")

            if (!mCallId.isNullOrEmpty()){
                CC.sendCCResult(mCallId, CCResult.success("delete", true))
            }

        } else {
            BLToast.showToast(this, "删除失败")
        }
    }

    override fun returnGoodsDetailInfo(
        style: GoodsStyle?,
        item: VideoContentEntity
    ) {
        // Stores the fetched goods style on the item so later product clicks see it.
        item.goods_info = style
    }

    override fun returnHelpStatusByContent(
        item: VideoContentEntity,
        helper: BaseVideoViewHolder
    ) {
    }

    private val viewHolderFromWindowCallBack: ViewHolderFromWindowCallBack =
        object : ViewHolderFromWindowCallBack {
            // Whichever holder attaches last becomes current and starts playing at once. It is
            // then checked for a pending like from the entry action.
            override fun onViewAttachedToWindow(holder: BaseVideoViewHolder) {
                mCurrentViewHolder = holder
                if (holder is ContentVideoViewHolder) {
                    holder.ijkVideoView.setScreenScale(IjkVideoView.SCREEN_SCALE_DEFAULT)
                    holder.ijkVideoView.start()
                } else if (holder is WishVideoViewHolder) {
                }
                actionFromOtherLike()
            }

        }

    /**
     * Applies the like requested on entry once a holder is available. The is_like check means a
     * repeat attach does not request another like after the first one has set it to "1".
     */
    fun actionFromOtherLike() {
        if (dataList[0] == null) return
        if (mCurrentViewHolder == null) return
        if (enterTypeAction==Constans.FS_ENTER_TYPE_LIKED){
            if ("1" != dataList[0].is_like) {
                mPresenter?.saveActivityLike(this, mCurrentViewHolder, dataList[0])
            }
        }
    }

    /**
     * Click handlers given to ContentViewBinder for each content cell.
     */
    private val videoCallBack: VideoViewHolderCallBack = object : VideoViewHolderCallBack {
        override fun getHelpStatusByContent(mCurViewHolder: BaseVideoViewHolder) {
        }

        override fun showBottomProduct(
            holder: BaseVideoViewHolder?,
            item: VideoContentEntity
        ) {
            // Opens goods detail by the item's goods_id, without using the holder.
            LwJumpUtil.startGoodsDetailInfo(this@SingleVideoActivity, item.goods_id)
        }

        override fun toGetGoodsDetail(item: VideoContentEntity) {
        }

        override fun onProductWishClick(holder: BaseVideoViewHolder, item: VideoContentEntity?) {
            mPresenter?.gotoPublishWish(this@SingleVideoActivity, item)
        }


        override fun onLikedClick(holder: BaseVideoViewHolder?, item: VideoContentEntity) {
            mPresenter?.saveActivityLike(this@SingleVideoActivity, holder, item)
        }

        override fun onCommendClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            showBottomCommentFragment(item)
        }

        override fun onContentHelpClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {}

        override fun onShareClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            showBottomShareFragment(item)
        }

        // Reverses productAutoExpend. It collapses the gift container together with its expand
        // icon and expands the text container over duration milliseconds, using the tagged
        // container's current width.
        override fun onProductCloseClick(helper: BaseVideoViewHolder?, item: VideoContentEntity, duration: Long) {
            val gift_container_with_tag = helper!!.videoController.getView<View>(R.id.gift_container_with_tag)
            val giftContainer = helper.videoController.getView(R.id.gift_container) as RelativeLayout
            val iv_product_expend = helper.videoController.getView(R.id.iv_product_expend) as ImageView
            val textContainer = helper.videoController.getView(R.id.text_container) as RelativeLayout
            val width = gift_container_with_tag.width

            giftClose(giftContainer, iv_product_expend, width, duration)
            textExpend(textContainer, width, duration)
        }

        override fun onProductAutoExpend(holder: BaseVideoViewHolder?, item: VideoContentEntity) {
            productAutoExpend(holder, item)
        }

        override fun layoutDoubleKill(helper: BaseVideoViewHolder?, item: VideoContentEntity) {
            // A double tap can only like. Items already marked "1" return early, so a double tap
            // never unlikes.
            if ("1" == item.is_like) return
            mPresenter?.saveActivityLike(this@SingleVideoActivity, helper, item)
        }

        override fun onAttentionIconClick(holder: BaseVideoViewHolder?, item: VideoContentEntity) {
            // The holder must be non-null. The false flag is passed to the presenter unchanged.
            mPresenter?.actionUserConcern(this@SingleVideoActivity, item, holder!!, false)
        }

        override fun onHeaderImageClick(helper: BaseVideoViewHolder?, item: VideoContentEntity) {

            UserActionUtils.gotoAtNameUserCenter(this@SingleVideoActivity, item.release_code!!)

        }

        override fun onProductBuyNowClick(helper: BaseVideoViewHolder, item: VideoContentEntity?
        ) {
            // goods_info must be loaded, as it is dereferenced with !!. The buy-now and cart
            // clicks differ only in the entry type they pass.
            UserActionUtils.bottomSelectGoodsPopup(this@SingleVideoActivity, item!!.goods_info!!, ENTERTYPE_BUY)
        }

        override fun onMallCartClick(helper: BaseVideoViewHolder, item: VideoContentEntity?) {
            UserActionUtils.bottomSelectGoodsPopup(this@SingleVideoActivity, item!!.goods_info!!, ENTERTYPE_MALLCART)
        }

        override fun onAddressClick(holder: BaseVideoViewHolder, item: VideoContentEntity) {
            // Opens the address details in a popup with dragging turned off.
            XPopup.Builder(this@SingleVideoActivity)
                .enableDrag(false)
                .asCustom(AddressDetailPopup(this@SingleVideoActivity, item))
                .show()
        }
    }

    override fun onBackPressed() {
        // Untracks this activity before the default back handling finishes it.
        finishActivity()
        super.onBackPressed()
    }

    private fun finishActivity(){
        ActivityUtil.getInstance().finishActivity(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any permission result hides the permission card, whether or not the permission was
        // granted.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val cvPermission = findViewById<CardView>(R.id.card_permission)
        cvPermission.visibility = View.GONE
    }

    override fun netComplete() {
    }
}
