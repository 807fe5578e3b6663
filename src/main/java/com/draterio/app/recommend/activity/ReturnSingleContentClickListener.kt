/*
 * When the content is tapped, chooses the popup mode from ownership and opens the popup. It passes
 * a ContentRdCallback wrapping this listener, so the chosen action later reads this activity and
 * data.
 */
package com.draterio.app.recommend.activity

import android.text.TextUtils
import android.view.View

import com.draterio.app.lib.widget.bean.MemberInfoUtil
import com.draterio.app.recommend.entity.VideoContentEntity
import com.draterio.app.recommend.utils.UserActionUtils

internal class ReturnSingleContentClickListener(activity: TopicImageDetailActivity, data: VideoContentEntity) : View.OnClickListener {

        var activity: TopicImageDetailActivity? = null
        var data: VideoContentEntity? = null

        init {
            this.activity = activity
            this.data = data
        }

        override fun onClick(view: View) {
            // 自己发布的内容可删除，否则只能举报
            val i: Int
            // Gives 1003, the delete option, only when the signed-in member id equals
            // release_code. Any mismatch gives 1002, which the callback treats as a report.
            i = if (TextUtils.equals(MemberInfoUtil.getMemberUsrNumId(), data!!.release_code)) {
                if (TextUtils.equals(data!!.release_code, MemberInfoUtil.getMemberUsrNumId())) {
                    1003
                } else {
                    1002
                }
            } else {
                1002
            }
            UserActionUtils.showContentRDPup(activity, i, ContentRdCallback(this))
        }
    }
