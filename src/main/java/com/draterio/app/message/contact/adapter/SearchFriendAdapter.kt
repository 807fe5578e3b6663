/*
 * Binds friend search results into item_search_friend rows; QuickRecycleAdapter calls convert once
 * per item with a BaseViewHolder. Each row shows a compressed circular avatar, the name, the
 * signature and an official badge. It also shows a follow button whose text and colours follow
 * is_follow, hidden for the signed-in member's own entry. Clicks on the follow and send views are
 * only registered through the helper, so the owner's child-click listener handles them.
 */
package com.draterio.app.message.contact.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.message.adapter.QuickRecycleAdapter
import com.draterio.app.message.utils.MsgUtil

import java.util.ArrayList

class SearchFriendAdapter(list: ArrayList<UserEntity>) :
    QuickRecycleAdapter<UserEntity>(list) {

    /**
     * The base adapter inflates this layout for every row.
     */
    override fun getGetLayoutResId(): Int {
        return  R.layout.item_search_friend
    }
    override fun convert(helper: BaseViewHolder, item: UserEntity) {

        // Prefers user_img and falls back to concerned_users_img, compressed for the avatar view.
        val imgUrl = if (item.user_img.isNullOrEmpty()) MsgUtil.getCompressionUrl(item.concerned_users_img,helper.getView<ImageView>(R.id.img_avatar))
        else MsgUtil.getCompressionUrl(item.user_img,helper.getView<ImageView>(R.id.img_avatar))


        Glide.with(mContext)
            .load(imgUrl)
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(helper.getView<ImageView>(R.id.img_avatar))
        // Every bind hides the send icon and shows the follow button. This resets a button that
        // the self check below hid on a recycled row.
        helper.getView<ImageView>(R.id.iv_send).visibility = View.GONE
        helper.getView<TextView>(R.id.action_attention).visibility = View.VISIBLE

        if ("官方账号" == item.user_remark){
            helper.getView<ImageView>(R.id.iv_official).visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.iv_official).visibility = View.GONE
        }


        helper.getView<TextView>(R.id.tv_name).text = MsgUtil.getUserName(item)

        if (item.user_signature.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.tv_label).text = ""
        } else {
            helper.getView<TextView>(R.id.tv_label).text =item.user_signature
        }

        var actionAttention = helper!!.getView<TextView>(R.id.action_attention)
        //关注状态为1或2时显示已关注
        if (item.is_follow=="1"||item.is_follow=="2"){
            actionAttention.text = "已关注"
            actionAttention.setBackgroundResource(R.drawable.msg_fan_shape)
            actionAttention.setTextColor(mContext.resources.getColor(R.color.lg_AAABAC))
        }else{
            actionAttention.text = "关注"
            actionAttention.setBackgroundResource(R.drawable.msg_fan_shape_sel)
            actionAttention.setTextColor(mContext.resources.getColor(R.color.color_333333))
        }

        //当前用户自己不显示关注按钮
        var  memberUsrNumId = MemberInfoUtil.getMemberUsrNumId()
        // When the signed-in member's id equals item.user_code the button is hidden, since users
        // cannot follow themselves.
        if (memberUsrNumId==item.user_code){
            actionAttention.visibility = View.GONE
        }
        // Registers child clicks for both ids, including the send icon hidden above; what a click
        // does is decided by the adapter's owner.
        helper.addOnClickListener(R.id.action_attention)
        helper.addOnClickListener(R.id.iv_send)

    }
}
