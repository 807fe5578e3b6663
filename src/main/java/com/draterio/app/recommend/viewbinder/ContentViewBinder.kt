/*
 * Binds each recommended video item in a multi-type list to a reusable video card: the stream URL
 * and looping config, the cover image, like/share/comment counts, the text with an optional topic
 * link, the author block and the product strip. Binding runs in a fixed order, because the
 * player's controller must exist before any overlay view can be looked up through it. Clicks are
 * forwarded to the supplied VideoViewHolderCallBack together with the holder and the bound item.
 * Attach and detach hooks request product details for an item as it appears and release the player
 * when it leaves the window.
 */
package com.draterio.app.recommend.viewbinder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.player.PlayerConfig
import com.flyco.roundview.RoundLinearLayout
import com.draterio.app.baseresource.view.ExpandableTextView
import com.draterio.app.baseresource.view.exp.app.LinkType
import com.draterio.app.baseresource.view.exp.app.StatusType
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.ManyOnclickCallBack
import com.draterio.app.recommend.callback.VideoViewHolderCallBack
import com.draterio.app.recommend.callback.ViewHolderFromWindowCallBack
import com.draterio.app.recommend.callback.ipml.VideoProgressCallBack
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.tenThousandSplit
import com.draterio.app.recommend.videocontroller.KLVideoController
import com.draterio.app.recommend.viewholder.ContentVideoViewHolder
import com.draterio.app.util.track.data.GoodsFromPageData
import me.drakeet.multitype.ItemViewBinder

/**
 * Dispatches user actions outward and does not act on them itself; the attach hook reads items
 * back from the adapter to find the entity for a holder.
 */
class ContentViewBinder(
        context: Context,
        viewHolderFromWindowCallBack: ViewHolderFromWindowCallBack,
        videoCallBack: VideoViewHolderCallBack
) : ItemViewBinder<VideoContentEntity, ContentVideoViewHolder>() {

    private var mContext: Context? = null
    private var mIsExpend = false
    /**
     * Assigned in init, so it is set before any bind or click can read it.
     */
    lateinit var mVideoCallBack: VideoViewHolderCallBack
    /**
     * Assigned in init; only onViewAttachedToWindow uses it.
     */
    private var mViewHolderFromWindowCallBack: ViewHolderFromWindowCallBack? = null

    init {
        this.mContext = context
        this.mVideoCallBack = videoCallBack
        this.mViewHolderFromWindowCallBack = viewHolderFromWindowCallBack
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ContentVideoViewHolder {
        val itemView = inflater.inflate(R.layout.item_recommend_content, parent, false)
        // mContext is set from the constructor, so the non-null assertion holds for the binder's
        // lifetime.
        return ContentVideoViewHolder(itemView, mContext!!)
    }

    override fun onBindViewHolder(holder: ContentVideoViewHolder, item: VideoContentEntity) {

        // A holder that is already playing keeps its URL, config, cover and listeners, so a rebind
        // cannot restart or blank the current video.
        if (holder.ijkVideoView.isPlaying) return

        // Runs first because it attaches a KLVideoController when the holder has none; every later
        // step looks up its views through that controller.
        buildVideoInfo(holder, item)

        // If no controller is reachable even after buildVideoInfo, the rest of the card is left
        // unbound.
        val videoController = holder.videoController ?: return

        buildLikeShareComment(holder, item, videoController)

        buildContent(videoController, item)

        buildUserInfo(holder, videoController, item)

        buildGoodInfo(holder, videoController, item)

        // Listeners are reassigned on every bind, so a recycled holder's clicks always refer to
        // the item bound last.
        initListener(holder, videoController, item)
    }

    /**
     * 构建商品
     */
    private fun buildGoodInfo(holder: ContentVideoViewHolder, videoController: KLVideoController, item: VideoContentEntity) {
        // The product name line and the product strip are driven by different fields: the label
        // depends on goods_info, but visibility depends on goods_id.
        if (null != item.goods_info) {
            with(videoController.getView(R.id.tv_good_name) as TextView) {
                text = "推荐好物 ｜ " + item.goods_info?.title
            }
        } else {
            with(videoController.getView(R.id.tv_good_name) as TextView) {
                text = ""
            }
        }

        // INVISIBLE rather than GONE keeps the strip's space in the layout when there is no
        // product id.
        if (TextUtils.isEmpty(item.goods_id)) {
            with(videoController.getView(R.id.layout_good_info) as RoundLinearLayout) {
                visibility = View.INVISIBLE
            }
        } else {
            with(videoController.getView(R.id.layout_good_info) as RoundLinearLayout) {
                visibility = View.VISIBLE
                // The tracking source is recorded as community with this item's content_code
                // before the product sheet is requested, so the event is tagged with the right
                // origin.
                setOnClickListener {
                    GoodsFromPageData.setTypeCommunity()
                    GoodsFromPageData.setFromArea(item.content_code)
                    mVideoCallBack.showBottomProduct(holder, item)
                }
            }
        }
    }

    /**
     * 构建用户信息
     */
    private fun buildUserInfo(holder: ContentVideoViewHolder, videoController: KLVideoController, item: VideoContentEntity) {
        //地址信息
        val receivingAddres = item.receiving_address
        // An empty or null address hides the view entirely; its click listener is still set later
        // in initListener.
        if (receivingAddres == null || receivingAddres.isEmpty()) {
            with(videoController.getView(R.id.tx_address) as TextView) {
                visibility = View.GONE
            }
        } else {
            with(videoController.getView(R.id.tx_address) as TextView) {
                visibility = View.VISIBLE
                text = item.receiving_address
            }
        }

        // 用户信息
        with(videoController.getView(R.id.tv_name) as TextView) {
            text = ContentInfoUtils.getUserNickName(item.user_info)
        }

        val headerUrl = ContentInfoUtils.getUserImageHeader(item.user_info)
        // The header URL is resized for the target ImageView, falls back to the default avatar on
        // load or error, is cropped to a circle and fades in over 1000 ms.
        Glide.with(mContext!!)
            .load(ContentInfoUtils.getCompressionUrl(headerUrl, videoController.getView(R.id.iv_header) as ImageView))
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(videoController.getView(R.id.iv_header) as ImageView)

        // 关注信息
        if (item.is_follow == "0" || !MemberInfoUtil.isLogin()) {
            // Shown when the author is not followed ("0") or nobody is logged in; any other
            // is_follow value while logged in hides it.
            with(videoController.getView(R.id.add_attention_iv) as ImageView) {
                visibility = View.VISIBLE
                setImageResource(R.mipmap.icon_recommend_attention)
            }
        } else {
            with(videoController.getView(R.id.add_attention_iv) as ImageView) {
                visibility = View.GONE
            }
        }

        //发布者=登录者 不显示关注
        if (item.release_code == MemberInfoUtil.getMemberUsrNumId()){
            // Checked after the follow rule so it wins: a user viewing their own post never sees
            // the follow icon, whatever is_follow says.
            with(videoController.getView(R.id.add_attention_iv) as ImageView) {
                visibility = View.GONE
            }
        }

        // 默认角色
        val entity = ContentInfoUtils.getUserRoleType(item.user_info)
        // The role row appears only when ContentInfoUtils yields a role entry; its name and icon
        // fill tv_role and iv_role.
        if (entity != null) {
            // 显示
            with(videoController.getView(R.id.ll_role_container) as LinearLayout) {
                visibility = View.VISIBLE
            }

            with(videoController.getView(R.id.tv_role) as TextView?) {
                this?.text = entity.roleName
            }

            with(videoController.getView(R.id.iv_role) as ImageView?) {
                this?.setImageResource(entity.roleRes)
            }
        } else {
            // 隐藏
            with(videoController.getView(R.id.ll_role_container) as LinearLayout) {
                visibility = View.GONE
            }
        }
    }

    /**
     * 构建视频信息
     */
    private fun buildVideoInfo(holder: ContentVideoViewHolder, item: VideoContentEntity) {
        // The URL and looping config are reset on every bind that is not blocked by the isPlaying
        // check above.
        val playPath = ContentInfoUtils.getVideoPlayPath(item)
        holder.ijkVideoView.setUrl(playPath)

        val config = PlayerConfig.Builder()
            .setLooping()
            .build()
        holder.ijkVideoView.setPlayerConfig(config)

        val coverUrl = ContentInfoUtils.getVideoCover(item)

        // 如果没有 视频控制器
        if (holder.videoController == null) {

            // 添加进去
            val videoController = KLVideoController(mContext!!)
            // A controller is created only once per holder; later binds reuse it and simply
            // overwrite its views.
            holder.ijkVideoView.setVideoController(videoController)
        }

        // 设置封面
        Glide.with(mContext!!)
                .load(ContentInfoUtils.getCompressionUrl(coverUrl, holder.videoController.ivCover))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.videoController.ivCover)
    }

    /**
     * 构建内容
     */
    private fun buildContent(videoController: KLVideoController?, item: VideoContentEntity) {
        //圈子
        val tvCircle = videoController?.getView(R.id.tv_circle) as TextView?
        if (item.circle_code.isNullOrEmpty()) {
            // Visibility follows circle_code, while the label shows circle_name.
            tvCircle?.visibility = View.GONE
        } else {
            tvCircle?.visibility = View.VISIBLE
            tvCircle?.text = item.circle_name
        }
        // The listener is set even when the circle view is hidden, so it always carries the
        // current item's code and name.
        tvCircle?.setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, item.circle_code, item.circle_name)
        }
        //内容控制
        val contentTv = videoController?.getView(R.id.content_tv) as ExpandableTextView? ?: return
        // Returns before the topic and expand/collapse setup when the controller has no
        // ExpandableTextView.
        val topic_title = item.topic_title
        val topic_code = item.topic_code
        val content = item.content

        contentTv.setNeedSelf(true)
        // A topic with a title and a code is placed in front of the body as a link in the form
        // "[#title#](code)"; without one only the body is shown. With
        // setNeedSelf(true), clicking it reports LinkType.SELF, and the code is passed as
        // selfValue to gotoTopicHome.
        val contentText = if (topic_title.isNullOrEmpty() || topic_code.isNullOrEmpty()) "$content" else "[#$topic_title#]($topic_code)$content"
        // For example, title "Run", code "T1" and content "hi" produce "[#Run#](T1)hi"; if either
        // the title or the code is empty, only "hi" is set.
        contentTv.setContent(contentText.replace("\n", "\n", false))
        contentTv.setLinkClickListener { type, value, selfValue ->
            if (type == LinkType.SELF) {
                UserActionUtils.gotoTopicHome(mContext, selfValue, "", true, "0")
            }
        }

        val tvClosepand = videoController?.getView(R.id.tv_closepand) as TextView
        // Starts hidden on each bind, because a recycled card may have been left expanded.
        tvClosepand.visibility = View.GONE
        // The collapse button mirrors the text state: it is visible only while the text is
        // expanded.
        contentTv.setExpandOrContractClickListener { type ->
            if (StatusType.STATUS_EXPAND == type) {
                tvClosepand.visibility = View.VISIBLE
            } else {
                tvClosepand.visibility = View.GONE
            }
        }
        // Collapses the text directly and hides itself without waiting for the state callback.
        tvClosepand.setOnClickListener {
            contentTv?.action(StatusType.STATUS_CONTRACT)
            tvClosepand.visibility = View.GONE
        }
    }

    /**
     * 构建 赞评转
     */
    private fun buildLikeShareComment(holder: ContentVideoViewHolder, item: VideoContentEntity, videoController: KLVideoController) {
        // 评论、分享、点赞
        if (item.is_like == "1") {
            // The Lottie heart is set to its last frame (1.0) for liked items and its first frame
            // (0.0) otherwise, so nothing animates during binding.
            with(videoController.getView(R.id.animation_view) as LottieAnimationView) {
                progress = 1.0f
            }
        } else {
            with(videoController.getView(R.id.animation_view) as LottieAnimationView) {
                progress = 0.0f
            }
        }

        // An empty count is written back into the item as "0", so the entity is changed by
        // binding.
        if (TextUtils.isEmpty(item.likes)) {
            item.likes= "0"
        }
        with(videoController.getView(R.id.tv_liked) as TextView) {
            // Counts go through Double before Int, so "12.0" becomes 12 and decimals are
            // truncated; the value must parse as a number.
            text = tenThousandSplit(item.likes?.toDouble()?.toInt()!!)
        }

        if (TextUtils.isEmpty(item.shares)) {
            item.shares= "0"
        }
        with(videoController.getView(R.id.tv_share) as TextView) {
            text = tenThousandSplit(item.shares?.toDouble()?.toInt()!!)
        }

        if (TextUtils.isEmpty(item.comments)) {
            item.comments= "0"
        }
        with(videoController.getView(R.id.tv_comment) as TextView) {
            text = tenThousandSplit(item.comments?.toDouble()?.toInt()!!)
        }
    }

    /**
     * 初始化 监听器
     */
    private fun initListener(holder: ContentVideoViewHolder, videoController: KLVideoController, item: VideoContentEntity) {
        // 视频点击事件
        holder.manyOnclickCallBack = object : ManyOnclickCallBack {

            // 点击
            override fun firstBlood() {
                // A single tap toggles the overlay between shown and hidden.
                if (videoController.showing) {
                    videoController.hide()
                } else {
                    videoController.show()
                }
            }

            // 双击
            override fun doubleKill() {
                // A double tap is handed to the callback; tripleKill does nothing.
                mVideoCallBack.layoutDoubleKill(holder, item)
            }

            override fun tripleKill() {

            }
        }

        // The tap callback is installed on the like layout, which counts the taps.
        holder.videoController.likeLayout.setManyOnclickCallListener(holder.manyOnclickCallBack)

        // 控制面板分享
        (videoController.getView(R.id.share_action) as LinearLayout).setOnClickListener {
            mVideoCallBack.onShareClick(holder, item)
        }

        // 关闭商品
        (videoController.getView(R.id.product_cancel) as ImageView).setOnClickListener {
            // Passes this item and the fixed value 1000 to the callback.
            mVideoCallBack.onProductCloseClick(holder, item, 1000)
        }

        // 头像 点击
        (videoController.getView(R.id.iv_header) as ImageView).setOnClickListener {
            mVideoCallBack.onHeaderImageClick(holder, item)
        }

        // 关注点击
        (videoController.getView(R.id.add_attention_iv) as ImageView).setOnClickListener {
            // Clicks are ignored under exactly the condition that hides the icon in buildUserInfo,
            // except for the own-post case, where the icon is hidden anyway.
            if (item.is_follow == "0" || !MemberInfoUtil.isLogin()) {
                mVideoCallBack.onAttentionIconClick(holder, item)
            }
        }

        // 评论点击
        (videoController.getView(R.id.comment_action) as LinearLayout).setOnClickListener {
            mVideoCallBack.onCommendClick(holder, item)
        }

        //地址点击
        (videoController.getView(R.id.tx_address) as TextView).setOnClickListener {
            mVideoCallBack.onAddressClick(holder, item)
        }

        // 点赞点击
        (videoController.getView(R.id.heart_action) as LinearLayout).setOnClickListener {
            mVideoCallBack.onLikedClick(holder, item)
        }

        //默认不自动消失
        if (holder.videoProgressCallBack == null) {
            // Created only once per holder and never replaced; both callbacks are empty.
            holder.videoProgressCallBack = object : VideoProgressCallBack {
                override fun autoExpendGoods() {
                }

                override fun beginPlay() {
                }
            }
            // The no-op callback is handed to the controller only the first time.
            holder.videoController.setmVideoProgressCallBack(holder.videoProgressCallBack)
        }
    }

    /**
     * 每次展示的时候回调
     */
    override fun onViewAttachedToWindow(holder: ContentVideoViewHolder) {
        super.onViewAttachedToWindow(holder)
        // adapterPosition can be outside the list, for example -1 when no position is available,
        // so the range check skips the product lookup in that case.
        val position = holder.adapterPosition
        if (position in adapter.items.indices) {
            // Product details are requested each time a card becomes visible, not when it is
            // bound.
            mVideoCallBack.toGetGoodsDetail(adapter.items[position] as VideoContentEntity)
        }
        // The window callback is notified even when no item was found for the position.
        mViewHolderFromWindowCallBack!!.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ContentVideoViewHolder) {
        // Resets the shared expand flag and brings the overlay back into view before the player is
        // released.
        mIsExpend = false
        holder.videoController.show()
        // After release, a later bind of this holder sets up a fresh URL and config.
        holder.ijkVideoView.release()
        super.onViewDetachedFromWindow(holder)
    }
}
