/*
 * Binds one searched contact per RecyclerView row: it loads a circular avatar, shows name and
 * signature, marks official accounts, and decides whether the send button appears. Each view's
 * visibility is set in both branches on every bind, because rows are recycled and would otherwise
 * keep the previous item's state. mParam and mCallId are fixed at construction and only switch the
 * send button.
 */
package com.draterio.app.message.contact.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.message.adapter.QuickRecycleAdapter
import com.draterio.app.message.utils.MsgUtil

class SearchHadFriendAdapter(list: ArrayList<UserEntity>?,param: String?,callId: String?) : QuickRecycleAdapter<UserEntity>(list) {

    /**
     * When non-empty, the send button is hidden in every row, whatever mCallId holds.
     */
    var mParam:String? = param
    var mCallId:String? = callId

    override fun getGetLayoutResId(): Int {
        return R.layout.item_search_friend
    }
    override fun convert(helper: BaseViewHolder, item: UserEntity) {
        // user_img wins, and concerned_users_img is used only when user_img is null or empty.
        var url: String
        if (item.user_img.isNullOrEmpty()){
            url = MsgUtil.getCompressionUrl(item.concerned_users_img, helper.getView<ImageView>(R.id.img_avatar)!!)
        } else {
            url = MsgUtil.getCompressionUrl(item.user_img, helper.getView<ImageView>(R.id.img_avatar)!!)
        }
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.icon_default_header_custom)
                .error(R.mipmap.icon_default_header_custom)
                .apply(RequestOptions.circleCropTransform())
                .into(helper.getView<ImageView>(R.id.img_avatar)!!)

        // The follow action is always hidden in this list.
        helper.getView<TextView>(R.id.action_attention)!!.visibility = View.GONE
        VdsAgent.onSetViewVisibility(helper.getView<TextView>(R.id.action_attention)!!, View.GONE)
        // The send button shows only when both mParam and mCallId are null or empty; for example,
        // mParam = null and mCallId = "x" hides it.
        if (!TextUtils.isEmpty(mParam)){
            helper.getView<ImageView>(R.id.iv_send)!!.visibility = View.GONE
        } else if (!TextUtils.isEmpty(mCallId)){
            helper.getView<ImageView>(R.id.iv_send)!!.visibility = View.GONE
        } else {
            helper.getView<ImageView>(R.id.iv_send)!!.visibility = View.VISIBLE
        }

        // Only an exact match of user_remark with this fixed text shows the official badge; a null
        // remark hides it.
        if ("官方账号".equals(item.user_remark)){
            helper.getView<ImageView>(R.id.iv_official)!!.visibility = View.VISIBLE
        }else{
            helper.getView<ImageView>(R.id.iv_official)!!.visibility = View.GONE
        }
        helper.getView<TextView>(R.id.tv_name)!!.text = item.concerned_users_nick_name
        helper.getView<TextView>(R.id.tv_label)!!.text = item.user_signature
        // Taps on iv_send are reported as child clicks through the adapter, not as row clicks.
        helper.addOnClickListener(R.id.iv_send)

    }

}
