/*
 * Binds a threaded comment list in a RecyclerView, using one of three row layouts per item type: 1
 * for top-level comments, 2 for replies, and 3 for the row that expands or collapses a reply
 * thread. convert sends each bound row to a per-type method, and the two comment types share the
 * same helpers for avatar, name, like, reply, time, fold state and rich content text. Every tap
 * goes to the RecommendListAdapterCallBack passed to the constructor, and no method here changes
 * an entity. commentCode holds the code of a comment to highlight and is read when a row binds.
 */
package com.draterio.app.recommend.adapter

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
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
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.RecommendListAdapterCallBack
import com.draterio.app.recommend.entity.CommentItemEntity
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.RmUtils

/**
 * callBack is kept in mCallBack and receives every click; list goes straight to the base adapter.
 */
class CommentListAdapter(callBack: RecommendListAdapterCallBack, list: ArrayList<CommentItemEntity?>?)
    : BaseMultiItemQuickAdapter<CommentItemEntity, BaseViewHolder>(list)  {

    /**
     * Code of the comment to highlight; it starts empty and changes only through
     * setSelectCommentThings. It is read at bind time, so a new value shows only on rows bound
     * after it is set.
     */
    private var commentCode:String? = ""

    private val mCallBack:RecommendListAdapterCallBack = callBack


    init {
        // Each type number must match the itemType the entities report, since the base adapter
        // inflates the layout registered for it; convert switches on the same numbers.
        addItemType(1, R.layout.item_commend_first_one)
        addItemType(2, R.layout.item_commend_second_one)
        addItemType(3, R.layout.item_commend_thrid_expend_one)
    }

    /**
     * A null argument is kept as is and then matches rows whose comment_code is also null.
     */
    fun setSelectCommentThings (commentCode:String?) {
        this.commentCode = commentCode
    }
    override fun convert(helper: BaseViewHolder, item: CommentItemEntity?) {
        // Any other view type falls to the empty else branch and its row is left unbound.
        when (helper.itemViewType) {
            1 -> this.doFirstLevel(helper, item)
            2 -> this.doSecondLevel(helper, item)
            3 -> this.doExpendOrClose(helper, item)
            else -> {
            }
        }
    }

    /**
     * 二级展开或收起
     */
    private fun doExpendOrClose(helper: BaseViewHolder, item: MultiItemEntity?) {
        // hasMoreChildComment picks the label: true shows the "expand more replies" text, false
        // shows "collapse". The tap passes both holder and entity to secondExpendOrClose, which
        // does the expand or collapse work.
        helper.addOnClickListener(R.id.ll_expend)
        val entity = item as CommentItemEntity
        if (entity.hasMoreChildComment) {
            helper.getView<TextView>(R.id.expend_close).setText("展开更多回复")
        } else {
            helper.getView<TextView>(R.id.expend_close).setText("收起")
        }
        helper.getView<LinearLayout>(R.id.ll_expend).setOnClickListener { mCallBack.secondExpendOrClose(helper, entity) }
    }

    /**
     * 一级评论
     */
    private fun doFirstLevel(helper: BaseViewHolder, item: MultiItemEntity?) {
        val entity = item as CommentItemEntity

        // A first-level row is highlighted only when it is at adapter position 1 and its code
        // matches commentCode; every other row is reset to white, which also clears a highlight
        // left on a recycled view.
        if (helper.adapterPosition==1 && entity.comment_code == commentCode) {
            var itemLayout:RelativeLayout = helper.getView(R.id.comment_first_container)
            doSelectComment(itemLayout)
        } else {
            helper.getView<RelativeLayout>(R.id.comment_first_container).setBackgroundColor(Color.WHITE)
        }

        // Each branch sets visibility explicitly, because a reused holder would otherwise keep the
        // tag state of the row bound before.
        if (entity.is_author) {
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.is_author_tag).visibility = View.GONE
        }

        if (entity.top_likes) {
            helper.getView<ImageView>(R.id.iv_top_recomment).visibility = View.VISIBLE
        } else {
            helper.getView<ImageView>(R.id.iv_top_recomment).visibility = View.GONE
        }

        // Deleted and folded states are handled inside each helper, and none of them reads
        // another's output, so this order only fixes the binding sequence.
        setHeader(helper, entity)//设置头像
        setName(helper, entity)//设置昵称
        setLike(helper, entity)//设置是否点赞
        setReply(helper, entity)//设置回复
        setTime(helper, entity)//设置时间
        setFold(helper, entity)//设置折叠
        createSpannerContent(helper, entity)

        var itemLayout:RelativeLayout = helper.getView(R.id.comment_first_container)
        setItemReply(itemLayout,entity)

    }

    /**
     * 二级评论
     */
    private fun doSecondLevel(helper: BaseViewHolder, item: MultiItemEntity?) {
        val entity = item as CommentItemEntity

        // Unlike first-level rows, a reply is highlighted at any position, as long as its code
        // matches.
        if (entity.comment_code == commentCode) {
            var itemLayout:RelativeLayout = helper.getView(R.id.comment_second_container)
            doSelectComment(itemLayout)
        } else {
            helper.getView<RelativeLayout>(R.id.comment_second_container).setBackgroundColor(Color.WHITE)
        }

        setHeader(helper, entity)
        setName(helper, entity)
        setLike(helper, entity)
        setReply(helper, entity)
        setTime(helper, entity)
        setFold(helper, entity)
        createSpannerContent(helper, entity)

        var itemLayout:RelativeLayout = helper.getView(R.id.comment_second_container)
        setItemReply(itemLayout,entity)

    }
    /**
     * 条目的点击事件
     */
    private fun setItemReply(itemLayout:RelativeLayout,item:CommentItemEntity) {
        // A flag counts as set only when it is the string "1"; any other value, null included,
        // counts as unset. Deleted and folded rows get an empty listener rather than none, so a
        // recycled view drops a clickReply listener from an earlier binding while the tap does
        // nothing. Only rows that are neither deleted nor folded lead to clickReply.
        if (item.is_delete=="1") {
            itemLayout.setOnClickListener(View.OnClickListener {
            })
        } else {
            if (item.is_fold=="1") {
                itemLayout.setOnClickListener(View.OnClickListener {
                })
            } else {
                itemLayout.setOnClickListener(View.OnClickListener {
                    mCallBack.clickReply(item)
                })
            }
        }
    }

    /**
     * 设置头像
     */
    private fun setHeader(helper: BaseViewHolder, item: CommentItemEntity) {
        var userImageHeader = ContentInfoUtils.getUserImageHeader(item.user_info)
        var  headerStr=ContentInfoUtils.getCompressionUrl(userImageHeader,helper.getView(R.id.iv_header))
        // Glide shows the default header while loading and on failure, crops the picture to a
        // circle and fades it in over 1000 ms.
        Glide.with(mContext)
                .load(headerStr)
                .error(R.mipmap.icon_default_header_custom)
                .placeholder(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .transition(DrawableTransitionOptions.withCrossFade(1000))
                .into(helper.getView<ImageView>(R.id.iv_header))
        // The avatar and the nickname both open the user center for the entity's own user_code,
        // not a code from user_info.
        helper.getView<ImageView>(R.id.iv_header).setOnClickListener{
            mCallBack.gotoAtNameUserCenter(item.user_code!!)
        }
    }

    /**
     * 设置昵称
     */
    private fun setName(helper: BaseViewHolder, item: CommentItemEntity) {
        helper.getView<TextView>(R.id.tv_name).text = ContentInfoUtils.getUserNickName(item.user_info)
        helper.getView<TextView>(R.id.tv_name).setOnClickListener {
            mCallBack.gotoAtNameUserCenter(item.user_code!!)
        }
    }

    /**
     * 是否点赞
     */
    private fun setLike(helper: BaseViewHolder, item: CommentItemEntity) {
        // A deleted or folded row hides the like icon and blanks the count. The count is reset
        // rather than left as is, so a reused view shows no old number.
        if (item.is_delete=="1") {
            helper.getView<ImageView>(R.id.iv_like).visibility=View.GONE
            helper.getView<TextView>(R.id.tv_like_count).setText("")
        } else {
            if (item.is_fold=="1") {
                helper.getView<ImageView>(R.id.iv_like).visibility=View.GONE
                helper.getView<TextView>(R.id.tv_like_count).setText("")
            } else {
                helper.getView<ImageView>(R.id.iv_like).visibility=View.VISIBLE

                // is_like "1" shows the filled icon; any other value shows the empty one.
                if (item.is_like.equals("1")) {
                    helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like)
                } else {
                    helper.getView<ImageView>(R.id.iv_like).setImageResource(R.mipmap.rm_comunity_like_no)
                }

                // A count of "0" shows as blank text: likes "12" shows "12", while "0" shows
                // nothing.
                if (item.likes == "0") {
                    helper.getView<TextView>(R.id.tv_like_count).setText("")
                } else {
                    helper.getView<TextView>(R.id.tv_like_count).setText(item.likes.toString())
                }
                // The holder is passed along with the item, so the callback gets the row's views
                // as well as its data.
                helper.getView<ImageView>(R.id.iv_like).setOnClickListener(View.OnClickListener{
                    mCallBack.clickLiked(helper, item)
                })
            }
        }
    }

    /**
     * 设置回复
     */
    private fun setReply(helper: BaseViewHolder, item: CommentItemEntity) {
        // This follows the same deleted-then-folded order as setLike: either flag hides the reply
        // button and empties its listener. Otherwise a tap calls clickReply, the same action as
        // tapping the row.
        if (item.is_delete=="1") {
            helper.getView<TextView>(R.id.tv_reply).visibility=View.GONE
            helper.getView<TextView>(R.id.tv_reply).setOnClickListener(View.OnClickListener {
            })
        } else {
            if (item.is_fold=="1") {
                helper.getView<TextView>(R.id.tv_reply).visibility=View.GONE
                helper.getView<TextView>(R.id.tv_reply).setOnClickListener(View.OnClickListener {
                })
            } else {
                helper.getView<TextView>(R.id.tv_reply).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.tv_reply).setOnClickListener(View.OnClickListener {
                    mCallBack.clickReply(item)
                })
            }
        }


    }

    /**
     * 设置时间
     */
    private fun setTime(helper: BaseViewHolder, item: CommentItemEntity) {
        // getDiscussTime in RmUtils turns create_time into the text shown.
        helper.getView<TextView>(R.id.tv_time).setText(RmUtils.getDiscussTime(item.create_time))
    }

    /**
     * 设置折叠
     */
    private fun setFold(helper: BaseViewHolder, item: CommentItemEntity) {
        // Deleted and folded rows show the rm_fold_no icon and ignore taps. Other rows show
        // rm_fold and pass holder and item to firstCommentOtherClick, for first-level and reply
        // rows alike.
        if (item.is_delete=="1") {
            helper.getView<ImageView>(R.id.iv_fold).setImageResource(R.mipmap.rm_fold_no)
            helper.getView<ImageView>(R.id.iv_fold).setOnClickListener(View.OnClickListener {
            })
        } else {
            if (item.is_fold=="1") {
                helper.getView<ImageView>(R.id.iv_fold).setImageResource(R.mipmap.rm_fold_no)
                helper.getView<ImageView>(R.id.iv_fold).setOnClickListener(View.OnClickListener {
                })
            } else {
                helper.getView<ImageView>(R.id.iv_fold).setImageResource(R.mipmap.rm_fold)
                helper.getView<ImageView>(R.id.iv_fold).setOnClickListener(View.OnClickListener {
                    mCallBack.firstCommentOtherClick(helper, item)
                })
            }
        }
    }

    /**
     * 选中背景动画
     */
    private fun doSelectComment(target:View) {
        // Animates the backgroundColor property from opaque white (#ffffffff) to light gray
        // (#FFF7F7F7) over 2000 ms, and the gray stays at the end. ArgbEvaluator is set because
        // ofInt alone would step through the packed color as a plain integer, giving wrong colors
        // between the two ends.
        var objectAnimatorColor = ObjectAnimator.ofInt(target,
                "backgroundColor", Color.parseColor("#ffffffff"),
                Color.parseColor("#FFF7F7F7"))
        objectAnimatorColor.duration = 2000
        objectAnimatorColor.setEvaluator(ArgbEvaluator())
        objectAnimatorColor.start()
   }
    /**
     * 内容点击
     */
    private var clickContentListener = OnClickableSpanListener { view, span ->
        val entity: CommentItemEntity = span.tag as CommentItemEntity //获取我们设置的tag
        // The tag is the CommentItemEntity attached in createSpannerContent, so tapping the body
        // text replies to that comment, just as tapping the row does.
        mCallBack.clickReply(entity)
    }
    /**
     * These span tags are UserInfo entries from at_user_list; a mention whose user_code is null or
     * empty is ignored instead of opening a user center.
     */
    private var clickableSpanListener = OnClickableSpanListener { view, span ->
        val userInfo = span.tag as UserInfo;
        if (userInfo.user_code.isNullOrEmpty()) {
            return@OnClickableSpanListener
        }
        mCallBack.gotoAtNameUserCenter(userInfo.user_code!!);
    }
    /**
     * 创建评论内容的Spanner
     * @param ->{回复@XXXX：(@一些人) 内容}
     */
    private fun createSpannerContent(helper: BaseViewHolder, item: CommentItemEntity) {
        val mTvConent = helper.getView<TextView>(R.id.tv_content)
        // Deleted takes priority over folded: a row with both flags set shows the deleted text.
        // Both cases show fixed gray text with no spans. The normal branch sets the color back to
        // black, so a reused view is not left gray.
        if (item.is_delete=="1") {
            mTvConent.text = "该评论已被删除"
            mTvConent.setTextColor(mContext.getResources().getColor(R.color.color_999999))
        } else {
            if (item.is_fold=="1") {
                mTvConent.text = "该评论已被折叠"
                mTvConent.setTextColor(mContext.getResources().getColor(R.color.color_999999))
            } else {

                mTvConent.setTextColor(mContext.getResources().getColor(R.color.color_000000))
                var build: SimplifySpanBuild = SimplifySpanBuild()

                // The "reply to @name：" prefix appears only when the comment answers another
                // reply. For example, parent_code "B" with first_comment_code "A" gets the prefix,
                // while a direct answer to the top comment, where both codes are equal, does not.
                // The prefix also needs parent_comment_user_info and is plain text that cannot be
                // clicked.
                if (item.parent_code != item.first_comment_code) {
                    if (item.parent_comment_user_info != null) {
                        val complainStr = "回复@" + ContentInfoUtils.getUserNickName(item.parent_comment_user_info) + "："
                        build.append(complainStr)
                    }
                }

                if (item.at_user_list!=null && item.at_user_list!!.isNotEmpty()) {

                    // Each mention becomes a blue, clickable "@nick " unit tagged with its
                    // UserInfo; entries with an empty nickname are skipped.
                    for (atUserInfo in item.at_user_list!!) {
                        if (!atUserInfo!!.user_nick_name.isNullOrEmpty()) {
                            build.append(SpecialTextUnit("@" + atUserInfo.user_nick_name + " ").setTextColor(mContext.getResources().getColor(R.color.rc_3A9AD9)).setClickableUnit(SpecialClickableUnit(mTvConent, clickableSpanListener).setTag(atUserInfo)))
                        }
                    }
                }

                // The body is one clickable black unit tagged with the whole entity and handled by
                // clickContentListener.
                if (!item.comment_content.isNullOrEmpty()) {
                    build.append(SpecialTextUnit(item.comment_content).setTextColor(mContext.getResources().getColor(R.color.color_000000)).setClickableUnit(SpecialClickableUnit(mTvConent, clickContentListener).setTag(item)))
                }

                // A space always ends the text: the mention "@Ann " plus body "hi" gives "@Ann hi
                // ", and a comment with no prefix, mentions or body still shows a single space.
                build.append(" ")
                var builder:SpannableStringBuilder = build.build()!!
                mTvConent.setText(builder)
            }
        }
    }
}
