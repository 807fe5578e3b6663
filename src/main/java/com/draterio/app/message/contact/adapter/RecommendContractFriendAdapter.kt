/*
 * Binds each row of the contact-recommendation list. It shows the header block only on the first
 * row and loads a compressed avatar, circle-cropped. It then fills in the name, an optional
 * address, the mutual-contact text, the follow button state and a role badge. The status button's
 * click is registered on the holder, so follow taps are handled through the adapter's child-click
 * listener. getTalentInfo supplies the single role that convert turns into the badge.
 */
package com.draterio.app.message.contact.adapter

import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.baseresource.bean.BrCharacterRoles
import com.draterio.app.baseresource.utils.BrUtils
import com.draterio.app.lib.widget.util.LwSpanUtils
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.DisContractListEntity
import com.draterio.app.message.message.adapter.QuickRecycleAdapter
import com.draterio.app.message.utils.MsgUtil

/**
 * 通讯录好友列表
 */
class RecommendContractFriendAdapter(list: ArrayList<DisContractListEntity>) :
    QuickRecycleAdapter<DisContractListEntity>(list) {

    override fun getGetLayoutResId(): Int {
        return R.layout.item_recommend_contract_friend
    }

    override fun convert(helper: BaseViewHolder, item: DisContractListEntity) {
        // layoutPosition 0 is the top row, so the recommend header appears once above the list;
        // the else branch matters because recycled holders keep whatever visibility they last had.
        if (helper.layoutPosition == 0) {
            helper.getView<LinearLayout>(R.id.layout_recommend).visibility = View.VISIBLE
        } else {
            helper.getView<LinearLayout>(R.id.layout_recommend).visibility = View.GONE
        }

        //联系人头像
        val avatarUrl = item.logo
        val url = MsgUtil.getCompressionUrl(avatarUrl)
        Glide.with(mContext)
            .load(url)  //头像地址
            .placeholder(R.mipmap.icon_default_header_custom)//占位imageview
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(helper.getView<ImageView>(R.id.img_avatar))

        //联系人用户名
        helper.getView<TextView>(R.id.tv_name).text = MsgUtil.getContractUserName(item)
        //显示地址
        val address = item.adr
        // A null and an empty address both hide the view, and it must be hidden explicitly because
        // a recycled row may still show an earlier contact's address.
        if (address != null && address.isNotEmpty()) {
            helper.getView<TextView>(R.id.address).text = item.adr
            helper.getView<TextView>(R.id.address).visibility=View.VISIBLE
        } else {
            helper.getView<TextView>(R.id.address).visibility=View.GONE
        }

        //联系人描述
        if (item.type == "1") {
            // Only type "1" entries can show a count: count 3 gives the mutual-contact text with
            // 3. A null count, or any other type, falls back to the generic text.
            if (item.count == null) {
                helper.getView<TextView>(R.id.friend_count).text = "可能认识的人"
            } else {
                helper.getView<TextView>(R.id.friend_count).text = "共同联系人" + item.count + "人"
            }
        } else {
            helper.getView<TextView>(R.id.friend_count).text = "可能认识的人"
        }

        val tvStatus = helper.getView<TextView>(R.id.tv_status)

        // is_concern "1" gives the followed style in grey. Otherwise is_follow "3" picks the
        // follow-back label and any other value the plain follow label, both drawn in black with
        // the same background.
        if (item.is_concern == "1") {
            tvStatus!!.text = "已关注"
            tvStatus.setBackgroundResource(R.drawable.bg_message_attentioned_shape)
            tvStatus.setTextColor(mContext.resources.getColor(R.color.c_999999))
        } else {
            if (TextUtils.equals("3",item.is_follow)){
                tvStatus.text = "回关"
            }else{
                tvStatus.text="关注"
            }
            tvStatus.setBackgroundResource(R.drawable.bg_item_attention_search_friend)
            tvStatus.setTextColor(mContext.resources.getColor(R.color.color_000000))
        }
        // Registers tv_status so taps on it go to the adapter's item-child click listener instead
        // of the row click.
        helper.addOnClickListener(R.id.tv_status)
        val tvTalent = helper.getView<TextView>(R.id.tv_talent)
        val talentInfo = getTalentInfo(item)
        // The badge needs a role with a non-empty role_code; without one the view is hidden so
        // recycled rows lose an old badge.
        if (talentInfo != null && !TextUtils.isEmpty(talentInfo.role_code)) {
            val spanUtils = LwSpanUtils.with(tvTalent)
            val drawable = ContextCompat.getDrawable(
                tvTalent.context,
                BrUtils.getTalentResIons(talentInfo.role_code)
            )
            // The icon comes from BrUtils for role_code and is followed by two spaces and
            // role_name; if no drawable is found, the !! throws.
            spanUtils.appendImage(drawable!!, 2).append("  " + talentInfo.role_name)
                .create()
            tvTalent.visibility = View.VISIBLE
        } else {
            tvTalent.visibility = View.GONE
        }
    }

    /**
     * Returns null for a null entity or a null or empty user_roles list; otherwise returns only
     * the first role, so any later roles are never shown.
     */
    fun getTalentInfo(contractList: DisContractListEntity?): BrCharacterRoles? {
        if (contractList == null) return null
        var talentInfo: BrCharacterRoles? = null
        if (contractList.user_roles != null && contractList.user_roles!!
                .isEmpty() == false
        ) {
            talentInfo = contractList.user_roles!!.get(0)
        }
        return talentInfo
    }
}
