/*
 * Renders notice items. Each item's notification_content JSON is parsed with Gson into a
 * MsgNoticeEntity, and from it the adapter binds the title, the unread dot, an optional picture,
 * the content and the date. A row with a non-empty target_type other than "0" gets an extra prompt
 * in its text and opens a link on click. The notification type is fixed when the adapter is built,
 * and type "6" hides pictures for every row. The layout comes to QuickRecycleAdapter through
 * getGetLayoutResId.
 */
package com.draterio.app.message.message.adapter

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.message.R
import com.draterio.app.message.message.entity.MessageItemEntity
import com.draterio.app.message.message.entity.MsgNoticeEntity

import java.text.SimpleDateFormat

/**
 * The list may be null and is handed to the base adapter as is.
 */
class NoticeAdapter(list: ArrayList<MessageItemEntity>?, notification_type: String?) : QuickRecycleAdapter<MessageItemEntity>(list) {

    private var notificationType: String? = notification_type

    /**
     * createBaseViewHolder in QuickRecycleAdapter uses this layout for every row.
     */
    override fun getGetLayoutResId(): Int {
        return R.layout.item_message_notice
    }

    /**
     * One Gson instance is shared by all binds of this adapter.
     */
    val gson: Gson = Gson()

    override fun convert(helper: BaseViewHolder, item: MessageItemEntity?) {
        // Gson returns null for null or empty JSON, and then nothing in the row is bound.
        val entity = gson.fromJson(item?.notification_content, MsgNoticeEntity::class.java)
        if (entity != null) {
            val tv_title = helper.getView<TextView>(R.id.tv_title)
            tv_title.text = entity.title
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // The bounds are set by hand because setCompoundDrawables draws only with explicit
            // bounds.
            val drawable: Drawable = mContext.resources.getDrawable(R.drawable.shape_blue_dot)
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            // An is_look of "2" puts the dot to the left of the title; any other value clears it.
            if ("2" == item?.is_look) {
                tv_title.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv_title.setCompoundDrawables(null, null, null, null);
            }

            // Type "6" hides the picture even when pic_url is set; for other types, an empty
            // pic_url also hides it.
            if (!TextUtils.isEmpty(notificationType)
                && TextUtils.equals(notificationType, "6")) {//类型6的通知不展示图片
                helper.getView<ImageView>(R.id.iv_pic).visibility = View.GONE
            } else if (!TextUtils.isEmpty(entity.pic_url)) {
                helper.getView<ImageView>(R.id.iv_pic).visibility = View.VISIBLE
                Glide.with(mContext).load(entity.pic_url)
                    .error(R.color.c_F7F7F7)
                    .placeholder(R.color.c_F7F7F7)
                    .into(helper.getView<ImageView>(R.id.iv_pic))
            } else {
                helper.getView<ImageView>(R.id.iv_pic).visibility = View.GONE
            }
            // This is the same target check as the click handler, so only rows that show the
            // "进入查看" suffix navigate when tapped.
            if (!TextUtils.isEmpty(entity.target_type)
                && !TextUtils.equals(entity.target_type, "0")
            ) {
                LwSpanUtils.with(helper.getView<TextView>(R.id.tv_content))
                    .append(entity.content!!)
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.color_666666))
                    .append("进入查看")
                    .setForegroundColor(ContextCompat.getColor(mContext, R.color.lg_fcb003))
                    .create()
            } else {
                helper.getView<TextView>(R.id.tv_content).text = entity.content
            }
            helper.getView<TextView>(R.id.tv_date).setText(format.format(entity.time))
            // Rows without a target still take the click listener, but the click does nothing.
            helper.getView<View>(R.id.layout_item).setOnClickListener {
                if (!TextUtils.isEmpty(entity.target_type)
                    && !TextUtils.equals(entity.target_type, "0")
                ) {
                    LwJumpUtil.startLinkType(
                        mContext,
                        entity.target_type,
                        entity.target_page,
                        "",
                        ""
                    )
                }
            }

        }
    }

}
