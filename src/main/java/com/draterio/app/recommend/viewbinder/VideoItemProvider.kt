/*
 * Binds one feed row for a video post: author header, circle and topic text, a looping video
 * player with its cover, like, comment and share counts, and an optional goods card. convert
 * drives everything: it wraps the row in an AttentionVideoViewHolder, fills each section, attaches
 * listeners, and then sets the margins and the navigation-bar spacer. Goods details are fetched
 * lazily when the item lacks them. The result is cached on the item, and the view's tag decides
 * whether the row still shows that item. Several clicks pause and release the player before
 * jumpVideo opens the full-screen video list.
 */
package com.draterio.app.recommend.viewbinder

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.dueeeke.videoplayer.player.IjkVideoView
import com.dueeeke.videoplayer.player.PlayerConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.videocontroller.AttentionVideoController
import com.draterio.app.recommend.videocontroller.TextureVideoViewOutlineProvider
import com.draterio.app.recommend.viewholder.AttentionVideoViewHolder
import com.draterio.app.util.track.data.GoodsFromPageData
import com.lxj.xpopup.XPopup

/**
 * Item provider for one view type of a multi-type adapter. The constructor only copies its
 * arguments into fields; no view work happens until convert.
 */
class VideoItemProvider(context: Context, callBack: AttentionUserActionCallBack, queryCode: String?,
                        queryType: String?, hasMargin: Boolean, isSearch: String, rv: RecyclerView) :
    BaseItemProvider<AttentionItemEntity, BaseViewHolder>() {
    /**
     * Context used for Glide loads, dp conversion and navigation. It must be an Activity, because
     * convert casts it to read the navigation-bar height.
     */
    var context: Context
    /**
     * RecyclerView hosting the rows, used to find the last position and to resolve a holder's
     * current position when it is clicked.
     */
    var rv: RecyclerView
    var mCallBack: AttentionUserActionCallBack
    /**
     * Code of the circle or topic whose page shows this list. Circle labels and topic links that
     * match it are hidden or ignored.
     */
    var mQueryCode: String?
    var mQueryType: String?
    var hasTopMargin: Boolean
    /**
     * Compared with Constans.KEY_SEARCH_TYPE for margins, and passed on to video sizing.
     */
    var mSearchType: String
    /**
     * Screen width in pixels less 10dp, computed once at construction.
     */
    var width: Int

    init {
        this.context = context
        this.rv = rv
        mCallBack = callBack
        mQueryCode = queryCode
        mQueryType = queryType
        hasTopMargin = hasMargin
        mSearchType = isSearch
        // RmUtils.dp2px converts dp to pixels here and everywhere else in this class.
        width = RmUtils.getScreenWidth(context) - RmUtils.dp2px(this.context, 10)
    }

    override fun layout(): Int {
        return R.layout.item_attention_video_type
    }

    /**
     * Rebinds a recycled row. A new holder wrapper is created on every call, and item is cast to
     * VideoContentEntity, so only that subtype may reach this provider. When item is null, only
     * the margins and the bottom spacer are updated.
     */
    override fun convert(helper: BaseViewHolder, item: AttentionItemEntity?, position: Int) {
        val holder = AttentionVideoViewHolder(helper.itemView, context)
        if (item != null) {
            val entity = item as VideoContentEntity
            // The tag marks which item the row currently shows, so the asynchronous goods lookup
            // in searchGoods can tell whether the row was recycled.
            holder.goods_info_container.tag = item
            buildAuthorInfo(holder, entity)
            buildContentAndCircle(holder, entity)
            setVideoData(holder, item)
            buildLikeCommentShare(holder, entity)
            // A goods card appears only when goods_id is non-empty; otherwise a recycled row's
            // card is hidden.
            if (!TextUtils.isEmpty(item.goods_id)) {
                 setGoodsViw(item,holder)
            }else{
                holder.goods_info_container.visibility = View.GONE
            }
            initListener(holder, item)
        }
       // The cast to RecyclerView.LayoutParams holds only while content_container is the row root
       // attached directly to the RecyclerView.
       var params:RecyclerView.LayoutParams = holder.content_container.layoutParams as RecyclerView.LayoutParams

          // Only adapter position 0 gets a 12dp top margin, and only when hasTopMargin is set.
          // Both search-type branches assign the same 12dp, and every other row gets 0.
          if (helper.adapterPosition == 0&&hasTopMargin) {
              when {
                  !TextUtils.isEmpty(mSearchType) && TextUtils.equals(mSearchType, Constans.KEY_SEARCH_TYPE)->{
                      params.topMargin = RmUtils.dp2px(context,12)
                  }
                  else->{
                      params.topMargin = RmUtils.dp2px(context,12)
                  }
              }
          }else{
              params.topMargin = RmUtils.dp2px(context,0)
          }
        when {
            !TextUtils.isEmpty(mSearchType) && TextUtils.equals(mSearchType, Constans.KEY_SEARCH_TYPE)->{
                params.bottomMargin = RmUtils.dp2px(context,12)
                params.leftMargin = RmUtils.dp2px(context,5)
                params.rightMargin = RmUtils.dp2px(context,5)
            }
            else->{
                params.bottomMargin = RmUtils.dp2px(context,12)
                params.leftMargin = RmUtils.dp2px(context,5)
                params.rightMargin = RmUtils.dp2px(context,5)
            }
        }
        // The last item reserves space for the navigation bar
        if (helper.adapterPosition == (rv?.adapter?.itemCount?.minus(1) ?: 0)) {
            // This cast throws unless the provider was built with an Activity context.
            val height = RmUtils.getNavigationBarHeight(context as Activity)
            // This local params shadows the outer one and refers to bottomView's LinearLayout
            // params, not to the container's.
            var params = holder.bottomView.layoutParams as LinearLayout.LayoutParams
            params.height = height
            holder.bottomView.layoutParams = params
            holder.bottomView.visibility = View.VISIBLE
        } else {
            holder.bottomView.visibility = View.GONE
        }
        // Written back last, so the margin changes above take effect on every bind.
        holder.content_container.layoutParams = params
    }


    /**
     * Shows the card at once, then either binds cached goods_info or requests it when it is still
     * null.
     */
    private fun setGoodsViw(item: AttentionItemEntity,holder: AttentionVideoViewHolder){
        holder.goods_info_container.visibility = View.VISIBLE
        if (item.goods_info == null) {
            searchGoods(item,holder)
        }else{
            setGoodsInfo(holder, item)
        }
    }


    /**
     * Looks up a single goods style by goods_id and caches the first match on the item. Exceptions
     * from building the body are only printed, and the request is still sent with whatever fields
     * were added.
     */
    private fun searchGoods(item: AttentionItemEntity,holder: AttentionVideoViewHolder){
        var jsonObject = JsonObject()
        var array = JsonArray()
        array.add(item.goods_id)
        try {
            jsonObject.add("style_num_ids", array)
            // page_size is sent as the string "10", and only lists[0] of the response is used.
            jsonObject.addProperty("page_size", "10")
            jsonObject.addProperty("shop_id", NetworkConfig.getShopId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // A failed request hides the goods row if the view still shows this item; completion is
        // ignored.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", jsonObject.toString(), "post",object:NetworkCallback<String>(){
            override fun onSuccess(rawResult: CCResult, str: String) {
                // If code is non-zero or the list is empty, goods_info stays null, so the next
                // bind of this item issues the request again.
                var result=JsonConvertUtils.jsonToObject(str, object : TypeToken<GoodsListResult>() {}.type) as GoodsListResult
                if(result.code==0&&result.lists!=null&&!result.lists.isEmpty()){
                    val style = result.lists[0]
                    // Cached on the item so later binds skip the network and go straight to
                    // setGoodsInfo.
                    item.goods_info=style
                    // The holder captured here may have been rebound to another row by the time
                    // the response arrives, so it is filled only if it still shows this item.
                    if (holder.goods_info_container.tag === item) {
                        setGoodsInfo(holder, item)
                    }
                }
            }

            override fun onFailed(result: CCResult) {
                if (holder.goods_info_container.tag === item) {
                    holder.goods_info_container.visibility = View.GONE
                }
            }

            override fun onFinally(result: CCResult) {
            }

        })
    }

    /**
     * Sizes the video box, configures a fresh controller and player, and wires the tap that opens
     * full-screen playback.
     */
    private fun setVideoData(holder: AttentionVideoViewHolder, item: AttentionItemEntity?) {
        var params = holder.video_container.layoutParams
        // getVideoWidthHeightRatioNew is called once for each dimension. Its value is truncated to
        // Int and treated as dp, so a width of 172.8 becomes 172dp.
        params.width = RmUtils.dp2px(
            context,
            ContentInfoUtils.getVideoWidthHeightRatioNew(
                context,
                item?.get_play_info_response_dto,
                mSearchType
            ).width.toInt()
        )
        params.height = RmUtils.dp2px(
            context,
            ContentInfoUtils.getVideoWidthHeightRatioNew(
                context,
                item?.get_play_info_response_dto,
                mSearchType
            ).height.toInt()
        )
        holder.video_container.layoutParams = params

        var videoView: IjkVideoView = holder.ijkVideoView
        videoView.setScreenScale(5)
        val videoCover = ContentInfoUtils.getVideoCover(item as VideoContentEntity?)
        // A new controller is created on each bind and replaces the player's previous one. The
        // cover is loaded into the controller's cover image with a 1000ms crossfade.
        var controller = AttentionVideoController(context)
        controller.setPageType(mQueryType)
        videoView.setVideoController(controller)
        controller.run {
            Glide.with(this@VideoItemProvider.context)
                .load(ContentInfoUtils.getCompressionUrl(videoCover, controller.getIvCover()))
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(getIvCover())
        }

        val playPath = ContentInfoUtils.getVideoPlayPath(item as VideoContentEntity?)
        videoView.setUrl(playPath)
        // The looping config makes the clip restart when it ends.
        videoView.setPlayerConfig(PlayerConfig.Builder().setLooping().build())
        // setOutlineProvider and setClipToOutline exist only from API 21, so older devices get
        // unclipped video. The radius is 5dp in pixels as a float.
        if (Build.VERSION.SDK_INT >= 21) {
            videoView.setOutlineProvider(
                TextureVideoViewOutlineProvider(
                    RmUtils.dp2px(
                        context,
                        5
                    ) / 1.0f
                )
            )
            videoView.setClipToOutline(true)
        }

        // Acts only when the item has a content_code and a non-empty play path. It opens the
        // full-screen list first, then pauses and releases the inline player, then notifies the
        // callback.
        controller.getControllerContainer().setOnClickListener(View.OnClickListener {
            if(!TextUtils.isEmpty(item?.content_code)){
                val entity = item as VideoContentEntity
                val path = ContentInfoUtils.getVideoPlayPath(entity)
                if(!TextUtils.isEmpty(path)){
                    jumpVideo(entity)
                    videoView.pause()
                    videoView.release()
                    mCallBack.onVideoClick(holder, entity)
                }
            }

        })
    }

    /**
     * Fills the avatar, name, relative time, follow button and role badge.
     */
    private fun buildAuthorInfo(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        val headUrl = ContentInfoUtils.getUserImageHeader(item.user_info)
        Glide.with(context)
            .load(headUrl)
            .apply(RequestOptions.circleCropTransform())
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.iv_header)

        holder.tv_name.setText(ContentInfoUtils.getUserNickName(item.user_info))
        // The isEmpty check also covers null, so the !! cannot throw here.
        val tv = if (TextUtils.isEmpty(item.release_time)) "" else
            getTimeFormatText(stringToDate(item.release_time!!))
        holder.tv_time.setText(tv)
        // The button state depends on the page. On the recommend page while logged out, it shows
        // whenever the author has a user_code. On the attention page it is always hidden.
        // Elsewhere, is_follow "1" hides it and any other value shows a "关注" button with the
        // yellow stroke.
        if (mQueryType == Constans.QUERY_TYPE_RECOMMEND && !MemberInfoUtil.isLogin()) {
            if (!TextUtils.isEmpty(item.user_info?.user_code)) {
                holder.btn_attention.visibility = View.VISIBLE
            } else {
                holder.btn_attention.visibility = View.GONE
            }
        } else if (mQueryType == Constans.QUERY_TYPE_ATTENTION) {
            holder.tv_time.visibility = View.VISIBLE
            holder.btn_attention.visibility = View.GONE
        } else if (item.is_follow == "1") {
            holder.btn_attention.visibility = View.GONE
            holder.btn_attention.text = "已关注"
        } else {
            holder.btn_attention.text = "关注"
            holder?.btn_attention?.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
            holder.btn_attention.visibility = View.VISIBLE
        }

        // This override runs after the page rules: the button is hidden when the author has no
        // user_code or when that code equals the logged-in member's id.
        if (!TextUtils.isEmpty(item.user_info?.user_code)) {
            // Elvis binds tighter than ==, so this compares the author's user_code with the member
            // id.
            if (item.user_info?.user_code ?: null == MemberInfoUtil.getMemberUsrNumId()) {
                holder.btn_attention.visibility = View.GONE
            }
        } else {
            holder.btn_attention.visibility = View.GONE
        }


        val typeDto = ContentInfoUtils.getUserRoleType(item.user_info)
        // A non-null role type shows the badge. An empty roleName leaves tvRole's text unchanged,
        // while the icon is always set.
        if (typeDto != null) {
            if (!TextUtils.isEmpty(typeDto.roleName)) {
                holder.tvRole.setText(typeDto.roleName)
            }
            holder.ivRole.setImageResource(typeDto.roleRes)
            holder.llRoleContainer.visibility = View.VISIBLE
        } else {
            holder.llRoleContainer.visibility = View.GONE
        }
    }

    /**
     * Fills the circle label, the topic-prefixed content text and the address line, with their
     * click handlers.
     */
    private fun buildContentAndCircle(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        // The circle label appears only when the post's circle_code is non-empty and differs from
        // mQueryCode.
        if (!TextUtils.isEmpty(item.circle_code) && !mQueryCode.equals(item.circle_code)) {
            holder.atCircle.visibility = View.VISIBLE
            holder.atCircle.setText(item.circle_name)
        } else {
            holder.atCircle.visibility = View.GONE
        }
        // The listener is attached even while the label is hidden.
        holder.atCircle.setOnClickListener(View.OnClickListener {
            UserActionUtils.gotoCircleHome(context, item.circle_code, item.circle_name)
        })

        val build = SimplifySpanBuild()
        // The topic becomes a clickable span of the form "#title# " tagged with the item;
        // clickableSpanListener reads that tag back.
        val topicStr = "#" + item.topic_title + "# "
        build.append(
            SpecialTextUnit(topicStr)
                .setTextColor(context.getResources().getColor(R.color.c_037ECF))
                .setClickableUnit(
                    SpecialClickableUnit(holder.tv_content, clickableSpanListener)
                        .setTag(item)
                )
        )
        build.append(item.content)
        holder.tv_content.setText(build.build())

        // An empty address hides the line, but its click listener is still attached.
        if (TextUtils.isEmpty(item.receiving_address)) {
            holder.tvAddress.visibility = View.GONE
        } else {
            holder.tvAddress.visibility = View.VISIBLE
            holder.tvAddress.setText(item.receiving_address)
        }
        holder.tvAddress.setOnClickListener(View.OnClickListener {
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(
                    AddressDetailPopup(context, item)
                ).show()
        })
    }

    /**
     * Binds the goods card from item.goods_info and hides it when that is null. It is also called
     * from the asynchronous lookup.
     */
    fun setGoodsInfo(holder: AttentionVideoViewHolder, item: AttentionItemEntity) {
        if (item.goods_info == null) {
            holder.goods_info_container.visibility = View.GONE
            return
        }
        holder.goods_info_container.visibility = View.VISIBLE
        holder.tv_goods.setText(item.goods_info?.title)
        // The price is shown only when present; otherwise the price text is cleared.
        if (item.goods_info?.price != null) {
            holder.tv_price.setText("¥" + ContentInfoUtils.doubleTrans(item.goods_info!!.price!!))
        } else {
            holder.tv_price.setText("")
        }


        // The image URL passes through getCompressionUrl with the target view before a
        // centre-cropped load.
        Glide.with(context)
            .load(
                ContentInfoUtils.getCompressionUrl(
                    item.goods_info?.image_default_id,
                    holder.iv_goods
                )
            )
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.iv_goods)
    }

    /**
     * Counts that are empty or "0" show the placeholder words 点赞, 评论 and 分享 instead of a number.
     */
    private fun buildLikeCommentShare(holder: AttentionVideoViewHolder, item: VideoContentEntity) {
        // The filled like icon requires a non-zero count and is_like "1". With likes "0" and
        // is_like "1", the row shows 点赞 and the empty icon.
        if (TextUtils.isEmpty(item.likes) || "0" == item.likes) {
            holder.tv_liked_count.setText("点赞")
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            holder.tv_liked_count.setText(item.likes)
            if (item.is_like == "1") {
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
            } else {
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            }
        }

        if (TextUtils.isEmpty(item.comments) || "0".equals(item.comments, false)) {
            holder.tv_comment_count.setText("评论")
        } else {
            holder.tv_comment_count.setText(item.comments)
        }

        if (TextUtils.isEmpty(item.shares) || "0".equals(item.shares, false)) {
            holder.tv_share_count.setText("分享")
        } else {
            holder.tv_share_count.setText(item.shares)
        }
    }

    /**
     * Attaches every row-level click handler for this item. Each handler is reassigned on every
     * bind, so it always refers to the latest item.
     */
    private fun initListener(holder: AttentionVideoViewHolder, item: AttentionItemEntity) {
        holder.like_action.setOnClickListener(View.OnClickListener {
            mCallBack.onLikedClick(holder, item as VideoContentEntity)
        })

        // The comment, text and container taps stop and release the inline player before opening
        // the full-screen list, which is the reverse of the order used by the video tap.
        holder.comment_action.setOnClickListener(View.OnClickListener {
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(item)
        })
        holder.share_action.setOnClickListener(View.OnClickListener {
            mCallBack.onShareClick(holder, item as VideoContentEntity)
        })
        // The user tap prefers release_code and falls back to the author's user_code.
        holder.user_container.setOnClickListener(View.OnClickListener {
            if(!TextUtils.isEmpty(item.release_code)){
                UserActionUtils.gotoAtNameUserCenter(context, item.release_code)
            }else{
                UserActionUtils.gotoAtNameUserCenter(context,item.user_info?.user_code)
            }
        })
        holder.tv_content.setOnClickListener(View.OnClickListener {
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(item)
        })
        holder.btn_attention.setOnClickListener(View.OnClickListener {
            mCallBack.onFollowClicked(holder, item as VideoContentEntity)
        })
        holder.goods_info_container.setOnClickListener(View.OnClickListener {
            // The tracking source is set before navigating so the goods detail page records where
            // it was opened from.
            GoodsFromPageData.setTypeCommunity()
            GoodsFromPageData.setFromArea( item.content_code)
            UserActionUtils.gotoGoodsDetail(context, item?.goods_info)
        })
        holder.content_container.setOnClickListener(View.OnClickListener {
            holder.ijkVideoView.pause()
            holder.ijkVideoView.release()
            jumpVideo(item)
        })
        // The position is resolved when the tap happens, not at bind time, so later inserts or
        // removals are reflected. A detached holder gives NO_POSITION.
        holder.ivOwnerAction.setOnClickListener(View.OnClickListener {
            mCallBack.onRDAction(item as VideoContentEntity,
                rv.findContainingViewHolder(holder.itemView)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION)
        })
    }

    /**
     * Opens the full-screen video list for the item's content_code with the recommend query type
     * and FS_ENTER_TYPE_NOTHING, using mContext rather than the constructor's context.
     */
    private fun jumpVideo(item: AttentionItemEntity) {
        UserActionUtils.getFullVideoList(
            mContext,
            item?.content_code,
            "",
            Constans.QUERY_TYPE_RECOMMEND,
            Constans.FS_ENTER_TYPE_NOTHING,
            1,
            ""
        )
    }

    /**
     * The adapter sends rows of view type 3 to this provider.
     */
    override fun viewType(): Int {
        return 3
    }
    /**
     * Handles taps on the topic span. It navigates to the topic home only when the tagged post's
     * topic_code differs from mQueryCode, so tapping the current topic on its own page does
     * nothing.
     */
    private var clickableSpanListener =
        OnClickableSpanListener { widget, span ->
            val attentionItemEntity = span.tag as VideoContentEntity
            if (attentionItemEntity.topic_code != mQueryCode) {
                UserActionUtils.gotoTopicHome(
                    context,
                    attentionItemEntity.topic_code,
                    attentionItemEntity.topic_title,
                    true,
                    attentionItemEntity.topic_type
                )
            }
        }

}
