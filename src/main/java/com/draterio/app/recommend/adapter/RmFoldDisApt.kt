/*
 * Renders first-level comments in a folded discussion list and hands every user action to a
 * RecommendListAdapterCallBack. Only view type 1 is registered and rendered. doFirstLevel fills
 * the author tag, avatar, nickname, like state, time, fold icon and a span-built content line.
 * Avatar and name taps, the like icon, the fold icon, @mention spans and the content span each
 * call a different callback method. The two span listeners read back the objects attached with
 * setTag.
 */
package com.draterio.app.recommend.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.iwgang.simplifyspan.SimplifySpanBuild
import cn.iwgang.simplifyspan.other.OnClickableSpanListener
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit
import cn.iwgang.simplifyspan.unit.SpecialTextUnit
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils

class RmFoldDisApt(callBack: RecommendListAdapterCallBack, list: ArrayList<CommentItemEntity>?) :
    BaseMultiItemQuickAdapter<CommentItemEntity, BaseViewHolder>(list) {
    /**
     * Receives every click from this adapter; it is the only route by which taps leave the list.
     */
    private var mCallBack: RecommendListAdapterCallBack = callBack
    private var commentCode: String? = ""
    fun setSelectCommentThings(commentCode: String?) {
        this.commentCode = commentCode
    }

    protected override fun convert(helper: BaseViewHolder, item: CommentItemEntity?) {
        // Items of any other view type are bound with nothing filled in.
        if (helper.itemViewType == 1) {
            doFirstLevel(helper, item)
        }
    }
    private fun doFirstLevel(
        helper: BaseViewHolder,
        item: com.chad.library.adapter.base.entity.MultiItemEntity?
    ) {
    // A null item makes this cast throw, so the adapter's data must hold no null entries of type
    // 1.
    val item = item as CommentItemEntity
        // is_author is compared with true, so a null value hides the tag just as false does.
        if (item.is_author == true) {
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.GONE
        }
        setHeader(helper, item)
        setName(helper, item)
        setLike(helper, item)
        setReply(helper, item)
        setTime(helper, item)
        setFold(helper, item)
        createSpannerContent(helper, item)
    }

    private fun setHeader(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        val header = ContentInfoUtils.getUserImageHeader(item.user_info)
        Glide.with(
            mContext)
            .load(
                ContentInfoUtils.getCompressionUrl(header, helper.getView<ImageView>(R.id.iv_header))
            )
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(helper.getView<ImageView>(R.id.iv_header))

        helper.getView<ImageView>(R.id.iv_header).setOnClickListener {
            // user_code is force-unwrapped only when the tap happens, so a null code throws at
            // click time, not at bind time.
            mCallBack.gotoAtNameUserCenter(item.user_code!!)
        }
    }


    /**
     * 用户昵称
     *
     * @param helper
     * @param item
     */
    private fun setName(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        helper.getView<TextView>(R.id.tv_name).setText(
            ContentInfoUtils.getUserNickName(item.user_info)
        )
        helper.getView<TextView>(R.id.tv_name).setOnClickListener {
            mCallBack.gotoAtNameUserCenter(
                item.user_code!!
            )
        }
    }

    /**
     * 点赞
     *
     * @param helper
     * @param item
     */
    private fun setLike(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        helper.getView<ImageView>(R.id.iv_like).visibility = View.VISIBLE
        // parseBoolean returns true only for the text "true" in any letter case. A null or any
        // other string shows the not-liked icon.
        if (java.lang.Boolean.parseBoolean(item.is_like)) {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like)
        } else {
            helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like_no)
        }
        // A count of "0" leaves the label blank, while a value such as "12" is shown as-is.
        if (item.likes == "0") {
            helper.getView<TextView>(R.id.tv_like_count).text = ""
        } else {
            helper.getView<TextView>(R.id.tv_like_count).text = "" + item.likes
        }
        helper.getView<ImageView>(R.id.iv_like).setOnClickListener { v: View? ->
            mCallBack.clickLiked(
                helper, item
            )
        }
    }

    /**
     * 设置回复显示
     *
     * @param helper
     * @param item
     */
    private fun setReply(helper: BaseViewHolder, item: CommentItemEntity) {
        val tvReply = helper.getView<TextView>(R.id.tv_reply)
        // The reply label is always hidden in this list; replying goes through the content span
        // instead.
        tvReply.visibility = View.GONE
    }

    private fun setTime(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        helper.getView<TextView>(R.id.tv_time).text = RmUtils.getDiscussTime(item.create_time)
    }

    /**
     * 设置收起功能
     *
     * @param helper
     * @param item
     */
    private fun setFold(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        helper.getView<ImageView>(R.id.iv_fold).setImageResource(R.mipmap.rm_fold)
        // Tapping the fold icon reports the item through firstCommentOtherClick.
        helper.getView<ImageView>(R.id.iv_fold).setOnClickListener { v: View? ->
            mCallBack.firstCommentOtherClick(
                helper, item
            )
        }
    }

    private fun createSpannerContent(
        helper: BaseViewHolder,
        item: CommentItemEntity
    ) {
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        tvContent.setTextColor(mContext.resources.getColor(R.color.color_000000))
        val simplifySpanBuild =
            SimplifySpanBuild()
        val fistCode = item.first_comment_code
        val parentCode = item.parent_code
        // A "reply to @name:" prefix is added only when the comment answers a nested reply. For
        // example, a first_comment_code of "A" and a parent_code of "B" add the prefix, while "A"
        // and "A" (a direct reply) do not. The parent's user info must also be present.
        if (parentCode != fistCode) {
            if (item.parent_comment_user_info != null) {
                simplifySpanBuild.append(
                    "回复@" + ContentInfoUtils.getUserNickName(
                        item.parent_comment_user_info
                    ) + "："
                )
            }
        }
        if (item.at_user_list != null && !item.at_user_list!!
                .isEmpty()
        ) {
            val users =
                item.at_user_list
            // Each mentioned user with a nickname becomes a blue "@nick " span tagged with its
            // UserInfo; users with no nickname are skipped.
            for (u in (users)!!) {
                if (u.user_nick_name.isNullOrEmpty())
                    continue
                simplifySpanBuild.append(
                    SpecialTextUnit(
                        "@" + u.user_nick_name + " "
                    )
                        .setTextColor(mContext.resources.getColor(R.color.rc_3A9AD9))
                        .setClickableUnit(
                            SpecialClickableUnit(tvContent, clickableSpanListener)
                                .setTag(u)
                        )
                )
            }
        }
        if (!item.comment_content.isNullOrEmpty()){
            // The comment text is a clickable span tagged with the item itself, which
            // clickContentListener casts back.
            simplifySpanBuild.append(
                SpecialTextUnit(item.comment_content)
                    .setTextColor(mContext.resources.getColor(R.color.color_000000))
                    .setClickableUnit(
                        SpecialClickableUnit(tvContent, clickContentListener)
                            .setTag(item)
                    )
            )
        }
        // The built text always ends in a space, so a comment with no prefix, mentions or content
        // still shows a single space.
        simplifySpanBuild.append(" ")
        val spanBuild = simplifySpanBuild.build()
        tvContent.text = spanBuild
    }

    private var clickContentListener =
        OnClickableSpanListener { widget, tag ->
            val item = tag.tag as CommentItemEntity
            // Tapping the comment text asks the callback to start a reply to this item.
            mCallBack.clickReply(item)
        }

    private var clickableSpanListener =
        OnClickableSpanListener { widget, tag ->
            val user = tag.tag as UserInfo
            val code = user.user_code
            // A mention whose user has no code is ignored, not navigated.
            if (code.isNullOrEmpty())
                return@OnClickableSpanListener
            mCallBack.gotoAtNameUserCenter(code)
        }

    /**
     * Registers view type 1 with its layout; convert checks the same number.
     */
    init {
        mCallBack = callBack
        addItemType(1, R.layout.item_commend_first_one)
    }
}
