/*
 * Binds a followed-feed text-and-picture post into its row for a list adapter. onBindViewHolder
 * runs a fixed series of builders: author header, circle and topic text, like/comment/share
 * counts, picture grid, optional goods box, top comment and click listeners. It then sets the card
 * margins and, on the last row, a spacer sized to the navigation bar. Goods details are fetched
 * only when the item has a goods_id but no cached goods_info, and the reply writes only into a
 * holder whose tag still holds that item. User actions go to the AttentionUserActionCallBack
 * passed in or to UserActionUtils navigation, and the constructor settings are read on every bind.
 */
package com.draterio.app.recommend.viewbinder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.imageviewer.KLImageViewerPopupView
import com.billy.cc.core.component.CCResult
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.TopicNineGridAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.callback.VoteDataCallBack
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.search.result.viewbinder.BaseSearchBinder
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.ImageViewerImageLoader
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.VoteTopicDataUtils
import com.draterio.app.recommend.viewholder.AttentionTextViewHolder
import com.draterio.app.recommend.widget.GridDividerItemDecoration
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.GoodsFromPageData
import com.draterio.app.util.track.data.SearchData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * fype is compared with circle codes, topic codes and query constants to decide what to hide.
 * isSearch switches search-result tracking on content clicks.
 */
class AttentionTextBinder(context: Context,
                          callBack: AttentionUserActionCallBack,
                          fype: String?, hasMargin: Boolean, isSearch: String)
    : BaseSearchBinder<AttentionItemEntity, AttentionTextViewHolder>() {

    var mContext: Context
    var actionCallBack: AttentionUserActionCallBack
    var width = 0
    var mSearchType: String
    /**
     * Holds the fype value. A circle or topic whose code equals it gets no link to itself.
     */
    var fragmentType: String? = null
    var hasTopMargin = false

    init {
        mContext = context
        actionCallBack = callBack
        fragmentType = fype
        hasTopMargin = hasMargin
        width = RmUtils.getScreenWidth(mContext) - RmUtils.dp2px(
            mContext,
            24
        )
        mSearchType = isSearch
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AttentionTextViewHolder {
        return AttentionTextViewHolder(inflater.inflate(R.layout.item_attention_text_type, parent, false), mContext)
    }

    /**
     * Every view state here is set on both branches, because recycled holders would otherwise keep
     * the previous post's visibility, text and margins.
     */
    override fun onBindViewHolder(holder: AttentionTextViewHolder, item: AttentionItemEntity) {
        buildAuthorInfo(holder, item)
        buildContentAndCircle(holder, item)
        buildLikeCommentShare(holder, item)
        buildNineGrid(holder, item)
        // An empty or null goods_id hides the goods box without any request.
        if (!TextUtils.isEmpty(item.goods_id)) {
            setGoodsViw(item, holder)
        } else {
            holder.goods_info_container.visibility = View.GONE
        }
        buildTopRecommentView(holder, item)
        initListener(holder, item)
        // The cast holds only while content_container is the row's root view, whose params come
        // from the RecyclerView.
        val params = holder.content_container.layoutParams as RecyclerView.LayoutParams
        // Only the first row gets the 12dp top margin, and only when hasMargin was true. Every
        // other row is reset to 0.
        if (holder.adapterPosition == 0 && hasTopMargin) {
            if (!TextUtils.isEmpty(mSearchType)
                && TextUtils.equals(mSearchType, Constans.KEY_SEARCH_TYPE)
            ) {
                params.topMargin = RmUtils.dp2px(mContext, 12);
            } else {
                params.topMargin = RmUtils.dp2px(mContext, 12)
            }
        } else {
            params.topMargin = RmUtils.dp2px(mContext, 0)
        }
        // Both search and non-search rows end up with a 12dp bottom margin and 5dp side margins.
        if (!TextUtils.isEmpty(mSearchType)
            && TextUtils.equals(mSearchType, Constans.KEY_SEARCH_TYPE)
        ) {
            params.bottomMargin = RmUtils.dp2px(mContext, 12);
            params.leftMargin = RmUtils.dp2px(mContext, 5);
            params.rightMargin = RmUtils.dp2px(mContext, 5);
        } else {
            params.bottomMargin = RmUtils.dp2px(mContext, 12)
            params.leftMargin = RmUtils.dp2px(mContext, 5)
            params.rightMargin = RmUtils.dp2px(mContext, 5)
        }
        //属于底部布局
        if (holder.adapterPosition == adapter.itemCount - 1) {
            val navigationBarHeight = RmUtils.getNavigationBarHeight((mContext as Activity?)!!)
            val params1 =
                holder.bottomView.layoutParams as LinearLayout.LayoutParams
            params1.height = navigationBarHeight
            holder.bottomView.layoutParams = params1
            holder.bottomView.visibility = View.VISIBLE
        } else {
            holder.bottomView.visibility = View.GONE
        }
        // Writing the params back is what applies the margin changes made above.
        holder.content_container.layoutParams = params
    }

    /**
     * The tag is set before any request starts, so the async callback can tell whether this holder
     * was rebound to another post meanwhile.
     */
    private fun setGoodsViw(item: AttentionItemEntity, holder: AttentionTextViewHolder) {
        holder.goods_info_container.visibility = View.VISIBLE
        holder.goods_info_container.tag = item
        if (item.goods_info == null) {
            searchGoods(item, holder)
        } else {
            setGoodsInfo(holder, item)
        }
    }

    /**
     * The request body holds style_num_ids as a one-element array with goods_id, a page_size of
     * "10" and the current shop id. If building it throws, the trace is printed and whatever was
     * added is still sent.
     */
    private fun searchGoods(item: AttentionItemEntity, holder: AttentionTextViewHolder) {
        val obj = JsonObject()
        val jsonArray = JsonArray()
        jsonArray.add(item.goods_id)
        try {
            obj.add("style_num_ids", jsonArray)
            obj.addProperty("page_size", "10")
            obj.addProperty("shop_id", NetworkConfig.getShopId())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The lookup is async and writes into this holder when it returns, but only if the holder
        // still shows this post. The result is also cached on item.goods_info, so later binds
        // skip the request.
        NetworkHelperUtil.queryKLCWApi("xdl.app.goods.style.search", obj.toString(), "post", object : NetworkCallback<String>() {
            override fun onSuccess(rawResult: CCResult, str: String) {
                val result = JsonConvertUtils.jsonToObject<GoodsListResult>(
                    str,
                    object : TypeToken<GoodsListResult>() {}.type
                )
                // Only the first match is used when code is 0 and the list is non-empty.
                // Otherwise the goods box is hidden.
                if (result.code == 0 && !result.lists.isNullOrEmpty()) {
                    val goodsStyle = result.lists[0]
                    item.goods_info = goodsStyle
                    // This is an identity check on the same item instance, not equality, so a
                    // recycled holder showing a different post is left alone.
                    if (holder.goods_info_container.tag === item) {
                        setGoodsInfo(holder, item)
                    }
                } else if (holder.goods_info_container.tag === item) {
                    holder.goods_info_container.visibility = View.GONE
                }
            }

            // goods_info stays null on failure, so the next bind of this item sends the request
            // again.
            override fun onFailed(result: CCResult) {
                if (holder.goods_info_container.tag === item) {
                    holder.goods_info_container.visibility = View.GONE
                }
            }
            override fun onFinally(result: CCResult) {}

        })
    }

    /**
     * Only the first entry of content_comments.list is shown. A null item, null comments or an
     * empty list hides the block.
     */
    private fun buildTopRecommentView(holder: AttentionTextViewHolder, item: VideoContentEntity?) {
        if (item?.content_comments?.list.isNullOrEmpty()) {
            holder.rl_top_comment.visibility = View.GONE
            return
        }
        holder.rl_top_comment.visibility = View.VISIBLE
        // The early return above guarantees the list is non-null and non-empty here.
        val commentItem = item?.content_comments?.list!![0]
        //评论者头像
        Glide.with(mContext).load(commentItem.user_info?.user_head_img)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.recomment_top_pic)
        holder.recomment_top_name.text = ContentInfoUtils.getUserNickName(commentItem.user_info)
        holder.recomment_top_content.text = commentItem.comment_content
        holder.recomment_top_time.text = RmUtils.getDiscussTime(commentItem.create_time)
        // A count of exactly "0" shows the plain like label instead of a number.
        if (commentItem.likes == "0") {
            holder.tv_comment_likes.text = "点赞"
        } else {
            holder.tv_comment_likes.text = commentItem.likes
        }
        if (TextUtils.equals("1", commentItem.`is_like`)) {
            holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like)
        } else {
            holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like_no)
        }
        // top_likes turns on the badge that marks the top comment.
        if (commentItem.top_likes) {
            holder.iv_top_recomment.visibility = View.VISIBLE
        } else {
            holder.iv_top_recomment.visibility = View.GONE
        }
        // The listener captures this commentItem and holder. Rebinding replaces it, so a click
        // always acts on the current post's first comment.
        holder.ll_recomment_like.setOnClickListener {
            // Liking your own comment is blocked by comparing the comment's user_code with the
            // signed-in member id.
            if (commentItem.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                BLToast.showToast(mContext, "自己的评论不能点赞哦")
            } else {
                //内容评论点赞
                VoteTopicDataUtils.recommentLikesChange(
                    commentItem.comment_code,
                    object : VoteDataCallBack<String?>() {
                        // The toggle runs only after the server call succeeds. For example, likes
                        // "5" with is_like "1" becomes likes "4", is_like "0" and the unliked
                        // icon. toInt throws if likes is null or not an integer string.
                        override fun onSuccess(t: String?) {
                            // is_like counts as liked when it is "1", the same as the initial bind.
                            val liked = TextUtils.equals("1", commentItem.`is_like`)
                            if (liked) {
                                //减少
                                commentItem.likes = (commentItem.likes!!.toInt() - 1).toString()
                            } else {
                                //增加
                                commentItem.likes = (commentItem.likes!!.toInt() + 1).toString()
                            }
                            // The new state is saved back as "1" or "0".
                            commentItem.`is_like` = if (liked) "0" else "1"
                            if (!liked) {
                                holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like)
                            } else {
                                holder.iv_comment_like.setImageResource(R.mipmap.rm_comunity_like_no)
                            }
                            if (commentItem.likes == "0") {
                                holder.tv_comment_likes.text = "点赞"
                            } else {
                                holder.tv_comment_likes.text = commentItem.likes
                            }
                        }

                        override fun onFailed(msg: String?) {
                            TODO("Not yet implemented")
                        }

                    }
                )
            }
        }
    }

    /**
     * The circle label shows only when circle_code is non-empty and differs from fragmentType. Its
     * click listener is set either way.
     */
    private fun buildContentAndCircle(
        holder: AttentionTextViewHolder,
        item: VideoContentEntity
    ) {
        if (!item.circle_code.isNullOrEmpty() && fragmentType != item.circle_code) {
            holder.atCircle.visibility = View.VISIBLE
            holder.atCircle.text = item.circle_name
        } else {
            holder.atCircle.visibility = View.GONE
        }
        holder.atCircle.setOnClickListener {
            UserActionUtils.gotoCircleHome(mContext, item.circle_code, item.circle_name)
        }
        // The span's tag carries the post. Clicking the topic does nothing when topic_code equals
        // fragmentType.
        val clickableSpanListener =
            OnClickableSpanListener { widget, _tag ->
                val topicDto = _tag.tag as VideoContentEntity
                if (topicDto.topic_code != fragmentType) {
                    UserActionUtils.gotoTopicHome(mContext,
                        topicDto.topic_code,
                        topicDto.topic_title,
                        true, topicDto.topic_type)
                }
            }
        //结合多个不同样式span 的组合方式一
        var simplifySpanBuild = SimplifySpanBuild()
        // The text is "#title# " followed by the content, and only the first part is colored and
        // clickable. For example, topic_title "Run" and content "Hi" give "#Run# Hi" with "#Run# "
        // linked.
        simplifySpanBuild.append(SpecialTextUnit("#" + item.topic_title+ "# "
        ).setTextColor(
            mContext.resources.getColor(R.color.c_037ECF)
        ).setClickableUnit(
            SpecialClickableUnit(
                holder.tv_content,
                clickableSpanListener
            ).setTag(item)
        ))
        simplifySpanBuild.append(item.content)
        holder.tv_content.text = simplifySpanBuild.build()
        // The address line is hidden for a null or empty receiving_address. Tapping it opens
        // AddressDetailPopup with drag disabled.
        if (item.receiving_address.isNullOrEmpty()) {
            holder.tvAddress.visibility = View.GONE
        } else {
            holder.tvAddress.visibility = View.VISIBLE
            holder.tvAddress.text = item.receiving_address
        }
        holder.tvAddress.setOnClickListener {
            XPopup.Builder(mContext).enableDrag(false)
                .asCustom(AddressDetailPopup(mContext, item)).show()
        }
    }

    /**
     * Fills the avatar, name, sex icon, release time, follow button and role badge from user_info.
     */
    private fun buildAuthorInfo(
        holder: AttentionTextViewHolder,
        item: VideoContentEntity
    ) {
        val userImgCompress = ContentInfoUtils.getUserImageHeader(item.user_info)
        Glide.with(mContext).load(userImgCompress)
            .apply(RequestOptions.circleCropTransform())
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.iv_header)
        holder.tv_name.text = ContentInfoUtils.getUserNickName(item.user_info)
        // Only sex_id "1" picks the first icon. Any other value, including null, gets the second.
        if (TextUtils.equals(item.user_info?.sex_id, "1")) {
            holder.iv_user_sex.setImageDrawable(ContextCompat.getDrawable(
                mContext,
                R.mipmap.re_man_user
            ))
        } else {
            holder.iv_user_sex.setImageDrawable(ContextCompat.getDrawable(
                mContext,
                R.mipmap.re_faman_user
            ))
        }
        // An empty release_time shows empty text. Otherwise it is parsed with stringToDate and
        // formatted by getTimeFormatText.
        holder.tv_time.text = if (TextUtils.isEmpty(item?.release_time)) {
            ""
        } else {
            getTimeFormatText(stringToDate(item!!.release_time!!))
        }
        // The follow button is decided in order. First comes the recommend query when signed out,
        // where it shows if the author has a user_code. Next is the attention fragment, where it
        // is hidden. Then is_follow "1" hides it. In any other case it shows with the follow text
        // and background.
        if (fragmentType == Constans.QUERY_TYPE_RECOMMEND && !MemberInfoUtil.isLogin()) {
            if (!TextUtils.isEmpty(item?.user_info?.user_code)) {
                holder.btn_attention.visibility = View.VISIBLE
            } else {
                holder.btn_attention.visibility = View.GONE
            }
        } else if (fragmentType == Constans.FRAGMENT_ATTENTION.toString()) {
            holder.tv_time.visibility = View.VISIBLE
            holder.btn_attention.visibility = View.GONE
        } else if (item?.is_follow == "1") {
            holder.btn_attention.visibility = View.GONE
            holder.btn_attention.text = "已关注"
        } else {
            holder.btn_attention.text = "关注"
            holder.btn_attention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
            holder.btn_attention.visibility = View.VISIBLE
        }
        // These checks override the branch above: no author user_code, or an author who is the
        // signed-in member, always hides the button.
        if (!TextUtils.isEmpty(item?.user_info?.user_code)) {
            if (item?.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
                //作者为自己不能点击关注
                holder.btn_attention.visibility = View.GONE
            }
        } else {
            holder.btn_attention.visibility = View.GONE
        }
        //用户角色
        val userRoleType = ContentInfoUtils.getUserRoleType(item.user_info)
        // A koc_target_flag author shows the master tag instead of the role row. Otherwise the
        // role row appears only when getUserRoleType returns a type.
        if (item.user_info != null && item.user_info!!.koc_target_flag) {
            holder.iv_master_tag.visibility = View.VISIBLE
            holder.llRoleContainer.visibility = View.GONE
        } else {
            holder.iv_master_tag.visibility = View.GONE
            if (userRoleType != null) {
                // The role name is written only when non-empty, but the role icon is always set.
                if (!TextUtils.isEmpty(userRoleType.roleName)) {
                    holder.tvRole.text = userRoleType.roleName
                }
                holder.ivRole.setImageResource(userRoleType.roleRes)
                holder.llRoleContainer.visibility = View.VISIBLE
            } else {
                holder.llRoleContainer.visibility = View.GONE
            }
        }
    }

    private fun buildLikeCommentShare(
        holder: AttentionTextViewHolder,
        item: VideoContentEntity
    ) {
        // A null, empty or "0" like count shows the label and the unliked icon even if is_like is
        // "1". Any other count shows the number and the icon that matches is_like.
        if (item.likes.isNullOrEmpty() || "0" == item.likes) {
            holder.tv_liked_count.text = "点赞"
            holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            holder.tv_liked_count.text = item.likes
            if ("1" == item.`is_like`) {
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like)
            } else {
                holder?.iv_liked?.setImageResource(R.mipmap.rm_comunity_like_no)
            }
        }
        // Comments and shares follow the same rule: a null, empty or "0" count shows a label
        // instead of the number.
        if (item.comments.isNullOrEmpty() || "0" == item.comments) {
            holder.tv_comment_count.text = "评论"
        } else {
            holder.tv_comment_count.text = item.comments
        }

        if (item.shares.isNullOrEmpty() || "0" == item.shares) {
            holder.tv_share_count.text = "分享"
        } else {
            holder.tv_share_count.text = item.shares
        }
    }

    private fun buildNineGrid(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        // When resources is empty, app_resource_dtos is copied into the item so later binds read
        // it directly.
        if (item.resources.isNullOrEmpty()) {
            item.resources = item.app_resource_dtos
        }
        val params = holder.nine_rv.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.nine_rv.visibility = View.VISIBLE
        val urls = ArrayList<String>()
        // The grid is made visible before this return, so a post with no resources leaves the
        // grid's current adapter in place.
        if (item.resources.isNullOrEmpty()) {
            return
        }
        // More than nine resources are cut to the first nine, and the shorter list is stored back
        // on the item.
        if (item.resources!!.size > 9) {
            item.resources = item.resources!!.subList(0, 9)
        }
        // Entries with an empty resource_url are skipped, so urls can be shorter than resources
        // and indexes can differ.
        item.resources?.forEach {
            if (!it.resource_url.isNullOrEmpty()) {
                urls.add(it.resource_url!!)
            }
        }
        val rp = holder.nine_rv.layoutParams
        rp.width = RecyclerView.LayoutParams.WRAP_CONTENT
        rp.height = RecyclerView.LayoutParams.WRAP_CONTENT
        holder.nine_rv.layoutParams = rp
        holder.nine_rv.isNestedScrollingEnabled = false
        // The grid has three fixed columns and never scrolls, so it sizes to its content inside
        // the row.
        holder.nine_rv.layoutManager = object : GridLayoutManager(mContext, 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // For example, a 1080px screen, a 60px margin and 4dp at 12px give an item width of (1080
        // - 60 - 24) / 3 = 332px per cell.
        val widthNum = RmUtils.dp2px(mContext, Constans.MARGIN_NO_SEARCH)
        val itemWidth =
            ((RmUtils.getScreenWidth(mContext) - widthNum - RmUtils.dp2px(mContext, 4) * 2) / 3)
        // resource_type "1" is passed to the adapter as its boolean flag; any other value passes
        // false.
        val topicNineGridAdapter = TopicNineGridAdapter(urls, item.picture_proportion, itemWidth,item.resource_type=="1")
        holder.nine_rv.adapter = topicNineGridAdapter
        // The previous decoration is kept under the R.id.nine_rv tag so rebinding removes it
        // before adding a new one. Without this, recycled holders would stack spacing.
        val oldItemDecoration = holder.nine_rv.getTag(R.id.nine_rv)
        if (oldItemDecoration != null) {
            holder.nine_rv.removeItemDecoration(oldItemDecoration as RecyclerView.ItemDecoration)
        }
        val itemDecoration = GridDividerItemDecoration(RmUtils.dp2px(mContext, 4))
        holder.nine_rv.addItemDecoration(itemDecoration)
        holder.nine_rv.setTag(R.id.nine_rv, itemDecoration)
        // Only clicks on the R.id.image child open the viewer, starting at the clicked position
        // within urls.
        topicNineGridAdapter.setOnItemChildClickListener(OnItemChildClickListener { adapter, view, position ->
            if (view.id != R.id.image) return@OnItemChildClickListener
            val srcView = view as ImageView
            val popupView = KLImageViewerPopupView(mContext).apply {
                setSrcView(srcView, position)
                setImageUrls(urls as List<Any>)
                setXPopupImageLoader(ImageViewerImageLoader())
                // When the viewer changes page, its source view is moved to the grid child at the
                // same index, so the close animation targets the right cell.
                setSrcViewUpdateListener { popupView, position ->
                    popupView.setSrcView(holder.nine_rv.getChildAt(position) as ImageView, position)
                }
            }
            XPopup.Builder(mContext)
                .popupType(PopupType.ImageViewer)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss() {
                        super.onDismiss()
                        // The adapter is refreshed when the viewer closes.
                        topicNineGridAdapter.notifyDataSetChanged()
                    }
                })
                .asCustom(popupView)
                .show()
        })
    }

     /**
      * Fills the goods box from item.goods_info. It is called directly on bind when goods_info is
      * cached and from the search callback otherwise.
      */
     fun setGoodsInfo(holder: AttentionTextViewHolder, item: AttentionItemEntity) {
        holder.tv_goods.text = item.goods_info?.title
        // The price is set only when present; otherwise the price text is cleared.
        if (item.goods_info?.price != null) {
            // The price gets a "¥" prefix and is formatted by ContentInfoUtils.doubleTrans.
            holder.tv_price.text = "¥" + ContentInfoUtils.doubleTrans(
                item.goods_info!!.price!!
            )
        } else {
            holder.tv_price.text = ""
        }
        // The image URL comes from getCompressionUrl for the goods image and is drawn
        // center-cropped.
        Glide.with(mContext)
            .load(ContentInfoUtils.getCompressionUrl(item.goods_info?.image_default_id, holder.iv_goods))
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.iv_goods!!)
    }

    /**
     * All listeners are replaced on every bind and capture this item. holder.adapterPosition is
     * read at click time, not bind time.
     */
    private fun initListener(
        holder: AttentionTextViewHolder,
        item: AttentionItemEntity
    ) {

        holder.ivOwnerAction.setOnClickListener {
            // AttentionItemEntity is passed wherever VideoContentEntity is expected in this class,
            // so these casts cannot fail.
            actionCallBack.onRDAction(item as VideoContentEntity, holder.adapterPosition)
        }
        holder.like_action.setOnClickListener {
            actionCallBack.onLikedClick(holder, item as VideoContentEntity)
        }
        // The comment button opens the content detail with the comment enter type. A tap on the
        // card body opens the same detail without it.
        holder.comment_action.setOnClickListener {
            UserActionUtils.gotoContentImageDetail(
                mContext,
                item.content_code,
                null,
                Constans.FS_ENTER_TYPE_COMMENT,
                ""
            )

        }
        holder.share_action.setOnClickListener {
            actionCallBack.onShareClick(holder, item as VideoContentEntity)
        }
        holder.btn_attention.setOnClickListener {
            actionCallBack.onFollowClicked(holder, item as VideoContentEntity)
        }
        holder.user_container.setOnClickListener {
            // release_code is preferred as the profile to open. When it is empty, the author's
            // user_code is used.
            if (!TextUtils.isEmpty(item.release_code)) {
                UserActionUtils.gotoAtNameUserCenter(
                    mContext,
                    item.release_code
                )
            } else {
                UserActionUtils.gotoAtNameUserCenter(
                    mContext,
                    item.user_info?.user_code
                )
            }

        }
        holder.goods_info_container.setOnClickListener {
            // The tracking source is set to this community post before opening the goods detail.
            GoodsFromPageData.setTypeCommunity()
            GoodsFromPageData.setFromArea(item.content_code)
            UserActionUtils.gotoGoodsDetail(mContext, item.goods_info)
        }
        holder.content_container.setOnClickListener {
            // Only in search mode is the click recorded first, with the current search state, a
            // fixed post label and the content code.
            if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                    mSearchType,
                    Constans.KEY_SEARCH_TYPE
                )
            ) {
                SearchData.enterCommunitySearchResult()
                TraceUtil.searchResultClick(
                    SearchData.currentEnter,
                    SearchData.searchKey,
                    SearchData.currentType,
                    "帖子",
                    item.content_code
                )
            }
            UserActionUtils.gotoContentImageDetail(
                mContext,
                item.content_code,
                null,
                null,
                ""
            )

        }
        // Lifting a finger anywhere on the grid also clicks the card. Returning false lets the
        // grid still handle the touch, so image taps open the viewer too.
        holder.nine_rv.setOnTouchListener(View.OnTouchListener { v, event ->
            if (null != event && event.action == MotionEvent.ACTION_UP) {
                holder.content_container.performClick()
            }
            false
        })
    }
}
