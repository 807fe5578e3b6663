/*
 * Shows one row per LotteryRecordDto: tag, avatar, item name, nickname, formatted time and draw
 * order, with the default header image shown while the avatar loads or if it fails. The adapter
 * keeps the caller's list reference and reads it by position, so changes to that list appear only
 * after the adapter is notified. Tapping a row passes that row's dto to the listener registered
 * through setOnItemClick.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryRecordDto
import com.draterio.app.util.DateUtil

class LotteryBoxRecordAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryRecordDto>
) : RecyclerView.Adapter<LotteryBoxRecordAdapter.ViewHolder>() {

    /** 点击回调：传出 LotteryRecordDto */
    private var onItemClick: ((LotteryRecordDto) -> Unit)? = null

    /**
     * Replaces any earlier listener; rows bound before this call also use the new one, because the
     * click lambda reads the field when tapped.
     */
    fun setOnItemClick(listener: (LotteryRecordDto) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_record_box_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = dataList[position]
        holder.tv_type.text = dto.tag
        Glide.with(context)
            .load(dto.usr_avatar)
            .placeholder(R.mipmap.icon_default_header_custom)
            .error(R.mipmap.icon_default_header_custom)
            .into(holder.iv_user)
        holder.good_name.text = dto.item_name
        holder.tv_user_title.text = dto.usr_nick_name
        // price_time is formatted with DateUtil's COMPLETE_FORMAT_ONE_NEW pattern.
        holder.tv_date.text = DateUtil.getTimeStr(dto.price_time, DateUtil.COMPLETE_FORMAT_ONE_NEW)
        // For example, a price_order of 3 shows as "第3抽".
        holder.tv_draw_order.text = "第${dto.price_order}抽"

        // If no listener is set, a tap does nothing.
        holder.itemView.setOnClickListener { onItemClick?.invoke(dto) }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Looks up each child view once per inflated row, so binding does not search the view tree
     * again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val good_name: TextView = itemView.findViewById(R.id.good_name)
        val iv_user: ImageView = itemView.findViewById(R.id.iv_user)
        val tv_user_title: TextView = itemView.findViewById(R.id.tv_user_title)
        val tv_date: TextView = itemView.findViewById(R.id.tv_date)
        val tv_draw_order: TextView = itemView.findViewById(R.id.tv_draw_order)
        val tv_type: TextView = itemView.findViewById(R.id.tv_type)
    }
}
