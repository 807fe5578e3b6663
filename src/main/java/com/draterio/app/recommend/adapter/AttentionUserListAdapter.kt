/*
 * Binds each UserInfo to an item_attention_recomment_user row showing a nickname, an avatar, a
 * new-content marker, an attention button and a role label. The isFriend flag applies to every
 * row: when it is true the button is hidden, and when it is false the button text and background
 * follow is_attention. Avatar taps open the user's centre through UserActionUtils. Button taps go
 * to the AttentionUserListCallBack along with the holder and the item. Both listeners ignore taps
 * that FastClickUtil reports as too fast.
 */
package com.draterio.app.recommend.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.lib.widget.util.FastClickUtil
import com.draterio.app.recommend.R
import com.draterio.app.recommend.callback.AttentionUserListCallBack
import com.draterio.app.recommend.entity.UserInfo
import com.draterio.app.recommend.entity.UserRoleType
import com.draterio.app.recommend.utils.ContentInfoUtils
import com.draterio.app.recommend.utils.UserActionUtils

/**
 * @desc  热门推荐、好友列表
 */
class AttentionUserListAdapter(list: ArrayList<UserInfo>?,attentionUserListCallBack : AttentionUserListCallBack) : QuickRecycleAdapter<UserInfo>(list){
    var mAttentionUserListCallBack : AttentionUserListCallBack = attentionUserListCallBack;
    //是否好友
    var isFriend = false;

    override fun getGetLayoutResId(): Int {
        return R.layout.item_attention_recomment_user
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: UserInfo?) {
        helper?.getView<TextView>(R.id.tv_name)?.text = ContentInfoUtils.getUserNickName(item)
        // Resets the button background first. The is_attention branch below sets it again, and
        // when isFriend is true the button is hidden anyway.
        helper.getView<View>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attention_shape)
        val userImageHeader = ContentInfoUtils.getUserImageHeader(item)

        // The placeholder and the error image are both the default avatar. A loaded image is
        // cropped to a circle and cross-fades in over 1000 ms.
        Glide.with(mContext).load(userImageHeader)
            .error(R.mipmap.icon_default_header_custom)//失败的设置
            .placeholder(R.mipmap.icon_default_header_custom)//占位设置
            .apply(RequestOptions.circleCropTransform())
            .transition(DrawableTransitionOptions.withCrossFade(1000))
            .into(helper.getView<View>(R.id.iv_header) as ImageView)

        // A null item throws here. After this check, the later lines and both click listeners
        // treat item as non-null.
        if (item!!.has_new_content){
            helper.getView<View>(R.id.tv_has_content).setVisibility(View.VISIBLE)
        }else{
            helper.getView<View>(R.id.tv_has_content).setVisibility(View.GONE)
        }

        // Listeners are set again on every bind, which replaces those from the row's previous
        // item, so each tap acts on the item currently shown.
        helper.getView<View> (R.id.iv_header).setOnClickListener {
            if (FastClickUtil.isFastClick()){
                return@setOnClickListener
            };
            UserActionUtils.gotoAtNameUserCenter(mContext,item.user_code);
        }

        //关注按钮
        helper.getView<View>(R.id.btn_attention).setOnClickListener {
            if (FastClickUtil.isFastClick()){
                return@setOnClickListener
            };
            mAttentionUserListCallBack.onAttentionBtnClick(helper,item);
        }

        if (isFriend){
                helper.getView<View>(R.id.btn_attention).setVisibility(View.GONE)
        }else{
                helper.getView<View>(R.id.btn_attention).setVisibility(View.VISIBLE)

                if (item.is_attention){
                    helper?.getView<TextView>(R.id.btn_attention)?.setText("已关注")
                    helper?.getView<View>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attentioned_shape)
                }else{
                    helper?.getView<TextView>(R.id.btn_attention)?.setText("关注")
                    helper?.getView<View>(R.id.btn_attention)?.setBackgroundResource(R.drawable.bg_user_attention_shape)
                }
        }

        // A non-null role type shows its icon and name. When there is none, the icon is hidden and
        // tv_role shows 好友 or 热门推荐, depending on isFriend.
        var userRoleType: UserRoleType? = ContentInfoUtils.getUserRoleType(item);
        if (userRoleType != null){
            helper.getView<ImageView>(R.id.iv_role)?.setVisibility(View.VISIBLE)
            helper.getView<TextView>(R.id.tv_role)?.setText(userRoleType!!.roleName)
            helper.getView<ImageView>(R.id.iv_role)?.setImageResource(userRoleType!!.roleRes)
        }else{
            helper.getView<ImageView>(R.id.iv_role)?.setVisibility(View.GONE)
            if (isFriend){
                helper.getView<TextView>(R.id.tv_role)?.setText("好友")
            }else{
                helper.getView<TextView>(R.id.tv_role)?.setText("热门推荐")
            }
        }

        // Only the row at adapter position 0 shows interval_line. Every other row hides it, so a
        // recycled row does not keep a stale line.
        if (helper.adapterPosition == 0){
            helper.getView<View>(R.id.interval_line)?.setVisibility(View.VISIBLE)
        }else{
            helper.getView<View>(R.id.interval_line)?.setVisibility(View.GONE)
        }



    }
}
