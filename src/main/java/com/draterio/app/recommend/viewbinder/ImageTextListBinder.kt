/*
 * Binds one image-and-text feed entry (VideoContentEntity) into an AttentionTextViewHolder
 * inflated from item_inner_text_type for a multitype RecyclerView list. onBindViewHolder calls its
 * helpers in a fixed order: author header and follow button, a spannable text of up to three
 * clickable topic tags followed by the content, like/comment/share labels, a three-column grid of
 * up to nine pictures that opens a full-screen viewer, an optional goods card, and click
 * listeners. Likes, shares and follows go to the AttentionUserActionCallBack, while other taps go
 * through UserActionUtils. Pixel sizes are computed once in the constructor from the screen width
 * and reused by every bind, and because holders are recycled the helpers set both the shown and
 * the hidden state of their views.
 */
package com.draterio.app.recommend.viewbinder

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.imageviewer.KLImageViewerPopupView
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.TopicNineGridAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.ImageViewerImageLoader
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.viewholder.AttentionTextViewHolder
import com.draterio.app.recommend.widget.GridDividerItemDecoration
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import me.drakeet.multitype.ItemViewBinder

/**
 * 图文列表ViewBinder
 */
class ImageTextListBinder : ItemViewBinder<VideoContentEntity, AttentionTextViewHolder> {

    var mContext: Context
    var actionCallBack: AttentionUserActionCallBack
    var width: Int
    var gridWidth: Int

    constructor(context: Context, callBack: AttentionUserActionCallBack) : super() {
        mContext = context
        actionCallBack = callBack
        width = RmUtils.getScreenWidth(context) - RmUtils.dp2px(mContext, 24)
        // Cell width for the three-column grid: screen width minus 40 dp of margins and two 4 dp
        // gaps, split three ways, so the gaps match the 4 dp GridDividerItemDecoration. Example at
        // 1080 px and density 3: (1080 - 120 - 24) / 3 = 312 px.
        gridWidth = (RmUtils.getScreenWidth(mContext) - RmUtils.dp2px(mContext, 40) - RmUtils.dp2px(mContext, 4) * 2) / 3
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AttentionTextViewHolder {
        val root = inflater.inflate(R.layout.item_inner_text_type, parent, false)
        return AttentionTextViewHolder(root, mContext)
    }

    override fun onBindViewHolder(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        buildAuthorInfo(holder, item)
        buildContentAndCircle(holder, item)
        buildLikeCommentShare(holder, item)
        buildNineGrid(holder, item)
        setGoodsInfo(holder, item)
        initListener(holder, item)
        // The cast requires content_container to be the view added directly to the RecyclerView;
        // any other parent type would make it throw.
        val layoutParams: RecyclerView.LayoutParams = holder.content_container.layoutParams as RecyclerView.LayoutParams
        // Only the first item gets a 12 dp top gap. Other items are reset to 0 explicitly so that
        // a holder recycled from position 0 does not keep the gap.
        if (holder.adapterPosition == 0) {
            layoutParams.topMargin = RmUtils.dp2px(mContext, 12)
        } else {
            layoutParams.topMargin = RmUtils.dp2px(mContext, 0)
        }
        holder.content_container.layoutParams = layoutParams
    }



    // 作者相关信息
    private fun buildAuthorInfo(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        //头像
        val headUrl = ContentInfoUtils.getUserImageHeader(item.user_info)
        // The avatar is circle-cropped and cross-faded over 1000 ms, and the default header image
        // is shown while loading and on failure.
        Glide.with(mContext)
                .load(headUrl)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.iv_header)
        //用户昵称
        holder.tv_name.text = ContentInfoUtils.getUserNickName(item.user_info)
        // 发表时间
        holder.tv_time.text = getTimeFormatText(stringToDate(item.release_time!!))

        //标识
        if (ContentInfoUtils.isGiftTarenRole(item.user_info)) {
            // The role badge is set in both branches so that a recycled holder does not keep the
            // previous author's badge.
            holder.llRoleContainer.visibility = View.VISIBLE
        } else {
            holder.llRoleContainer.visibility = View.GONE
        }

        // Only the exact string "1" counts as followed. Null or any other value falls through to
        // the unfollowed branch.
        val re: Boolean = "1" == item.is_follow
        if (re) {
            holder.btn_attention.text = "已关注"
            holder.btn_attention.visibility = View.GONE
        } else {
                // If the viewer is the author, the follow button is hidden instead of being
                // offered.
                if (item.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()){
                    holder.btn_attention.visibility = View.GONE
            }else {
                holder.btn_attention.text = "关注"
                holder.btn_attention.setBackgroundResource(R.drawable.bg_user_attention_shape)
                holder.btn_attention.visibility = View.VISIBLE

            }
        }

        // This runs after both branches and hides the button for the viewer's own content whatever
        // the follow state is.
        if(item.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()){
            holder.btn_attention.visibility = View.GONE
        }
        holder.tv_time.visibility = View.GONE
    }


    // 内容和话题
    private fun buildContentAndCircle(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        val builder = SimplifySpanBuild()
        // 话题
        if (item.app_topic_detail_dto != null && item.app_topic_detail_dto!!.isNotEmpty()) {
            var topicList: List<AppTopicDetailDto> = item.app_topic_detail_dto!!
            // At most three topics are shown. With five topics, subList(0, 3) keeps the first
            // three.
            if (item.app_topic_detail_dto!!.size > 3) {
                topicList = item.app_topic_detail_dto!!.subList(0, 3)
            }

            for (dto: AppTopicDetailDto in topicList) {
                // Each topic is drawn as "#title# " in colour c_037ECF. Its dto is stored as the
                // span tag so that clickableSpanListener can read it back on tap.
                builder.append(SpecialTextUnit("#" + dto.topic_title + "# ").setTextColor(mContext.resources.getColor(R.color.c_037ECF))
                        .setClickableUnit(SpecialClickableUnit(holder.tv_content, clickableSpanListener).setTag(dto)))
            }
        }
        // 拼接 内容 和 话题
        builder.append(item?.content)
        // The content text comes after the topic tags in a single span built here.
        holder.tv_content.text = builder.build()
    }

    // 点赞评论
    private fun buildLikeCommentShare(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        // liked count
        if (item.likes == null || item.likes!!.isEmpty() || "0" == item.likes) {
            // A null, empty or "0" count shows the word label and the unliked icon even if is_like
            // is "1". For example, likes "0" with is_like "1" still shows the unliked icon.
            holder.tv_liked_count.text = "点赞"
            holder.iv_liked.setImageResource(R.mipmap.icon_comunity_like)
        } else {
            holder.tv_liked_count.text = item.likes
            if ("1" == item.is_like) {//已点赞
                holder.iv_liked.setImageResource(R.mipmap.icon_comunity_liked)
            } else {//未点赞
                holder.iv_liked.setImageResource(R.mipmap.icon_comunity_like)
            }
        }
        // comment count
        if (item.comments == null || item.comments!!.isEmpty() || "0" == item.comments) {
            // Comments follow the same rule as likes: null, empty or "0" shows the label instead
            // of a number.
            holder.tv_comment_count.text = "评论"
        } else {
            holder.tv_comment_count.text = item.comments
        }

        // share count
        if (item.shares == null || item.shares!!.isEmpty() || "0" == item.shares) {
            holder.tv_share_count.text = "分享"
        } else {
            holder.tv_share_count.text = item.shares
        }
    }

    // 九宫格
    private fun buildNineGrid(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        // The grid is hidden when there are no resources, so a recycled holder does not show the
        // previous adapter's images.
        holder.nine_rv.visibility = View.GONE
        // The URL list is shared by the grid adapter and the full-screen viewer, so positions in
        // both refer to the same pictures.
        val picData = ArrayList<String>()
        if (item.resources == null) {
            return
        }
        if (item.resources!!.isEmpty()) {
            return
        }
        holder.nine_rv.visibility = View.VISIBLE
        // The list is cut down on the entity itself, so item.resources holds only the first nine
        // afterwards. For example, 12 resources become 9.
        if (item.resources!!.size > 9) {
            item.resources = item.resources!!.subList(0, 9)
        }
        if (item.resources != null) {
            for (dto in item.resources!!) {
                // Each resource must have a non-null resource_url, or the !! throws during bind.
                picData.add(dto.resource_url!!)
            }
        }
        var params = holder.nine_rv.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.nine_rv.layoutParams = params
        val manager = GridLayoutManager(mContext, 3)
        holder.nine_rv.layoutManager = manager
        // The adapter gets the per-item picture_proportion, the precomputed gridWidth, and a flag
        // that is true only when resource_type is "1".
        val adapter = TopicNineGridAdapter(picData, item.picture_proportion, gridWidth, (item.resource_type == "1"))
        holder.nine_rv.adapter = adapter
        // The divider added by an earlier bind is kept as a view tag under R.id.nine_rv. Removing
        // it first stops decorations from piling up on a recycled grid, which would widen the gaps
        // on every rebind.
        val itemDecoration = holder.nine_rv.getTag(R.id.nine_rv)
        if (itemDecoration != null) {
            holder.nine_rv.removeItemDecoration(itemDecoration as RecyclerView.ItemDecoration)
        }
        val divider = GridDividerItemDecoration(RmUtils.dp2px(mContext, 4))
        holder.nine_rv.addItemDecoration(divider)
        holder.nine_rv.setTag(R.id.nine_rv, divider)
        adapter.setOnItemClickListener { adapter, view, position ->
            when (view.id) {
                R.id.image -> {
                    var view = view as ImageView
                    // The update listener maps the viewer's current page back to the grid child at
                    // the same index, so the viewer can track the thumbnail for that page. This
                    // relies on child index matching adapter position.
                    val popupView = KLImageViewerPopupView(mContext)
                            .setSrcView(view, position)
                            .setImageUrls(picData)
                            .setXPopupImageLoader(ImageViewerImageLoader())
                            .setSrcViewUpdateListener { popupView, position ->
                                popupView.setSrcView(holder.nine_rv.getChildAt(position) as ImageView?, position)
                            }
                    // The viewer is shown as an XPopup ImageViewer popup, using the custom view
                    // built above.
                    XPopup.Builder(mContext)
                            .popupType(PopupType.ImageViewer)
                            .asCustom(popupView)
                            .show()
                }
            }
        }
    }

    private fun setGoodsInfo(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        // With no goods_info the card is hidden and the rest is skipped. The next branch makes it
        // visible again for items that have goods.
        if (item.goods_info == null) {
            holder.goods_info_container.visibility = View.GONE
            return
        } else {
            holder.goods_info_container.visibility = View.VISIBLE
        }
        holder.tv_goods.text = item.goods_info?.title
        // When the price is null, tv_price is cleared, so a recycled holder does not keep an
        // earlier item's price.
        if (item.goods_info?.price != null) {
            // The price is shown with a "¥" prefix followed by its toString form.
            holder.tv_price.text = "¥" + item.goods_info?.price?.toString()
        } else {
            holder.tv_price.text = ""
        }

        // The image URL is derived from image_default_id and the target view. It is
        // center-cropped, then only the left corners are rounded by 5 dp.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(item.goods_info?.image_default_id, holder.iv_goods))
                .apply(RequestOptions.bitmapTransform(MultiTransformation(CenterCrop(),
                        RoundedCornersTransformation(RmUtils.dp2px(mContext, 5), 0,
                                RoundedCornersTransformation.CornerType.LEFT))))
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(holder.iv_goods)
    }

    /**
     * Listeners are replaced on every bind and capture the current item, so a recycled holder acts
     * on its new item rather than the old one.
     */
    private fun initListener(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        // 点赞
        holder.like_action.setOnClickListener {
            // Likes, shares and follows are handed to the callback together with the holder, so
            // the caller can update these views.
            actionCallBack.onLikedClick(holder, item)
        }
        // 评论
        holder.comment_action.setOnClickListener {
            // The comment button opens the content detail with FS_ENTER_TYPE_COMMENT. A tap on the
            // container opens the same page with a null enter type.
            UserActionUtils.gotoContentImageDetail(mContext, item.content_code, null, Constans.FS_ENTER_TYPE_COMMENT, "")
        }
        // 分享
        holder.share_action.setOnClickListener {
            actionCallBack.onShareClick(holder, item)
        }
        // 关注
        holder.btn_attention.setOnClickListener {
            actionCallBack.onFollowClicked(holder, item)
        }
        // 跳转到用户中心
        holder.user_container.setOnClickListener {
            UserActionUtils.gotoAtNameUserCenter(mContext, item.user_info?.user_code)
        }
        // 商品详情
        holder.goods_info_container.setOnClickListener {
            UserActionUtils.gotoGoodsDetail(mContext, item.goods_info)
        }

        holder.content_container.setOnClickListener {
            UserActionUtils.gotoContentImageDetail(mContext, item.content_code, null, null, "")
        }

        // 九宫格抬起手指时按点击内容处理
        holder.nine_rv.setOnTouchListener { v, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                // Lifting a finger anywhere on the grid fires the container click. The listener
                // returns false, so the event still reaches the grid and its item click handling.
                holder.content_container.performClick()
            }
            false
        }
    }

    /**
     * A single listener serves all topic spans. It gets the topic from the span tag set in
     * buildContentAndCircle and opens that topic's home page.
     */
    private val clickableSpanListener = OnClickableSpanListener { view, clickableSpan ->
        val dto = clickableSpan.getTag() as AppTopicDetailDto
        UserActionUtils.gotoTopicHome(mContext, dto.topic_code, dto.topic_title, true, dto.topic_type)
        Log.e("span", clickableSpan.getTag().toString())
    }

}
