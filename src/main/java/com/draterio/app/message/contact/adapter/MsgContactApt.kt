/*
 * Shows the same indexed contact list, used as a picker whose tap result depends on mCallId. With
 * a call id, the tapped user is returned to the CC caller. Without one, the mParam payload is
 * shared into a one-to-one chat with that user. Call setGivingParam before any tap in share mode,
 * because the click path reads mParam and shareData only when the tap happens. Both paths cast the
 * constructor context to Activity and finish it.
 */
package com.draterio.app.message.contact.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.draterio.app.lib.widget.BLToast
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.MsgUtil
import com.draterio.app.util.track.TraceUtil
import com.draterio.app.util.track.data.ShareEntity

import me.yokeyword.indexablerv.IndexableAdapter

import org.json.JSONObject

class  MsgContactApt( context: Context, mCallId: String?) : IndexableAdapter<UserEntity>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)
    private  val mContext   = context
    /**
     * This is the CC call id: a non-empty value selects picker mode, and a null or empty one
     * selects share mode.
     */
    private var mCallId : String? = mCallId
    /**
     * JSON object text that is parsed into the chat payload at share time.
     */
    var mParam : String? = ""
    var shareData : ShareEntity? = null

    /**
     * Later calls replace what the next tap sends, since both fields are read only inside the
     * click path.
     */
    fun setGivingParam(param :String?, shareEntity: ShareEntity?){
        this.mParam = param
        this.shareData = shareEntity

    }
    /**
     * Nested rather than inner, because the holders only look up views and need no adapter state.
     */
    private class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv: TextView = itemView.findViewById(R.id.tv_index)

    }

    private class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvMobile: TextView = itemView.findViewById(R.id.tv_mobile)
        var ivHeader: ImageView = itemView.findViewById(R.id.img_avatar)
        var actionContact: LinearLayout = itemView.findViewById(R.id.action_contact)
        var contract_container: RelativeLayout = itemView.findViewById(R.id.contract_container)
        var ivOfficial: ImageView = itemView.findViewById(R.id.iv_official)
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

    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: UserEntity) {
        val vh = holder as ContentVH
        // The display name comes from MsgUtil.getUserName rather than one entity field.
        vh.tvName.text = MsgUtil.getUserName(entity)
        vh.tvMobile.text = entity.user_signature

        // The avatar falls back to concerned_users_img like the other adapters, but this URL goes
        // to Glide without getCompressionUrl.
        val imgUrl = if (entity.user_img.isNullOrEmpty()) entity.concerned_users_img else entity.user_img
        Glide.with(mContext)
            .load(imgUrl)
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .apply(RequestOptions.circleCropTransform())
            .into(vh.ivHeader)

        // A null or empty signature shows blank text here, not a fallback sentence.
        if (entity.user_signature.isNullOrEmpty()) {
            vh.tvMobile.text = ""

        } else {
            vh.tvMobile.text = entity.user_signature
        }
        vh.actionContact.visibility = View.GONE

        // The badge shows only when user_remark equals the fixed remark text exactly. The else
        // branch is needed because holders are recycled, and a badge shown for one user would
        // otherwise stay on the next.
        if ("官方账号" == entity.user_remark){
            vh.ivOfficial.visibility = View.VISIBLE
        }else{
            vh.ivOfficial.visibility = View.GONE
        }

        vh.contract_container.setOnClickListener {

            // In picker mode the whole entity is serialized with Gson and sent to the caller under
            // the key "person" through CC.sendCCResult. The activity then closes.
            if(!mCallId.isNullOrEmpty()){
                val Json: String = Gson().toJson(entity)
                val cc = CCResult()
                CC.sendCCResult(mCallId,cc.addData("person",Json))
                (mContext as Activity).finish()
            }else{
                sendMsgC2CChat(entity)
            }
        }
    }

    /**
     * 私信Person
     */
    private fun  sendMsgC2CChat(entity: UserEntity) {
        // The toast appears before the chat opens.
        BLToast.showToast(mContext,"分享成功.")
        // Tracking is reported only when setGivingParam supplied share data, using the fixed
        // channel label and the share entity's source, content and data.
        if (shareData != null){//上报
            TraceUtil.shareSuccess("酷友",shareData!!.source ,shareData!!.content,shareData!!.data)
        }
        // Builds the payload {"peer": concerned_users_code, "shareData": parsed mParam}. mParam
        // must hold JSON object text here, or the JSONObject constructor throws a JSONException.
        val json = JSONObject()
        json.put("peer", entity.concerned_users_code)
        json.put("shareData",JSONObject(mParam))
        MsgJumpUtil.gotoC2CChat(mContext, json.toString())
        (mContext as Activity).finish()
    }

}
