/*
 * Fills a RecyclerView with prize cards, each showing a level tag, name, stock, win rate, cover
 * image and a sold-out mark. onCreateViewHolder inflates the row and ViewHolder finds its views
 * once, then onBindViewHolder fills them from the entry at each position. Tag text uses a font
 * from RemoteFontLoader. The first bind without a cached typeface starts preloadFont, and when the
 * font arrives every row is rebound so the tags switch over.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryDetailPriceTagDot
import com.draterio.app.koc.lottery.util.RemoteFontLoader
import com.draterio.app.util.DigitalUtil

/**
 * 奖品预览适配器
 */
class LotteryPreviewAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryDetailPriceTagDot>
) : RecyclerView.Adapter<LotteryPreviewAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemClick is called, and while it is null, tapping a row does nothing.
     */
    private var onItemClick: ((LotteryDetailPriceTagDot) -> Unit)? = null

    // 自定义字体，只加载一次，存下来复用
    private var customTypeface: android.graphics.Typeface? = null
    /**
     * True only while a RemoteFontLoader request is running, so rows bound before the font arrives
     * do not start more requests.
     */
    private var isFontLoading: Boolean = false

    fun setOnItemClick(listener: (LotteryDetailPriceTagDot) -> Unit) {
        this.onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.adapter_lottery_preview_item, parent, false
        )
        return ViewHolder(view)
    }

    /**
     * Rows are recycled, so each branch sets every view it touches. Without the else side, a
     * reused gift card would keep its cover text and its background.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        //礼品
        if (data.item_gift) {
            holder.tv_cover_text.visibility = View.VISIBLE
            holder.tv_cover_text.text = data.summary
            holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gift_tag))
            holder.rl_layout_item.background = ContextCompat.getDrawable(context, R.drawable.lottery_item_bg)
        }
        //普通吉祥物
        else{
            holder.tv_cover_text.visibility = View.GONE
            holder.iv_tag.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_gs_tag))
            holder.rl_layout_item.background = ContextCompat.getDrawable(context, R.drawable.lottery_item_bg_normal)
        }

        // 奖品等级
        holder.tv_tag.text = data.tag
        // 字体：有缓存直接用，没缓存才触发下载
        customTypeface?.let {
            // Until the font is cached, the tag keeps whatever typeface the view already has.
            holder.tv_tag.typeface = it
        } ?: preloadFont()

        // 商品名称
        holder.tvGoodsName.text = data.item_name

        // 库存
        holder.tv_stock.text = "${data.available_quantity}/${data.stock_quantity}"

        // 中奖概率
        if (TextUtils.isEmpty(data.rate_percent)) {
            // INVISIBLE rather than GONE keeps the row layout the same whether or not a rate is
            // given.
            holder.tvProbability.visibility = View.INVISIBLE
        } else {
            holder.tvProbability.visibility = View.VISIBLE
            // For rate_percent "12.34", the text is the label, then DigitalUtil.oneDecimal(12.34),
            // then "%".
            holder.tvProbability.text = "概率：" + DigitalUtil.oneDecimal(data.rate_percent.toDouble()) + "%"
        }

        // 商品图片
        Glide.with(context)
            .load(data.cover_url)
            .placeholder(R.color.F7F7F7)
            .error(R.color.F7F7F7)
            .into(holder.ivGoodsImage)

        // "已抽完"标签
        if (data.available_quantity == 0) {
            // The overlay shows only when available_quantity is exactly zero, as on a row whose
            // stock reads "0/10".
            holder.rlSoldOut.visibility = View.VISIBLE
        } else {
            holder.rlSoldOut.visibility = View.GONE
        }

        // 点击事件
        holder.itemView.setOnClickListener {
            // The lambda captures this row's entry, so the listener receives the entry bound here.
            onItemClick?.invoke(data)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /** 提前加载字体 */
    fun preloadFont() {
        // Once the font is cached or loading, repeat calls do nothing, so calling this early from
        // outside is harmless.
        if (customTypeface != null || isFontLoading) return
        // Both callbacks reset this flag. After a failure customTypeface stays null, so the next
        // bind calls preloadFont and tries again.
        isFontLoading = true
        Log.d("SurplusAdapter", "preloadFont() 触发预加载")
        RemoteFontLoader.load(
            context, "jiangxizhuokai2.ttf",
            onLoaded = { typeface ->
                customTypeface = typeface
                isFontLoading = false
                Log.d("SurplusAdapter", "preloadFont() 字体就绪，dataList.size=${dataList.size}")
                // 字体就绪后，让所有 item 刷新一次
                if (dataList.isNotEmpty()) {
                    // Rebinds all rows so that onBindViewHolder finds customTypeface and applies
                    // it to every tag.
                    notifyDataSetChanged()
                }
            },
            onFailed = {
                isFontLoading = false
                Log.e("SurplusAdapter", "preloadFont() 字体加载失败：${it.message}")
            }
        )
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_tag: TextView = itemView.findViewById(R.id.tv_tag)
        val ivGoodsImage: ImageView = itemView.findViewById(R.id.iv_goods_image)
        val tvGoodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
        val tvProbability: TextView = itemView.findViewById(R.id.tv_probability)
        val iv_tag: ImageView = itemView.findViewById(R.id.iv_tag)

        val tv_cover_text: RoundTextView = itemView.findViewById(R.id.tv_cover_text)
        val rlSoldOut: RoundRelativeLayout = itemView.findViewById(R.id.rl_sold_out)

        val tv_stock: RoundTextView = itemView.findViewById(R.id.tv_stock)

        var rl_layout_item: RelativeLayout = itemView.findViewById(R.id.rl_layout_item)
    }
}
