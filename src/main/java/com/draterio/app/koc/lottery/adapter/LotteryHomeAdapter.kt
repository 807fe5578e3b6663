/*
 * Binds LotteryGoodsDto items into RecyclerView cards that show a cover image, a name, price or
 * points text, box progress and a sold-out overlay. A click goes to the lambda registered with
 * setOnItemClick, or starts LotteryDetailActivity for the item when no lambda is set. The adapter
 * reads the list passed to its constructor directly, so callers who change that list must notify
 * the adapter.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundRelativeLayout
import com.growingio.android.sdk.autoburry.VdsAgent
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.activity.LotteryDetailActivity
import com.draterio.app.koc.lottery.entity.LotteryGoodsDto

class LotteryHomeAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryGoodsDto
>) : RecyclerView.Adapter<LotteryHomeAdapter.ViewHolder>() {

    private var onItemClick: ((LotteryGoodsDto) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so that RecyclerView adds the view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_lottery_home_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The cover uses the same color for its placeholder and its error image, so a failed load
        // looks the same as one still loading.
        val data = dataList[position]
        
        // 加载商品图片
        Glide.with(context)
            .load(data.cover_url)
            .placeholder(R.color.F7F7F7)
            .error(R.color.F7F7F7)
            .into(holder.ivGoodsCover)
            
        // 设置商品名称
        holder.tvGoodsName.text = data.event_name
        
        // 设置价格/积分
        val priceText = when {
            // The order of the cases matters: when both values are positive the price and the
            // points are joined with "+". When only one is positive, just that one is shown. When
            // neither is positive the text is empty.
            data.points > 0 && data.price > 0 -> "¥${data.price}+${data.points}积分"
            data.points > 0 -> "${data.points}积分"
            data.price > 0 -> "¥${data.price}"
            else -> ""
        }
        holder.tvPrice.text = priceText
        
        // 设置进度
        holder.tvProgress.text = if (data.box_total_count > 0) {
            "${data.box_available_count}/${data.box_total_count}箱"
        } else {
            ""
        }
        
        // 设置售罄状态
        if (data.box_sold_out) {
            // Both branches set visibility because holders are recycled; without the GONE branch a
            // reused row would keep the overlay of an earlier sold-out item.
            holder.ivSoldOut.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(holder.ivSoldOut, View.VISIBLE)
        } else {
            holder.ivSoldOut.visibility = View.GONE
            VdsAgent.onSetViewVisibility(holder.ivSoldOut, View.GONE)
        }
        
        // 点击事件
        holder.itemView.setOnClickListener {
            VdsAgent.lambdaOnClick(it)
            // Hands the item to the listener stored by setOnItemClick when one is set; otherwise
            // opens the detail screen directly.
            val listener = onItemClick
            if (listener != null) {
                listener(data)
                return@setOnClickListener
            }
            // The item's event_id travels under the extra key "activityCode". NEW_TASK is needed
            // because the stored context may not be an Activity.
            val intent = Intent(context, LotteryDetailActivity::class.java)
            intent.putExtra("activityCode", data.event_id)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * This replaces any earlier listener. The field is read at click time, so rows bound before
     * this call use the new listener too.
     */
    fun setOnItemClick(listener: (LotteryGoodsDto) -> Unit) {
        this.onItemClick = listener
    }

    /**
     * The views are looked up once when the holder is created, so each bind reuses them instead of
     * calling findViewById again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivGoodsCover: ImageView = itemView.findViewById(R.id.iv_goods_cover)
        val tvGoodsName: TextView = itemView.findViewById(R.id.tv_goods_name)
        val tvPrice: TextView = itemView.findViewById(R.id.tv_price)
        val tvProgress: TextView = itemView.findViewById(R.id.tv_progress)
        val ivSoldOut: RoundRelativeLayout = itemView.findViewById(R.id.rl_sold_out)
    }
}
