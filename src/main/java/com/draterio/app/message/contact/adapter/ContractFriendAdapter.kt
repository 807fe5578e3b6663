/*
 * Renders phone-book contact rows through QuickRecycleAdapter, each with an avatar, one or two
 * name lines and an action button. The button's text, background and text colour show whether the
 * contact is unregistered (invited or not yet) or registered (followed or not). Only the action
 * button gets a child click registration, so the owning screen decides what a tap does.
 */
package com.draterio.app.message.contact.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.ContractListEntity
import com.draterio.app.message.message.adapter.QuickRecycleAdapter
import com.draterio.app.message.utils.MsgUtil

class ContractFriendAdapter
/**
 * 初始化
 * @param data 数据源
 */
(data: ArrayList<ContractListEntity>?) : QuickRecycleAdapter<ContractListEntity>(data) {
    override fun getGetLayoutResId(): Int {
        return R.layout.item_contract_friend
    }

    // With a non-empty nick_name, that name is the main line and book_name appears prefixed on the
    // second line; otherwise book_name is the main line and the second line is hidden.
    override fun convert(helper: BaseViewHolder, item: ContractListEntity) {
        //设置头像
        val loadUrl = MsgUtil.getCompressionUrl(item.logo, helper.getView<View>(R.id.img_avatar) as ImageView?)
        Glide.with(mContext).load(loadUrl).placeholder(R.mipmap.icon_default_header_custom).error(R.mipmap.icon_default_header_custom).apply(RequestOptions.circleCropTransform()).into(helper.getView<View>(R.id.img_avatar) as ImageView)
        if (!item.nick_name.isNullOrEmpty()) {
            helper.getView<TextView>(R.id.nick_name).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_name).text = item.nick_name
            helper.getView<TextView>(R.id.nick_name).text = "联系人：" + item.book_name
        } else {
            helper.getView<TextView>(R.id.tv_name).text = item.book_name
            helper.getView<TextView>(R.id.nick_name).visibility = View.GONE
        }
        val attention = helper.getView<TextView>(R.id.action_attention)

        // Null, empty or "0" counts as unregistered; any other value, e.g. "1", takes the
        // registered branch.
        if (item.is_regist.isNullOrEmpty()||item.is_regist.equals("0") ){//邀请未注册用户加好友逻辑

            if(item.is_invitation){//已经邀请过
                attention.text = "已邀请"
                attention.setBackgroundResource(R.drawable.bg_item_attention_grey_shape)
                attention.setTextColor(mContext.resources.getColor(R.color.color_FFFFFF))
            }else{//没邀请过
                attention.text = "邀请"
                attention.setBackgroundResource(R.drawable.bg_item_attention_black_shape)
                attention.setTextColor(mContext.resources.getColor(R.color.color_FFFFFF))
            }
        }else {//已注册用户加好友逻辑
            // Only exactly "1" counts as followed; null or "0" shows the follow state.
            if (item.is_concern.equals("1")) {
                attention.text = "已关注"
                attention.setBackgroundResource(R.drawable.bg_message_attentioned_shape)
                attention.setTextColor(mContext.resources.getColor(R.color.c_999999))
            } else {
                attention.text = "关注"
                attention.setBackgroundResource(R.drawable.bg_item_attention_search_friend)
                attention.setTextColor(mContext.resources.getColor(R.color.color_000000))
            }
        }
        // Routes button taps to the adapter's child click listener, which receives the row
        // position.
        helper.addOnClickListener(R.id.action_attention)

    }
}
