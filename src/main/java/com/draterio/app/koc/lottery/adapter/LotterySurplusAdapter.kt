/*
 * Shows each prize-tag entry as a row with the tag text (every "赏" removed), a description, and
 * "available/stock" counts. The tag text uses a typeface fetched through RemoteFontLoader.
 * preloadFont can be called ahead of time, and onBindViewHolder also calls it whenever no typeface
 * is set yet. Two fields guard against starting a second load while one is still running. After a
 * successful load, every row is redrawn so rows bound earlier pick up the font.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot
import com.draterio.app.koc.lottery.util.RemoteFontLoader

class LotterySurplusAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryDetailPriceTagDot>
) : RecyclerView.Adapter<LotterySurplusAdapter.ViewHolder>() {

    /**
     * Stays null until a load succeeds and is never cleared afterwards, so once it is set no
     * further loads start.
     */
    private var customTypeface: Typeface? = null
    /**
     * Reset on both success and failure, so after a failed load the next bind without a typeface
     * starts a new attempt.
     */
    private var isFontLoading = false

    fun preloadFont() {
        if (customTypeface == null && !isFontLoading) {
            isFontLoading = true
            Log.d("SurplusAdapter", "preloadFont() 触发预加载")
            RemoteFontLoader.load(
                context,
                "jiangxizhuokai2.ttf",
                { typeface ->
                    customTypeface = typeface
                    isFontLoading = false
                    Log.d("SurplusAdapter", "preloadFont() 字体就绪，dataList.size=${dataList.size}")
                    if (dataList.isNotEmpty()) {
                        // Rows bound before the font arrived still use the default typeface, and a
                        // full refresh rebinds them. The refresh is skipped when the list is
                        // empty.
                        notifyDataSetChanged()
                    }
                },
                { e ->
                    isFontLoading = false
                    Log.e("SurplusAdapter", "preloadFont() 字体加载失败：${e.message}")
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.adapter_lottery_surplus_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        Log.d("SurplusAdapter", "onBindViewHolder position=$position, customTypeface=${customTypeface}, isFontLoading=$isFontLoading")
        // For example, the tag "A赏" shows as "A".
        holder.tvPrizeLevel.text = item.tag.replace("赏","")
        Log.d("SurplusAdapter", "tag=${item.tag}")
        if (customTypeface != null) {
            holder.tvPrizeLevel.typeface = customTypeface
        } else {
            // 字体还没加载好，触发一次加载
            preloadFont()
        }
        if (item.item_gift) {
            // 是赠品 → 显示描述
            holder.tvDescription.text = item.summary
        } else {
            // 不是赠品 → 显示"剩余数量"
            holder.tvDescription.text = "剩余数量"
        }
        // 显示剩余/总数
        holder.tvStockCount.text = "${item.available_quantity}/${item.stock_quantity}"
        // The listener only passes the clicked view to VdsAgent.lambdaOnClick and has no other
        // effect.
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
        }
    }

    /**
     * The count reads dataList directly, so whoever changes that list must notify this adapter.
     */
    override fun getItemCount(): Int = dataList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPrizeLevel = itemView.findViewById<TextView>(R.id.tv_prize_level)
        val tvDescription = itemView.findViewById<TextView>(R.id.tv_description)
        val tvStockCount = itemView.findViewById<TextView>(R.id.tv_stock_count)
    }
}
