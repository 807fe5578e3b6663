/*
 * Builds the indexed contact list. The indexable base adapter asks for a title holder (IndexVH)
 * for each index heading and a content holder (ContentVH) for each FriendItemEntity, then binds
 * each one. Content binding fills in the name, relation, reminder count and a circle-cropped
 * avatar. It also wires two click targets: the gift button starts an async call to an
 * OnlineMallComponent action, and the row body opens NewFriendsActivity with the friend's details
 * as extras. The stored context is used for inflating, loading images and starting activities.
 */
package com.draterio.app.gift.adapter

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.billy.cc.core.component.CC
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.draterio.app.gift.R
import com.draterio.app.gift.activity.NewFriendsActivity
import com.draterio.app.gift.entity.FriendItemEntity
import com.draterio.app.gift.util.Util

import me.yokeyword.indexablerv.IndexableAdapter

/**
 * 联系人
 */
class FriendProfileAdapter(context: Context): IndexableAdapter<FriendItemEntity>() {
    private val mInflater: LayoutInflater
    private var mContext: Context

    init {
        this.mContext = context
        mInflater = LayoutInflater.from(context)
    }

    override fun onCreateTitleViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_index_friend_profile, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_friend_profile, parent, false)
        return ContentVH(view)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder?,
                                       indexTitle: String?) {
        val vh = holder as IndexVH
        vh.tv.text = indexTitle
    }

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder?,
                                         entity: FriendItemEntity?) {
        val vh = holder as ContentVH
        vh.tvName.text = entity?.friend_name
        vh.tvRelation.text = entity?.friend_relation_name
        // Any count other than "0" is shown, so "3" becomes "3条提醒". A count of "0" hides the
        // badge, and this else branch matters because holders are recycled.
        if (entity?.remind_num != "0"){
            vh.tvNotify.setText(entity?.remind_num + "条提醒")
            vh.tvNotify.visibility = View.VISIBLE
        }else{
            vh.tvNotify.visibility = View.GONE
        }

        val icon: Int
        if (entity!!.is_delete.equals("1")){
            icon = R.mipmap.icon_default_header_male
        }else{
            icon = R.mipmap.icon_default_header_female
        }
        // The chosen default header serves both as the placeholder while loading and as the image
        // if the load fails.
        Glide.with(mContext)
                .load(Util.getCompressionUrl(entity.friend_img))
                .placeholder(icon)
                .error(icon)
                .apply(RequestOptions.circleCropTransform())
                .into(vh.ivHeader);

        vh.action_gift.setOnClickListener {
            CC.obtainBuilder("OnlineMallComponent")
                    .setContext(mContext)
                    .setActionName("OnlineMallGiftInfo")
                    .build()
                    .callAsync()
        }

        // Listeners are set again on every bind, replacing the earlier ones, so a recycled row
        // always acts on its current entity.
        vh.contractContainer.setOnClickListener {
            var intent = Intent(mContext , NewFriendsActivity::class.java)
            intent.putExtra("friendName",entity.friend_name)
            intent.putExtra("friendCode",entity.friend_code)
            intent.putExtra("friendPhone",entity.friend_phone)
            intent.putExtra("friendRelation",entity.friend_relation_name)
            intent.putExtra("friendRelationCode",entity.friend_relation)
            mContext.startActivity(intent)
        }
    }
}
