/*
 * Renders a RecyclerView of logistics orders, one card per LotteryCabinetOrderDto in dataList.
 * Each bind empties the card's goods container, inflates one goods row per entry in the order's
 * price_items, then fills in the item count and total and wires the view-order button to
 * onViewOrderClick. The adapter reads dataList by index only and keeps no other state, so callers
 * that change the list must notify the adapter themselves.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.flyco.roundview.RoundTextView
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryCabinetOrderDto

/**
 * 物流订单列表适配器
 *
 */
class LotteryCabinetExpressAdapter(
    private val context: Context,
    private val dataList: ArrayList<LotteryCabinetOrderDto>
) : RecyclerView.Adapter<LotteryCabinetExpressAdapter.ViewHolder>() {

    /** 查看订单回调 */
    var onViewOrderClick: ((LotteryCabinetOrderDto) -> Unit)? = null

    /**
     * Caches the card's views so each bind avoids repeated lookups; all four ids must exist in
     * adapter_cab_express_item, or building the holder throws because the fields are non-null.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llGoodsContainer: LinearLayout = itemView.findViewById(R.id.ll_goods_container)
        val tvGoodsCount: TextView = itemView.findViewById(R.id.tv_goods_count)
        val tvTotalAmount: TextView = itemView.findViewById(R.id.tv_total_amount)
        val tvViewOrder: RoundTextView = itemView.findViewById(R.id.tv_view_order)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false so RecyclerView attaches the view itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_cab_express_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val dto = dataList[position]

        // 清空商品容器
        holder.llGoodsContainer.removeAllViews()

        // 填充商品列表
        val items = dto.price_items
        // A recycled card would otherwise keep its old rows, which is why the container is emptied
        // above; a null or empty price_items leaves the card with no goods rows.
        if (items != null && items.isNotEmpty()) {
            for (item in items) {
                // Each row is inflated against the container only to get its layout params, then
                // added explicitly below; rows are never reused between binds.
                val goodsView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_cab_express_goods, holder.llGoodsContainer, false
                )
                val ivCover = goodsView.findViewById<ImageView>(R.id.iv_express_cover)
                val tvName = goodsView.findViewById<TextView>(R.id.tv_express_goods_name)
                val tvPrice = goodsView.findViewById<TextView>(R.id.tv_express_price)
                val tvQty = goodsView.findViewById<TextView>(R.id.tv_express_quantity)

                // Placeholder and error use the same color resource, so a missing cover_url and a
                // failed load look the same.
                Glide.with(context)
                    .load(item.cover_url)
                    .placeholder(R.color.c_F7F7F7)
                    .error(R.color.c_F7F7F7)
                    .into(ivCover)

                tvName.text = item.item_name ?: ""

                // 价格显示
                when {
                    // Amount 12 with points 0 gives "¥12", and amount 12 with points 50 gives
                    // "¥12+50积分"; any amount of 0 or below goes to the else branch, so amount 0
                    // with points 0 gives "0积分".
                    item.paid_amount > 0 && item.paid_points == 0 -> {
                        tvPrice.text = "¥${item.paid_amount}"
                    }
                    item.paid_amount > 0 && item.paid_points > 0 -> {
                        tvPrice.text = "¥${item.paid_amount}+${item.paid_points}积分"
                    }
                    else -> {
                        tvPrice.text = "${item.paid_points}积分"
                    }
                }

                tvQty.text = "x${item.quantity}"

                holder.llGoodsContainer.addView(goodsView)
            }
        }

        // 共X件商品
        holder.tvGoodsCount.text = "共${items?.size ?: 0}件商品"

        // 合计金额
        holder.tvTotalAmount.text = "合计¥${dto.paid_amount}"

        // 查看订单
        holder.tvViewOrder.setOnClickListener {
            // The lambda captures this bind's dto and reads onViewOrderClick at click time, so a
            // callback set after binding still fires; while it is null, clicks do nothing.
            onViewOrderClick?.invoke(dto)
        }
    }

    override fun getItemCount(): Int = dataList.size
}
