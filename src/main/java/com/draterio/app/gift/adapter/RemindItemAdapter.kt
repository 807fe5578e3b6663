/*
 * Binds a two-level reminder list in which title rows expand or collapse their group and content
 * rows show one reminder's calendar, date, remind-day chips and remark. The constructor maps each
 * view type to its layout, and convert sends each bound row to the title or content binder by that
 * type. Each binder sets every view and installs click handlers on the recycled holder. Title
 * clicks flip the item's is_show flag and ask the library to expand or collapse at the row's
 * current position. The edit button opens EditorRemindActivity with the reminder's fields, while
 * delete clicks go to the host's child click listener.
 */
package com.draterio.app.gift.adapter

import android.content.Intent
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.draterio.app.gift.R
import com.draterio.app.gift.activity.EditorRemindActivity
import com.draterio.app.gift.entity.RemindItemEntity

/**
 * The list may be null, in which case BaseQuickAdapter starts from an empty list.
 */
class RemindItemAdapter  (list: ArrayList<RemindItemEntity>?) :
    BaseMultiItemQuickAdapter<RemindItemEntity, BaseViewHolder>(list) {

    private val TYPE_LEVEL_title = 1
    private val TYPE_LEVEL_0 = 2

    /**
     * Registration must happen before any holder is created, since the library inflates each row
     * from the layout mapped to its view type.
     */
    init {

        addItemType(
            TYPE_LEVEL_title,
            R.layout.remind_title_item
        )
        addItemType(
            TYPE_LEVEL_0,
            R.layout.remind_content_item
        )
    }

    /**
     * The when has no else branch, so a row whose view type is neither 1 nor 2 is left showing
     * whatever the recycled view last held.
     */
    override fun convert(helper: BaseViewHolder, item: RemindItemEntity) {
        when (helper.itemViewType) {
            TYPE_LEVEL_title -> initTitleView(helper, item)
            TYPE_LEVEL_0 -> initContentView(helper, item)
        }
    }

    private fun initTitleView(
        helper: BaseViewHolder,
        item: RemindItemEntity
    ) {
        var remind_reason_name = item!!.remind_reason_name
        helper!!.setText(R.id.tv_title, remind_reason_name)
        // The arrow icon follows is_show, which the click handler below keeps in step with the
        // expanded state, so a rebound title shows the arrow for its current state.
        if (item.is_show) {
            helper!!.getView<ImageView>(R.id.iv_remind_buttom)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.icon_remind_buttom
                    )
                )
        } else {
            helper!!.getView<ImageView>(R.id.iv_remind_buttom)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.mipmap.icon_remind_show
                    )
                )
        }
        // A new listener is set on each bind so the lambda captures the item now bound to this
        // reused holder.
        helper!!.getView<LinearLayout>(R.id.layout_title)
            .setOnClickListener({
                // The position is read at click time rather than bind time, because expanding or
                // collapsing earlier groups shifts this row's position.
                val intValue = helper!!.adapterPosition
                // is_show is updated before collapse or expand so that a rebind caused by those
                // calls already sees the new value when it picks the arrow.
                if (item.isExpanded()) {
                    item.is_show = false
                    collapse(intValue, true)
                } else {
                    item.is_show = true
                    expand(intValue, true)
                }
            })
    }
    private fun initContentView(
        helper: BaseViewHolder,
        item: RemindItemEntity
    ) {
        var view = helper!!.getView<TextView>(R.id.tv_why)
        view!!.setText(item!!.remind_reason_name)
        // Only a value of exactly "1" picks the lunar background, label and lunar date; any other
        // value shows the Gregorian ones. Both branches set all three views, so a recycled row
        // keeps nothing from its last item.
        if (item!!.is_show_lunar.equals("1")) {
            var view: TextView = helper!!.getView<TextView>(R.id.tv_calendar)
            view!!.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_lunar_shape))
            var view2 = helper!!.getView<TextView>(R.id.tv_calendar)
            view2!!.setText("农历")
            var view3 = helper!!.getView<TextView>(R.id.tv_date)
            view3!!.setText(item.gift_lunar_date)
        } else {
            var view: TextView = helper!!.getView<TextView>(R.id.tv_calendar)
            view!!.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_gregorian_shape))
            var view2 = helper!!.getView<TextView>(R.id.tv_calendar)
            view2!!.setText("公历")
            var view3 = helper!!.getView<TextView>(R.id.tv_date)
            view3!!.setText(item.gift_solar_date)
        }
        // Each of the three chips is highlighted when the remind days string contains its digit,
        // for example "1,7" lights the one and seven chips and greys the five chip; no remind days
        // greys all three, also on a row recycled from a lit one.
        item!!.remind_days.orEmpty().let { remindDays ->
            if (remindDays.contains("1")) {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_one)
                view!!.setTextColor(mContext.getResources().getColor(R.color.white, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_one)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.bg_balck_remind_shape
                    )
                )
            } else {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_one)
                view!!.setTextColor(mContext.getResources().getColor(R.color.gray_0x66, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_one)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.remind_time_shape
                    )
                )
            }
            if (remindDays.contains("5")) {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_five)
                view!!.setTextColor(mContext.getResources().getColor(R.color.white, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_five)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.bg_balck_remind_shape
                    )
                )
            } else {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_five)
                view!!.setTextColor(mContext.getResources().getColor(R.color.gray_0x66, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_five)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.remind_time_shape
                    )
                )
            }
            if (remindDays.contains("7")) {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_seven)
                view!!.setTextColor(mContext.getResources().getColor(R.color.white, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_seven)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.bg_balck_remind_shape
                    )
                )
            } else {
                var view: TextView = helper!!.getView<TextView>(R.id.remind_seven)
                view!!.setTextColor(mContext.getResources().getColor(R.color.gray_0x66, null))
                var view2 = helper!!.getView<TextView>(R.id.remind_seven)
                view2!!.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.remind_time_shape
                    )
                )
            }
        }
        // The remark is set on every bind, so a recycled row never shows the previous item's note.
        var view3 = helper!!.getView<TextView>(R.id.tv_note)
        view3!!.setText(item.remind_remark)

        // The editor receives each field of this item as an extra under the keys below. Because
        // the key names mix camelCase and snake_case, the reading side must use these exact
        // strings.
        helper!!.getView<TextView>(R.id.tv_editor)
            .setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, EditorRemindActivity::class.java)
                intent.putExtra("remindReason", item!!.remind_reason_name)
                intent.putExtra("gift_solar_date", item.gift_solar_date)
                intent.putExtra("gift_lunar_date", item.gift_lunar_date)
                intent.putExtra("remindDays", item.remind_days)
                intent.putExtra("remindRemark", item.remind_remark)
                intent.putExtra("isShowLunar", item.is_show_lunar)
                intent.putExtra("friendCode", item.friend_code)
                intent.putExtra("friendName", item.friend_name)
                intent.putExtra("remindReasonCode", item.remind_reason_code)
                intent.putExtra("remind_gift_code", item.remind_gift_code)
                intent.putExtra("device_calendar_code", item.device_calendar_code)
                intent.putExtra("friendRelationship", item.friend_relation_name)
                mContext.startActivity(intent)
            })
        // Delete is not handled here. Registering the child id makes the library pass its clicks,
        // with the row position, to the OnItemChildClickListener the host sets on this adapter.
        helper!!.addOnClickListener(R.id.tv_remind_delete)
    }

}
