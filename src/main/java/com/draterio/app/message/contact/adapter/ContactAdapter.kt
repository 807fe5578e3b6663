/*
 * Binds contacts into an indexed, letter-grouped RecyclerView, with separate holders for index
 * title rows and contact rows. The adapter runs in one of two modes, fixed by the call id given at
 * construction. With a non-empty call id (picker mode), tapping a row, avatar or name sends the
 * contact back to the CC caller as JSON under "person" and finishes the hosting Activity.
 * Otherwise the taps open the user's center. If a gift parameter has been set, a row tap instead
 * asks for confirmation and then opens a C2C chat carrying that gift. The context must be an
 * Activity, because the click paths cast it to call finish.
 */
package com.draterio.app.message.contact.adapter

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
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
import com.google.gson.JsonObject
import com.draterio.app.lib.widget.dialog.LwAverageDialog
import com.draterio.app.message.R
import com.draterio.app.message.contact.entity.UserEntity
import com.draterio.app.message.utils.MsgJumpUtil
import com.draterio.app.message.utils.MsgUtil
import me.yokeyword.indexablerv.IndexableAdapter
import org.json.JSONObject

/**
 * A non-empty callId puts every row into picker mode: the chat button is hidden, and taps return
 * the contact instead of navigating.
 */
class ContactAdapter(context: Context, callId: String?,type: String?) : IndexableAdapter<UserEntity>() {

    private var mContext: Context
    private var mInflater: LayoutInflater
    /**
     * A null or empty value means browsing mode; it is checked at bind time and again inside each
     * click listener.
     */
    private var mCallId: String? = null
    /**
     * Holds the gift payload as a JSON object string; it is read only when a row container is
     * tapped, so it can be set after rows are already bound.
     */
    var mParam: String? = ""
    fun setGivingParam(param:String?){
        mParam =param
    }

    init {
        this.mContext = context
        mCallId = callId
        mInflater = LayoutInflater.from(context)
    }

    /**
     * Title rows show the group letters that IndexableAdapter passes to onBindTitleViewHolder.
     */
    override fun onCreateTitleViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_index_contact, parent, false)
        return IndexVH(view)
    }

    override fun onCreateContentViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_contact, parent, false)
        return ContentVH(view)
    }

    override fun onBindTitleViewHolder(holder: RecyclerView.ViewHolder, indexTitle: String) {
        (holder as IndexVH).tv.text = indexTitle
    }

    /**
     * Holders are recycled, so the official badge visibility is set in both branches and the
     * listeners are reassigned on every bind.
     */
    override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, entity: UserEntity) {
        val vh = holder as ContentVH
        vh.tvName.text = MsgUtil.getUserName(entity)
        vh.tvMobile.text = entity.user_signature
        // Prefers user_img, falling back to concerned_users_img when it is null or empty; e.g.
        // user_img "" with concerned_users_img "a.png" loads "a.png". The default header drawable
        // shows while loading and on failure.
        var url:String?
        if(entity.user_img.isNullOrEmpty()){

            url = entity.concerned_users_img
        }else {
            url = entity.user_img
        }
        Glide.with(mContext).load(url).placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom).apply(RequestOptions.circleCropTransform()).into(vh.ivHeader)
        // Opens a C2C chat with the JSON {"peer": concerned_users_code}.
        vh.actionContact.setOnClickListener {
            val `object` = JsonObject()
            `object`.addProperty("peer",entity.concerned_users_code);
            MsgJumpUtil.gotoC2CChat(mContext, `object`.toString())
        }
        // Replaces an empty or null signature with a fixed placeholder sentence.
        if (entity.user_signature.isNullOrEmpty())
            vh.tvMobile.text = "什么都没有留下的人,都是有故事的大神"
        else
            vh.tvMobile.text = entity.user_signature
        // Picker mode hides the chat button, so only the selection taps remain.
        if (!mCallId.isNullOrEmpty()) {
            vh.actionContact.visibility = View.GONE
        }
        // The badge shows only when user_remark exactly equals the fixed official-account label.
        if ("官方账号" == entity.user_remark) {
            vh.ivOfficial.visibility = View.VISIBLE
        } else {
            vh.ivOfficial.visibility = View.GONE
        }

        // A view keeps only its last click listener, so this one is replaced by the container
        // listener assigned further down.
        vh.contract_container.setOnClickListener {
            if(!mCallId.isNullOrEmpty()) {
                val json = Gson().toJson(entity)
                val result = CCResult()
                CC.sendCCResult(mCallId, result.addData("person", json))
                (mContext as Activity).finish()
            }
        }
        // In browsing mode the avatar only opens the user center; the gift dialog is never offered
        // here, and nothing happens when concerned_users_code is empty.
        vh.ivHeader.setOnClickListener {
            if(!mCallId.isNullOrEmpty()) {
                val json = Gson().toJson(entity)
                val result = CCResult()
                CC.sendCCResult(mCallId, result.addData("person", json))
                (mContext as Activity).finish()
            }else {
                if(!entity.concerned_users_code.isNullOrEmpty())
                    MsgJumpUtil.gotoAtNameUserCenter(mContext,entity.concerned_users_code!!)
            }
        }
        vh.tvName?.setOnClickListener {
            if(!mCallId.isNullOrEmpty()) {
                val json = Gson().toJson(entity)
                val result = CCResult()
                CC.sendCCResult(mCallId, result.addData("person", json))
                (mContext as Activity).finish()
            }else{
                if(!entity.concerned_users_code.isNullOrEmpty())
                    MsgJumpUtil.gotoAtNameUserCenter(mContext,entity.concerned_users_code!!)
            }
        }
        // This is the container listener that stays in effect. In browsing mode a non-empty mParam
        // opens the gift confirmation; otherwise the user center opens if a code is present.
        vh.contract_container.setOnClickListener {
            if(!mCallId.isNullOrEmpty()) {
                val json = Gson().toJson(entity)
                val result = CCResult()
                CC.sendCCResult(mCallId, result.addData("person", json))
                (mContext as Activity).finish()
            }else {
                if(!mParam.isNullOrEmpty()){
                    senMsgGiving(entity)
                }else
                    if(!entity.concerned_users_code.isNullOrEmpty())
                        MsgJumpUtil.gotoAtNameUserCenter(mContext,entity.concerned_users_code!!)
            }
        }
    }
    /**
     * Confirming builds {"peer": code, "shareData": parsed mParam}, opens the chat, then dismisses
     * the dialog and finishes the Activity; cancelling only dismisses the dialog.
     */
    private fun senMsgGiving(entity:UserEntity){
        val lwAverageDialog = LwAverageDialog.Builder(mContext)
            .setMessage("是否将礼物送给他？")
            .setPositiveButton("确定",
                DialogInterface.OnClickListener { dialog, id ->
                    val `object` = JSONObject()
                    `object`.put("peer",entity.concerned_users_code);
                    // Parsing nests the gift as an object rather than a string; JSONObject throws
                    // JSONException if mParam is not valid JSON.
                    `object`.put("shareData",JSONObject(mParam))
                    MsgJumpUtil.gotoC2CChat(mContext, `object`.toString())
                    dialog.dismiss()
                    (mContext as Activity).finish()
                })
            .setNegativeButton("取消",
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                }).create()
        lwAverageDialog.show()
    }


    private inner class IndexVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tv: TextView = itemView.findViewById(R.id.tv_index)
    }

    /**
     * Each view is looked up once per holder, not on every bind.
     */
    private inner class ContentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var tvName: TextView = itemView.findViewById(R.id.tv_name)
        internal var tvMobile: TextView = itemView.findViewById(R.id.tv_mobile)
        internal var ivHeader: ImageView = itemView.findViewById(R.id.img_avatar)
        internal var actionContact: LinearLayout = itemView.findViewById(R.id.action_contact)
        var contract_container:RelativeLayout=itemView.findViewById(R.id.contract_container)
        var ivOfficial:ImageView=itemView.findViewById(R.id.iv_official)

    }
}
