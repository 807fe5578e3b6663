/*
 * Feeds group members into an indexed RecyclerView list, with letter header rows and member rows
 * that show an avatar, a name, an owner badge and, in edit mode, a selection mark. Selection lives
 * in each member entity's isSelect flag, so it survives rebinding and recycling. Tapping a row in
 * edit mode toggles that flag and repaints the mark in place. Every row tap is passed to the
 * listener, in edit mode or not. setEditStatue redraws all rows when the mode changes.
 */
package com.tencent.qcloud.im.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.lib.widget.util.LwJumpUtil
import com.draterio.app.lib.widget.view.LwImageView
import com.draterio.app.tencentim.R
import com.draterio.app.util.track.data.ShareEntity
import com.tencent.qcloud.im.bean.ImGroupMemberListEntity
import me.yokeyword.indexablerv.IndexableAdapter

class AtFriendContactApt(
    context: Context,
    private val mListener: OnSelectCLickListener
) : IndexableAdapter<ImGroupMemberListEntity>() {
    private val mContext: Context
    private val mInflater: LayoutInflater
    var isEditor = false
    var mParam: String? = ""
    var shareData: ShareEntity? = null

    /**
     * Rebinds every row so the select frame shows or hides at once.
     */
    fun setEditStatue(editor: Boolean) {
        isEditor = editor
        notifyDataSetChanged()
    }

    fun setGivingParam(param: String?, shareData: ShareEntity?) {
        mParam = param
        this.shareData = shareData
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_index_contact, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.adapter_at_friend_item, parent, false)
        return ContentVH(view)
    }

    /**
     * Relies on title holders always being IndexVH instances built by onCreateTitleViewHolder.
     */
    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as IndexVH).tv.setText(indexTitle)
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: ImGroupMemberListEntity) {
        val vh = holder as ContentVH
        // Both branches set visibility and icon because holders are recycled, so a reused row must
        // not keep the previous row's mode or mark.
        if (isEditor) {
            vh.f_select.setVisibility(View.VISIBLE)
            if (entity.isSelect) {
                vh.iv_select.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.co_select
                    )
                )
            } else {
                vh.iv_select.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.co_unselect
                    )
                )
            }
        } else {
            vh.f_select.setVisibility(View.GONE)
        }

        // Loads the avatar cropped to a circle and shows the default header icon while it loads or
        // when loading fails.
        Glide.with(mContext)
            .load(entity.user_logo)
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(vh.iv_pic)

        // A null or empty user_name shows a fixed anonymous-member label instead.
        if (TextUtils.isEmpty(entity.user_name)) {
            vh.tv_title.setText("匿名会员")
        } else {
            vh.tv_title.setText(entity.user_name)
        }
        // The avatar has its own listener, so avatar taps open the member's user info page and do
        // not reach the row's select action.
        vh.iv_pic.setOnClickListener(View.OnClickListener { LwJumpUtil.startUserInfo(mContext, entity.usr_num_id) })
        vh.itemView.setOnClickListener {
            if (isEditor) {
                // Flips the flag on the entity itself and repaints only this row's icon, so no
                // notify call is needed. For example, an unselected member becomes selected and
                // shows co_select.
                entity.isSelect = !entity.isSelect
                if (entity.isSelect) {
                    vh.iv_select.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.co_select
                        )
                    )
                } else {
                    vh.iv_select.setImageDrawable(
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.co_unselect
                        )
                    )
                }
            }
            // Runs on every row tap after any toggle, so the listener sees the updated isSelect.
            mListener.onSelect(entity)
        }
        // Only role 1 shows the owner badge. Any other role hides it, which also resets recycled
        // rows.
        if (entity.role == 1) {
            vh.tv_group_owner.setVisibility(View.VISIBLE)
        } else {
            vh.tv_group_owner.setVisibility(View.GONE)
        }
    }

    private class IndexVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var tv: TextView

        init {
            tv = itemView.findViewById(R.id.tv_index)
        }
    }

    private class ContentVH(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var iv_pic: LwImageView
        var tv_title: TextView
        var tv_group_owner: TextView
        var f_select: FrameLayout
        var iv_select: ImageView

        init {
            iv_pic = itemView.findViewById(R.id.iv_pic)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_group_owner = itemView.findViewById(R.id.tv_group_owner)
            f_select = itemView.findViewById(R.id.f_select)
            iv_select = itemView.findViewById(R.id.iv_select)
        }
    }

    /**
     * Runs after the property initializers above. It caches the context and an inflater that both
     * create methods use.
     */
    init {
        mContext = context
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Receives the tapped member. This adapter's row click never passes null.
     */
    interface OnSelectCLickListener {
        fun onSelect(entity: ImGroupMemberListEntity?)
    }
}
