/*
 * Displays comment and @-mention notifications in a RecyclerView and routes taps to the matching
 * content screen. Callers fill and change mItemEntities only through the add, remove, clear and
 * update methods; onBindViewHolder reads the entity at a position and fills the cached views of an
 * OptionHolder. A tap marks the entity read through updateItem, which rebinds that row, and then
 * opens the content. A long press goes to the IEvent set with setEvent. addItems and clear do not
 * notify RecyclerView unless asked, so the caller must refresh the list after them.
 */
package com.draterio.app.message.message.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.message.R
import com.draterio.app.message.constant.MsgConstant
import com.draterio.app.message.message.entity.MessageCommentItemEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.MsgUtil
import com.draterio.app.message.utils.getTimeFormatText2
import com.draterio.app.message.utils.stringToDate

/**
 * @des 默认评论adapter
 */
class MgCommentApt() : RecyclerView.Adapter<MgCommentApt.OptionHolder>() {

    /**
     * Backing list and the only source for getItemCount and getItem; it changes only through the
     * mutation methods below.
     */
    private val mItemEntities: MutableList<MessageCommentItemEntity> = mutableListOf()
    /**
     * While this is null, long presses are consumed and nothing is reported.
     */
    private var mEvent: IEvent? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.msg_comment_item, parent, false)
        return OptionHolder(view)
    }

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        val entity = mItemEntities[position]
        // Captured here so both profile click listeners read the same user.
        val yk_user_info = entity.yk_user_info
        val userImageHeader = MsgUtil.getUserImageHeader(yk_user_info)

        //加载头像
        Glide.with(holder.mIvHeader.context).load(userImageHeader)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(holder.mIvHeader)

        //加载评论图片
        Glide.with(holder.mIvComment.context).load(entity.cover_url)
            .error(R.mipmap.icon_video_cover)
            .placeholder(R.mipmap.icon_video_cover)
            .apply(RequestOptions().transforms(CenterCrop(), RoundedCorners(5)))
            .into(holder.mIvComment)

        holder.mTvContent.text = entity.comment_content
        // The stored create_time string is parsed into a date and then turned into display text.
        holder.mTvTime.text = getTimeFormatText2(stringToDate(entity.create_time!!))
        holder.mTvName.text = MsgUtil.getUserNickName(yk_user_info)
        // Type "4" shows the @ label; type "3" shows one of two comment labels chosen by
        // comment_type.
        if (TextUtils.equals(entity.notification_type, "4")) {
            holder.mTvCommentType.text = "@了你"
        } else if (TextUtils.equals(entity.notification_type, "3")) {
            // For example, comment_type "1" gives "commented on your work", and any other value
            // gives "commented on your comment".
            if (TextUtils.equals("1", entity.comment_type)) {
                //只给原组成的评论
                holder.mTvCommentType.text = "评论了你的作品"
            } else {
                //只给原评论的评论
                holder.mTvCommentType.text = "评论了你的评论"
            }
        }

        //is_look 1 是已读  未读内容显示未读标记
        if (TextUtils.equals("1", entity.is_look)) {
            // Both branches set the visibility, so a recycled holder does not keep the dot from
            // the item it showed before.
            holder.mVUnreadDot.visibility = View.GONE
        } else {
            holder.mVUnreadDot.visibility = View.VISIBLE
        }

        //个人主页跳转
        holder.mTvName.setOnClickListener {
            // The name and the avatar both open the same profile, keyed by user_code.
            LwJumpUtil.startUserInfo(holder.mTvName.context, yk_user_info!!.user_code)
        }
        holder.mIvHeader.setOnClickListener {
            LwJumpUtil.startUserInfo(holder.mTvName.context, yk_user_info!!.user_code)
        }
        // A tap first marks the item read and then navigates; types other than "3" and "4" only
        // get marked read.
        holder.mRlCommentItem.setOnClickListener {
            if (!TextUtils.equals("1", entity.is_look)) {
                // The entity is changed in place, so updateItem can find it with indexOf. For an
                // item at index 3 this becomes notifyItemRangeChanged(3, 1, null), and the rebind
                // hides the dot.
                entity.is_look = "1"
                updateItem(entity)
            }
            if (TextUtils.equals(entity.notification_type, "4")) {
                //消息目录type  :3评论  4@了你
                val enterType: Int = if (!TextUtils.isEmpty(entity.frienda_status)
                                        && TextUtils.equals("@内容", entity.frienda_status))
                    // When frienda_status is exactly "@内容", the content opens with
                    // FS_ENTER_TYPE_NOTHING; otherwise it opens on the comment.
                    MsgConstant.FS_ENTER_TYPE_NOTHING
                else
                    MsgConstant.FS_ENTER_TYPE_COMMENT
                // resource_type "1" goes to gotoSingleFullVideo; every other value goes to
                // goSingleImageText, with the same codes and enter type.
                if (TextUtils.equals("1", entity.resource_type)) {
                    MsgJumpUtil.gotoSingleFullVideo(
                        holder.mRlCommentItem.context, entity.content_code, entity.comment_code, enterType
                    )
                } else {
                    MsgJumpUtil.goSingleImageText(
                        holder.mRlCommentItem.context, entity.content_code, entity.comment_code, enterType
                    )
                }
            } else if (TextUtils.equals(entity.notification_type, "3")) {
                // A deleted target only shows a toast, but the item has already been marked read
                // above.
                if (entity.is_delete.equals("1")) {
                    BLToast.showToast(holder.mRlCommentItem.context,"视频已删除")
                    return@setOnClickListener
                }
                //进入详情，传入评论作品id和评论id
                val content_code = entity.comment_content_code
                val comment_code = entity.comment_code
                if (TextUtils.equals("1", entity.resource_type)) {
                    MsgJumpUtil.gotoSingleFullVideo(
                        holder.mRlCommentItem.context, content_code, comment_code, MsgConstant.FS_ENTER_TYPE_COMMENT
                    )
                } else {
                    MsgJumpUtil.goSingleImageText(
                        holder.mRlCommentItem.context, content_code, comment_code, MsgConstant.FS_ENTER_TYPE_COMMENT
                    )
                }
            }
        }

        holder.mRlCommentItem.setOnLongClickListener {
            // The position is read from the holder at press time, so it follows inserts or removals
            // made without a rebind.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // The entity is passed together with the live position, so the listener can call
                // removeItem(pos) directly.
                mEvent?.onEventType(entity, pos)
            }
            // Returning true consumes the long press, so the click listener does not run after it.
            true
        }
    }

    override fun getItemCount(): Int {
        return mItemEntities.size
    }

    /**
     * Passing null stops long-press callbacks.
     */
    fun setEvent(event: IEvent?) {
        mEvent = event
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    inner class OptionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mIvHeader: ImageView = itemView.findViewById(R.id.iv_header)
        val mIvComment: ImageView = itemView.findViewById(R.id.iv_comment)
        val mTvName: TextView = itemView.findViewById(R.id.tv_name)
        val mTvCommentType: TextView = itemView.findViewById(R.id.tv_comment_type)
        val mVUnreadDot: View = itemView.findViewById(R.id.v_unread_dot)
        val mTvContent: TextView = itemView.findViewById(R.id.tv_content)
        val mTvTime: TextView = itemView.findViewById(R.id.tv_time)
        val mRlCommentItem: RelativeLayout = itemView.findViewById(R.id.rl_comment_item)
    }

    interface IEvent {
        fun onEventType(itemEntity: MessageCommentItemEntity, pos: Int)
    }

    /**
     * 清空列表数据
     */
    fun clear(notifyDataSetChanged: Boolean = false) {
        // By default no notification is sent, so the caller must refresh RecyclerView before the
        // next layout.
        mItemEntities.clear()
        if (notifyDataSetChanged) {
            notifyDataSetChanged()
        }
    }

    /**
     * 添加数据
     *
     * @param notifyInserted 是否更新界面
     */
    fun addItems(items: List<MessageCommentItemEntity>, notifyInserted: Boolean = false) {
        mItemEntities.addAll(items)
        if (notifyInserted) {
            // The start is computed after addAll: with 10 items and 5 added, size is 15, so the
            // range is (10, 5).
            notifyItemRangeInserted(mItemEntities.size - items.size, items.size)
        }
    }

    /**
     * 添加数据
     *
     * @param notifyInserted 是否更新界面
     */
    fun addItem(item: MessageCommentItemEntity, notifyInserted: Boolean = true) {
        mItemEntities.add(item)
        if (notifyInserted) {
            // Adding one item still refreshes the whole list rather than a single inserted row.
            notifyDataSetChanged()
        }
    }

    /**
     * 列表是否为空
     */
    fun isEmpty(): Boolean {
        return mItemEntities.isEmpty()
    }

    /**
     * 根据位置移除数据
     *
     * @param notifyRemoved 是否更新界面
     */
    fun removeItem(index: Int, notifyRemoved: Boolean = true): MessageCommentItemEntity {
        // removeAt throws IndexOutOfBoundsException for an index outside the list, before any
        // notification.
        val entity = mItemEntities.removeAt(index)
        if (notifyRemoved) {
            notifyItemRemoved(index)
        }
        return entity
    }

    /**
     * 根据位置获取数据
     */
    fun getItem(position: Int): MessageCommentItemEntity {
        return mItemEntities[position]
    }

    /**
     * 移除数据
     *
     * @param notifyRemoved 是否更新界面
     */
    fun removeItem(item: MessageCommentItemEntity, notifyRemoved: Boolean = true): Int {
        // The match uses equals and the first hit; a missing item returns -1 and changes nothing.
        val indexOf = mItemEntities.indexOf(item)
        if (indexOf != -1) {
            mItemEntities.removeAt(indexOf)
            if (notifyRemoved) {
                notifyDataSetChanged()
            }
        }
        return indexOf
    }

    /**
     * 更新数据
     */
    fun updateItem(item: MessageCommentItemEntity) {
        // Rebinds just this one row with no payload, so onBindViewHolder runs in full.
        updateItems(item, 1, null)
    }

    /**
     * 更新数据
     */
    fun updateItems(item: MessageCommentItemEntity, itemCount: Int, payload: Any?) {
        val indexOf = mItemEntities.indexOf(item)
        if (indexOf != -1) {
            // itemCount counts forward from the first index where the item is found.
            updateItems(indexOf, itemCount, payload)
        }
    }

    /**
     * 更新数据
     */
    fun updateItems(index: Int, itemCount: Int, payload: Any?) {
        // The range goes to RecyclerView as given; the caller keeps it inside getItemCount.
        notifyItemRangeChanged(index, itemCount, payload)
    }

    fun addItem(item: MessageCommentItemEntity) {
        // A Kotlin call with only the item picks this overload over the default-argument one; it
        // always notifies.
        addItem(item, true)
    }

    fun addItems(items: List<MessageCommentItemEntity>) {
        // Never notifies, the same as the default-argument version.
        addItems(items, false)
    }

    fun clear() {
        // Never notifies; the caller refreshes the list.
        clear(false)
    }

    fun removeItem(item: MessageCommentItemEntity): Int {
        // Always notifies with notifyDataSetChanged when the item is found.
        return removeItem(item, true)
    }

    fun removeItem(i: Int): MessageCommentItemEntity {
        // Always sends notifyItemRemoved for the index.
        return removeItem(i, true)
    }

}
