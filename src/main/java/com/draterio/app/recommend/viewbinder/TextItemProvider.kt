/*
 * Renders one text-and-image post as an item in a multi-type recycler list. `convert` treats each
 * entity as a `VideoContentEntity` and fills, in order, the author row, the topic-linked text and
 * address, the like/comment/share counters, a grid of up to nine thumbnails and an optional goods
 * card. It then sets click handlers and adjusts margins by list position. When a post has only a
 * `goods_id`, the goods details are fetched and cached on the item, so later binds skip the
 * request. The goods container's tag holds the item currently bound, and the asynchronous callback
 * checks it before touching the views.
 */
package com.draterio.app.recommend.viewbinder

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.billy.cc.core.component.CCResult
import com.draterio.app.baseresource.JsonConvertUtils
import com.draterio.app.lib.network.NetworkCallback
import com.draterio.app.lib.network.NetworkConfig
import com.draterio.app.lib.recyclerview.util.NetworkHelperUtil
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.lib.widget.imageviewer.KLImageViewerPopupView
import com.draterio.app.recommend.Constans
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.TopicNineGridAdapter
import com.draterio.app.recommend.callback.AttentionUserActionCallBack
import com.draterio.app.recommend.entity.AppTopicDetailDto
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.entity.GoodsListResult
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.popup.AddressDetailPopup
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.ImageViewerImageLoader
import com.draterio.app.recommend.utils.RmUtils
import com.draterio.app.recommend.utils.UserActionUtils
import com.draterio.app.recommend.utils.getTimeFormatText
import com.draterio.app.recommend.utils.stringToDate
import com.draterio.app.recommend.viewholder.AttentionTextViewHolder
import com.draterio.app.recommend.widget.GridDividerItemDecoration
import com.draterio.app.util.track.data.GoodsFromPageData
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupType
import com.lxj.xpopup.interfaces.SimpleCallback

/**
 * Item provider whose constructor arguments are copied into fields in `init`; nothing is
 * recomputed later except through the public vars.
 */
class TextItemProvider(
    context: Context,
    callBack: AttentionUserActionCallBack,
    fype: String?,
    hasMargin: Boolean,
    isSearch: String,
    rv: RecyclerView
) : BaseItemProvider<AttentionItemEntity, BaseViewHolder>() {
    var context: Context
    var callBack: AttentionUserActionCallBack
    var fype: String?
    var hasMargin: Boolean
    var isSearch: String
    var rv: RecyclerView

    /**
     * Second copies of `callBack`, `fype`, `hasMargin` and `isSearch`, set once in `init`. The
     * binding code reads these copies, so reassigning one field of a pair later does not change
     * the other.
     */
    var actionCallBack: AttentionUserActionCallBack
    /**
     * Compared with `circle_code`, `topic_code` and `Constans` page types to hide the circle
     * label, choose how the follow button behaves, and suppress navigation to the topic already
     * shown.
     */
    var fragmentType: String? = null
    var hasTopMargin = false
    /**
     * Screen width less 24dp, computed once at construction; `buildNineGrid` declares its own
     * local `width` for the cell size.
     */
    var width = 0
    var mSearchType: String

    init {
        this.context = context
        this.callBack = callBack
        this.fype = fype
        this.hasMargin = hasMargin
        this.isSearch = isSearch
        this.rv = rv
        actionCallBack = callBack
        fragmentType = fype
        hasTopMargin = hasMargin
        width = RmUtils.getScreenWidth(context) - RmUtils.dp2px(this.context, 24)
        mSearchType = isSearch
    }
    /**
     * Layout inflated for items this provider handles, i.e. those whose type matches `viewType()`.
     */
    override fun layout(): Int {
        return R.layout.item_attention_text_type
    }

    /**
     * A fresh `AttentionTextViewHolder` wraps `helper.itemView` on every bind, so state kept
     * between binds lives in view tags or on the item itself. A null item skips all content
     * binding, but margins and the bottom spacer are still applied.
     */
    override fun convert(helper: BaseViewHolder, item: AttentionItemEntity?, position: Int) {
        val holder = AttentionTextViewHolder(helper.itemView, context)
        if (item != null) {
            // Any `AttentionItemEntity` that is not a `VideoContentEntity` throws
            // `ClassCastException` here.
            buildAuthorInfo(holder, item as VideoContentEntity)
            buildContentAndCircle(holder, item)
            buildLikeCommentShare(holder, item)
            buildNineGrid(holder, item)
            // The tag must be set before `setGoodsViw` starts a request, because the callbacks in
            // `searchGoods` compare it by identity with the item they were started for.
            holder.goods_info_container.tag = item
            if (!TextUtils.isEmpty(item.goods_id)) {
                setGoodsViw(item, holder)
            } else holder.goods_info_container.visibility = View.GONE
            initListener(holder, item)
        }
        // `content_container` must sit directly in the `RecyclerView`, since its params are cast
        // to `RecyclerView.LayoutParams`.
        val params = holder.content_container.layoutParams as RecyclerView.LayoutParams
        // Only the first adapter position receives a top margin, and only when the provider was
        // built with `hasMargin` true.
        if (holder.adapterPosition == 0 && hasTopMargin) {
            if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                    mSearchType,
                    Constans.KEY_SEARCH_TYPE
                )
            ) params.topMargin = RmUtils.dp2px(
                context,
                12
            ) else params.topMargin = RmUtils.dp2px(context, 12)
        } else {
            // Explicitly reset to 0 because recycled views may carry the first item's 12dp margin.
            params.topMargin = RmUtils.dp2px(context, 0)
        }
        if (!TextUtils.isEmpty(mSearchType) && TextUtils.equals(
                mSearchType,
                Constans.KEY_SEARCH_TYPE
            )
        ) {
            params.bottomMargin = RmUtils.dp2px(context, 12)
            params.leftMargin = RmUtils.dp2px(context, 5)
            params.rightMargin = RmUtils.dp2px(context, 5)
        } else {
            params.bottomMargin = RmUtils.dp2px(context, 12)
            params.leftMargin = RmUtils.dp2px(context, 5)
            params.rightMargin = RmUtils.dp2px(context, 5)
        }
        // Detects the last item. With no adapter attached, the right side becomes 0, so only
        // position 0 matches. Example: with 5 items, position 4 gets the spacer.
        if (holder.adapterPosition == (rv.adapter?.itemCount?.minus(1) ?: 0)) {
            // The cast requires an `Activity` context; any other non-null `Context` throws
            // `ClassCastException`.
            val navigationBarHeight = RmUtils.getNavigationBarHeight(
                context as Activity?
            )
            // `bottomView`'s parent must be a `LinearLayout`, as its params are cast to
            // `LinearLayout.LayoutParams`; the spacer height equals the navigation bar height.
            val params1 = holder.bottomView.layoutParams as LinearLayout.LayoutParams
            params1.height = navigationBarHeight
            holder.bottomView.layoutParams = params1
            holder.bottomView.visibility = View.VISIBLE
        } else {
            // Hidden again for every other position, because a recycled last-item view keeps its
            // spacer visible.
            holder.bottomView.visibility = View.GONE
        }
        // Reassigning the mutated params makes the view request a new layout with the margins set
        // above.
        holder.content_container.setLayoutParams(params)
    }

    /**
     * Shows the goods card, then uses the cached `goods_info` if present or falls back to a
     * network lookup by `goods_id`.
     */
    private fun setGoodsViw(item: AttentionItemEntity, holder: AttentionTextViewHolder) {
        holder.goods_info_container.visibility = View.VISIBLE
        if (item.goods_info == null) {
            searchGoods(item, holder)
        } else {
            setGoodsInfo(holder, item)
        }
    }

    //根据款式编码查询款式详情
    private fun searchGoods(item: AttentionItemEntity, holder: AttentionTextViewHolder) {
        // Body holds a one-element `style_num_ids` array, `page_size` sent as the string "10", and
        // the shop id. If building it throws, the trace is printed and the request still goes out
        // with whatever fields were added.
        val obj = JsonObject()
        val array = JsonArray()
        array.add(item.goods_id)
        try {
            obj.add("style_num_ids", array)
            obj.addProperty("page_size", "10")
            obj.addProperty("shop_id", NetworkConfig.getShopId())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Calls the `xdl.app.goods.style.search` method via POST with the JSON body serialized as
        // a string.
        NetworkHelperUtil.queryKLCWApi(
            "xdl.app.goods.style.search",
            obj.toString(),
            "post",
            object : NetworkCallback<String>() {
                // The callback writes into the holder captured at request time, but only while
                // that view is still bound to this item.
                override fun onSuccess(result: CCResult, value: String) {
                    // Gson parses the body through a `TypeToken` and the result is cast to
                    // `GoodsListResult`.
                    val response: GoodsListResult = JsonConvertUtils.jsonToObject(
                        value,
                        object : TypeToken<GoodsListResult?>() {}.getType()
                    ) as GoodsListResult
                    // Only code 0 with a non-empty list is applied, and only its first entry is
                    // used. Caching it on `item.goods_info` makes the next bind go straight to
                    // `setGoodsInfo`.
                    if (response!!.code == 0 && response!!.lists != null && !response!!.lists.isEmpty()) {
                        item.goods_info = response!!.lists[0]
                        // The cache is written even when the view has since been rebound to
                        // another item. The views are updated only if the tag is still this same
                        // object (`===`).
                        if (holder.goods_info_container.tag === item) setGoodsInfo(holder, item)
                    }
                }

                override fun onFailed(result: CCResult) {
                    // On failure the card is hidden only if the holder still shows this item, so a
                    // recycled row for another post is untouched.
                    if (holder.goods_info_container.tag === item) holder.goods_info_container.visibility = View.GONE
                }
                override fun onFinally(result: CCResult) {}
            })
    }


    /**
     * Hides the circle label when `circle_code` is null, empty or equal to `fragmentType`. The
     * click listener is attached regardless of visibility.
     */
    private fun buildContentAndCircle(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        if (item.circle_code == null || item.circle_code!!.isEmpty() || fragmentType
                .equals(item.circle_code)
        ) {
            holder.atCircle.visibility = View.GONE
        } else {
            holder.atCircle.visibility = View.VISIBLE
            holder.atCircle.text = item.circle_name
        }
        holder.atCircle.setOnClickListener { v: View? ->
            UserActionUtils.gotoCircleHome(
                context,
                item.circle_code,
                item.circle_name
            )
        }
        //话题内容
        val build = SimplifySpanBuild()
        // The topic title is wrapped as "#title# " and made clickable. Its tag is the whole item,
        // which clickableSpanListener later reads the topic from.
        val unit = SpecialTextUnit("#" + item.topic_title + "# ")
            .setTextColor(context.resources.getColor(R.color.c_037ECF))
        // The span's tag is the whole item; `clickableSpanListener` later casts it back to read
        // the topic code, title and type. `content` is appended after it as plain text.
        build.append(
            unit.setClickableUnit(
                SpecialClickableUnit(
                    holder.tv_content,
                    clickableSpanListener
                ).setTag(item)
            )
        )
        build.append(item.content)
        holder.tv_content.text = build.build()
        //显示地址
        if (TextUtils.isEmpty(item.receiving_address)) {
            holder.tvAddress.visibility = View.GONE
        } else {
            holder.tvAddress.visibility = View.VISIBLE
            holder.tvAddress.text = item.receiving_address
        }
        // The listener is set even when the address is hidden; tapping opens `AddressDetailPopup`
        // for this item with dragging disabled.
        holder.tvAddress.setOnClickListener { v: View? ->
            XPopup.Builder(context)
                .enableDrag(false)
                .asCustom(AddressDetailPopup(context, item))
                .show()
        }
    }

    /**
     * Avatar is circle-cropped with the default header as placeholder and error image, fading in
     * over 1000ms. Release time is formatted only when non-empty; otherwise the text is cleared.
     */
    private fun buildAuthorInfo(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        val headerUrl = ContentInfoUtils.getUserImageHeader(item.user_info)
        Glide.with(context).load(headerUrl).apply(RequestOptions.circleCropTransform())
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .transition(DrawableTransitionOptions.withCrossFade(1000)).into(
                holder.iv_header
            )
        holder.tv_name.text =
            ContentInfoUtils.getUserNickName(item.user_info)
        holder.tv_time.text =
            if (TextUtils.isEmpty(item.release_time)) "" else getTimeFormatText(
                stringToDate(
                    item.release_time
                )
            )
        //前置关注按钮，根据登录态来处理关注按钮
        if (fragmentType == Constans.QUERY_TYPE_RECOMMEND && !MemberInfoUtil.isLogin()) {
            if (!TextUtils.isEmpty(item.user_info?.user_code)) holder.btn_attention.visibility =
                View.VISIBLE else holder.btn_attention.visibility = View.GONE
        } else if (fragmentType == Constans.FRAGMENT_ATTENTION.toString()) {
            holder.tv_time.visibility = View.VISIBLE
            holder.btn_attention.visibility = View.GONE
        } else {
            //按钮文案
            if (item.is_follow == "1") {
                holder.btn_attention.visibility = View.GONE
                holder.btn_attention.text = "已关注"
            } else {
                holder.btn_attention.text = "关注"
                holder.btn_attention.setBackgroundResource(R.drawable.shape_yellow_stroke_concerned)
                holder.btn_attention.visibility = View.VISIBLE
            }
        }
        //是否展示关注按钮
        if (TextUtils.isEmpty(item.user_info?.user_code)) {
            holder.btn_attention.visibility = View.GONE
        } else if (item.user_info?.user_code == MemberInfoUtil.getMemberUsrNumId()) {
            holder.btn_attention.visibility = View.GONE
        }
        val userRoleType =
            ContentInfoUtils.getUserRoleType(item.user_info)
        // A non-null role shows the icon row; when `roleName` is empty the text is cleared but the
        // icon still appears.
        if (userRoleType != null) {
            // If roleName is empty, the role text is cleared and only the icon is shown.
            holder.tvRole.text = if (!TextUtils.isEmpty(userRoleType.roleName))
                userRoleType.roleName else ""
            holder.ivRole.setImageResource(userRoleType.roleRes)
            holder.llRoleContainer.visibility = View.VISIBLE
        } else {
            holder.llRoleContainer.visibility = View.GONE
        }
    }

    /**
     * For each counter, null, empty or "0" shows the label text instead of a number. The like icon
     * is filled only when the count is non-zero and `is_like` is "1".
     */
    private fun buildLikeCommentShare(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        if (item.likes == null || item.likes.isEmpty() || "0" == item.likes) {
            holder.tv_liked_count.text = "点赞"
            holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like_no)
        } else {
            holder.tv_liked_count.text = item.likes
            if ("1" == item.is_like) {
                holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like)
            } else {
                holder.iv_liked.setImageResource(R.mipmap.rm_comunity_like_no)
            }
        }
        if (item.comments == null || item.comments.isEmpty() || "0" == item.comments) {
            holder.tv_comment_count.text = "评论"
        } else {
            holder.tv_comment_count.text = item.comments
        }
        if (item.shares == null || item.shares.isEmpty() || "0" == item.shares) {
            holder.tv_share_count.text = "分享"
        } else {
            holder.tv_share_count.text = item.shares
        }
    }

    /**
     * When `resources` is empty, `app_resource_dtos` is copied into it, so the fallback persists
     * on the item for later binds.
     */
    private fun buildNineGrid(holder: AttentionTextViewHolder, item: VideoContentEntity) {
        if (item.resources == null || item.resources!!.isEmpty()) {
            item.resources = item.app_resource_dtos
        }
        // Visibility and height are reset first because recycled views may have been hidden by a
        // previous empty post.
        holder.nine_rv.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.nine_rv.visibility = View.VISIBLE
        val list: MutableList<String> = ArrayList()
        if (item.resources == null || item.resources!!.isEmpty()) {
            holder.nine_rv.visibility = View.GONE
            return
        }
        if (item.resources!!.size > 9) {
            // `subList` is a view of the first nine entries and is stored back on the item, so
            // every later bind sees at most nine.
            item.resources = item.resources!!.subList(0, 9)
        }
        for (dto in item.resources!!) {
            // Entries without a URL are skipped, so `list` can be shorter than `resources`. Grid
            // positions and viewer indexes both refer to `list`.
            if (dto.resource_url == null || dto.resource_url.isEmpty()) continue
            list.add(dto.resource_url)
        }
        val params = holder.nine_rv.layoutParams
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.nine_rv.layoutParams = params
        // Three-column grid with scrolling disabled in both directions, so gestures stay with the
        // outer list.
        val layoutManager: GridLayoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                //不需要出现滑动行为
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                //不需要出现滑动行为
                return false
            }
        }
        holder.nine_rv.isNestedScrollingEnabled = false
        holder.nine_rv.layoutManager = layoutManager
        // Cell width is (screen − `MARGIN_NO_SEARCH` dp − two 4dp gaps) / 3. For example, if the
        // margin converts to 60px and 4dp to 12px on a 1080px screen, each cell is (1080 − 60 −
        // 24) / 3 = 332px.
        val width = (RmUtils.getScreenWidth(context) - RmUtils.dp2px(
            context,
            Constans.MARGIN_NO_SEARCH
        ) - RmUtils.dp2px(context, 4) * 2) / 3
        // The last argument is true only when `resource_type` is "1".
        val nineAdapter = TopicNineGridAdapter(
            list, item.picture_proportion,
            width, item.resource_type == "1"
        )
        holder.nine_rv.adapter = nineAdapter
        // The previous divider is kept in a view tag keyed by `R.id.nine_rv` and removed before a
        // new one is added; otherwise each rebind would stack another 4dp decoration.
        val decoration = holder.nine_rv.getTag(R.id.nine_rv) as RecyclerView.ItemDecoration?
        if (decoration != null) {
            holder.nine_rv.removeItemDecoration(decoration)
        }
        val divider = GridDividerItemDecoration(RmUtils.dp2px(context, 4))
        holder.nine_rv.addItemDecoration(divider)
        holder.nine_rv.setTag(R.id.nine_rv, divider)
        // Tapping a child with id `R.id.image` opens the viewer over all URLs, starting at the
        // tapped index. The update listener re-points the source view to the grid child at the
        // pager's current position, so the close animation targets the right thumbnail.
        nineAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            val id = view.id
            if (id == R.id.image) {
                val popupView = KLImageViewerPopupView(
                    context
                )
                    .setSrcView(view as ImageView, position)
                    .setImageUrls(list)
                    .setXPopupImageLoader(ImageViewerImageLoader())
                    .setSrcViewUpdateListener { popupView, position ->
                        popupView.setSrcView(
                            holder.nine_rv.getChildAt(
                                position
                            ) as ImageView?, position
                        )
                    }
                XPopup.Builder(context)
                    .popupType(PopupType.ImageViewer)
                    .setPopupCallback(object : SimpleCallback() {
                        override fun onDismiss() {
                            super.onDismiss()
                            // Rebinds the thumbnails after the viewer closes.
                            nineAdapter.notifyDataSetChanged()
                        }
                }).asCustom(popupView)
                    .show()
            }
        }
    }

    /**
     * Price is prefixed with ¥ and formatted by `doubleTrans`; a null price clears the text. The
     * image URL is chosen by `getCompressionUrl` for the `iv_goods` view.
     */
    private fun setGoodsInfo(holder: AttentionTextViewHolder, item: AttentionItemEntity) {
        holder.tv_goods.text = item.goods_info?.title
        if (item.goods_info?.price != null) {
            holder.tv_price.text = "¥" + ContentInfoUtils.doubleTrans(item.goods_info!!.price)
        } else {
            holder.tv_price.text = ""
        }
        Glide.with(context)
            .load(ContentInfoUtils.getCompressionUrl(item.goods_info?.image_default_id, holder.iv_goods))
            .centerCrop()
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(holder.iv_goods)
    }

    /**
     * All listeners are replaced on every bind so they capture the current item.
     * `holder.adapterPosition` is read at click time, not at bind time.
     */
    private fun initListener(holder: AttentionTextViewHolder, item: AttentionItemEntity) {
        //主动回执
        holder.ivOwnerAction.setOnClickListener { v: View? ->
            actionCallBack!!.onRDAction(
                item as VideoContentEntity,
                holder.adapterPosition
            )
        }
        //点赞事件
        holder.like_action.setOnClickListener {
            actionCallBack!!.onLikedClick(
                holder,
                item as VideoContentEntity
            )
        }

        //跳转评论事件
        holder.comment_action.setOnClickListener {
            // Opens content detail with the comment entry type; a plain tap on `content_container`
            // opens the same content with no entry type.
            UserActionUtils.gotoContentImageDetail(
                context,
                item.content_code,
                null, Constans.FS_ENTER_TYPE_COMMENT, ""
            )
        }

        //跳转转发事件
        holder.share_action.setOnClickListener {
            actionCallBack!!.onShareClick(
                holder,
                item as VideoContentEntity
            )
        }
        //跳转关注接口
        holder.btn_attention.setOnClickListener {
            actionCallBack!!.onFollowClicked(
                holder,
                item as VideoContentEntity
            )
        }
        // `release_code`, when present, takes precedence over the author's `user_code` as the
        // user-center target.
        holder.user_container.setOnClickListener {
            if (!TextUtils.isEmpty(item.release_code)) {
                UserActionUtils.gotoAtNameUserCenter(context, item.release_code)
            } else {
                UserActionUtils.gotoAtNameUserCenter(context, item.user_info?.user_code)
            }
        }

        //跳转商品详情
        holder.goods_info_container.setOnClickListener {
            // Tracking source type and area are set before navigating, so the goods page sees
            // them.
            GoodsFromPageData.setTypeCommunity()
            GoodsFromPageData.setFromArea(item.content_code)
            UserActionUtils.gotoGoodsDetail(context, item.goods_info)
        }
        holder.content_container.setOnClickListener {
            UserActionUtils.gotoContentImageDetail(
                context,
                item.content_code, null, null, ""
            )
        }
        // Turns an `ACTION_UP` on the grid into a content-container click. Returning false leaves
        // the event unconsumed, so the grid's own handling still runs.
        holder.nine_rv.setOnTouchListener(View.OnTouchListener { v: View?, event: MotionEvent? ->
            if (event != null && event.action == MotionEvent.ACTION_UP) {
                holder.content_container.performClick()
            }
            false
        })
    }

    /**
     * Reads the item from the span's tag and opens its topic home, unless `topic_code` equals
     * `fragmentType`.
     */
    private val clickableSpanListener: OnClickableSpanListener =
        OnClickableSpanListener { widget, clickableSpan ->
            val topicDetailDto =
                clickableSpan.tag as VideoContentEntity
            if (topicDetailDto.topic_code != fragmentType) {
                UserActionUtils.gotoTopicHome(
                    context,
                    topicDetailDto.topic_code,
                    topicDetailDto.topic_title,
                    true,
                    topicDetailDto.topic_type
                )
            }
        }

    /**
     * Type key distinguishing this provider from the adapter's other item providers.
     */
    override fun viewType(): Int {
        //这里的viewType就是模拟一个标记
        //每个item类型的标记都不同,用于多种条目类型时区分用的
        return 2
    }

}
