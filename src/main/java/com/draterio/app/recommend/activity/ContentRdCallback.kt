/*
 * Acts on the option picked in the content popup. Code 1003 deletes the listener's data through
 * its activity, and any other code opens the report screen with that content's content_code.
 */
package com.draterio.app.recommend.activity

import com.draterio.app.recommend.popup.ContentRDPopup
import com.draterio.app.recommend.utils.UserActionUtils

internal class ContentRdCallback(listener: ReturnSingleContentClickListener) : ContentRDPopup.ContentRDCallBack {

        /**
         * Supplies both the activity and the content at click time; the !! calls require both to
         * be set.
         */
        var listener: ReturnSingleContentClickListener? = null

        init {
            this.listener = listener
        }

        override fun onClick(i: Int) {
            // 1003 删除，其余为举报
            when (i) {
                1003 -> {
                    listener!!.activity!!.deleteContent(listener!!.data!!)
                }
                else -> {
                    UserActionUtils.gotoReportActivity(listener!!.activity, listener!!.data!!.content_code)
                }
            }
        }

    }
