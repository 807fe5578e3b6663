/*
 * Renders video posts in a RecyclerView feed and wires every tap on them. onBindViewHolder runs
 * fixed steps per row: author header, topic and circle text, the looping video player with its
 * cover, like/comment/share counts, an optional goods card, the first top comment, then click
 * listeners, then margins. The constructor's fields hold the page's query code, query type, search
 * type and sort, and every step reads them. The adapter's item list is also shared: searchGoods
 * checks it to see that a row is still bound to the same item before drawing, and jumpVideo scans
 * it to work out the playback position. Taps that leave the row stop the player with pause() and
 * release().
 */
package com.draterio.app.recommend.viewbinder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.VoteDataCallBack
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.search.result.viewbinder.BaseSearchBinder
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.VoteTopicDataUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.videocontroller.AttentionVideoController
import com.draterio.app.recommend.videocontroller.TextureVideoViewOutlineProvider
import com.draterio.app.recommend.viewholder.AttentionVideoViewHolder
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.GoodsFromPageData
import com.draterio.app.util.track.data.SearchData
import com.lxj.xpopup.XPopup

/**
 * Binder for one item type of the base class's adapter; `adapter` is read here for its items and
 * itemCount but is never assigned in this class.
 */
class AttentionVideoBinder :
    BaseSearchBinder<AttentionItemEntity, AttentionVideoViewHolder> {
    /**
     * Receives like, share, follow, video and owner-action taps; it is set only by the
     * constructor.
     */
    var mCallBack: AttentionUserActionCallBack
    /**
     * Assigned in the constructor despite lateinit. Glide and navigation use it, and on the last
     * row it is cast to Activity, so a non-Activity context throws there.
     */
    lateinit var mContext: Context
    /**
     * Screen width in px minus 10dp, set once in the constructor; e.g. a 1080px screen at density
     * 3 gives 1080 - 30 = 1050.
     */
    var width = 0
    /**
     * Compared with circle_code to hide the circle tag and with topic_code to block topic
     * navigation; also passed on to the full-screen video list.
     */
    var mQueryCode: String? = null
    /**
     * Picks the follow-button rule in buildAuthorInfo, and is passed to the video controller and
     * the full-screen list.
     */
    var mQueryType: String? = null
    /**
     * When true, only the row at adapter position 0 gets a 12dp top margin; every other row is
     * reset to 0.
     */
    var hasTopMargin = false
    /**
     * When equal to Constans.KEY_SEARCH_TYPE, it changes video sizing, turns on search click
     * tracking and makes jumpVideo open the single-video screen.
     */
    var mSearchType = ""
    /**
     * Used only as an argument to goFullVideoListWithPosition.
     */
    var sort = ""
    /**
     * Inflates without attaching (attachToRoot false), because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(
        from: LayoutInflater,
        viewGroup: ViewGroup
    ): AttentionVideoViewHolder {
        val cellView = from.inflate(R.layout.item_attention_video_type, viewGroup, false)
        return AttentionVideoViewHolder(cellView, mContext)
    }

    /**
     * The cast throws ClassCastException for any item that is not a VideoContentEntity, so only
     * video entities may be routed to this binder.
     */
    override fun onBindViewHolder(holder: AttentionVideoViewHolder, itemEntity: AttentionItemEntity) {
        val item = itemEntity as VideoContentEntity
        buildAuthorInfo(holder, item)
        buildContentAndCircle(holder, item)
        setVideoData(holder, itemEntity)
        buildLikeCommentShare(holder, item)
        // A goods card is shown only when goods_id is set; otherwise the container is hidden
        // explicitly, because a recycled holder may still show the last item's card.
        if (!TextUtils.isEmpty(itemEntity.goods_id)) {
            setGoodsViw(itemEntity, holder)
        } else {
            holder.goods_info_container.visibility = View.GONE
        }
        // Listeners are set again on every bind so their closures capture the current item rather
        // than one left over in a recycled holder.
        buildTopRecommentView(holder, item)
        initListener(holder, itemEntity)
        // Casting to RecyclerView.LayoutParams requires content_container to be the row's root
        // view.
        val params = holder.content_container.layoutParams as RecyclerView.LayoutParams
        // Top margin: 12dp for the first row when hasTopMargin is set, otherwise 0. It is always
        // written because holders are reused across positions.
        if (holder.adapterPosition == 0 && hasTopMargin) {
            if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                    mSearchType,
                    Constans.KEY_SEARCH_TYPE
                )
            ) {
                params.topMargin = RmUtils.dp2px(mContext, 12)
            } else {
                params.topMargin = RmUtils.dp2px(mContext, 12)
            }
        } else {
            params.topMargin = RmUtils.dp2px(mContext, 0)
        }
        // Every row gets a 12dp bottom margin and 5dp side margins.
        if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                mSearchType,
                Constans.KEY_SEARCH_TYPE
            )
        ) {
            params.bottomMargin = RmUtils.dp2px(mContext, 12)
            params.leftMargin = RmUtils.dp2px(mContext, 5)
            params.rightMargin = RmUtils.dp2px(mContext, 5)
        } else {
            params.bottomMargin = RmUtils.dp2px(mContext, 12)
            params.leftMargin = RmUtils.dp2px(mContext, 5)
            params.rightMargin = RmUtils.dp2px(mContext, 5)
        }
        // Only the last row shows bottomView, sized to the navigation bar height; all other rows
        // hide it.
        if (holder.adapterPosition == adapter.itemCount - 1) {
            val navigationBarHeight = RmUtils.getNavigationBarHeight(mContext as Activity)
            val params1 = holder.bottomView.layoutParams as LinearLayout.LayoutParams
            params1.height = navigationBarHeight
            holder.bottomView.layoutParams = params1
            holder.bottomView.visibility = View.VISIBLE
        } else {
            holder.bottomView.visibility = View.GONE
        }
        // The params are set back on the view so the new margins are applied.
        holder.content_container.layoutParams = params
    }

    /**
     * goods_info caches the fetched style on the entity, so only the first bind of an item sends a
     * search; later binds draw straight from the cache.
     */
    private fun setGoodsViw(itemEntity: AttentionItemEntity, holder: AttentionVideoViewHolder) {
        holder.goods_info_container.visibility = View.VISIBLE
        if (itemEntity.goods_info == null) {
            holder.goods_info_container.visibility = View.GONE
            searchGoods(itemEntity, holder)
        } else {
            setGoodsInfo(holder, itemEntity)
        }
    }

    /**
     * Builds a style search for one style id, page size 10, scoped to the current shop id, and
     * posts it. The callback writes to the holder only while it is still bound to this item.
     */
    private fun searchGoods(itemEntity: AttentionItemEntity, holder: AttentionVideoViewHolder) {
        // The body holds an array with one style id, page_size as the string "10", and the shop id
        // from NetworkConfig.
        val json = JsonObject()
        val array = JsonArray()
        array.add(itemEntity.goods_id)
        try {
            json.add("style_num_ids", array)
            json.addProperty("page_size", "10")
            json.addProperty("shop_id", NetworkConfig.getShopId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The service name is passed to queryKLCWApi together with the JSON body and the "post"
        // method.
        val server = "xdl.app.goods.style.search"
        NetworkHelperUtil.queryKLCWApi(
            server,
            json.toString(),
            "post",
            object : NetworkCallback<String>() {
                override fun onSuccess(result: CCResult, data: String?) {
                    // The parsed result is dereferenced with !!, so a response that fails to convert
                    // to GoodsListResult throws here. Only code 0 with a non-empty list fills
                    // goods_info, and only the first style is used.
                    val goodsListResult =
                        JsonConvertUtils.jsonToObject<GoodsListResult>(
                            data,
                            object : TypeToken<GoodsListResult?>() {}.type
                        )
                    if (goodsListResult!!.code == 0) {
                        val lists = goodsListResult.lists
                        if (!lists.isNullOrEmpty()) {
                            val style = lists[0]
                            itemEntity.goods_info = style
                            // By the time the reply arrives the holder may show another item or
                            // none. With NO_POSITION (-1), getOrNull returns null and the identity
                            // check fails, so the view is left alone while the cache is still
                            // filled.
                            if (adapter.items.getOrNull(holder.adapterPosition) === itemEntity) {
                                setGoodsInfo(holder, itemEntity)
                            }
                        }
                    }
                }

                // On failure the goods container stays hidden.
                override fun onFailed(result: CCResult) {}
                override fun onFinally(result: CCResult) {}
            })
    }

    /**
     * Size comes from the play-info DTO and mSearchType, given in dp and turned into px. The ratio
     * helper is called twice with the same inputs, once for each dimension.
     */
    private fun setVideoData(holder: AttentionVideoViewHolder, baseFeedEntity: AttentionItemEntity?) {
        val layoutParams = holder.video_container.layoutParams
        layoutParams.width = RmUtils.dp2px(
            mContext, ContentInfoUtils.getVideoWidthHeightRatioNew(
                mContext, baseFeedEntity?.get_play_info_response_dto, mSearchType
            ).width.toInt()
        )
        layoutParams.height = RmUtils.dp2px(
            mContext, ContentInfoUtils.getVideoWidthHeightRatioNew(
                mContext, baseFeedEntity?.get_play_info_response_dto, mSearchType
            ).height.toInt()
        )
        holder.video_container.layoutParams = layoutParams
        val videoView = holder.ijkVideoView
        // Center-crop fills the sized container with no letterboxing.
        videoView.setScreenScale(IjkVideoView.SCREEN_SCALE_CENTER_CROP)
        val item = baseFeedEntity as VideoContentEntity?
        val videoCover = ContentInfoUtils.getVideoCover(item)
        // A new controller is made on every bind. It holds the cover image view, which Glide fills
        // with a compressed cover URL and a 1000ms cross-fade.
        val controller = AttentionVideoController(mContext)
        controller.setPageType(mQueryType)
        videoView.setVideoController(controller)
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(videoCover, controller.ivCover))
            .centerCrop()
            .transition(
                DrawableTransitionOptions.withCrossFade(1000)
            )
            .into(controller.ivCover)
        val videoPlayPath = ContentInfoUtils.getVideoPlayPath(item)
        videoView.setUrl(videoPlayPath)
        // setLooping() makes the inline preview restart when it ends.
        videoView.setPlayerConfig(PlayerConfig.Builder().setLooping().build())
        // From API 21 the video view is clipped to a rounded outline. The radius is 5dp in px,
        // e.g. 15px at density 3; dividing by 1.0f leaves it unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            val radius: Float = RmUtils.dp2px(mContext, 5).toFloat() / 1.0f
            videoView.outlineProvider = TextureVideoViewOutlineProvider(radius)
            videoView.clipToOutline = true
        }
        // Acts only when the entity has a content_code and a non-empty play path. It then
        // navigates, stops and frees the inline player, tells the callback and sends a
        // search-result click event.
        controller.controllerContainer.setOnClickListener { view ->
            if (!TextUtils.isEmpty(baseFeedEntity?.content_code)) {
                val videPlayPath =
                    ContentInfoUtils.getVideoPlayPath(baseFeedEntity as VideoContentEntity?)
                if (!videPlayPath.isNullOrEmpty()) {
                    jumpVideo(baseFeedEntity!!)
                    videoView.pause()
                    videoView.release()
                    mCallBack.onVideoClick(holder, baseFeedEntity)
                    SearchData.enterSQ()
                    TraceUtil.searchResultClick(
                        SearchData.currentEnter,
                        SearchData.searchKey,
                        SearchData.currentType,
                        "帖子",
                        baseFeedEntity.circle_name
                    )
                }
            }
        }
    }

    /**
     * The avatar is circle-cropped, with the default header image as placeholder and on error.
     */
    private fun buildAuthorInfo(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        val headImage = ContentInfoUtils.getUserImageHeader(item.user_info)
        Glide.with(mContext)
            .load(headImage)
            .apply(RequestOptions.circleCropTransform())
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .transition(
                DrawableTransitionOptions.withCrossFade(1000)
            )
            .into(holder.iv_header)
        holder.tv_name.text = ContentInfoUtils.getUserNickName(item.user_info)
        // Stays empty when release_time is empty; otherwise the parsed date is formatted relative
        // to now by getTimeFormatText.
        var postTime: String? = ""
        if (!TextUtils.isEmpty(item.release_time)) {
            postTime = getTimeFormatText(stringToDate(item.release_time!!))
        }
        holder.tv_time.text = postTime
        // Follow button: on the recommend page with no login it shows only if the author has a
        // user_code; on the attention page it is hidden and the time shown; otherwise is_follow
        // "1" hides it and any other value shows it with the outlined background.
        val falg = mQueryType == Constans.QUERY_TYPE_RECOMMEND
        if (falg && !MemberInfoUtil.isLogin()) {
            val user_info = item.user_info
            if (!TextUtils.isEmpty(user_info?.user_code)) {
                holder.btn_attention.visibility = View.VISIBLE
            } else {
                holder.btn_attention.visibility = View.GONE
            }
        } else if (mQueryType == Constans.QUERY_TYPE_ATTENTION) {
            holder.tv_time.visibility = View.VISIBLE
            holder.btn_attention.visibility = View.GONE
        } else {
            if (item.is_follow == "1") {
                holder.btn_attention.visibility = View.GONE
                holder.btn_attention.setText("已关注")
            } else {
                holder.btn_attention.setText("关注")
                holder.btn_attention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
                holder.btn_attention.visibility = View.VISIBLE
            }
        }
        // Applied after the rules above, so it wins: the button is always hidden for the user's
        // own posts and for authors without a user_code.
        val user_info = item.user_info
        if (!TextUtils.isEmpty(user_info?.user_code)) {
            if (user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                holder.btn_attention.visibility = View.GONE
            }
        } else {
            holder.btn_attention.visibility = View.GONE
        }
        val userRoleType = ContentInfoUtils.getUserRoleType(item.user_info)
        // A KOC flag shows the master tag and hides the role badge. Without it, the badge shows
        // only when a role type resolves.
        if (user_info?.koc_target_flag == true) {
            holder.iv_master_tag.visibility = View.VISIBLE
            holder.llRoleContainer.visibility = View.GONE
        } else {
            holder.iv_master_tag.visibility = View.GONE
            if (userRoleType != null) {
                if (!TextUtils.isEmpty(userRoleType.roleName)) {
                    holder.tvRole.setText(userRoleType.roleName)
                }
                holder.ivRole.setImageResource(userRoleType.roleRes)
                holder.llRoleContainer.visibility = View.VISIBLE
            } else {
                holder.llRoleContainer.visibility = View.GONE
            }
        }
    }

    private fun buildContentAndCircle(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        // The circle tag is hidden when the item has no circle_code or when that code equals
        // mQueryCode.
        if (item.circle_code.isNullOrEmpty() || mQueryCode == item.circle_code) {
            holder.atCircle.visibility = View.GONE
        } else {
            holder.atCircle.visibility = View.VISIBLE
            holder.atCircle.text = item.circle_name
        }
        // The listener is set even while the tag is hidden; a GONE view receives no taps.
        holder.atCircle.setOnClickListener {
            UserActionUtils.gotoCircleHome(
                mContext,
                item.circle_code,
                item.circle_name
            )
        }
        // The topic prefix is tinted and clickable. The item is set as the span's tag, so
        // clickableSpanListener reads the entity from the span, not from a closure.
        val simplifiedSpanBuild = SimplifySpanBuild()
        simplifiedSpanBuild.append(
            SpecialTextUnit("#" + item.topic_title + "# ")
                .setTextColor(mContext.resources.getColor(R.color.c_037ECF))
                .setClickableUnit(
                    SpecialClickableUnit(
                        holder.tv_content,
                        clickableSpanListener
                    )
                        .setTag(item)
                )
        )
        // The post body follows the topic prefix as plain text.
        simplifiedSpanBuild.append(item.content)
        holder.tv_content.text = simplifiedSpanBuild.build()


        /**
         * 这里控制动态详情地址字段的显示与隐藏
         */
        if (item.receiving_address.isNullOrEmpty()) {
            holder.tvAddress.visibility = View.GONE
        } else {
            holder.tvAddress.visibility = View.VISIBLE
            holder.tvAddress.text = item.receiving_address
        }

        // The popup is built from the whole item, and dragging it is turned off.
        holder.tvAddress.setOnClickListener {
            //弹出地址详情框
            XPopup.Builder(mContext)
                .enableDrag(false)
                .asCustom(AddressDetailPopup(mContext, item)).show()
        }


    }

    /**
     * 话题链接点击监听
     */
    private val clickableSpanListener =
        OnClickableSpanListener { tv: TextView?, clickableSpan: CustomClickableSpan ->
            val topic = clickableSpan.tag as VideoContentEntity
            //点击不是当前话题，则进入话题主页，否则不处理
            if (topic.topic_code != mQueryCode) {
                UserActionUtils.gotoTopicHome(
                    mContext,
                    topic.topic_code,
                    topic.topic_title,
                    true,
                    topic.topic_type
                )
            }
        }

    internal fun setGoodsInfo(holder: AttentionVideoViewHolder, baseFeedEntity: AttentionItemEntity) {
        // Hides the goods block when there is no goods info. Price text is cleared when price is
        // null.
        if (baseFeedEntity.goods_info == null) {
            holder.goods_info_container.visibility = View.GONE
            return
        }
        holder.goods_info_container.visibility = View.VISIBLE
        // The title is set from the cached style; the price uses doubleTrans and a yen prefix.
        holder.tv_goods.text = baseFeedEntity.goods_info?.title
        if (baseFeedEntity.goods_info?.price != null) {
            holder.tv_price.text =
                "¥" + ContentInfoUtils.doubleTrans(baseFeedEntity.goods_info?.price!!)
        } else {
            holder.tv_price.text = ""
        }
        // The image URL is made compressed for the size of iv_goods before loading, with center
        // crop.
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(baseFeedEntity.goods_info?.image_default_id, holder.iv_goods))
            .centerCrop()
            .transition(
                DrawableTransitionOptions.withCrossFade(1000)
            )
            .into(holder.iv_goods)
    }

    /**
     * For each count, null, empty or "0" shows a fixed text label instead of a number. The like
     * icon is filled only when the count is non-zero and is_like is "1".
     */
    private fun buildLikeCommentShare(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        if (item.likes.isNullOrEmpty() || item.likes == "0") {
            holder.tv_liked_count.text = "点赞"
            holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            holder.tv_liked_count.text = item.likes
            if (item.is_like == "1") {
                holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like)
            } else {
                holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like_no)
            }
        }
        if (item.comments.isNullOrEmpty() || item.comments == "0") {
            holder.tv_comment_count.text = "评论"
        } else {
            holder.tv_comment_count.text = item.comments
        }
        if (item.shares.isNullOrEmpty() || item.shares == "0") {
            holder.tv_share_count.text = "分享"
        } else {
            holder.tv_share_count.text = item.shares
        }
    }

    private fun initListener(holder: AttentionVideoViewHolder, baseFeedEntity: AttentionItemEntity) {
        // Like, share, follow and owner actions go to mCallBack; the cast needs a
        // VideoContentEntity.
        holder.like_action.setOnClickListener {
            mCallBack.onLikedClick(holder, baseFeedEntity as VideoContentEntity)
        }
        // The comment, content-text and card taps all pause and release the inline player, then
        // open the full video page.
        holder.comment_action.setOnClickListener {
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(baseFeedEntity)
        }
        holder.share_action.setOnClickListener {
            mCallBack.onShareClick(holder, baseFeedEntity as VideoContentEntity)
        }
        // release_code is used first; the author's user_code is used only when release_code is
        // empty.
        holder.user_container.setOnClickListener {
            if (!TextUtils.isEmpty(baseFeedEntity.release_code)) {
                UserActionUtils.gotoAtNameUserCenter(mContext, baseFeedEntity.release_code)
            } else {
                val user_info = baseFeedEntity.user_info
                UserActionUtils.gotoAtNameUserCenter(mContext, user_info?.user_code)
            }
        }
        holder.tv_content.setOnClickListener {
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(baseFeedEntity)
        }
        holder.btn_attention.setOnClickListener {
            mCallBack.onFollowClicked(holder, baseFeedEntity as VideoContentEntity)
        }
        // Records the community source and content_code before opening goods detail. goods_info
        // may still be null here if the search has not returned yet.
        holder.goods_info_container.setOnClickListener {
            GoodsFromPageData.setTypeCommunity()
            GoodsFromPageData.setFromArea(baseFeedEntity.content_code)
            UserActionUtils.gotoGoodsDetail(mContext, baseFeedEntity.goods_info)
        }
        // The tracking event is sent only in search mode; the navigation that follows runs in
        // every mode.
        holder.content_container.setOnClickListener {
            if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                    mSearchType,
                    Constans.KEY_SEARCH_TYPE
                )
            ) {
                SearchData.typeInput()
                SearchData.enterCommunitySearchResult()
                TraceUtil.searchResultClick(
                    SearchData.currentEnter,
                    SearchData.searchKey,
                    SearchData.currentType,
                    "圈子",
                    baseFeedEntity.content_code
                )
            }
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(baseFeedEntity)
        }
        // The current adapter position goes along with the item so the callback can find the row.
        holder.ivOwnerAction.setOnClickListener {
            mCallBack.onRDAction(
                baseFeedEntity as VideoContentEntity,
                holder.adapterPosition
            )
        }
    }

    /**
     * Shows only the first comment of content_comments.list; a null holder object or an empty list
     * hides the block.
     */
    private fun buildTopRecommentView(holder: AttentionVideoViewHolder, item: VideoContentEntity?) {
        if (item?.content_comments != null && !item.content_comments!!.list.isNullOrEmpty()) {
            holder.rl_top_comment.visibility = View.VISIBLE
            val commentItem = item.content_comments!!.list!![0]
            Glide.with(mContext)
                .load(commentItem.user_head_img)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .transition(
                    DrawableTransitionOptions.withCrossFade(1000)
                )
                .into(holder.recomment_top_pic)
            holder.recomment_top_name.text = ContentInfoUtils.getUserNickName(commentItem.user_info)
            holder.recomment_top_content.text = commentItem.comment_content
            holder.recomment_top_time.text = RmUtils.getDiscussTime(commentItem.create_time)
            // Only the exact string "0" maps to the text label; null likes would show as empty
            // text.
            if (commentItem.likes == "0") {
                holder.tv_comment_likes.text = "点赞"
            } else {
                holder.tv_comment_likes.text = commentItem.likes
            }
            if (commentItem.is_like == "1") {
                holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like)
            } else {
                holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like_no)
            }
            // top_likes marks the comment with the top badge.
            if (commentItem.top_likes) {
                holder.iv_top_recomment.visibility = View.VISIBLE
            } else {
                holder.iv_top_recomment.visibility = View.GONE
            }
            holder.ll_recomment_like.setOnClickListener {
                // A like on the user's own comment shows a toast and sends no request.
                if (commentItem.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                    BLToast.showToast(mContext, "自己的评论不能点赞哦")
                } else {
                    // The server toggles the like; on success the local state flips. E.g. likes
                    // "5" with is_like "0" becomes "6" with "1", and "1" with "1" becomes "0" with
                    // "0" and shows the label.
                    VoteTopicDataUtils.recommentLikesChange(
                        commentItem.comment_code,
                        object : VoteDataCallBack<String>() {
                            override fun onSuccess(t: String?) {
                                // is_like is "1" when liked; the flip writes "1"/"0". likes must
                                // parse as an Int or this throws.
                                val liked = commentItem.is_like == "1"
                                if (liked) {
                                    commentItem.likes = (commentItem.likes!!.toInt() - 1).toString()
                                } else {
                                    commentItem.likes = (commentItem.likes!!.toInt() + 1).toString()
                                }
                                commentItem.is_like = if (liked) "0" else "1"
                                if (commentItem.is_like == "1") {
                                    holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like)
                                } else {
                                    holder.iv_comment_like.setImageResource(
                                        R.mipmap.rm_comunity_like_no
                                    )
                                }
                                if (commentItem.likes == "0") {
                                    holder.tv_comment_likes.text = "点赞"
                                } else {
                                    holder.tv_comment_likes.text = commentItem.likes
                                }
                            }

                            override fun onFailed(error: String?) {
                                TODO("Not yet implemented")
                            }
                        })
                }
            }
        } else {
            holder.rl_top_comment.visibility = View.GONE
        }
    }

    /**
     * Copies every argument into its field; isSearch becomes mSearchType and sorts becomes sort.
     */
    constructor(
        context: Context,
        callBack: AttentionUserActionCallBack,
        queryCode: String?,
        queryType: String?,
        hasMargin: Boolean,
        isSearch: String,
        sorts: String
    ) : super() {
        mContext = context
        mCallBack = callBack
        mQueryCode = queryCode
        mQueryType = queryType
        hasTopMargin = hasMargin
        sort = sorts
        mSearchType = isSearch
        // Must come after mContext is set, because dp2px uses it.
        width = RmUtils.getScreenWidth(context) - RmUtils.dp2px(mContext, 10)
    }

    /**
     * Walks the adapter's items. For a matching content_code it navigates with position = 1 + the
     * number of earlier resource_type "1" items, because the count goes up only after the match
     * test. E.g. [A type "1", B type "0", C type "1"] and a tap on C gives position 2. The loop
     * does not stop after a match.
     */
    private fun jumpVideo(baseFeedEntity: AttentionItemEntity) {
        var position = 1
        for (entity in adapter.items as MutableList<VideoContentEntity>) {
            //遍历判断进入播放器业务进行
            if (TextUtils.equals(baseFeedEntity.content_code, entity.content_code)) {
                if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                        Constans.KEY_SEARCH_TYPE,
                        mSearchType
                    )
                ) {
                    // In search mode the single-video screen is opened through the CC component
                    // call, with only contentCode passed.
                    CC.obtainBuilder("showComponent").setContext(mContext)
                        .setActionName("gotoSingleVideoActivity")
                        .addParam("contentCode", baseFeedEntity.content_code)
                        .build()
                        .callAsync()
                } else {
                    Log.e("trace", "sort=$sort")
                    // Otherwise the full-screen list opens at the counted position, with query
                    // type, query code and sort.
                    UserActionUtils.goFullVideoListWithPosition(
                        mContext, baseFeedEntity.content_code,
                        null,
                        mQueryType,
                        Constans.FS_ENTER_TYPE_NOTHING,
                        position,
                        mQueryCode,
                        sort
                    )
                }
            }
            //resource_type 为 1 的条目计入播放位置
            if (TextUtils.equals("1", entity.resource_type)) {
                position++
            }
        }
    }
}
