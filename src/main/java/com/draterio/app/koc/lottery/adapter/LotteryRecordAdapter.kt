/*
 * Lists the user's prize records in a RecyclerView, showing series name, prize level, item name,
 * status, cover image and time. onCreateViewHolder inflates the row layout and ViewHolder finds
 * its views once. onBindViewHolder then copies the fields of the record at each position into
 * those views.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryMyRecordBean
import com.draterio.app.util.DateUtil

/**
 * 我的记录适配器
 */
class LotteryRecordAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryMyRecordBean>
) : RecyclerView.Adapter<LotteryRecordAdapter.ViewHolder>() {

    private var onItemClick: ((LotteryMyRecordBean) -> Unit)? = null

    fun setOnItemClick(listener: (LotteryMyRecordBean) -> Unit) {
        this.onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_lottery_record_item, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Rows are recycled, so every field is set again on each bind. price_time is formatted by
     * DateUtil.getTimeStr with COMPLETE_FORMAT_ONE_NEW, and the cover shows the F7F7F7 colour
     * while it loads or if it fails.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]

        // 系列名称
        if (!TextUtils.isEmpty(bean.event_name)) {
            holder.tvSeriesName.visibility = View.VISIBLE
            holder.tvSeriesName.text = bean.event_name
        } else {
            // INVISIBLE rather than GONE keeps the space of the series name, so rows without one
            // line up with the rest.
            holder.tvSeriesName.visibility = View.INVISIBLE
        }

        // 奖品等级
        holder.tvPrizeLevel.text = bean.tag

        // 商品名称
        holder.tvGoodsName.text = bean.item_name

        // 状态
        holder.tvStatus.text = bean.status_title

        // 商品图片
        Glide.with(context)
            .load(bean.cover_url)
            .placeholder(R.color.F7F7F7)
            .error(R.color.F7F7F7)
            .into(holder.ivGoodsImage)

        // 时间
        holder.tvTime.text = DateUtil.getTimeStr(bean.price_time, DateUtil.COMPLETE_FORMAT_ONE_NEW)

        // 点击事件（无操作）
        holder.itemView.setOnClickListener {
        }
    }

    /**
     * Reads dataList directly, so after the caller changes the list it must notify the adapter
     * before rows update.
     */
    override fun getItemCount(): Int = dataList.size

    /**
     * Finds all six views once per inflated row, so binds do not search the view tree again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvSeriesName: TextView = itemView.findViewById(R.id.tv_series_name)
        val tvPrizeLevel: TextView = itemView.findViewById(R.id.tv_prize_level)
        val ivGoodsImage: ImageView = itemView.findViewById(R.id.iv_goods_image)
        val tvGoodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
    }
}
