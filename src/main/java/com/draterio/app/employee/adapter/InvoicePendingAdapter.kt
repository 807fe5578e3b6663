/*
 * Binds a list of pending-invoice orders into rows of a vlayout DelegateAdapter stacked in one
 * linear column. Each row shows a selection checkbox, order date, item count, paid total and an
 * optional freight note. The is_shop flag picks the row body for the whole adapter: either product
 * pictures (one detailed product or a strip of thumbnails) or only the shop name. Selection flows
 * from each row's CheckBox listener in MyViewHolder, which writes is_selected back onto the entity
 * and then reports the position through OnItemSelectListener. onBindViewHolder sets the holder's
 * entity, position and callback before it touches the checkbox, and wraps that programmatic change
 * in isUpdating so rebinding does not fire the listener.
 */
package com.draterio.app.employee.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.bumptech.glide.Glide
import com.draterio.app.employee.R
import com.draterio.app.employee.entity.InvoicePendingEntity
import com.draterio.app.employee.entity.ProductItem
import com.draterio.app.image.ImageManagerUtil
import com.draterio.app.util.DateUtil

/**
 * Rows are read directly from mList by position. When is_shop is anything other than "1",
 * including null, every row shows the same shop_name.
 */
class InvoicePendingAdapter(
    private val mContext: Context,
    private val is_shop: String?,     //"1": 显示商品信息  其他: 只显示门店信息
    private val shop_name: String?,
    private val mList: List<InvoicePendingEntity>
) : DelegateAdapter.Adapter<InvoicePendingAdapter.MyViewHolder>() {
    
    /**
     * This is optional. While it is null, checkbox changes still update the entity's is_selected,
     * but no one is notified.
     */
    var onItemSelectListener: OnItemSelectListener? = null
    
    interface OnItemSelectListener {
        fun onSelectChange(position: Int, isSelected: Boolean)
    }
    
    /**
     * A single LinearLayoutHelper places every row of this adapter one under another inside the
     * DelegateAdapter.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_invoice_pending, parent, false)
        return MyViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // With an empty list getItemCount is zero, so a bind normally never happens; this guard
        // just returns before the index lookup.
        if (mList.isEmpty()) {
            return
        }
        
        val entity = mList[position]
        
        // ✅ 设置 ViewHolder 的内容
        holder.currentPosition = position
        holder.currentEntity = entity
        // The lambda reads onItemSelectListener each time it runs, so a listener assigned after
        // binding is still reached.
        holder.selectCallback = { pos, isSelected ->
            onItemSelectListener?.onSelectChange(pos, isSelected)
        }
        // Setting isChecked fires the holder's change listener. With isUpdating true, that
        // listener skips the write-back and the callback, so restoring saved state on a recycled
        // row is not reported as a user selection.
        holder.isUpdating = true
        holder.cbItemSelect.isChecked = entity.is_selected
        holder.isUpdating = false
        
        holder.tvOrderDate.text = DateUtil.getTimeStr(entity.create_dtme)
        
        //汇总商品信息
        holder.tvTotalCount.text = "共${entity.total_item_count}件商品"
        // The total is formatted to two decimals, so 12.5 shows as ¥12.50. String.format uses the
        // default locale, so the decimal separator can vary.
        holder.tvTotalPrice.text = "¥${String.format("%.2f", entity.real_pay_amount)}"
        // Freight is rounded to a whole amount, so 8.5 shows as 9, and it is hidden when zero or
        // negative. Both branches set visibility because the row view is reused.
        if (entity.freigh > 0) {
            holder.tvShippingFee.text = "(含运费¥${String.format("%.0f", entity.freigh)})"
            holder.tvShippingFee.visibility = View.VISIBLE
        } else {
            holder.tvShippingFee.visibility = View.GONE
        }
        
        if (TextUtils.equals("1", is_shop)) {
            holder.ll_shop_layout.visibility = View.GONE
            //item商品信息
            var item_details: List<ProductItem> = entity.item_details
            
            // Exactly one product uses the detailed single layout. Any other count, including
            // zero, falls to the thumbnail strip.
            if (item_details.size == 1) {
                holder.llSingleProduct.visibility = View.VISIBLE
                holder.llMultipleProducts.visibility = View.GONE
                
                val item = item_details[0]
                holder.tvProductName.text = item.item_name
                holder.tvProductPrice.text = "¥${String.format("%.0f", item.retail_price)}"
                holder.tvItemCount.text = "共1件"
                
                // 加载商品图片
                if (item.item_picture.isNotEmpty()) {
                    // When the picture is empty no image is loaded, so the view is cleared
                    // instead of keeping the picture from the row it was recycled from.
                    ImageManagerUtil.loadUrlImage(mContext, item.item_picture, holder.ivProductSingle)
                } else {
                    Glide.with(mContext).clear(holder.ivProductSingle)
                }
            } else {
                // 多个商品：显示多商品布局，隐藏单商品布局
                holder.llSingleProduct.visibility = View.GONE
                holder.llMultipleProducts.visibility = View.VISIBLE
                // The count here is the length of item_details, not total_item_count, which feeds
                // the summary line.
                holder.tvItemCountMulti.text = "共${item_details.size}件"
                // 清空原有商品图片容器
                holder.llProductImagesContainer.removeAllViews()
                
                // The thumbnail strip is rebuilt from scratch on every bind after the container is
                // cleared, so a recycled row never keeps another order's images. The dimension
                // values are pixel sizes truncated to Int.
                val imageSize = mContext.resources.getDimension(R.dimen.dp_60).toInt()
                val margin = mContext.resources.getDimension(R.dimen.dp_4).toInt()
                val radius = mContext.resources.getDimension(R.dimen.dp_5).toInt()
                
                // 动态添加ImageView
                item_details.forEachIndexed { index, item ->
                    val imageView = ImageView(mContext)
                    val layoutParams = LinearLayout.LayoutParams(imageSize, imageSize)
                    
                    // 设置左边距（第一个不设置）
                    if (index > 0) {
                        // Gaps go only between thumbnails, so n images get n−1 margins; three
                        // images leave two dp_4 gaps.
                        layoutParams.leftMargin = margin
                    }
                    
                    imageView.layoutParams = layoutParams
                    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    
                    // 加载图片
                    if (item.item_picture.isNotEmpty()) {
                        // Each ImageView is newly created, so a missing picture just leaves that
                        // slot blank with no stale image to clear.
                        ImageManagerUtil.loadRoundImage(mContext, item.item_picture, imageView, radius)
                    }
                    
                    // 添加到容器
                    holder.llProductImagesContainer.addView(imageView)
                }
            }
            
        } else {
            //隐藏item
            holder.llSingleProduct.visibility = View.GONE
            // In this mode neither product layout is shown, only the shop block.
            holder.llMultipleProducts.visibility = View.GONE
            //门店信息
            holder.ll_shop_layout.visibility = View.VISIBLE
            holder.tv_shop_name.text = shop_name
        }
    }
    
    override fun getItemCount(): Int {
        return mList.size
    }
    
    /**
     * Child views are looked up once, when the holder is created. The mutable fields below are
     * refilled on every bind, so the single listener set in init always acts on the row currently
     * displayed.
     */
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbItemSelect: CheckBox = itemView.findViewById(R.id.cb_item_select)
        val tvOrderDate: TextView = itemView.findViewById(R.id.tv_order_date)
        
        // 单个商品布局
        val llSingleProduct: LinearLayout = itemView.findViewById(R.id.ll_single_product)
        val ivProductSingle: ImageView = itemView.findViewById(R.id.iv_product_single)
        val tvProductName: TextView = itemView.findViewById(R.id.tv_product_name)
        val tvProductPrice: TextView = itemView.findViewById(R.id.tv_product_price)
        val tvItemCount: TextView = itemView.findViewById(R.id.tv_item_count)
        
        // 多个商品布局
        val llMultipleProducts: LinearLayout = itemView.findViewById(R.id.ll_multiple_products)
        val hsvProductImages: HorizontalScrollView = itemView.findViewById(R.id.hsv_product_images)
        val llProductImagesContainer: LinearLayout = itemView.findViewById(R.id.ll_product_images_container)
        val tvItemCountMulti: TextView = itemView.findViewById(R.id.tv_item_count_multi)
        
        val tvTotalCount: TextView = itemView.findViewById(R.id.tv_total_count)
        val tvTotalPrice: TextView = itemView.findViewById(R.id.tv_total_price)
        val tvShippingFee: TextView = itemView.findViewById(R.id.tv_shipping_fee)
        
        //门店信息
        val ll_shop_layout: LinearLayout = itemView.findViewById(R.id.ll_shop_layout)
        val tv_shop_name: TextView = itemView.findViewById(R.id.tv_shop_name)
        
        // 状态变量
        var currentEntity: InvoicePendingEntity? = null
        var currentPosition: Int = 0
        var selectCallback: ((Int, Boolean) -> Unit)? = null
        var isUpdating: Boolean = false // 标记是否在更新状态，避免循环触发
        
        init {
            // 设置 CheckBox 的监听器（核心：这个只设置一次）
            cbItemSelect.setOnCheckedChangeListener { _, isChecked ->
                // 使用 isUpdating 标记避免在更新过程中触发监听器
                if (!isUpdating) {
                    // The entity is changed in place, so the checked state survives scrolling: the
                    // next bind reads is_selected back into the checkbox.
                    currentEntity?.is_selected = isChecked
                    selectCallback?.invoke(currentPosition, isChecked)
                }
            }
        }
    }
}
