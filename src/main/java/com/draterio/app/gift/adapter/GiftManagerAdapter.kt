/*
 * Binds gift reminder entries into rows showing who and why, an optional remark, a lunar or solar
 * date tag, and a countdown label. The date tag and countdown each pick one of several texts and
 * colours from string fields on the item. Every branch sets both text and colour, so a recycled
 * holder shows no stale values. A send button on each row starts an asynchronous component call.
 */
package com.draterio.app.gift.adapter

import android.view.View
import android.widget.TextView

import com.billy.cc.core.component.CC
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.entity.ManagerItemEntity
import com.draterio.app.gift.util.DateUtils

class GiftManagerAdapter(list: ArrayList<ManagerItemEntity>) :
        QuickRecycleAdapter<ManagerItemEntity>(list) {
    override fun getGetLayoutResId(): Int {
        return R.layout.gift_manager_item
    }

    override fun convert(helper: BaseViewHolder, item: ManagerItemEntity) {
        helper.getView<TextView>(R.id.tv_title).text = item.friend_name + " " + item.friend_relation_name + " " + item.remind_reason_name
        // An empty remark clears the text, so a recycled holder does not keep the previous row's
        // remark.
        if (!item.remind_remark.isNullOrEmpty()) helper.getView<TextView>(R.id.tv_content).text = item.remind_remark
        else helper.getView<TextView>(R.id.tv_content).text = ""
        // Only the exact string "1" selects the lunar branch. Any other value, null included,
        // falls to the solar one.
        if (item.is_show_lunar == "1") {
            helper.getView<TextView>(R.id.tv_calendar).text = "农历"
            helper.getView<TextView>(R.id.tv_calendar).setBackgroundResource(R.drawable.bg_lunar_shape)
            // The lunar date must be non-null and at least five characters long. The substring
            // keeps everything after the first five characters, so a 10-character value shows its
            // last 5.
            helper.getView<TextView>(R.id.tv_date).text = item.gift_lunar_date!!.substring(5, item.gift_lunar_date!!.length)
        } else {
            helper.getView<TextView>(R.id.tv_calendar).text = "公历"
            helper.getView<TextView>(R.id.tv_calendar).setBackgroundResource(R.drawable.bg_gregorian_shape)
            val time = DateUtils.changeStringToDate(item.gift_solar_date!!)
            helper.getView<TextView>(R.id.tv_date).text = time.substring(5, time.length)
        }
        // overdue is a string that must parse as an integer. Above 1 shows "N天后" in black, for
        // example "3" gives "3天后". Below 0 shows the expired text in black. 1 and 0 show "明天" and
        // "今天" in the red manager colour.
        if (item.overdue!!.toInt() > 1) {
            helper.getView<TextView>(R.id.remind_time).text = "${item.overdue}天后"
            helper.getView<TextView>(R.id.remind_time).setTextColor(mContext.resources.getColor(R.color.black, null))
        } else if (item.overdue!!.toInt() < 0) {
            helper.getView<TextView>(R.id.remind_time).setTextColor(mContext.resources.getColor(R.color.black, null))
            helper.getView<TextView>(R.id.remind_time).text = "已过期"
        } else {
            if (item.overdue!!.toInt() == 1) {
                helper.getView<TextView>(R.id.remind_time).text = "明天"
            } else if (item.overdue!!.toInt() == 0) {
                helper.getView<TextView>(R.id.remind_time).text = "今天"
            }
            helper.getView<TextView>(R.id.remind_time).setTextColor(mContext.resources.getColor(R.color.manager_red, null))
        }
        // Each bind replaces the previous listener. The call carries only the context and fixed
        // component and action names, so every row opens the same action.
        helper.getView<TextView>(R.id.tv_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                CC.obtainBuilder("OnlineMallComponent").setContext(mContext).setActionName("OnlineMallGiftInfo").build().callAsync()
            }
        })

    }
}
