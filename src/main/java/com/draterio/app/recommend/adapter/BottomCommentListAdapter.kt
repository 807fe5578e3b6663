/*
 * Binds a threaded comment list into four row layouts: top-level comments, replies, an
 * expand/collapse row for replies, and a bottom "view all comments" row. convert picks the binder
 * from the view holder's item type. Top-level and reply rows share the same helpers for avatar,
 * nickname, like, reply, time, fold icon and content text. Every tap is handed to the
 * RecommendListAdapterCallBack given at construction, and the adapter itself never changes the
 * list. The one shared state is the selected comment code from setSelectCommentThings, which must
 * be set before rows are bound for their highlight fade to run.
 */
package com.draterio.app.recommend.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit

import com.aliyun.svideo.base.utils.FastClickUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils

/**
 * Each entity's item type must be 1 to 4, the only types registered in init; the list is handed
 * straight to the base adapter.
 */
class BottomCommentListAdapter(callBack: RecommendListAdapterCallBack, list: ArrayList<CommentItemEntity>)
    : BaseMultiItemQuickAdapter<CommentItemEntity, BaseViewHolder>(list) {

    private var mCallBack: RecommendListAdapterCallBack = callBack
    /**
     * Compared with each entity's comment_code in doFirstLevel and doSecondLevel; it starts empty
     * and may be set to null.
     */
    private var commentCode: String? = ""

    /**
     * Type numbers here must match the branches in convert: 1 top-level comment, 2 reply, 3
     * expand/collapse row, 4 "view all" row.
     */
    init {
        addItemType(1, R.layout.item_commend_first_one)
        addItemType(2, R.layout.item_commend_second_one)
        addItemType(3, R.layout.item_commend_thrid_expend_one)
        addItemType(4, R.layout.adapter_comment_bottom_item)
    }

    /**
     * Only stores the code; rows already on screen keep their look until they are bound again.
     */
    fun setSelectCommentThings(commentCode: String?) {
        this.commentCode = commentCode
    }

    /**
     * 二级评论 展开或收起
     */
    private fun doExpendOrClose(helper: BaseViewHolder, item: MultiItemEntity) {
        helper.addOnClickListener(R.id.ll_expend)
        val entity = item as CommentItemEntity;
        // The same row serves both directions: with more replies pending it reads "expand more
        // replies", otherwise "collapse", and the callback is called with the holder and entity in
        // either case.
        if (entity.hasMoreChildComment) {
            helper.getView<TextView>(R.id.expend_close).text = "展开更多回复"
        } else {
            helper.getView<TextView>(R.id.expend_close).text = "收起"
        }

        helper.getView<LinearLayout>(R.id.ll_expend).setOnClickListener {
            mCallBack.secondExpendOrClose(helper, entity)
        }

    }

    /**
     * 查看全部评论
     */
    private fun showBottomMore(helper: BaseViewHolder, item: MultiItemEntity) {
        helper.getView<TextView>(R.id.show_all).setOnClickListener {
            mCallBack.showAllComment(item as CommentItemEntity)
        }
    }


    /**
     * 一级评论
     */
    private fun doFirstLevel(helper: BaseViewHolder, item: MultiItemEntity) {
        val entity = item as CommentItemEntity
        val adapterPosition = helper.adapterPosition
        //这个item是选中的评论则，将其背景色渐变为灰色
        if (adapterPosition == 1 && entity.comment_code == commentCode) {
            val view = helper.getView<View>(R.id.comment_first_container)
            doSelectComment(view)
        } else {
            helper.getView<View>(R.id.comment_first_container).setBackgroundColor(Color.parseColor("#ffffffff"))
        }

        if (entity.is_author) { //评论者是作者
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.GONE
        }

        //头像
        setHeader(helper, entity)
        //昵称
        setName(helper, entity);
        //点赞
        setLike(helper, entity)
        //回复
        setReply(helper, entity)
        //时间
        setTime(helper, entity)
        //折叠、已被删除
        setFold(helper, entity)
        //分词评论内容
        createSpannerContent(helper, entity)

        // Tapping anywhere on the row starts a reply, except on deleted or folded comments (see
        // setItemReply).
        setItemReply(helper.getView<View>(R.id.comment_first_container) as RelativeLayout, entity)
        var user_info = entity.user_info
        // koc_target_flag is compared with == true, so a null flag hides the badge just like
        // false.
        if (user_info != null && user_info.koc_target_flag == true) {
            helper.getView<ImageView>(R.id.iv_master_tag).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_master_tag).visibility = View.GONE
        }
        // top_likes is also compared with == true, so null hides the badge; reply rows have no
        // such badge.
        if (entity.top_likes == true) {
            helper.getView<ImageView>(R.id.iv_top_recomment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_top_recomment).visibility = View.GONE
        }
    }

    /**
     * 二级评论
     */
    private fun doSecondLevel(helper: BaseViewHolder, item: MultiItemEntity) {
        val entity = item as CommentItemEntity;
        //这个item是选中的评论则，将其背景色渐变为灰色
        if (entity.comment_code == commentCode) {
            val view = helper.getView<View>(R.id.comment_second_container)
            doSelectComment(view)
        } else {
            helper.getView<View>(R.id.comment_second_container).setBackgroundColor(Color.parseColor("#ffffffff"))
        }
        //头像
        setHeader(helper, entity)
        //昵称
        setName(helper, entity)
        //点赞
        setLike(helper, entity)
        //回复
        setReply(helper, entity)
        //时间
        setTime(helper, entity)
        //折叠、已被删除
        setFold(helper, entity)
        //分词评论内容
        createSpannerContent(helper, entity)

        setItemReply(helper.getView<View>(R.id.comment_second_container) as RelativeLayout, entity)
        var user_info = entity.user_info
        if (user_info != null && user_info.koc_target_flag == true) {
            helper.getView<ImageView>(R.id.iv_master_tag).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_master_tag).visibility = View.GONE
        }
    }

    //回复一级评论、二级评论
    private fun setItemReply(itemLayout: RelativeLayout, item: CommentItemEntity) {
        // Deleted and folded rows get an empty listener instead of none, which replaces a reply
        // listener left over on a recycled view; both branches give the same result.
        if (item.is_delete == "1") {
            itemLayout.setOnClickListener { }
        } else if (item.is_fold == "1") {
            itemLayout.setOnClickListener { }
        } else {
            itemLayout.setOnClickListener {
                // Repeated taps that isFastClick reports as too quick are dropped, so one reply
                // action is not started twice.
                if (FastClickUtil.isFastClick()) return@setOnClickListener
                mCallBack.clickReply(item)
            }
        }
    }

    //头像
    private fun setHeader(helper: BaseViewHolder, item: CommentItemEntity) {
        // The avatar URL comes from user_info and is then passed with the target ImageView to
        // getCompressionUrl before loading.
        var headerUrl = ContentInfoUtils.getUserImageHeader(item.user_info)
        // Loads with the default header as placeholder and error image, cropped to a circle, with
        // a 1000 ms cross-fade.
        Glide.with(mContext)
                .load(ContentInfoUtils.getCompressionUrl(headerUrl, helper.getView<ImageView>(R.id.iv_header)))
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(helper.getView<ImageView>(R.id.iv_header));
        helper.getView<ImageView>(R.id.iv_header).setOnClickListener {
            // user_code is read with safe calls, so a missing user_info passes null to the
            // callback.
            mCallBack.gotoAtNameUserCenter(item?.user_info?.user_code);
        }
    }

    //昵称
    private fun setName(helper: BaseViewHolder, item: CommentItemEntity) {
        helper.getView<TextView>(R.id.tv_name).setText(ContentInfoUtils.getUserNickName(item.user_info))
        helper.getView<TextView>(R.id.tv_name).setOnClickListener {
            mCallBack.gotoAtNameUserCenter(item?.user_info?.user_code);
        }
    }

    //点赞
    private fun setLike(helper: BaseViewHolder, item: CommentItemEntity) {
        // Deleted or folded comments hide the like icon and blank the count; a GONE icon receives
        // no taps, so its old listener is left unchanged.
        if (item.is_delete == "1") {
            helper.getView<ImageView>(R.id.iv_like).visibility = View.GONE;
            helper.getView<TextView>(R.id.tv_like_count).text = ""
        } else if (item.is_fold == "1") {
            helper.getView<ImageView>(R.id.iv_like).visibility = View.GONE;
            helper.getView<TextView>(R.id.tv_like_count).text = ""
        } else {
            helper.getView<ImageView>(R.id.iv_like).visibility = View.VISIBLE;
            // TextUtils.equals tolerates null, so a null is_like shows the unliked icon.
            if (TextUtils.equals(item.is_like, "1")) {
                helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like)
            } else {
                helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like_no)
            }

            // A count of "0" is shown as blank; any other string is shown as given, so "12" shows
            // "12".
            if (item.likes == "0") {
                helper.getView<TextView>(R.id.tv_like_count).text = ""
            } else {
                helper.getView<TextView>(R.id.tv_like_count).text = "" + item?.likes
            }

            helper.getView<ImageView>(R.id.iv_like).setOnClickListener {
                // The holder is passed along with the item so the callback can update this row
                // after the like changes.
                mCallBack.clickLiked(helper, item)
            }
        }
    }

    //回复
    private fun setReply(helper: BaseViewHolder, item: CommentItemEntity) {
        if (item.is_delete == "1") {
            // Hidden reply buttons also get an empty listener so a recycled view does not keep a
            // reply action.
            helper.getView<TextView>(R.id.tv_reply).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_reply).setOnClickListener {
            }
        } else if (item.is_fold == "1") {
            helper.getView<TextView>(R.id.tv_reply).visibility = View.GONE
            helper.getView<TextView>(R.id.tv_reply).setOnClickListener {
            }
        } else {
            helper.getView<TextView>(R.id.tv_reply).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_reply).setOnClickListener {
                if (FastClickUtil.isFastClick()) return@setOnClickListener
                mCallBack.clickReply(item)
            }
        }
    }

    //时间
    private fun setTime(helper: BaseViewHolder, item: CommentItemEntity) {
        helper.getView<TextView>(R.id.tv_time).text = RmUtils.getDiscussTime(item.create_time)
    }

    //折叠、已被删除
    private fun setFold(helper: BaseViewHolder, item: CommentItemEntity) {
        //折叠、已被删除
        helper.getView<ImageView>(R.id.iv_fold).setOnClickListener { mCallBack.firstCommentOtherClick(helper, item) }

    }

    /**
     * Handles taps on the comment body span; the tag is the CommentItemEntity set in
     * createSpannerContent, so the reply targets that comment.
     */
    private val clickContentListener = OnClickableSpanListener { widget, tag ->
        val entity = tag.tag as CommentItemEntity
        mCallBack.clickReply(entity)
    }
    private val clickableSpanListener = OnClickableSpanListener { widget, tag ->
        val info = tag.tag as UserInfo
        val user_code = info.user_code
        if (TextUtils.isEmpty(user_code)) {
            return@OnClickableSpanListener
        }
        mCallBack.gotoAtNameUserCenter(user_code)
    }

    /**
     * 选中评论消息时 评论item的背景颜色渐变
     */
    private fun doSelectComment(target: View) {
        // Animates the int "backgroundColor" property with an ArgbEvaluator so each color channel
        // is blended rather than the raw int; over 2000 ms it goes from opaque white to light gray
        // and then stays gray.
        val objectAnimator = ObjectAnimator.ofInt(target, "backgroundColor", Color.parseColor("#ffffffff"), Color.parseColor("#FFF7F7F7"))
        objectAnimator.duration = 2000
        objectAnimator.setEvaluator(ArgbEvaluator())
        objectAnimator.start()
    }

    /**
     * 评论内容区 文本处理 -- spannerText
     */
    private fun createSpannerContent(helper: BaseViewHolder, item: CommentItemEntity) {
        val view = helper.getView<TextView>(R.id.tv_content)
        // Deleted and folded comments show a fixed placeholder in gray and return before any span
        // is built, so they have no clickable text; deletion is checked first when both flags are
        // "1".
        if (item.is_delete == "1") {
            view.text = "该评论已被删除"
            view.setTextColor(mContext!!.resources.getColor(R.color.color_999999));
            return;
        } else if (item.is_fold == "1") {
            view.text = "该评论已被折叠"
            view.setTextColor(mContext!!.resources.getColor(R.color.color_999999));
            return;
        }
        // Resets the text to black because a recycled view may still carry the gray placeholder
        // color.
        view.setTextColor(mContext!!.resources.getColor(R.color.color_000000));
        val builder = SimplifySpanBuild();

        //回复XX：
        if (item.parent_code != item.first_comment_code && item.parent_comment_user_info != null) {
            builder.append("回复@" + ContentInfoUtils.getUserNickName(item.parent_comment_user_info) + "：")
        }

        //@人
        val at_user_list = item.at_user_list
        // Each mentioned user with a non-empty nickname becomes a blue, tappable "@name " span
        // tagged with that UserInfo; mentions without a nickname are skipped.
        if (at_user_list != null && !at_user_list.isEmpty()) {
            for (item1 in at_user_list) {
                if (!TextUtils.isEmpty(item1.user_nick_name)) {
                    builder.append(SpecialTextUnit("@" + item1.user_nick_name + " ")
                            .setTextColor(mContext!!.resources.getColor(R.color.rc_3A9AD9))
                            .setClickableUnit(SpecialClickableUnit(view, clickableSpanListener).setTag(item1)))
                }
            }
        }

        //评论正文
        if (!TextUtils.isEmpty(item.comment_content)) {
            // The whole body text is one tappable span tagged with the entity, so tapping it
            // starts a reply like the row itself.
            builder.append(SpecialTextUnit(item.comment_content)
                    .setTextColor(mContext!!.resources.getColor(R.color.color_000000))
                    .setClickableUnit(SpecialClickableUnit(view, clickContentListener).setTag(item))
            )
        }
        builder.append(" ");
        val spannable = builder.build()
        view.text = spannable

    }


    /**
     * item is force-unwrapped, so binding a null item throws; any item type outside 1 to 4 binds
     * nothing.
     */
    override fun convert(helper: BaseViewHolder, item: CommentItemEntity?) {
        if (helper.itemViewType == 1) {   //一级评论
            doFirstLevel(helper, item!!)
        } else if (helper.itemViewType == 2) {  //二级评论
            doSecondLevel(helper, item!!)
        } else if (helper.itemViewType == 3) {  //二级评论 展开和收起
            doExpendOrClose(helper, item!!)
        } else if (helper.itemViewType == 4) {  //查看全部评论
            showBottomMore(helper, item!!)
        }
    }

}
