/*
 * Binds contact rows into an indexed list: the IndexableAdapter base asks for title holders for
 * the index letters and content holders for each UserEntity. Each create method pairs with a bind
 * method that casts the holder back to the type created, so the two must stay in step. A content
 * row shows the nickname, the signature or a fixed fallback sentence, and a circular avatar that
 * Glide loads from a compressed URL. The row's contact action gets a handler that opens a
 * one-to-one chat, and the same bind then hides that action view.
 */
package com.draterio.app.message.contact.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonObject
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.MsgUtil

import me.yokeyword.indexablerv.IndexableAdapter

class IMContactAdapter(context: Context) : IndexableAdapter<UserEntity>() {

    /**
     * Built once from the constructor context and reused for every holder inflation.
     */
    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private val mContext = context

    /**
     * Holder for index title rows; it holds only the index text.
     */
    private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv: TextView = itemView.findViewById(R.id.tv_index)

    }

    private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvName: TextView = itemView.findViewById(R.id.tv_name)
        internal var tvMobile: TextView = itemView.findViewById(R.id.tv_mobile)
        internal var ivHeader: ImageView = itemView.findViewById(R.id.img_avatar)
        internal var actionContact: LinearLayout = itemView.findViewById(R.id.action_contact)
        var contract_container: RelativeLayout = itemView.findViewById(R.id.contract_container)
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return IndexVH(mInflater.inflate(R.layout.item_index_contact, parent, false))
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ContentVH(mInflater.inflate(R.layout.item_contact, parent, false))
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as IndexVH).tv.text = indexTitle
    }

    /**
     * The avatar comes from user_img, or from concerned_users_img when user_img is null or empty.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: UserEntity) {
        val vh = holder as ContentVH
        vh.tvName.text = entity.concerned_users_nick_name
        vh.tvMobile.text = entity.user_signature

        // Both branches pass the avatar view to MsgUtil.getCompressionUrl; only the source field
        // differs.
        val imgUrl = if (entity.user_img.isNullOrEmpty()) MsgUtil.getCompressionUrl(entity.concerned_users_img,vh.ivHeader)
        else MsgUtil.getCompressionUrl(entity.user_img,vh.ivHeader)

        // The placeholder and the error image are the same default header, so a missing or failing
        // URL still shows a round default avatar.
        Glide.with(mContext)
            .load(imgUrl)
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(vh.ivHeader)

        // The click builds {"userInfo":{"user_code","user_user_head_img","nick_name"}} from the
        // concerned_users fields and hands the serialized string to MsgJumpUtil.gotoC2CChat.
        vh.actionContact.setOnClickListener {
            val user = JsonObject()
            user.addProperty("user_code",entity.concerned_users_code)
            user.addProperty("user_user_head_img",entity.concerned_users_img)
            user.addProperty("nick_name",entity.concerned_users_nick_name)
            val userInfo = JsonObject()
            userInfo.add("userInfo",user)
            MsgJumpUtil.gotoC2CChat(mContext,userInfo.toString())
        }

        // This replaces the signature text set above: a null or empty signature shows the fixed
        // fallback sentence instead.
        if (entity.user_signature.isNullOrEmpty()) {
            vh.tvMobile.text = "什么都没有留下的人,都是有故事的大神"

        } else {
            vh.tvMobile.text = entity.user_signature
        }
        // The contact action is set to GONE on every bind, whatever the entity holds.
        vh.actionContact.visibility = View.GONE
    }
}
