/*
 * Reports a tap on the attention button in a user list row, where the UserInfo may be null.
 */
package com.draterio.app.recommend.callback

import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.recommend.entity.UserInfo

interface AttentionUserListCallBack {

    fun onAttentionBtnClick(helper: BaseViewHolder,item:UserInfo?)
}
