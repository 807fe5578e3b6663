/*
 * Binds an AttentionItemEntity row showing a horizontal user list, titled as followed friends or
 * suggested people depending on isFriend. The adapter comes from the constructor and is reused for
 * every bound row. Friend rows show a link that asks the CC framework to run attentionComponent's
 * openAttentionType action asynchronously.
 */
package com.draterio.app.recommend.viewbinder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.billy.cc.core.component.CC
import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.adapter.AttentionUserListAdapter
import com.draterio.app.recommend.entity.AttentionItemEntity
import com.draterio.app.recommend.viewholder.AttentionListUserViewHolder

import me.drakeet.multitype.ItemViewBinder

import org.json.JSONException
import org.json.JSONObject

class AttentionListUserViewBinder(context: Context, adapter: AttentionUserListAdapter?): ItemViewBinder<AttentionItemEntity, AttentionListUserViewHolder>() {

    var mContext = context
    /**
     * When null, the RecyclerView gets a layout manager but no adapter, so no users appear.
     */
    var listAdapter: AttentionUserListAdapter? = adapter

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AttentionListUserViewHolder {
        val view = inflater.inflate(R.layout.item_show_attention_recleview, parent, false)
        return AttentionListUserViewHolder(view)
    }

    override fun onBindViewHolder(holder: AttentionListUserViewHolder, item: AttentionItemEntity) {
        var rv = holder.rv
        rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        listAdapter?.let {
            rv.adapter = it
            // Each bind replaces the data in the one shared adapter with this item's
            // attention_user_list.
            it.setNewData(item.attention_user_list)
        }

        if (item.isFriend) {
            holder.tv_my_friend.visibility = View.VISIBLE
            holder.tv_title.text = "已关注好友"
        } else {
            holder.tv_my_friend.visibility = View.GONE
            holder.tv_title.text = "您可能感兴趣的人"
        }

        holder.tv_my_friend.setOnClickListener {
            val param = JSONObject()
            try {
                // userId and loginId both carry the current member id, and mPos is sent as the
                // string "0".
                param.put("userId", MemberInfoUtil.getMemberUsrNumId())
                param.put("loginId", MemberInfoUtil.getMemberUsrNumId())
                param.put("mPos", "0")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            CC.obtainBuilder("attentionComponent")
                .setContext(mContext)
                .setActionName("openAttentionType")
                .addParam("param", param.toString())
                .build()
                .callAsync()
        }
    }
}
