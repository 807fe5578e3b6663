/*
 * Shows a cabinet grid in which each adapter position is one group of up to three items, and lets
 * the user pick unlocked items while select mode is on. The selection is a set of log_id strings
 * that slot binding, click handlers and the bulk methods all share. A click toggles one id and
 * requests a partial rebind with PAYLOAD_SELECTION, which refreshes only the check circles.
 * selectAll, deselectAll and setSelectMode rebind every row. Locked items show a frozen overlay
 * and are skipped by both clicks and selectAll.
 */
package com.draterio.app.koc.lottery.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.flyco.roundview.RoundFrameLayout
import com.draterio.app.koc.R
import com.draterio.app.koc.lottery.entity.LotteryCabinetListDto

/**
 * 商品柜：每行3个商品，支持多选
 */
class LotteryCabinetAdapter(
    private val context: Context,
    private val groupList: ArrayList<List<LotteryCabinetListDto>>
) : RecyclerView.Adapter<LotteryCabinetAdapter.ViewHolder>() {

    /**
     * Called when an item is tapped outside select mode, or when a locked item is tapped in select
     * mode.
     */
    var onItemClick: ((LotteryCabinetListDto) -> Unit)? = null
    /**
     * Fired after a click toggle, selectAll or deselectAll; setSelectMode does not fire it, even
     * when it clears the selection.
     */
    var onSelectionChanged: (() -> Unit)? = null

    private var isSelectMode = false
    /**
     * Keyed by log_id, so items that share a log_id are selected together.
     */
    val selectedIds = mutableSetOf<String>()

    companion object {
        // Marker passed to notifyItemChanged; when it is among the payloads, only the selection
        // circles are rebound.
        private const val PAYLOAD_SELECTION = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.adapter_cab_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = groupList[position]
        // Always binds all three slots. A group with fewer items passes null for the rest, which
        // hides them; for example, a group of two leaves slot 2 empty.
        for (i in 0 until 3) {
            bindSlot(holder, i, list.getOrNull(i))
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains(PAYLOAD_SELECTION)) {
            // 只更新选中状态
            val list = groupList[position]
            for (i in 0 until 3) {
                // This path does not check isSelectMode, because the payload is only posted by
                // clicks made in select mode.
                val item = list.getOrNull(i) ?: continue
                if (item.lock) continue
                val selected = selectedIds.contains(item.log_id)
                holder.ivSelecteds[i].visibility = if (selected) View.VISIBLE else View.GONE
                holder.ivUnselecteds[i].visibility = if (selected) View.GONE else View.VISIBLE
            }
        } else {
            // An empty payload list or other payloads fall through to the full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun bindSlot(holder: ViewHolder, slot: Int, item: LotteryCabinetListDto?) {
        val llItem = holder.llItems[slot]
        val ivCover = holder.ivCovers[slot]
        val rlFrozen = holder.rlFrozens[slot]
        val tvDays = holder.tvDays[slot]
        val ivSelected = holder.ivSelecteds[slot]
        val ivUnselected = holder.ivUnselecteds[slot]
        val tvName = holder.tvNames[slot]

        if (item == null) {
            // INVISIBLE keeps the empty slot's space, so the remaining items stay in their
            // columns.
            llItem.visibility = View.INVISIBLE
            return
        }
        llItem.visibility = View.VISIBLE

        // 封面图
        Glide.with(context)
            .load(item.cover_url)
            .placeholder(R.color.F7F7F7)
            .error(R.color.F7F7F7)
            .into(ivCover)

        // 名称
        tvName.text = item.item_name ?: ""

        // 锁定状态显示冻结蒙层
        rlFrozen.visibility = if (item.lock) View.VISIBLE else View.GONE

        // 已存天数
        tvDays.visibility = View.VISIBLE
        // For example, a days_since_price of 5 shows as "已存5天".
        tvDays.text = "已存${item.days_since_price}天"

        // 选择模式：显示选中圈
        if (isSelectMode && !item.lock) {
            val selected = selectedIds.contains(item.log_id)
            ivSelected.visibility = if (selected) View.VISIBLE else View.GONE
            ivUnselected.visibility = if (selected) View.GONE else View.VISIBLE
        } else {
            ivSelected.visibility = View.GONE
            ivUnselected.visibility = View.GONE
        }

        // 点击
        llItem.setOnClickListener {
            if (isSelectMode && !item.lock) {
                if (selectedIds.contains(item.log_id)) {
                    selectedIds.remove(item.log_id)
                } else {
                    selectedIds.add(item.log_id)
                }
                // The partial update refreshes the circles without reloading the row's cover
                // images.
                notifyItemChanged(holder.bindingAdapterPosition, PAYLOAD_SELECTION)
                onSelectionChanged?.invoke()
            } else {
                onItemClick?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int = groupList.size

    /** 已选数量 */
    fun getSelectedCount(): Int = selectedIds.size

    /** 总商品数量 */
    fun getTotalItemCount(): Int = groupList.sumOf { it.size }

    /** 获取已选商品列表 */
    fun getSelectedItems(): List<LotteryCabinetListDto> {
        // Results follow grid order, row by row and slot by slot; a selected id with no matching
        // item is not returned.
        return groupList.flatten().filter { selectedIds.contains(it.log_id) }
    }

    /** 全选 */
    fun selectAll() {
        selectedIds.clear()
        // Clearing first means only unlocked items end up selected, and ids that are no longer in
        // the list are dropped.
        groupList.flatten().forEach { if (!it.lock) selectedIds.add(it.log_id) }
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    /** 取消全选 */
    fun deselectAll() {
        selectedIds.clear()
        notifyDataSetChanged()
        onSelectionChanged?.invoke()
    }

    /** 切换选择模式 */
    fun setSelectMode(selectMode: Boolean) {
        isSelectMode = selectMode
        // Leaving select mode clears the selection; entering it keeps any ids already held.
        if (!selectMode) selectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Each array holds the views for slots 0, 1 and 2 in that order, matching the slot index that
     * bindSlot uses.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val llItems = arrayOf(
            itemView.findViewById<RoundFrameLayout>(R.id.ll_item_0),
            itemView.findViewById<RoundFrameLayout>(R.id.ll_item_1),
            itemView.findViewById<RoundFrameLayout>(R.id.ll_item_2)
        )
        val ivCovers = arrayOf(
            itemView.findViewById<ImageView>(R.id.iv_cover_0),
            itemView.findViewById<ImageView>(R.id.iv_cover_1),
            itemView.findViewById<ImageView>(R.id.iv_cover_2)
        )
        val rlFrozens = arrayOf(
            itemView.findViewById<RelativeLayout>(R.id.rl_frozen_0),
            itemView.findViewById<RelativeLayout>(R.id.rl_frozen_1),
            itemView.findViewById<RelativeLayout>(R.id.rl_frozen_2)
        )
        val tvDays = arrayOf(
            itemView.findViewById<TextView>(R.id.tv_days_0),
            itemView.findViewById<TextView>(R.id.tv_days_1),
            itemView.findViewById<TextView>(R.id.tv_days_2)
        )
        val ivSelecteds = arrayOf(
            itemView.findViewById<ImageView>(R.id.iv_selected_0),
            itemView.findViewById<ImageView>(R.id.iv_selected_1),
            itemView.findViewById<ImageView>(R.id.iv_selected_2)
        )
        val ivUnselecteds = arrayOf(
            itemView.findViewById<ImageView>(R.id.iv_unselected_0),
            itemView.findViewById<ImageView>(R.id.iv_unselected_1),
            itemView.findViewById<ImageView>(R.id.iv_unselected_2)
        )
        val tvNames = arrayOf(
            itemView.findViewById<TextView>(R.id.tv_name_0),
            itemView.findViewById<TextView>(R.id.tv_name_1),
            itemView.findViewById<TextView>(R.id.tv_name_2)
        )
    }
}
