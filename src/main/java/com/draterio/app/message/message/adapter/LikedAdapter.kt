/*
 * Binds each "liked" notification row. It shows the liker's round avatar and nickname, whether a
 * work or a comment was liked, an unread dot, the relative time and the liked item's cover.
 * Tapping the avatar or the name opens the liker's home page.
 */
package com.draterio.app.message.message.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.message.R
import com.draterio.app.message.message.entity.MessageLikedItemEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.MsgUtil
import com.draterio.app.message.utils.getTimeFormatText2
import com.draterio.app.message.utils.stringToDate

/**
 * 喜欢适配器
 */
class LikedAdapter(list: ArrayList<MessageLikedItemEntity>?) : QuickRecycleAdapter<MessageLikedItemEntity>(list) {
    override fun getGetLayoutResId() = R.layout.item_message_liked
    override fun convert(helper: BaseViewHolder, item: MessageLikedItemEntity) {
        // The avatar URL and the nickname both come from yk_user_info through MsgUtil. The
        // placeholder and the error image fall back to the default header picture.
        val userImageHeader = MsgUtil.getUserImageHeader(item.yk_user_info)
        Glide.with(mContext)
            .load(userImageHeader)
            .error(R.mipmap.icon_default_header_custom)
            .placeholder(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(helper.getView<ImageView>(R.id.iv_header))
        helper.getView<TextView>(R.id.tv_name).setText(MsgUtil.getUserNickName(item.yk_user_info))
        // like_type "1" means a work was liked, and any other value, null included, shows the
        // comment text.
        if ("1" == item.like_type) {
            helper.getView<TextView>(R.id.tv_content).setText(" 赞了你的作品")
        } else {
            helper.getView<TextView>(R.id.tv_content).setText(" 赞了你的评论")
        }
        // Only is_look equal to "1" hides the dot; null or any other value marks the row as
        // unread.
        if ("1" == item.is_look) {
            helper.getView<View>(R.id.v_unread_dot).visibility = View.GONE
        } else {
            helper.getView<View>(R.id.v_unread_dot).visibility = View.VISIBLE
        }
        // create_time is asserted non-null, so a row without it throws while binding.
        helper.getView<TextView>(R.id.tv_time).text = getTimeFormatText2(stringToDate(item.create_time!!))

        // The cover is first center-cropped to the view, and then its corners are rounded with a
        // radius of 5 pixels.
        val imgBuilder = RequestOptions()
        val cover_url = item.cover_url
        Glide.with(mContext)
            .load(cover_url)
            .error(R.mipmap.icon_video_cover)
            .placeholder(R.mipmap.icon_video_cover)
            .apply(imgBuilder.transforms(CenterCrop(), RoundedCorners(5)))
            .into(helper.getView<ImageView>(R.id.iv_liked))

        // Besides these child-click registrations, both views get direct listeners below, which
        // skip the jump when yk_user_info is null.
        helper.addOnClickListener(R.id.tv_name).addOnClickListener(R.id.iv_header)
        helper.getView<ImageView>(R.id.iv_header).setOnClickListener {
            if (item.yk_user_info == null) {
                return@setOnClickListener
            }
            MsgJumpUtil.gotoAtNameUserCenter(mContext, item.yk_user_info?.user_code)
        }
        helper.getView<TextView>(R.id.tv_name).setOnClickListener {
            if (item.yk_user_info == null) {
                return@setOnClickListener
            }
            MsgJumpUtil.gotoAtNameUserCenter(mContext, item.yk_user_info?.user_code)
        }
    }

}
